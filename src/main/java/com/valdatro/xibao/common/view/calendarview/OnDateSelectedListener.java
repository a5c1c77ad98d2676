package com.valdatro.xibao.common.view.calendarview;

/**
 * 日历上点选了一天时回调。
 */
public interface OnDateSelectedListener {

	/**
	 * @param widget   日历
	 * @param date     被点的那一天
	 * @param selected 这一天现在是否选中
	 */
	void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
