/*
 * Binds the five annotated view fields of OrderServiceRecordActivity to the views found by id in
 * the given source, and routes clicks on btnBack to onClick and clicks on btnRight to btnOnClick.
 * bind has to run before the activity reads any of those fields, and unbind clears every one of
 * them back to null.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class OrderServiceRecordActivity$$ViewBinder<T extends OrderServiceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener filters out repeated clicks that arrive in quick succession, so one
    // burst of taps finishes the activity only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnOnClick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    // The same debouncing applies here, so a quick double tap on btnRight opens the add screen
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.btnOnClick(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.list_sum, "field 'listSum'");
    target.listSum = finder.castView(view, R.id.list_sum, "field 'listSum'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulling the fields releases the view references, and the activity must not touch these fields
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.listSum = null;
    target.listView = null;
  }
}
