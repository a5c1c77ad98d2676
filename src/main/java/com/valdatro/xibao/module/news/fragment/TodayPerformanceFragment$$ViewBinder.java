/*
 * Binds and releases the fragment's list view: bind looks up the required listView id in the
 * source and casts it into the field, and unbind sets that field back to null.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valdatro.xibao.R;

public class TodayPerformanceFragment$$ViewBinder<T extends TodayPerformanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
