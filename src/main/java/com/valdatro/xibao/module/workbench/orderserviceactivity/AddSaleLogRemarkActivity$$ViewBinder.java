/*
 * Binds the six annotated fields of AddSaleLogRemarkActivity to views from the layout by resource
 * id. Clicks on the back, right-header and commit views are forwarded to the activity's onClick.
 * There is no see-record binding here, so that view is not touched.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class AddSaleLogRemarkActivity$$ViewBinder<T extends AddSaleLogRemarkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the given description if the id is missing or the view has another
   * type, so the layout must provide all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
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
    view = finder.findRequiredView(source, R.id.paperButton_commit, "field 'paperButtonCommit' and method 'onClick'");
    target.paperButtonCommit = finder.castView(view, R.id.paperButton_commit, "field 'paperButtonCommit'");
    // The commit view gets the same debouncing forwarder as the header buttons, so rapid repeated
    // taps on delete collapse into one onClick.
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
   * Clears the six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.serviceInfo = null;
    target.paperButtonCommit = null;
    target.textLenght = null;
  }
}
