/*
 * Month calendar built in code: a header with previous and next arrows, a Sunday-first weekday row
 * and 42 reusable day cells. mCurrentMonth, always the first of a month, decides what showMonth
 * draws. The arrows and setCurrentDate change it and notify OnMonthChangedListener only when the
 * month actually differs. Clicking a day cell stores it in mSelectedDate, redraws the month to
 * move the highlight and notifies OnDateSelectedListener.
 */
package com.valdatro.xibao.common.view.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历：标题栏（上月、年月、下月）、星期行和 6×7 的日期格。
 * 点一天即选中它并回调 OnDateSelectedListener；换月（箭头或 setCurrentDate）回调 OnMonthChangedListener。
 */
public class MaterialCalendarView extends LinearLayout {

	private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
	private static final int ACCENT = Color.parseColor("#E74C3C");

	private final TextView mTitle;
	/**
	 * 6 rows × 7 columns. The largest need is a 6-cell offset plus 31 days, which is 37 cells, so
	 * every month fits.
	 */
	private final TextView[] mDayCells = new TextView[42];
	/** 当前显示的月份的第一天 */
	private CalendarDay mCurrentMonth;
	/**
	 * Null until a day is clicked. It stays set across month changes and is highlighted only while
	 * its own month is shown.
	 */
	private CalendarDay mSelectedDate;
	private OnDateSelectedListener mOnDateSelectedListener;
	private OnMonthChangedListener mOnMonthChangedListener;

	public MaterialCalendarView(Context context) {
		this(context, null);
	}

	public MaterialCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// 40dp is used both for the square arrow buttons and for each day row's height.
		int cellHeight = dp(40);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		TextView prev = makeText(context, "<");
		mTitle = makeText(context, "");
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		TextView next = makeText(context, ">");
		header.addView(prev, new LayoutParams(cellHeight, cellHeight));
		header.addView(mTitle, new LayoutParams(0, cellHeight, 1f));
		header.addView(next, new LayoutParams(cellHeight, cellHeight));
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout week = new LinearLayout(context);
		for (String name : WEEK_DAYS) {
			TextView tv = makeText(context, name);
			tv.setTextColor(Color.GRAY);
			week.addView(tv, new LayoutParams(0, dp(28), 1f));
		}
		addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int row = 0; row < 6; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 7; col++) {
				final TextView cell = makeText(context, "");
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cells outside the month carry a null tag and are made unclickable, so
						// only real days reach onDayClicked.
						Object tag = v.getTag();
						if (tag instanceof CalendarDay) {
							onDayClicked((CalendarDay) tag);
						}
					}
				});
				// Row-major index, matching the cell index i that showMonth uses to work out the
				// day number.
				mDayCells[row * 7 + col] = cell;
				line.addView(cell, new LayoutParams(0, cellHeight, 1f));
			}
			addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		CalendarDay today = CalendarDay.today();
		// Starts on the first of the current month. No month callback fires here, because no
		// listener can be set yet.
		mCurrentMonth = new CalendarDay(today.getYear(), today.getMonth(), 1);
		showMonth();
	}

	public void setOnDateChangedListener(OnDateSelectedListener listener) {
		mOnDateSelectedListener = listener;
	}

	public void setOnMonthChangedListener(OnMonthChangedListener listener) {
		mOnMonthChangedListener = listener;
	}

	/** 选中的一天；没有选过时为 null */
	public CalendarDay getSelectedDate() {
		return mSelectedDate;
	}

	/** 显示 date 所在的月份 */
	public void setCurrentDate(CalendarDay date) {
		if (date == null) {
			return;
		}
		CalendarDay month = new CalendarDay(date.getYear(), date.getMonth(), 1);
		// If the date falls in the month already shown, nothing is redrawn and no callback fires.
		// The day part of the date is dropped in every case.
		if (!month.equals(mCurrentMonth)) {
			mCurrentMonth = month;
			showMonth();
			if (mOnMonthChangedListener != null) {
				mOnMonthChangedListener.onMonthChanged(this, mCurrentMonth);
			}
		}
	}

	public void setCurrentDate(Calendar calendar) {
		setCurrentDate(calendar == null ? null : CalendarDay.from(calendar));
	}

	public void setCurrentDate(Date date) {
		setCurrentDate(date == null ? null : CalendarDay.from(date));
	}

	private void changeMonth(int delta) {
		Calendar c = mCurrentMonth.getCalendar();
		// Calendar.add carries across years; for example, December 2024 plus 1 gives January 2025.
		c.add(Calendar.MONTH, delta);
		setCurrentDate(c);
	}

	private void onDayClicked(CalendarDay day) {
		mSelectedDate = day;
		// The whole month is redrawn so the old highlight is cleared. The callback always passes
		// selected = true, including when the same day is clicked again.
		showMonth();
		if (mOnDateSelectedListener != null) {
			mOnDateSelectedListener.onDateSelected(this, day, true);
		}
	}

	private void showMonth() {
		mTitle.setText(mCurrentMonth.getYear() + "年" + (mCurrentMonth.getMonth() + 1) + "月");
		Calendar c = mCurrentMonth.getCalendar();
		// Weekday of the 1st counted from Sunday. If the 1st is a Wednesday, DAY_OF_WEEK 4 minus 1
		// gives offset 3, so cells 0 to 2 are blank and day 1 sits in the Wednesday column.
		int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		CalendarDay today = CalendarDay.today();
		for (int i = 0; i < mDayCells.length; i++) {
			TextView cell = mDayCells[i];
			// With offset 3, cell 10 gives 10 − 3 + 1 = day 8. Results below 1 or above the
			// month's length mark blank cells.
			int dayOfMonth = i - offset + 1;
			if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
				cell.setText("");
				cell.setTag(null);
				cell.setClickable(false);
				// The cells are reused from month to month, so blank cells must drop the text,
				// tag, clickability and highlight left over from the previous drawing.
				cell.setBackgroundDrawable(null);
				continue;
			}
			CalendarDay day = new CalendarDay(mCurrentMonth.getYear(), mCurrentMonth.getMonth(), dayOfMonth);
			cell.setText(String.valueOf(dayOfMonth));
			cell.setTag(day);
			cell.setClickable(true);
			if (day.equals(mSelectedDate)) {
				GradientDrawable circle = new GradientDrawable();
				circle.setShape(GradientDrawable.OVAL);
				circle.setColor(ACCENT);
				cell.setBackgroundDrawable(circle);
				cell.setTextColor(Color.WHITE);
			} else {
				cell.setBackgroundDrawable(null);
				// Today's date gets accent-colored text unless it is selected, in which case it
				// shows as white on the accent circle.
				cell.setTextColor(day.equals(today) ? ACCENT : Color.DKGRAY);
			}
		}
	}

	private TextView makeText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		return tv;
	}

	private int dp(int value) {
		// Converts dp to pixels using this view's display density.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
