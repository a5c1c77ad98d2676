/*
 * Looks up six views of a SaleLogOrderActivity by resource id, stores each in its matching field,
 * and attaches debounced click handlers to the back button and the right image; unbind sets the
 * same fields back to null.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class SaleLogOrderActivity$$ViewBinder<T extends SaleLogOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field and method description when the id cannot be found
    // in the source.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick();
          }
        });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.imageRight, "field 'imageRight' and method 'onclicldate'");
    target.imageRight = finder.castView(view, R.id.imageRight, "field 'imageRight'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // Passes the clicked view on to match onclicldate's View parameter, while onClick
            // above takes none.
            target.onclicldate(v);
          }
        });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.list_sum, "field 'listSum'");
    target.listSum = finder.castView(view, R.id.list_sum, "field 'listSum'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.imageRight = null;
    target.listView = null;
    target.listSum = null;
  }
}
