/*
 * Connects BossReportStoreActivity's annotated fields to the views of its layout and routes two of
 * those views' clicks to its methods. bind looks up each view by id in source, casts it into the
 * matching field, and for btnBack and select_date adds a debouncing listener that calls setbtnBack
 * or select_data. unbind sets all four fields back to null so the target stops holding the views.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;

public class BossReportStoreActivity$$ViewBinder<T extends BossReportStoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field; the string names the field and method for that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'setbtnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setbtnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.select_date, "field 'select_date' and method 'select_data'");
    target.select_date = finder.castView(view, R.id.select_date, "field 'select_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select_data();
      }
    });
    view = finder.findRequiredView(source, R.id.store_listview, "field 'store_listview'");
    target.store_listview = finder.castView(view, R.id.store_listview, "field 'store_listview'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.select_date = null;
    target.store_listview = null;
  }
}
