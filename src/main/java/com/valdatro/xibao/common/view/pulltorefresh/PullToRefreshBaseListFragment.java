package com.valdatro.xibao.common.view.pulltorefresh;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListFragment whose list is replaced by the pull-to-refresh list that the subclass creates.
 * The pull-to-refresh view's inner list carries android.R.id.list, so getListView() and
 * setListAdapter() work on it as usual.
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends ListView>> extends ListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);

		ListView lv = (ListView) layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) lv.getParent();

		// Replace the standard ListView with the pull-to-refresh one, in the same place.
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		parent.addView(onCreatePullToRefreshListView(inflater, savedInstanceState), lvIndex, lv.getLayoutParams());

		return layout;
	}

	/**
	 * Creates the pull-to-refresh view shown in place of the ListFragment's list.
	 */
	protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}
