/*
 * Wraps a click listener so that clicks coming too soon after the last accepted one are dropped.
 */
package com.valdatro.xibao.common.view.preventrepeatclick;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击：同一个视图在上次被接受的点击后 INTERVAL 毫秒内的点击被忽略。
 */
public class DebounceClick {

	/** 两次点击之间的最短间隔（毫秒） */
	public static final long INTERVAL = 1000;

	/**
	 * 给 view 设置点击监听；间隔内的重复点击不传给 listener。
	 */
	public static void onClick(View view, final View.OnClickListener listener) {
		view.setOnClickListener(new View.OnClickListener() {
			// The state lives in this listener, so each view has its own timer.
			private boolean clicked = false;
			private long lastClick;

			@Override
			public void onClick(View v) {
				long now = SystemClock.uptimeMillis();
				// Ignored clicks do not move the timer: with clicks at 0, 400 and 1100 ms, the
				// second is dropped and the third passes. The clicked flag lets the very first
				// click through whatever the uptime is.
				if (clicked && now - lastClick < INTERVAL) {
					return;
				}
				clicked = true;
				lastClick = now;
				listener.onClick(v);
			}
		});
	}
}
