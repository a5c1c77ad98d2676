/*
 * Adds nothing to RoundImageView: both constructors only forward, so its drawing, clipped to the
 * inscribed circle, is the same.
 */
package com.valdatro.xibao.common.view.circleTextView;

import android.content.Context;
import android.util.AttributeSet;

import com.valdatro.xibao.common.view.circlephoto.RoundImageView;

/**
 * 圆形的图片视图（与 RoundImageView 相同的圆形裁剪）。
 */
public class CircleTextImageView extends RoundImageView {

	public CircleTextImageView(Context context) {
		super(context);
	}

	public CircleTextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
