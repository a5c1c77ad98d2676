/*
 * Draws a filled triangle pointing down and centered in its bounds, with a square intrinsic size.
 */
package com.valdatro.xibao.common.view.materialspinner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 下拉框右侧的小三角。
 */
class TriangleDrawable extends Drawable {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mSize;

	TriangleDrawable(int color, int size) {
		mPaint.setColor(color);
		mSize = size;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		Path path = new Path();
		// The base spans the full width a quarter of the way down, and the tip sits a quarter of
		// the height up from the bottom. Example: 20×20 bounds give a base at y 5 from x 0 to 20,
		// with the tip at (10, 15).
		path.moveTo(b.left, b.top + b.height() / 4f);
		path.lineTo(b.right, b.top + b.height() / 4f);
		path.lineTo(b.exactCenterX(), b.bottom - b.height() / 4f);
		path.close();
		canvas.drawPath(path, mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return mSize;
	}

	@Override
	public int getIntrinsicHeight() {
		return mSize;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Only part of the bounds is painted, so the drawable is never fully opaque.
		return PixelFormat.TRANSLUCENT;
	}
}
