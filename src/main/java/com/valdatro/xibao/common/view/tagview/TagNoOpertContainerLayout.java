/*
 * Fills a flow layout with display-only tags, one TagOperView per string, each drawn with the same
 * red text and border on a transparent fill.
 */
package com.valdatro.xibao.common.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.valdatro.xibao.common.view.flowlayout.Flowlayout;

import java.util.List;

/**
 * 只显示、不能操作的标签组（流式排列）。
 */
public class TagNoOpertContainerLayout extends Flowlayout {

	public TagNoOpertContainerLayout(Context context) {
		super(context);
	}

	public TagNoOpertContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Appends to any tags already shown rather than replacing them; a null array throws
	 * NullPointerException.
	 */
	public void setTags(String[] tags) {
		for (String tag : tags) {
			addTag(tag);
		}
	}

	public void setTags(List<String> tags) {
		for (String tag : tags) {
			addTag(tag);
		}
	}

	private void addTag(String text) {
		TagOperView tag = new TagOperView(getContext());
		tag.setText(text);
		// Replaces the gray colors that TagOperView sets in its constructor.
		tag.setTagColor(Color.parseColor("#E74C3C"), Color.TRANSPARENT);
		addView(tag);
	}
}
