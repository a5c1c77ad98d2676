/*
 * Adds one blue-tinted tag per string to the flow layout, for display only.
 */
package com.valdatro.xibao.common.view.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.valdatro.xibao.common.view.tagview.TagOperView;

import java.util.List;

/**
 * 名字标签组（如日报的上级名单），流式排列，只显示。
 */
public class StoreContainerLayout extends Flowlayout {

	public StoreContainerLayout(Context context) {
		super(context);
	}

	public StoreContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTags(List<String> tags) {
		for (String text : tags) {
			TagOperView tag = new TagOperView(getContext());
			tag.setText(text);
			tag.setTagColor(Color.parseColor("#6F88E3"), Color.TRANSPARENT);
			// Tags are appended to the existing ones; call removeAllTags first to replace them.
			// Duplicate strings each get their own tag.
			addView(tag);
		}
	}
}
