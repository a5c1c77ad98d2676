/*
 * Looks up the four views the fragment's layout needs by resource id, casts each to its field's
 * type and assigns it to the fragment. Unbind clears the same four fields, so the fragment keeps
 * no views once its view is torn down.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class ActualFinishFragment$$ViewBinder<T extends ActualFinishFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView raises an error naming the field when the id is absent from the
		// inflated view, so a layout without any of these ids stops binding here.
		view = (View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
		target.layoutHeader = (RelativeLayout) finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
		view = (View) finder.findRequiredView(source, R.id.list_sum, "field 'listSum'");
		target.listSum = (TextView) finder.castView(view, R.id.list_sum, "field 'listSum'");
		view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
		view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
		target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
	}

	@Override
	public void unbind(T target) {
		// The fragment's response handlers test listView for null after this runs, which is how
		// they notice the view is gone.
		target.layoutHeader = null;
		target.listSum = null;
		target.listView = null;
		target.layout = null;
	}
}
