/*
 * Reuses the parent's square crop and drawing, with half the side as radius so the corners form a
 * circle.
 */
package com.valdatro.xibao.common.view.transformation;

/**
 * Picasso 变换：从图片中间取最大的正方形，裁成圆形（圆角半径为边长的一半）。
 */
public class CircleTransform extends RoundedTransformation {

	@Override
	protected float radius(int size) {
		return size / 2f;
	}

	@Override
	public String key() {
		return "circle()";
	}
}
