/*
 * Binds the BindingMobileActivity layout's views into that activity's package-visible fields and
 * sends clicks on three of them to the activity's onClick. bind looks up each id through the
 * Finder, casts the view to the field's declared type and stores it. For btnBack,
 * getaccount_sendcode and getaccount_submit it also installs a click listener that forwards to
 * onClick. unbind clears the same eight fields that bind filled, so it pairs with a prior bind on
 * the same target.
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

public class BindingMobileActivity$$ViewBinder<T extends BindingMobileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field and method when the id is
        // absent from the source, so every id used here must exist in the inflated layout.
        // castView reports the field the same way when the view's class does not match.
        view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
        target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onClick once. All three listeners call the same
        // activity method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = (View) finder.findRequiredView(source, R.id.getaccount_inputphone, "field 'getaccountInputphone'");
        target.getaccountInputphone = (EditText) finder.castView(view, R.id.getaccount_inputphone, "field 'getaccountInputphone'");
        view = (View) finder.findRequiredView(source, R.id.getaccount_inputcode, "field 'getaccountInputcode'");
        target.getaccountInputcode = (EditText) finder.castView(view, R.id.getaccount_inputcode, "field 'getaccountInputcode'");
        view = (View) finder.findRequiredView(source, R.id.getaccount_sendcode, "field 'getaccountSendcode' and method 'onClick'");
        target.getaccountSendcode = (Button) finder.castView(view, R.id.getaccount_sendcode, "field 'getaccountSendcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.getaccount_submit, "field 'getaccountSubmit' and method 'onClick'");
        // The submit field is typed PaperButton, so a layout that declares a different view class
        // under this id fails the cast.
        target.getaccountSubmit = (PaperButton) finder.castView(view, R.id.getaccount_submit, "field 'getaccountSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.show_text, "field 'showText'");
        target.showText = (TextView) finder.castView(view, R.id.show_text, "field 'showText'");
        view = (View) finder.findRequiredView(source, R.id.getaccount, "field 'getaccount'");
        target.getaccount = (EditText) finder.castView(view, R.id.getaccount, "field 'getaccount'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay attached to their
        // views and keep a reference to the target.
        target.btnBack = null;
        target.textHeadTitle = null;
        target.getaccountInputphone = null;
        target.getaccountInputcode = null;
        target.getaccountSendcode = null;
        target.getaccountSubmit = null;
        target.showText = null;
        target.getaccount = null;
    }
}
