/*
 * Stand-in for com.jzxiang.pickerview.TimePickerDialog of the jzxiang "TimePickerDialog" library
 * (a wheel date-and-time picker), of which no registry serves a version. Only the Builder calls the
 * app makes. It shows a date picker and a time picker (android.widget) in one dialog, starting at the
 * current time given, limited to the min and max given; "sure" reports the picked time (seconds
 * zeroed) in milliseconds to the OnDateSetListener. Wheel colours, text size and cyclic have no
 * counterpart in the platform pickers and are kept only.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

	private Builder mConfig;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Builder config = mConfig == null ? new Builder() : mConfig;
		Calendar current = Calendar.getInstance();
		current.setTimeInMillis(config.currentMillseconds > 0 ? config.currentMillseconds : System.currentTimeMillis());

		LinearLayout panel = new LinearLayout(getActivity());
		panel.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(getActivity());
		if (config.minMillseconds > 0) {
			datePicker.setMinDate(config.minMillseconds);
		}
		if (config.maxMillseconds > 0) {
			datePicker.setMaxDate(config.maxMillseconds);
		}
		datePicker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(getActivity());
		// Always a 24-hour picker in this stub, matching the library's hour wheel of 0 to 23.
		timePicker.setIs24HourView(true);
		timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(current.get(Calendar.MINUTE));
		panel.addView(datePicker);
		panel.addView(timePicker);
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(panel);

		return new AlertDialog.Builder(getActivity())
				.setTitle(config.title)
				.setView(scroll)
				.setNegativeButton(config.cancelString, null)
				.setPositiveButton(config.sureString, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar picked = Calendar.getInstance();
						picked.clear();
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getHour(), timePicker.getMinute(), 0);
						long millis = picked.getTimeInMillis();
						if (config.minMillseconds > 0 && millis < config.minMillseconds) {
							millis = config.minMillseconds;
						}
						if (config.maxMillseconds > 0 && millis > config.maxMillseconds) {
							millis = config.maxMillseconds;
						}
						if (config.callBack != null) {
							config.callBack.onDateSet(TimePickerDialog.this, millis);
						}
					}
				})
				.create();
	}

	public static class Builder {

		private OnDateSetListener callBack;
		private String cancelString = "取消";
		private String sureString = "确定";
		private String title = "";
		/**
		 * In this stub the unit labels, theme colour and type are stored and never read, unlike
		 * the library, whose wheels show the labels, take the theme colour and follow the type.
		 */
		private String yearText = "年";
		private String monthText = "月";
		private String dayText = "日";
		private String hourText = "时";
		private String minuteText = "分";
		private boolean cyclic = true;
		private long minMillseconds;
		private long maxMillseconds;
		private long currentMillseconds;
		private int themeColor;
		private Type type = Type.ALL;
		private int wheelItemTextNormalColor;
		private int wheelItemTextSelectorColor;
		private int wheelItemTextSize;

		public Builder setCallBack(OnDateSetListener listener) {
			callBack = listener;
			return this;
		}

		public Builder setCancelStringId(String text) {
			cancelString = text;
			return this;
		}

		public Builder setSureStringId(String text) {
			sureString = text;
			return this;
		}

		public Builder setTitleStringId(String text) {
			title = text;
			return this;
		}

		public Builder setYearText(String text) {
			yearText = text;
			return this;
		}

		public Builder setMonthText(String text) {
			monthText = text;
			return this;
		}

		public Builder setDayText(String text) {
			dayText = text;
			return this;
		}

		public Builder setHourText(String text) {
			hourText = text;
			return this;
		}

		public Builder setMinuteText(String text) {
			minuteText = text;
			return this;
		}

		public Builder setCyclic(boolean cyclic) {
			this.cyclic = cyclic;
			return this;
		}

		public Builder setMinMillseconds(long millseconds) {
			minMillseconds = millseconds;
			return this;
		}

		public Builder setMaxMillseconds(long millseconds) {
			maxMillseconds = millseconds;
			return this;
		}

		public Builder setCurrentMillseconds(long millseconds) {
			currentMillseconds = millseconds;
			return this;
		}

		public Builder setThemeColor(int color) {
			themeColor = color;
			return this;
		}

		public Builder setType(Type type) {
			this.type = type;
			return this;
		}

		public Builder setWheelItemTextNormalColor(int color) {
			wheelItemTextNormalColor = color;
			return this;
		}

		public Builder setWheelItemTextSelectorColor(int color) {
			wheelItemTextSelectorColor = color;
			return this;
		}

		public Builder setWheelItemTextSize(int size) {
			wheelItemTextSize = size;
			return this;
		}

		public TimePickerDialog build() {
			TimePickerDialog dialog = new TimePickerDialog();
			dialog.mConfig = this;
			return dialog;
		}
	}
}
