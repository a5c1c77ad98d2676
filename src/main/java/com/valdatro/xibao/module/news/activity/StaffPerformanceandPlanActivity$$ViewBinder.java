/*
 * Binds the staff screen's header views and four category text views to the activity's fields by
 * view id. The back button and all four category views share the activity's onClick(View), which
 * receives the clicked view so the activity can branch on its id. btnRight and the title are bound
 * as fields only, with no listener, and unbind clears all seven fields.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class StaffPerformanceandPlanActivity$$ViewBinder<T extends StaffPerformanceandPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing p0 on is what lets the single onClick tell the back button apart from the
        // category views.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    // Each category view repeats the same find, cast and listener steps, so adding a category
    // means another block like this one plus a matching field.
    view = finder.findRequiredView(source, R.id.text_xh, "field 'textXh' and method 'onClick'");
    target.textXh = finder.castView(view, R.id.text_xh, "field 'textXh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_sm, "field 'textSm' and method 'onClick'");
    target.textSm = finder.castView(view, R.id.text_sm, "field 'textSm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_ym, "field 'textYm' and method 'onClick'");
    target.textYm = finder.castView(view, R.id.text_ym, "field 'textYm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cp, "field 'textCp' and method 'onClick'");
    target.textCp = finder.castView(view, R.id.text_cp, "field 'textCp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Setting the fields to null releases the activity's view references; the listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.textXh = null;
    target.textSm = null;
    target.textYm = null;
    target.textCp = null;
  }
}
