/*
 * Gives the base list fragment its PullToRefreshListView, built on the host activity; the inflater
 * and the saved state are not used.
 */
package com.valdatro.xibao.common.view.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

public class PullToRefreshListFragment extends
		PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		
		return new PullToRefreshListView(getActivity());
	}

}
