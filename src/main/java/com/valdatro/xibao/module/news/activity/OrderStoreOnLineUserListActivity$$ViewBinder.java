/*
 * Looks up six views by resource id in the given source, stores each in the matching activity
 * field, and sends taps on the back and right header buttons to the activity's two no-argument
 * click handlers. unbind clears the same six fields. Each lookup is required, so every id used
 * here must exist in the layout the activity inflates.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class OrderStoreOnLineUserListActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.OrderStoreOnLineUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button calls onClick while the right button below calls onclick; the two names
    // differ only in case, so a rename on either side has to be made here too.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener ignores a click that comes right after an earlier one, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onclick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onclick();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.relative_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.count_name, "field 'count_name'");
    target.count_name = finder.castView(view, R.id.count_name, "field 'count_name'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.layout = null;
    target.count_name = null;
    target.listView = null;
  }
}
