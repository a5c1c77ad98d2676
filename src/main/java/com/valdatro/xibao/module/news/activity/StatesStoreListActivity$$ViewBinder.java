/*
 * Connects the views of the activity's layout to its fields by resource id, and routes back-button
 * clicks to the activity's onclick handler. bind fills the fields and unbind clears them, so bind
 * must run before any field is read.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class StatesStoreListActivity$$ViewBinder<T extends StatesStoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button's view is looked up once and used for both the field and the click listener.
    // findRequiredView fails if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onclick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener filters out clicks that arrive back to back, so a quick double tap
    // does not call onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.count_name, "field 'countName'");
    target.countName = finder.castView(view, R.id.count_name, "field 'countName'");
  }

  /**
   * Drops every view reference that bind set. The click listener stays attached to the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.listView = null;
    target.relativeLayout = null;
    target.countName = null;
  }
}
