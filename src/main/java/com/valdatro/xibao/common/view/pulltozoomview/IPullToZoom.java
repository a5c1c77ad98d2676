/*
 * Contract for pull-to-zoom views typed by their root view T, exposing header and zoom views, mode
 * flags and styled-attribute handling.
 */
package com.valdatro.xibao.common.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * @desc PullToZoom 顶层接口
 */
public interface IPullToZoom<T extends View> {

	boolean isParallax();

	boolean isHideHeader();

	boolean isZooming();

	boolean isPullToZoomEnabled();

	View getHeaderView();

	View getZoomView();

	T getPullRootView();

	void handleStyledAttributes(TypedArray a);

}
