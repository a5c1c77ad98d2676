/*
 * Copies the fragment's list view out of the inflated layout into its listView field on bind, and
 * nulls that field on unbind so the fragment keeps no reference to a destroyed view.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valdatro.xibao.R;

/** Generated class from Butter Knife. Do not modify! */
public class MonthPerformanceFragment$$ViewBinder<T extends com.valdatro.xibao.module.news.fragment.MonthPerformanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no R.id.listView.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
