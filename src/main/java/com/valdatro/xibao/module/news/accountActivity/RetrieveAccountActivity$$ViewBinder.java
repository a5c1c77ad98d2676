/*
 * Attaches the views of the retrieve-account layout to the fields of a RetrieveAccountActivity and
 * sends clicks on its back and submit buttons to the activity's onClick. The bind method fills the
 * fields, and unbind sets them back to null.
 */
package com.valdatro.xibao.module.news.accountActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;

public class RetrieveAccountActivity$$ViewBinder<T extends RetrieveAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is not in the inflated layout, so
    // a layout without the back button fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.getaccount_inputphone, "field 'getaccountInputphone'");
    target.getaccountInputphone = finder.castView(view, R.id.getaccount_inputphone, "field 'getaccountInputphone'");
    view = finder.findRequiredView(source, R.id.getaccount_submit, "field 'getaccountSubmit' and method 'onClick'");
    target.getaccountSubmit = finder.castView(view, R.id.getaccount_submit, "field 'getaccountSubmit'");
    // The same debouncing applies to submit, so a double tap does not send two lookup requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views, which are discarded with
    // the layout.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.getaccountInputphone = null;
    target.getaccountSubmit = null;
  }
}
