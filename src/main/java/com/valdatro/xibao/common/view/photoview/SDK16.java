/*
 * Static wrapper for View.postOnAnimation, an API 16 call that runs the runnable on the next
 * animation frame.
 */
package com.valdatro.xibao.common.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
