/*
 * Click callback that receives the clicked view and a ClickEvent handle.
 */
package com.valdatro.xibao.common.view.preventrepeatclick;

import android.view.View;

public interface Callback { 
	public void call(View view, final ClickEvent click);
}
