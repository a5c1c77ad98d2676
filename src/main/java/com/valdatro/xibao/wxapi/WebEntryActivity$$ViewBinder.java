/*
 * Wires the activity's layout views into its fields and hooks the back button to the activity's
 * onClick, then clears those fields again in unbind. bind has to run after the content view is
 * set, because each lookup searches the source for an id. unbind reverses it and leaves every
 * bound field null.
 */
package com.valdatro.xibao.wxapi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class WebEntryActivity$$ViewBinder<T extends WebEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description if the id is absent, so
    // every view listed here must exist in the layout. The same view object then serves as both
    // the field and the click source.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap on back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.see_sum, "field 'seeSum'");
    target.seeSum = finder.castView(view, R.id.see_sum, "field 'seeSum'");
    view = finder.findRequiredView(source, R.id.see_store, "field 'seeStore'");
    target.seeStore = finder.castView(view, R.id.see_store, "field 'seeStore'");
    view = finder.findRequiredView(source, R.id.see_staff, "field 'seeStaff'");
    target.seeStaff = finder.castView(view, R.id.see_staff, "field 'seeStaff'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.webview = null;
    target.text = null;
    target.seeSum = null;
    target.seeStore = null;
    target.seeStaff = null;
    target.linearlayout = null;
    target.scrollView = null;
  }
}
