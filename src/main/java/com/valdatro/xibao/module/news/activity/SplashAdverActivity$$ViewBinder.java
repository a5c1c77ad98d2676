/*
 * Binds the splash screen's countdown text and advertisement image to the activity's fields, and
 * routes image clicks to load_Image and clicks on the jump view to jump. The jump view is not kept
 * in a field, so unbind clears only the two stored views.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class SplashAdverActivity$$ViewBinder<T extends SplashAdverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.adver_Image, "field 'adver_Image' and method 'load_Image'");
    target.adver_Image = finder.castView(view, R.id.adver_Image, "field 'adver_Image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.load_Image();
      }
    });
    // Only a click listener is attached here, but the jump view must still exist in the layout or
    // binding fails.
    view = finder.findRequiredView(source, R.id.jump, "method 'jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jump();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.adver_Image = null;
  }
}
