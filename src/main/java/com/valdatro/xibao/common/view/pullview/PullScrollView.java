/*
 * A ScrollView that, when scrolled to the top, turns downward drags into stretching a header
 * image. onInterceptTouchEvent takes a downward move at scroll position 0. onTouchEvent then
 * records the image's height on the first pull frame, sets its height to that plus half the finger
 * travel, and reports the pull on each move. On release it restores the image's original height
 * and reports the final pull, but only when the finger lifts, not on a cancel.
 */
package com.valdatro.xibao.common.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 可下拉的 ScrollView：在顶部往下拉时头部图片（setmHeaderView）随之拉高，
 * 拉动中回调 onReflashOnTurn(拉出距离)，松手时回调 onTurn(拉出距离) 并把图片恢复原高。
 * 拉出距离是像素，为手指移动距离的一半。
 */
public class PullScrollView extends ScrollView {

	public interface OnTurnListener {
		/** 松手时的拉出距离 */
		void onTurn(int onturn);

		/** 拉动中的拉出距离 */
		void onReflashOnTurn(int reflash);
	}

	private static final float FRICTION = 2.0f;

	private ImageView mHeaderView;
	/** 拉动开始时头部图片的高度和原来的布局高度 */
	private int mHeaderHeight = -1;
	private int mHeaderLpHeight;
	private OnTurnListener mOnTurnListener;
	private float mStartY;
	private boolean mPulling = false;
	private int mPull = 0;

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmHeaderView(ImageView headerView) {
		mHeaderView = headerView;
	}

	public void setOnTurnListener(OnTurnListener listener) {
		mOnTurnListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down point is the origin for the pull measured in onTouchEvent.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mStartY = ev.getY();
			mPulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollY() == 0
				&& ev.getY() - mStartY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			// Takes the gesture from the children once the finger moves down past the slop while
			// at the top.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mStartY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mStartY;
				// Once a pull has started, upward moves stay here and shrink the stretch to zero
				// instead of scrolling.
				if (getScrollY() == 0 && (dy > 0 || mPulling)) {
					if (!mPulling) {
						mPulling = true;
						if (mHeaderView != null && mHeaderView.getLayoutParams() != null) {
							// The measured height is the base for stretching; the layout height,
							// for example WRAP_CONTENT, is what gets restored.
							mHeaderHeight = mHeaderView.getHeight();
							mHeaderLpHeight = mHeaderView.getLayoutParams().height;
						}
					}
					// Example: with a 300px header and the finger moved down 120px, the pull is 60
					// and the image becomes 360px high.
					mPull = Math.max(0, (int) (dy / FRICTION));
					setHeaderPull(mPull);
					if (mOnTurnListener != null) {
						mOnTurnListener.onReflashOnTurn(mPull);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mPulling) {
					mPulling = false;
					int pull = mPull;
					mPull = 0;
					setHeaderPull(0);
					// A cancel resets the image but reports nothing.
					if (mOnTurnListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
						mOnTurnListener.onTurn(pull);
					}
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderPull(int pull) {
		// Does nothing if no header was set or its height was never captured.
		if (mHeaderView == null || mHeaderHeight <= 0) {
			return;
		}
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		if (lp != null) {
			lp.height = pull > 0 ? mHeaderHeight + pull : mHeaderLpHeight;
			mHeaderView.setLayoutParams(lp);
		}
	}
}
