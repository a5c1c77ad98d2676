/*
 * A vertical layout with a collapsible header above a content view supplied by the subclass.
 * Touches that move down past the touch slop while isReadyForPull() is true are taken from the
 * content. Each move sets the header height to half the finger travel, and the header label
 * switches once the 60dp threshold is passed. Releasing past the threshold fixes the header at
 * that height, marks the view as refreshing and calls the listener; until onRefreshComplete() is
 * called, touch handling is skipped so the content gets every event. A shorter release or a cancel
 * collapses the header.
 */
package com.valdatro.xibao.common.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的基类：上面是一个随手指拉出的头部，下面是可刷新的视图。
 * 在视图顶部往下拉，超过头部高度后松手，就会调用屏幕设置的 OnRefreshListener；
 * 屏幕取完数据后调用 onRefreshComplete() 收起头部。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉刷新的回调 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 列表最后一项出现时的回调（用来加载下一页） */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** 手指移动距离与头部拉出距离之比 */
	private static final float FRICTION = 2.0f;

	protected T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private OnRefreshListener<T> mOnRefreshListener;
	private int mTouchSlop;
	private int mRefreshHeight;
	private float mInitialY;
	private boolean mIsBeingDragged = false;
	private boolean mRefreshing = false;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is the refresh threshold; at density 3 it is 180px, which takes 360px of finger
		// travel to reach.
		mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());

		mHeaderLayout = new LoadingLayout(context);
		// Height 0 hides the header until a pull starts.
		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

		// This runs inside the base constructor, so the subclass's own fields are not yet
		// initialized when it is called.
		mRefreshableView = createRefreshableView(context, attrs);
		// Weight 1 gives the content all the height the header does not use.
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** 子类创建可刷新的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的视图是否已在顶部，可以开始下拉 */
	protected abstract boolean isReadyForPull();

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** 刷新结束：收起头部 */
	public void onRefreshComplete() {
		// This is also the path taken when a pull ends short of the threshold.
		mRefreshing = false;
		mIsBeingDragged = false;
		mHeaderLayout.pullToRefresh();
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, touches pass through to the content.
		if (mRefreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mIsBeingDragged = false;
				// This is the start point for the pull distance read later in onTouchEvent.
				mInitialY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
					mIsBeingDragged = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		// Returning true takes the rest of the gesture away from the content.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				// This is reached when no child took the down event; the gesture is kept only if a
				// pull can start.
				return isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
					mIsBeingDragged = true;
				}
				if (mIsBeingDragged) {
					// Clamped at zero, so moving above the start point never gives a negative
					// height.
					int pull = Math.max(0, Math.round((event.getY() - mInitialY) / FRICTION));
					setHeaderHeight(pull);
					if (pull >= mRefreshHeight) {
						mHeaderLayout.releaseToRefresh();
					} else {
						mHeaderLayout.pullToRefresh();
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					int pull = Math.round((event.getY() - mInitialY) / FRICTION);
					// A cancel never refreshes, even past the threshold.
					if (event.getActionMasked() == MotionEvent.ACTION_UP && pull >= mRefreshHeight) {
						startRefresh();
					} else {
						onRefreshComplete();
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void startRefresh() {
		// Set first, so touches are already ignored while the listener runs.
		mRefreshing = true;
		mHeaderLayout.refreshing();
		setHeaderHeight(mRefreshHeight);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderLayout.getLayoutParams();
		// Skips a layout request when the height has not changed.
		if (lp.height != height) {
			lp.height = height;
			mHeaderLayout.setLayoutParams(lp);
		}
	}

	/**
	 * 下拉头部：显示“下拉刷新 / 松开刷新 / 正在刷新”。
	 */
	static class LoadingLayout extends LinearLayout {

		private final TextView mLabel;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);
			mLabel = new TextView(context);
			mLabel.setTextColor(Color.GRAY);
			mLabel.setGravity(Gravity.CENTER);
			addView(mLabel);
			// Sets the initial label.
			pullToRefresh();
		}

		void pullToRefresh() {
			mLabel.setText("下拉刷新");
		}

		void releaseToRefresh() {
			mLabel.setText("松开刷新");
		}

		void refreshing() {
			mLabel.setText("正在刷新...");
		}
	}
}
