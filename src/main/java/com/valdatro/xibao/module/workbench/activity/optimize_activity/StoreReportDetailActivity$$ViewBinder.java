/*
 * Binds the StoreReportDetailActivity's views and click handlers. bind looks up each required view
 * in the source by its id, casts it into the matching field, and routes clicks on btnBack,
 * btnRight and select_date to the target's single onClick. unbind clears the same fields so the
 * activity stops holding its views. bind has to run after the layout is inflated, or the lookups
 * cannot find the ids.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class StoreReportDetailActivity$$ViewBinder<T extends StoreReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception if the id is absent from the source. The
   * description string names the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener suppresses repeated clicks that come in quick succession, so one
    // tap reaches onClick once. The same three-line wiring is repeated for btnRight and
    // select_date.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_date, "field 'select_date' and method 'onClick'");
    target.select_date = finder.castView(view, R.id.select_date, "field 'select_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
    target.tag2 = finder.castView(view, R.id.tag2, "field 'tag2'");
    view = finder.findRequiredView(source, R.id.mystore_name, "field 'mystoreName'");
    target.mystoreName = finder.castView(view, R.id.mystore_name, "field 'mystoreName'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.unfinish_count, "field 'unfinish_count'");
    target.unfinish_count = finder.castView(view, R.id.unfinish_count, "field 'unfinish_count'");
    view = finder.findRequiredView(source, R.id.listView_Store, "field 'listViewStore'");
    target.listViewStore = finder.castView(view, R.id.listView_Store, "field 'listViewStore'");
    view = finder.findRequiredView(source, R.id.tag3, "field 'tag3'");
    target.tag3 = finder.castView(view, R.id.tag3, "field 'tag3'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'storeName'");
    target.storeName = finder.castView(view, R.id.store_name, "field 'storeName'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
  }

  /**
   * Nulls all 13 fields that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.select_date = null;
    target.tag2 = null;
    target.mystoreName = null;
    target.count = null;
    target.unfinish_count = null;
    target.listViewStore = null;
    target.tag3 = null;
    target.storeName = null;
    target.listView = null;
    target.linearlayout = null;
  }
}
