package com.valdatro.xibao.common.view.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows interaction with the Loading Layout that is shown when
 * the user has initiated a Pull-to-Refresh.
 */
public interface ILoadingLayout {

	/**
	 * Each setter changes only the text or look of the loading layout, not its state. CharSequence
	 * allows styled labels.
	 */
	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);

	public void setLoadingDrawable(Drawable drawable);

	public void setLastUpdatedLabel(CharSequence label);
}
