/*
 * Stand-in for com.jzxiang.pickerview.data.Type of the jzxiang "TimePickerDialog" library, of which
 * no registry serves a version. Only the value the app uses: ALL, a picker of year, month, day,
 * hour and minute.
 */
package com.jzxiang.pickerview.data;

public enum Type {
	/** 年、月、日、时、分 */
	ALL
}
