/*
 * Measures the list tall enough for all its rows, so an outer scrolling container scrolls it as a
 * whole.
 */
package com.valdatro.xibao.common.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行、自身不滚动的列表（放在 ScrollView 或另一个列表的行里）。
 */
public class WholeListView extends ListView {

	public WholeListView(Context context) {
		super(context);
	}

	public WholeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the size is shifted down to fit in
		// the rest. AT_MOST with this bound makes ListView add up the height of every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
