/*
 * Attaches the back button, title and mobile-number view of the search-mobile layout to a
 * SearchMobileActivity, and sends clicks on back, relieve_mobile and update_mobile to its onClick.
 * unbind clears only the three stored fields.
 */
package com.valdatro.xibao.module.news.accountActivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class SearchMobileActivity$$ViewBinder<T extends SearchMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // Debounced so that a repeated tap before the first is handled does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.mobile_text, "field 'mobileText'");
    target.mobileText = finder.castView(view, R.id.mobile_text, "field 'mobileText'");
    // relieve_mobile and update_mobile get a listener but no field, so unbind has nothing to clear
    // for them. They are still required, and a layout missing either makes bind throw.
    view = finder.findRequiredView(source, R.id.relieve_mobile, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same routing as relieve_mobile; onClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.update_mobile, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.mobileText = null;
  }
}
