/*
 * Binds the views of the trial-account layout to the activity's fields by ID, and routes clicks on
 * the back, send-code and submit views to the activity's one onClick method. bind needs the layout
 * already set on the source; unbind clears the same eight fields.
 */
package com.valdatro.xibao.module.news.ueactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;

public class GetExperienceAccountActivity$$ViewBinder<T extends GetExperienceAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the ID is not found in the source, findRequiredView raises an error naming the field
    // and method given in this description.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.<Button>castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, then forwards it to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.<TextView>castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.<TextView>castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.<RelativeLayout>castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.getaccount_inputphone, "field 'getaccountInputphone'");
    target.getaccountInputphone = finder.<EditText>castView(view, R.id.getaccount_inputphone, "field 'getaccountInputphone'");
    view = finder.findRequiredView(source, R.id.getaccount_inputcode, "field 'getaccountInputcode'");
    target.getaccountInputcode = finder.<EditText>castView(view, R.id.getaccount_inputcode, "field 'getaccountInputcode'");
    view = finder.findRequiredView(source, R.id.getaccount_sendcode, "field 'getaccountSendcode' and method 'onClick'");
    target.getaccountSendcode = finder.<Button>castView(view, R.id.getaccount_sendcode, "field 'getaccountSendcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.getaccount_submit, "field 'getaccountSubmit' and method 'onClick'");
    // The view is cast to PaperButton, so the layout element with this ID must be a PaperButton or
    // a subclass of it.
    target.getaccountSubmit = finder.<PaperButton>castView(view, R.id.getaccount_submit, "field 'getaccountSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.layoutHeader = null;
    target.getaccountInputphone = null;
    target.getaccountInputcode = null;
    target.getaccountSendcode = null;
    target.getaccountSubmit = null;
  }
}
