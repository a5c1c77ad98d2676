/*
 * Wires the seven annotated fields of AddOrderServiceRecordActivity to views found in the source
 * by resource id. Clicks on the back, right-header, see-record and commit views are routed into
 * the activity's single onClick switch. bind must run after the layout is set so every lookup
 * succeeds, and unbind clears the same fields afterwards.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class AddOrderServiceRecordActivity$$ViewBinder<T extends AddOrderServiceRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up and then cast to the field's declared type. The description
   * string names the field, and the method if there is one, for the error raised when the view is
   * absent or has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on back or submit reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_info, "field 'serviceInfo'");
    target.serviceInfo = finder.castView(view, R.id.service_info, "field 'serviceInfo'");
    view = finder.findRequiredView(source, R.id.see_servicerecord, "field 'seeServicerecord' and method 'onClick'");
    target.seeServicerecord = finder.castView(view, R.id.see_servicerecord, "field 'seeServicerecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.paperButton_commit, "field 'paperButtonCommit' and method 'onClick'");
    target.paperButtonCommit = finder.castView(view, R.id.paperButton_commit, "field 'paperButtonCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_lenght, "field 'textLenght'");
    target.textLenght = finder.castView(view, R.id.text_lenght, "field 'textLenght'");
  }

  /**
   * Nulls exactly the seven fields that bind assigned. The click listeners set on the views
   * themselves are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.serviceInfo = null;
    target.seeServicerecord = null;
    target.paperButtonCommit = null;
    target.textLenght = null;
  }
}
