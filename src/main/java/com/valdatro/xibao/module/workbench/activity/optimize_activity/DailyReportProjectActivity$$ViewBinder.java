/*
 * Looks up the five views the activity uses by resource id in the given source and stores each in
 * the matching target field. It also wires the back button to the target's onClick through a
 * debouncing listener. unbind nulls the same five fields, so the activity must not touch them
 * after unbinding.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class DailyReportProjectActivity$$ViewBinder<T extends com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyReportProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting this description, when the id is absent from the source, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener drops further clicks until the current one is handled, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.day_money, "field 'day_Money'");
    target.day_Money = finder.castView(view, R.id.day_money, "field 'day_Money'");
    view = finder.findRequiredView(source, R.id.month_money, "field 'month_money'");
    target.month_money = finder.castView(view, R.id.month_money, "field 'month_money'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.day_Money = null;
    target.month_money = null;
    target.listView = null;
  }
}
