/*
 * Builds a title-less dialog that holds only a month calendar. The first date the user taps is
 * formatted and passed to the host activity, and then the dialog closes. The host receives the
 * date only if it implements SelectListener; otherwise the tap just closes the dialog.
 */
package com.valdatro.xibao.module.performance.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.valdatro.xibao.common.view.calendarview.CalendarDay;
import com.valdatro.xibao.common.view.calendarview.MaterialCalendarView;
import com.valdatro.xibao.common.view.calendarview.OnDateSelectedListener;

import java.util.Locale;

/**
 * 月历对话框：点一天后把它按 "yyyy-MM-dd" 交给所在 Activity 的 SelectListener，并关闭。
 */
public class CalendarDialogFragment extends DialogFragment {

	/** 所在 Activity 实现它，接收选中的日期 */
	public interface SelectListener {
		void onSelectComplete(String date);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MaterialCalendarView calendarView = new MaterialCalendarView(getActivity());
		calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
			@Override
			public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
				// CalendarDay months count from 0, so 1 is added, and each part is zero-padded:
				// month 0 and day 5 become "-01-05" after the year. Locale.US keeps the digits
				// ASCII whatever the device locale.
				String text = String.format(Locale.US, "%04d-%02d-%02d",
						date.getYear(), date.getMonth() + 1, date.getDay());
				// The host is checked at each tap, so a host without the listener gets no callback
				// instead of a ClassCastException.
				if (getActivity() instanceof SelectListener) {
					((SelectListener) getActivity()).onSelectComplete(text);
				}
				// The dialog closes on every date event, including those where selected is false.
				dismiss();
			}
		});
		dialog.setContentView(calendarView);
		return dialog;
	}
}
