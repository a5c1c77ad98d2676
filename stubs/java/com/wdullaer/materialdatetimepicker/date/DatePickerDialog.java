/*
 * Stand-in for com.wdullaer.materialdatetimepicker.date.DatePickerDialog as the app uses it: a
 * modified fork of wdullaer's MaterialDateTimePicker whose OnDateSetListener.onDateSet gets a fifth
 * argument, the picked date as text ("yyyy-MM-dd", the format the callers show, send and parse).
 * The served 3.6.4 cannot compile against that listener. Only the members the app calls; the picking
 * itself is handed on to android.app.DatePickerDialog. Disabled days: a picked disabled day is not
 * reported, and when they all lie before the initial date the picker starts the day after the last.
 * The accent colour has no counterpart in the platform picker and is kept only.
 */
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog extends DialogFragment {

	public interface OnDateSetListener {
		/**
		 * @param view        the dialog
		 * @param year        the picked year
		 * @param monthOfYear the picked month, 0 for January
		 * @param dayOfMonth  the picked day of the month
		 * @param date        the picked date as "yyyy-MM-dd"
		 */
		void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String date);
	}

	private OnDateSetListener mCallBack;
	private int mYear;
	private int mMonth;
	private int mDay;
	private String mTitle;
	private int mAccentColor = -1;
	private Calendar[] mDisabledDays;

	public DatePickerDialog() {
	}

	public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.mCallBack = callBack;
		dialog.mYear = year;
		dialog.mMonth = monthOfYear;
		dialog.mDay = dayOfMonth;
		return dialog;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setAccentColor(int color) {
		mAccentColor = color;
	}

	/** Days that cannot be picked. */
	public void setDisabledDays(Calendar[] days) {
		mDisabledDays = days;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(),
				new android.app.DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						if (isDisabled(year, month, dayOfMonth) || mCallBack == null) {
							return;
						}
						String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
						mCallBack.onDateSet(DatePickerDialog.this, year, month, dayOfMonth, date);
					}
				}, mYear, mMonth, mDay);
		if (mTitle != null) {
			dialog.setTitle(mTitle);
		}
		long minDate = firstDayAfterDisabled();
		if (minDate > 0) {
			dialog.getDatePicker().setMinDate(minDate);
		}
		return dialog;
	}

	private boolean isDisabled(int year, int month, int day) {
		if (mDisabledDays == null) {
			return false;
		}
		for (Calendar c : mDisabledDays) {
			if (c != null && c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month
					&& c.get(Calendar.DAY_OF_MONTH) == day) {
				return true;
			}
		}
		return false;
	}

	/** The start of the day after the last disabled day, when every disabled day is before the initial date; else 0. */
	private long firstDayAfterDisabled() {
		if (mDisabledDays == null || mDisabledDays.length == 0) {
			return 0;
		}
		Calendar initial = Calendar.getInstance();
		initial.clear();
		initial.set(mYear, mMonth, mDay);
		Calendar last = null;
		for (Calendar c : mDisabledDays) {
			if (c == null) {
				continue;
			}
			Calendar day = Calendar.getInstance();
			day.clear();
			day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			if (!day.before(initial)) {
				return 0;
			}
			if (last == null || day.after(last)) {
				last = day;
			}
		}
		if (last == null) {
			return 0;
		}
		last.add(Calendar.DAY_OF_MONTH, 1);
		return last.getTimeInMillis();
	}
}
