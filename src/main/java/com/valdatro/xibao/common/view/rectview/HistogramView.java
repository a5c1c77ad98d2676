/*
 * Draws one filled rectangle inside the view's padded area, sized by a stored percentage.
 * setProgress clamps the value into 0–100, setRateBackgroundColor swaps the paint color and
 * setOrientation picks the direction. Each of these three calls invalidate, so onDraw repaints
 * with the new state.
 */
package com.valdatro.xibao.common.view.rectview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一根柱条：按 setProgress 给出的百分比（0–100）填充视图。
 * setOrientation(HORIZONTAL) 时从左向右填充宽度，否则从下向上填充高度。
 */
public class HistogramView extends View {

	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;

	/**
	 * One paint serves every draw; both constructors set it gray, and it stays gray until
	 * setRateBackgroundColor replaces it.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double mProgress = 0;
	private int mOrientation = VERTICAL;

	public HistogramView(Context context) {
		super(context);
		mPaint.setColor(Color.GRAY);
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GRAY);
	}

	/** 百分比，小于 0 或不是数时按 0，大于 100 时按 100 */
	public void setProgress(double progress) {
		// NaN fails every comparison, so it needs its own test before it can be turned into 0.
		if (Double.isNaN(progress) || progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		mProgress = progress;
		invalidate();
	}

	/** 柱条颜色，如 "#F08487" */
	public void setRateBackgroundColor(String color) {
		// Color.parseColor throws IllegalArgumentException on text it can't parse, and the paint
		// keeps its old color then.
		mPaint.setColor(Color.parseColor(color));
		invalidate();
	}

	/** HORIZONTAL（1）或 VERTICAL（0） */
	public void setOrientation(int orientation) {
		// No check is made here: any value other than HORIZONTAL draws vertically.
		mOrientation = orientation;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getWidth() - getPaddingRight();
		int bottom = getHeight() - getPaddingBottom();
		// Returns early when the padding leaves no area or progress is 0, so nothing is painted.
		if (right <= left || bottom <= top || mProgress <= 0) {
			return;
		}
		float fraction = (float) (mProgress / 100d);
		if (mOrientation == HORIZONTAL) {
			canvas.drawRect(left, top, left + (right - left) * fraction, bottom, mPaint);
		} else {
			// Vertical bars grow up from the bottom: progress 40 with 200 px of content height
			// gives fraction 0.4 and a top edge 80 px above the bottom.
			canvas.drawRect(left, bottom - (bottom - top) * fraction, right, bottom, mPaint);
		}
	}
}
