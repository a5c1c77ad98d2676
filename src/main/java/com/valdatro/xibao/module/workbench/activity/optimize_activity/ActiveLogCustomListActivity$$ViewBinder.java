/*
 * Looks up each bound view of ActiveLogCustomListActivity in the given source, casts it to the
 * field's declared type and stores it in the target. It also sends the back button's clicks to the
 * activity's onClick. unbind clears the same seven fields so the activity no longer holds its
 * views.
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

public class ActiveLogCustomListActivity$$ViewBinder<T extends com.valdatro.xibao.module.workbench.activity.optimize_activity.ActiveLogCustomListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field cast and the click listener. The description string names
    // the field and method in ButterKnife's error if the id is missing or the view has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onClick once; the
    // anonymous class captures target, which is why the parameter is final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = (TextView) finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
    target.searchBtn = (TextView) finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = (RelativeLayout) finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.list_sum, "field 'listSum'");
    target.listSum = (TextView) finder.castView(view, R.id.list_sum, "field 'listSum'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set; the click listener is not removed from the back button
    // view.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.listView = null;
    target.btnRight = null;
    target.searchBtn = null;
    target.searchLayout = null;
    target.listSum = null;
  }
}
