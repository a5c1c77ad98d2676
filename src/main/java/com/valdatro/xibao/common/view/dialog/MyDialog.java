package com.valdatro.xibao.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示给定视图的对话框，宽高由调用者给出（高度 0 表示按内容）。
 */
public class MyDialog extends Dialog {

	/**
	 * @param context 上下文
	 * @param width   宽度（像素），0 表示按内容
	 * @param height  高度（像素），0 表示按内容
	 * @param layout  对话框内容
	 * @param style   主题
	 */
	public MyDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.CENTER;
			params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}
	}
}
