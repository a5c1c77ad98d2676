/*
 * Connects an AdvertisementActivity to its two image views. bind finds each required view by id,
 * casts it into the activity's field and attaches a click listener that calls the activity's
 * handler. unbind clears both fields.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class AdvertisementActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.AdvertisementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field and method in the error raised when the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'delete_finsh'");
    target.delete_btn = finder.castView(view, R.id.delete_btn, "field 'delete_btn'");
    // The debouncing listener swallows rapid repeat clicks, so delete_finsh is not run several
    // times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete_finsh();
      }
    });
    view = finder.findRequiredView(source, R.id.load_image, "field 'load_image' and method 'load_Image'");
    target.load_image = finder.castView(view, R.id.load_image, "field 'load_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.load_Image();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.delete_btn = null;
    // Only the fields are nulled here; the click listeners set in bind stay on the views.
    target.load_image = null;
  }
}
