/*
 * Fills the flow layout with tags whose color marks whether the matching ifAdds entry is "1".
 */
package com.valdatro.xibao.common.view.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.valdatro.xibao.common.view.tagview.TagOperView;

import java.util.List;

/**
 * 护理标签组：每个标签配一个 ifAdd 标记，"1" 的标签突出显示（红色），其余为灰色。
 */
public class ContainerLayout extends Flowlayout {

	public ContainerLayout(Context context) {
		super(context);
	}

	public ContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param tags   标签名
	 * @param ifAdds 与 tags 同位置的标记；缺少标记的标签按未添加显示
	 */
	public void setTags(List<String> tags, List<String> ifAdds) {
		for (int i = 0; i < tags.size(); i++) {
			TagOperView tag = new TagOperView(getContext());
			tag.setText(tags.get(i));
			// The flag is trimmed, so " 1" counts; a missing flag or any other value gives gray.
			// For example, tags [A, B, C] with ifAdds ["1", " 1"] make A and B red and C gray.
			boolean added = ifAdds != null && i < ifAdds.size() && "1".equals(ifAdds.get(i).trim());
			tag.setTagColor(added ? Color.parseColor("#E74C3C") : Color.GRAY, Color.TRANSPARENT);
			// Tags are appended to the existing ones; call removeAllTags first to replace them.
			addView(tag);
		}
	}
}
