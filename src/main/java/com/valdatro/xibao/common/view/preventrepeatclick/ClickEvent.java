/*
 * Single-method handle that a Callback receives alongside the clicked view.
 */
package com.valdatro.xibao.common.view.preventrepeatclick;

public interface ClickEvent {
	void done();
}
