package com.valdatro.xibao.common.view.pulltorefresh.internal;

import android.view.View;

/**
 * Gives access to the empty view setters of a list view.
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	/**
	 * A separate entry point from setEmptyView; each implementor decides how the two differ.
	 */
	public void setEmptyViewInternal(View emptyView);

}
