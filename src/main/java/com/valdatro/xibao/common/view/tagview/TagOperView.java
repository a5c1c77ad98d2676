/*
 * Styles a single-line, centered TextView with a rounded, stroked GradientDrawable background,
 * converting dp and sp sizes by screen density. The constructor sets shape, padding and margins
 * and then calls setTagColor. The tag layouts call setTagColor again to recolor a tag.
 */
package com.valdatro.xibao.common.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 一个标签：圆角描边的文字。标签容器用它显示每个标签。
 */
public class TagOperView extends TextView {

	/** 标签点击、长按回调：position 是标签在 setTags 所给列表中的位置 */
	public interface OnTagClickListener {
		void onTagClick(int position, String text);

		void onTagLongClick(int position, String text);
	}

	private final GradientDrawable mBackground = new GradientDrawable();

	public TagOperView(Context context) {
		this(context, null);
	}

	public TagOperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The corners are 12 dp: at density 2.0 the radius is 24 px.
		mBackground.setCornerRadius(12 * density);
		setBackgroundDrawable(mBackground);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		// The int cast truncates: at density 1.5, 10 dp gives 15 px and 4 dp gives 6 px.
		int padH = (int) (10 * density), padV = (int) (4 * density);
		setPadding(padH, padV, padH, padV);
		int margin = (int) (4 * density);
		// The params are set on the view itself, so the 4 dp margin goes with the tag into
		// whatever layout adds it.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(margin, margin, margin, margin);
		setLayoutParams(lp);
		setTagColor(Color.GRAY, Color.TRANSPARENT);
	}

	/** 文字与描边颜色，以及填充色 */
	public void setTagColor(int color, int fillColor) {
		setTextColor(color);
		// The stroke width is at least 1 px: density 0.75 gives 1 px, and 2.75 truncates to 2 px.
		mBackground.setStroke((int) Math.max(1, getResources().getDisplayMetrics().density), color);
		mBackground.setColor(fillColor);
		invalidate();
	}
}
