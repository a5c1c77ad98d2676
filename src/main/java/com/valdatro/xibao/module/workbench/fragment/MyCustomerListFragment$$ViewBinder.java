/*
 * Wires MyCustomerListFragment's @Bind fields: bind finds the listView and list_sum views under
 * source through the ButterKnife finder as required views and casts them to PullToRefreshListView
 * and TextView. unbind sets the same two fields to null.
 */
package com.valdatro.xibao.module.workbench.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class MyCustomerListFragment$$ViewBinder<T extends MyCustomerListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.list_sum, "field 'list_sum'");
    target.list_sum = (TextView) finder.castView(view, R.id.list_sum, "field 'list_sum'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.list_sum = null;
  }
}
