/*
 * Lays children out left to right and starts a new row when the next child, margins included,
 * would pass the inner width. onMeasure runs this wrapping to size the view from its widest row
 * and the sum of its row heights. onLayout repeats the wrapping against the final width, stores
 * the rows and their heights, and places each row below the previous one. Children must carry
 * MarginLayoutParams, which the layout-params overrides guarantee.
 */
package com.valdatro.xibao.common.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子视图从左到右排列，一行放不下就换行。
 * mAllViews 是上次布局得到的各行子视图。
 */
public class Flowlayout extends ViewGroup {

	/** 按行存放的子视图（每次布局时重建） */
	public List<List<View>> mAllViews = new ArrayList<List<View>>();
	/** 每一行的高度 */
	private List<Integer> mLineHeights = new ArrayList<Integer>();

	public Flowlayout(Context context) {
		super(context);
	}

	public Flowlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		// With no width limit, everything fits on one row.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: sizeWidth - getPaddingLeft() - getPaddingRight();

		int width = 0, height = 0, lineWidth = 0, lineHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// Each child gets the parent's specs with no space marked as used, so it is not
			// narrowed to fit its place in the row.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// lineWidth > 0 keeps a child wider than the row on its own row instead of leaving an
			// empty row first. Example: with an inner width of 280 and three children 100 wide,
			// the rows are 200 and 100 wide, so the measured width is 200 plus padding.
			if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		// Adds in the last row, which the loop never closes.
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		height = Math.max(height, getSuggestedMinimumHeight());

		// EXACTLY keeps the parent's size; otherwise resolveSize caps the content size at any
		// AT_MOST limit.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? sizeWidth : resolveSize(width, widthMeasureSpec),
				heightMode == MeasureSpec.EXACTLY ? sizeHeight : resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Both lists are cleared on each pass, so mAllViews holds only the rows of the latest
		// layout.
		mAllViews.clear();
		mLineHeights.clear();
		// Uses the laid-out width, which can differ from the width seen in onMeasure.
		int maxLineWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		List<View> lineViews = new ArrayList<View>();
		int lineWidth = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// A row is closed only when it already holds a view, so an oversized child still sits
			// alone on its row.
			if (!lineViews.isEmpty() && lineWidth + childWidth > maxLineWidth) {
				mAllViews.add(lineViews);
				mLineHeights.add(lineHeight);
				lineViews = new ArrayList<View>();
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
			lineViews.add(child);
		}
		// Closes the final row.
		if (!lineViews.isEmpty()) {
			mAllViews.add(lineViews);
			mLineHeights.add(lineHeight);
		}

		int top = getPaddingTop();
		for (int line = 0; line < mAllViews.size(); line++) {
			int left = getPaddingLeft();
			for (View child : mAllViews.get(line)) {
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int cl = left + lp.leftMargin;
				int ct = top + lp.topMargin;
				// Margins offset the child within its slot; rows are top-aligned, so shorter
				// children leave space below them.
				child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			// The next row starts below the tallest child of this row, margins included.
			top += mLineHeights.get(line);
		}
	}

	/** 去掉全部标签（子视图） */
	public void removeAllTags() {
		removeAllViews();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// A child added with plain LayoutParams fails this check, so ViewGroup swaps in
		// MarginLayoutParams through generateLayoutParams(p), which keeps the casts above valid.
		return p instanceof MarginLayoutParams;
	}
}
