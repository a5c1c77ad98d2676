/*
 * Fills a flow layout with clickable tags and shows one of them as selected, white on red, while
 * the others are gray on transparent. setTags creates a TagOperView per string, with handlers that
 * capture its child index. A click calls select first and then the listener from
 * setOnTagClickListener, if one is set.
 */
package com.valdatro.xibao.common.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.valdatro.xibao.common.view.flowlayout.Flowlayout;

import java.util.List;

/**
 * 可点选的标签组：点一个标签，它成为选中的一个（第一个开始时选中），并回调 onTagClick；长按回调 onTagLongClick。
 */
public class TagsOpertContainerLayout extends Flowlayout {

	private static final int SELECTED_COLOR = Color.parseColor("#E74C3C");

	private TagOperView.OnTagClickListener mOnTagClickListener;

	public TagsOpertContainerLayout(Context context) {
		super(context);
	}

	public TagsOpertContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTagClickListener(TagOperView.OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	public void setTags(List<String> tags) {
		for (int i = 0; i < tags.size(); i++) {
			// Uses the child count, not i, so tags added by a later call continue the numbering:
			// with 3 children already present, the first new tag gets 3.
			final int position = getChildCount();
			final TagOperView tag = new TagOperView(getContext());
			tag.setText(tags.get(i));
			tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
					if (mOnTagClickListener != null) {
						mOnTagClickListener.onTagClick(position, tag.getText().toString());
					}
				}
			});
			tag.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (mOnTagClickListener != null) {
						mOnTagClickListener.onTagLongClick(position, tag.getText().toString());
					}
					// Returning true consumes the long press, so no click follows it.
					return true;
				}
			});
			addView(tag);
		}
		// Resets the selection to the first child after every call; with no children, select finds
		// nothing to restyle.
		select(0);
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TagOperView tag = (TagOperView) getChildAt(i);
			tag.setSelected(i == position);
			if (i == position) {
				tag.setTagColor(Color.WHITE, SELECTED_COLOR);
			} else {
				tag.setTagColor(Color.GRAY, Color.TRANSPARENT);
			}
		}
	}
}
