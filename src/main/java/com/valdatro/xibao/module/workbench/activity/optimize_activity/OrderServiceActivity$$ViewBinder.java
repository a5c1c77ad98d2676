/*
 * Connects the order-list activity's seven view fields to views found by id in the given source,
 * and releases them again. bind looks up each required view, casts it to the field's type and
 * assigns it. The back button also gets a click listener that calls target.onClick. unbind sets
 * the same seven fields back to null.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class OrderServiceActivity$$ViewBinder<T extends com.valdatro.xibao.module.workbench.activity.optimize_activity.OrderServiceActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error built from this description when the id is absent,
		// so the message names the field and, here, the method bound to it.
		view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
		target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();

			}
		});
		view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
		target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
		view = (View) finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
		target.btnRight = (TextView) finder.castView(view, R.id.btnRight, "field 'btnRight'");
		view = (View) finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
		target.searchBtn = (TextView) finder.castView(view, R.id.search_btn, "field 'searchBtn'");
		view = (View) finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
		target.searchLayout = (RelativeLayout) finder.castView(view, R.id.search_layout, "field 'searchLayout'");
		view = (View) finder.findRequiredView(source, R.id.list_sum, "field 'listSum'");
		target.listSum = (TextView) finder.castView(view, R.id.list_sum, "field 'listSum'");
		view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
	}

	@Override
	public void unbind(T target) {
		target.btnBack = null;
		target.textHeadTitle = null;
		target.btnRight = null;
		target.searchBtn = null;
		target.searchLayout = null;
		target.listSum = null;
		target.listView = null;
	}
}
