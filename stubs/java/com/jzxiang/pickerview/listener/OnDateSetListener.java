/*
 * Stand-in for com.jzxiang.pickerview.listener.OnDateSetListener of the jzxiang "TimePickerDialog"
 * library (no registry serves it): the callback that gets the picked time in milliseconds.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
	void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
