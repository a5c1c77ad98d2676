/*
 * Binds PerformanceAndPlanActivity's seven view fields to ids in its layout and clears them in
 * unbind. Each lookup is required, so a layout that lacks any of these ids makes bind fail. The
 * pager field is bound to the view_pager id, and the back button gets a debouncing listener that
 * calls the target's onClick.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class PerformanceAndPlanActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.PerformanceAndPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.view_pager, "field 'pager'");
    // The back button's click is routed to onClick, in lowercase here, unlike the OnClick of the
    // user-list screen.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.today_rb, "field 'todayRb'");
    target.todayRb = finder.castView(view, R.id.today_rb, "field 'todayRb'");
    view = finder.findRequiredView(source, R.id.month_rb, "field 'monthRb'");
    target.monthRb = finder.castView(view, R.id.month_rb, "field 'monthRb'");
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
  }

  /**
   * Only the field references are cleared; the back button keeps the click listener set in bind.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.btnBack = null;
    target.btnRight = null;
    target.textHeadTitle = null;
    target.todayRb = null;
    target.monthRb = null;
    target.group = null;
  }
}
