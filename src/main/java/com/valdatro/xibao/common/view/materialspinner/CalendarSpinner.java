/*
 * A single-line clickable text view, styled like a spinner, with a down-pointing triangle drawn at
 * its right edge.
 */
package com.valdatro.xibao.common.view.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 显示所选日期的下拉框样式文字；点击由屏幕处理（打开日期选择框后 setText 所选日期）。
 */
public class CalendarSpinner extends TextView {

	public CalendarSpinner(Context context) {
		this(context, null);
	}

	public CalendarSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setSingleLine(true);
		setClickable(true);
		// 右侧的下拉三角
		setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));
		// Slot 2 is the right drawable. A drawable set there in the layout is kept, and the
		// triangle only fills an empty slot. The triangle takes the text color at construction, so
		// later color changes do not reach it.
		if (getCompoundDrawables()[2] == null) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, new TriangleDrawable(getCurrentTextColor(),
					(int) (10 * getResources().getDisplayMetrics().density)), null);
		}
	}
}
