/*
 * A pull-to-refresh ListView that also reports when its last rows scroll into view, for loading
 * the next page. It has an optional footer row that shows the load status. The inner list is built
 * in createRefreshableView with an empty header row and a scroll listener that feeds
 * checkLastItemVisible. The adapter and the click listeners are passed straight to the inner list,
 * and the footer text setters add the footer on first use.
 */
package com.valdatro.xibao.common.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * 下拉刷新、滑到底自动加载下一页的列表。
 * 底部视图（addFooterView()）显示加载状态，getText() 读出当前的状态文字。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private boolean mLastItemVisible = false;
	private LinearLayout mFooterView;
	private TextView mFooterText;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// 布局里给的列表属性（如 android:divider、android:dividerHeight）用在内部列表上
		InternalListView lv = new InternalListView(context, attrs);
		// ListFragment 通过 android.R.id.list 找到列表
		lv.setId(android.R.id.list);
		// 与原库一样，列表带一个（此处为空的）头部视图，所以条目的 position 比适配器下标大 1
		lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
		// Every scroll callback checks whether the end of the list is showing.
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				checkLastItemVisible((ListView) view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		return lv;
	}

	/**
	 * 有数据、列表已离开顶部、最后一项（含底部视图）出现时，回调一次 onLastItemVisible；
	 * 最后一项滑出后再次出现时再回调。
	 */
	private void checkLastItemVisible(ListView lv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Counts only the adapter's rows, without the header and footer.
		int dataCount = totalItemCount - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
		// A list that fits on screen without scrolling never reports its end.
		boolean scrolled = firstVisibleItem > 0 || lv.canScrollList(-1);
		// Example: 1 header, 10 data rows and a footer make 12 items; the check passes once the
		// last visible index reaches 10, the last data row, before the footer shows. Without a
		// footer there are 11 items, and it passes at index 9, the second-to-last data row.
		boolean lastVisible = dataCount > 0 && scrolled
				&& firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		// Fires only when the end changes from hidden to visible. The flag is tracked even with no
		// listener, so a listener set while the end is showing waits until the end scrolls away
		// and returns.
		if (lastVisible && !mLastItemVisible && mOnLastItemVisibleListener != null) {
			mLastItemVisible = true;
			mOnLastItemVisibleListener.onLastItemVisible();
		}
		mLastItemVisible = lastVisible;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView lv = mRefreshableView;
		ListAdapter adapter = lv.getAdapter();
		// With nothing to show, a pull can start at any time.
		if (adapter == null || adapter.isEmpty() || lv.getChildCount() == 0) {
			return true;
		}
		// Position 0 is the empty header row; its top at or below the top padding means the list
		// is scrolled fully up.
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mRefreshableView.setOnItemLongClickListener(listener);
	}

	/** 在列表底部加上显示加载状态的视图 */
	public void addFooterView() {
		// The footer is built once and reused.
		if (mFooterView == null) {
			Context context = getContext();
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					getResources().getDisplayMetrics());
			mFooterView = new LinearLayout(context);
			mFooterView.setGravity(Gravity.CENTER);
			mFooterView.setPadding(pad, pad, pad, pad);
			mFooterText = new TextView(context);
			mFooterText.setTextColor(Color.GRAY);
			mFooterText.setGravity(Gravity.CENTER);
			mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mFooterView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The footer is added only when the list has none yet, so repeated calls add just one.
		// Passing false makes it not selectable.
		if (mRefreshableView.getFooterViewsCount() == 0) {
			mRefreshableView.addFooterView(mFooterView, null, false);
		}
	}

	/** 正在加载 */
	public void setFooterViewTextNormal() {
		setFooterText("正在加载...");
	}

	/** 没有数据 */
	public void setFooterViewTextNoData() {
		setFooterText("暂无数据");
	}

	/** 没有更多数据了 */
	public void setFooterViewTextNoMoreData() {
		// Unlike the other labels, this one comes from the string resources.
		setFooterText(getResources().getString(R.string.pull_to_refresh_no_more_data_label));
	}

	/** 加载出错 */
	public void setFooterViewTextError() {
		setFooterText("加载失败");
	}

	/** 底部视图当前的文字 */
	public String getText() {
		// Returns an empty string until a footer exists.
		return mFooterText == null ? "" : mFooterText.getText().toString();
	}

	private void setFooterText(CharSequence text) {
		// Any of the footer setters adds the footer if it is missing.
		if (mFooterText == null) {
			addFooterView();
		}
		mFooterText.setText(text);
	}

	/**
	 * 内部列表。setEmptyView 的空视图若还没有父视图，就放到本控件里列表的位置上
	 * （列表为空时列表隐藏，空视图占据其空间）。
	 */
	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// An empty view that is already in a layout stays there. A parentless one is added
			// last, below the list, with the same weight.
			if (emptyView != null && emptyView.getParent() == null) {
				PullToRefreshListView.this.addView(emptyView,
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			}
			// ListView then shows the empty view and hides the list whenever the adapter is empty,
			// and does the reverse otherwise.
			setEmptyViewInternal(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Calls ListView.setEmptyView directly, without the reparenting above.
			super.setEmptyView(emptyView);
		}
	}
}
