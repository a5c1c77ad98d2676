/*
 * TextView preset as a small red pill with white, 11sp, single-line centered text; the caller only
 * sets the text. The corner radius, padding and minimum width scale with density. For example,
 * density 3 gives a 30px radius, 15px horizontal and 3px vertical padding, and a 54px minimum
 * width.
 */
package com.valdatro.xibao.common.view.circleTextView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 角标：红底白字的圆角小标签（如未读数）。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(10 * density);
		background.setColor(Color.parseColor("#E74C3C"));
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		int padH = (int) (5 * density), padV = (int) (1 * density);
		setPadding(padH, padV, padH, padV);
		setMinWidth((int) (18 * density));
	}
}
