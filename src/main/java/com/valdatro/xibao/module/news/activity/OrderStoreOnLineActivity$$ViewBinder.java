/*
 * Binds OrderStoreOnLineActivity's four annotated fields to its layout through ButterKnife: each
 * view is found by id, which fails if the id is missing, and cast to the field's type. Only the
 * back button gets a listener here, forwarding to setbtnBack, and unbind clears all four fields.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class OrderStoreOnLineActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.OrderStoreOnLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'setbtnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // Clicks pass through ButterKnife's debouncing listener, which ignores repeats that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setbtnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // Only the view is bound here; the activity registers the click handling for select_date
    // itself.
    view = finder.findRequiredView(source, R.id.select_date, "field 'select_date'");
    target.select_date = finder.castView(view, R.id.select_date, "field 'select_date'");
    view = finder.findRequiredView(source, R.id.store_listview, "field 'store_listview'");
    target.store_listview = finder.castView(view, R.id.store_listview, "field 'store_listview'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.select_date = null;
    target.store_listview = null;
  }
}
