/*
 * Immutable year, month and day value, with a 0-based month as in Calendar. It is built from a
 * Calendar or Date in the default time zone and turned back into local midnight. Values are stored
 * as given without range checks. getCalendar relies on Calendar's lenient default, so (2024, 1,
 * 30) comes out as 1 March 2024. equals and hashCode use only the three fields, which lets the
 * calendar view compare days it creates separately.
 */
package com.valdatro.xibao.common.view.calendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * 一天（年、月、日），月份从 0 开始，与 java.util.Calendar 相同。
 */
public final class CalendarDay {

	private final int year;
	private final int month;
	private final int day;

	public CalendarDay(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/** 今天 */
	public static CalendarDay today() {
		return from(Calendar.getInstance());
	}

	public static CalendarDay from(Calendar calendar) {
		return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public static CalendarDay from(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return from(calendar);
	}

	public int getYear() {
		return year;
	}

	/** 月份，0 表示一月 */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/** 这一天 0 点的 Calendar（本地时区） */
	public Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the time-of-day fields, so the result is exactly midnight and not the
		// current time.
		calendar.clear();
		calendar.set(year, month, day);
		return calendar;
	}

	/** 这一天 0 点（本地时区） */
	public Date getDate() {
		return getCalendar().getTime();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CalendarDay)) {
			return false;
		}
		CalendarDay that = (CalendarDay) o;
		return year == that.year && month == that.month && day == that.day;
	}

	@Override
	public int hashCode() {
		// Example: 5 March 2024 (month 2) hashes to 20240000 + 200 + 5 = 20240205. Equal days
		// always give equal sums, as equals requires.
		return year * 10000 + month * 100 + day;
	}

	@Override
	public String toString() {
		// Adds 1 to the month for display, so month 2 prints as "3".
		return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
	}
}
