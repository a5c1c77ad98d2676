/*
 * Connects DailyActivatCycleListActivity's linearlayout, btnBack and textHeadTitle fields to views
 * of its layout by id, and makes a debounced click on btnBack call the activity's onClick. unbind
 * clears the three fields so the activity stops holding the views.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class DailyActivatCycleListActivity$$ViewBinder<T extends DailyActivatCycleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    // The description string names both the field and the click method, and is what a missing
    // btnBack id reports.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
  }

  @Override public void unbind(T target) {
    target.linearlayout = null;
    target.btnBack = null;
    target.textHeadTitle = null;
  }
}
