/*
 * A clickable view with centered text on a rounded, solid background; setColor changes the fill in
 * place.
 */
package com.valdatro.xibao.common.view.materialwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆角的纸片按钮：居中的文字，纯色背景（setColor 改变背景色）。
 */
public class PaperButton extends TextView {

	private GradientDrawable mBackground;

	public PaperButton(Context context) {
		this(context, null);
	}

	public PaperButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The background is kept in a field so setColor edits this same drawable instead of
		// replacing the background.
		mBackground = new GradientDrawable();
		mBackground.setCornerRadius(4 * density);
		mBackground.setColor(Color.WHITE);
		setBackgroundDrawable(mBackground);
		setGravity(Gravity.CENTER);
		int padH = (int) (16 * density), padV = (int) (10 * density);
		setPadding(padH, padV, padH, padV);
		// Only views built in code get 16sp; inflated views keep the size from their attributes or
		// style.
		if (attrs == null) {
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		setClickable(true);
		setFocusable(true);
	}

	/** 背景色 */
	public void setColor(int color) {
		mBackground.setColor(color);
		// Redraws the view with the new fill.
		invalidate();
	}
}
