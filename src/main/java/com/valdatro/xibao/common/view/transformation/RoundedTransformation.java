/*
 * Center-crops a Picasso bitmap to a square and paints it through a clamped BitmapShader into a
 * new ARGB_8888 bitmap as a rounded rectangle. The corner radius comes from the overridable radius
 * method and the cache identity from key.
 */
package com.valdatro.xibao.common.view.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：把图片裁成正方形，并把四角切成圆角（半径为边长的 1/6）。
 */
public class RoundedTransformation implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// Centers the crop: a 300×200 source gives size 200, x 50 and y 0.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float radius = radius(size);
		canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
		// createBitmap can return the source itself when the crop covers all of it, so this check
		// keeps that bitmap from being recycled twice.
		if (squared != source) {
			squared.recycle();
		}
		// Picasso expects the input to be recycled when a different bitmap is returned.
		source.recycle();
		return result;
	}

	/** 圆角半径：边长的 1/6。 */
	protected float radius(int size) {
		return size / 6f;
	}

	@Override
	public String key() {
		return "rounded()";
	}
}
