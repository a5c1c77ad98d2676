/*
 * Binds OrderServiceStoreListActivity's annotated fields to views in its layout through
 * ButterKnife's ViewBinder contract. bind finds each view by id, casts it to the field's type and
 * stores it, and wires the back button and the summary row to onclick and onclicklinear. unbind
 * later clears the same seven fields. bind has to run after the layout is set, because every
 * lookup is required and fails when an id is absent; the quoted strings name the field and method
 * in that failure message.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class OrderServiceStoreListActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.OrderServiceStoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onclick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // it forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.centage, "field 'centage'");
    target.centage = finder.castView(view, R.id.centage, "field 'centage'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout' and method 'onclicklinear'");
    target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
    // The summary row goes through the same debouncing wrapper, so a double tap does not open the
    // order list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclicklinear();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound view means the activity no longer holds references to its layout once it
    // is unbound.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.name = null;
    target.centage = null;
    target.linearLayout = null;
    target.listview = null;
  }
}
