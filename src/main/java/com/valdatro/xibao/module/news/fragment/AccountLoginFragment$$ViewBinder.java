/*
 * Binds the account login screen's views into an AccountLoginFragment and hooks up its click
 * handlers. bind looks up each view by id in the inflated layout, casts it to the field's widget
 * type and assigns it to the target, and unbind clears those same fields. Four of the views send
 * their clicks to the target's single onClick method, which tells them apart by view id.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;

public class AccountLoginFragment$$ViewBinder<T extends AccountLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view only needs to live long enough to be
    // cast and, where needed, given a listener.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error, so a layout missing any of these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.account_name, "field 'accountName'");
    target.accountName = (EditText) finder.castView(view, R.id.account_name, "field 'accountName'");
    view = finder.findRequiredView(source, R.id.login_delete, "field 'loginDelete' and method 'onClick'");
    target.loginDelete = (ImageView) finder.castView(view, R.id.login_delete, "field 'loginDelete'");
    // ButterKnife's debounced listener stops a fast double tap from calling onClick twice, and
    // every bound listener forwards to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_show_account, "field 'layoutShowAccount' and method 'onClick'");
    target.layoutShowAccount = (RelativeLayout) finder.castView(view, R.id.layout_show_account, "field 'layoutShowAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.passwd, "field 'passwd'");
    target.passwd = (EditText) finder.castView(view, R.id.passwd, "field 'passwd'");
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onClick'");
    target.btnSure = (PaperButton) finder.castView(view, R.id.btnSure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The checkbox gets no listener, because the fragment only reads its checked state during
    // login.
    view = finder.findRequiredView(source, R.id.sure_cb, "field 'sureCb'");
    target.sureCb = (CheckBox) finder.castView(view, R.id.sure_cb, "field 'sureCb'");
    view = finder.findRequiredView(source, R.id.find_password, "field 'findPassword' and method 'onClick'");
    target.findPassword = (TextView) finder.castView(view, R.id.find_password, "field 'findPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field set in bind stops the fragment from holding on to views once its view
    // is torn down.
    target.accountName = null;
    target.loginDelete = null;
    target.layoutShowAccount = null;
    target.passwd = null;
    target.btnSure = null;
    target.sureCb = null;
    target.findPassword = null;
    target.layout = null;
  }
}
