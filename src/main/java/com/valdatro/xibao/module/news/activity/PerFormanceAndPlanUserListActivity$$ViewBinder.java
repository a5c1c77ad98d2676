/*
 * Wires PerFormanceAndPlanUserListActivity's eight view fields to views in its layout and clears
 * them again. bind looks up each id through the finder, which requires that the view exist, and
 * casts it into the matching field. It also gives the back button a debouncing click listener that
 * calls the target's OnClick. unbind nulls the same eight fields, so bind must run before the
 * activity reads any of them.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class PerFormanceAndPlanUserListActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.PerFormanceAndPlanUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing btnBack view is
    // reported with both of its uses.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'OnClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // Clicks go through ButterKnife's debouncing listener, which filters rapid repeat clicks
    // before they are forwarded to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.today_rb, "field 'todayRb'");
    target.todayRb = finder.castView(view, R.id.today_rb, "field 'todayRb'");
    view = finder.findRequiredView(source, R.id.month_rb, "field 'monthRb'");
    target.monthRb = finder.castView(view, R.id.month_rb, "field 'monthRb'");
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.money_count, "field 'moneyCount'");
    target.moneyCount = finder.castView(view, R.id.money_count, "field 'moneyCount'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Only the field references are dropped here; the click listener set in bind stays on the back
   * button view itself.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.todayRb = null;
    target.monthRb = null;
    target.group = null;
    target.moneyCount = null;
    target.viewPager = null;
  }
}
