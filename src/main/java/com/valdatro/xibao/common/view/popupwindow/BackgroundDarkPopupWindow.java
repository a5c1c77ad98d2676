/*
 * A popup that, when shown, lays a full-size tinted view over the anchor's root view and removes
 * it on dismiss. The layer is tracked in mDarkView, which is null whenever no layer is attached.
 * Showing again first removes the old layer, so layers never stack. The popup sits in its own
 * window, so it stays above the tint.
 */
package com.valdatro.xibao.common.view.popupwindow;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出时把所在窗口盖上一层半透明暗色（setDarkColor）的 PopupWindow；收起时去掉暗层。
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

	private int mDarkColor = Color.parseColor("#a0000000");
	private View mDarkView;

	public BackgroundDarkPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	/** 暗层颜色（含透明度） */
	public void setDarkColor(int color) {
		mDarkColor = color;
		// Recolors a layer that is already on screen; otherwise the color applies on the next
		// show.
		if (mDarkView != null) {
			mDarkView.setBackgroundColor(color);
		}
	}

	/** 暗层恢复为盖住整个窗口 */
	public void resetDarkPosition() {
		if (mDarkView != null && mDarkView.getLayoutParams() != null) {
			ViewGroup.LayoutParams lp = mDarkView.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mDarkView.setLayoutParams(lp);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The layer is added before the popup appears.
		showDark(parent);
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		showDark(anchor);
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	@Override
	public void dismiss() {
		// Any path that dismisses through dismiss() also removes the layer.
		removeDark();
		super.dismiss();
	}

	private void showDark(View anchor) {
		removeDark();
		View root = anchor.getRootView();
		// A root that is not a ViewGroup gets no layer, and the popup still shows.
		if (root instanceof ViewGroup) {
			mDarkView = new View(anchor.getContext());
			mDarkView.setBackgroundColor(mDarkColor);
			((ViewGroup) root).addView(mDarkView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	private void removeDark() {
		if (mDarkView != null && mDarkView.getParent() instanceof ViewGroup) {
			((ViewGroup) mDarkView.getParent()).removeView(mDarkView);
		}
		// The field is cleared even if the layer was already detached elsewhere.
		mDarkView = null;
	}
}
