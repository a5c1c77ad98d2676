package com.valdatro.xibao.common.view.calendarview;

/**
 * 日历显示的月份改变时回调。
 */
public interface OnMonthChangedListener {

	/**
	 * @param widget 日历
	 * @param date   新显示的月份的第一天
	 */
	void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
