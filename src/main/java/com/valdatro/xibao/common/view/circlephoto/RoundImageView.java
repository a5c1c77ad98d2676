/*
 * Clips the normal ImageView drawing to the largest circle centered in the view, so any drawable
 * shows as a disc. The Path is reused across draws and rebuilt from the current size each time.
 */
package com.valdatro.xibao.common.view.circlephoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（按视图的内切圆裁剪）。
 */
public class RoundImageView extends ImageView {

	private final Path mClip = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w > 0 && h > 0) {
			mClip.reset();
			// The radius is half the shorter side; for example, a 200×120 view gives center (100,
			// 60) and radius 60.
			mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
			// save and restore keep the clip from affecting anything drawn on the canvas after
			// this view.
			canvas.save();
			canvas.clipPath(mClip);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			// At zero width or height, the image is drawn without a clip.
			super.onDraw(canvas);
		}
	}
}
