package com.valdatro.xibao.common.view.dialog;

/**
 * NiftyDialogBuilder 显示时的动画效果。
 */
public enum Effectstype {

	/** 绕竖直轴翻转进入 */
	Fliph
}
