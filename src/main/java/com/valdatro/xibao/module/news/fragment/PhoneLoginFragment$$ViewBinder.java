/*
 * Connects the phone-login fragment to its layout. It copies two input fields, the code button,
 * the confirm button and the retrieve-account link into the fragment's fields. The three clickable
 * views all send their clicks to the fragment's single onClick method, which dispatches on the
 * view id. unbind nulls all five fields but does not remove the listeners.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;

/** Generated class from Butter Knife. Do not modify! */
public class PhoneLoginFragment$$ViewBinder<T extends com.valdatro.xibao.module.news.fragment.PhoneLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_login, "field 'phoneLogin'");
    target.phoneLogin = finder.castView(view, R.id.phone_login, "field 'phoneLogin'");
    view = finder.findRequiredView(source, R.id.code_text, "field 'codeText'");
    target.codeText = finder.castView(view, R.id.code_text, "field 'codeText'");
    // The description names both the field and the method, so a failure message for a missing id
    // shows everything that depends on that view.
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap triggers a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btnSure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_password, "field 'findPassword' and method 'onClick'");
    target.findPassword = finder.castView(view, R.id.find_password, "field 'findPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing these fields lets code running after the view is destroyed see null instead of a
   * detached view.
   */
  @Override public void unbind(T target) {
    target.phoneLogin = null;
    target.codeText = null;
    target.getCode = null;
    target.btnSure = null;
    target.findPassword = null;
  }
}
