/*
 * Connects FastTrackActivity's layout to the activity. bind looks up the helper label and stores
 * it in the target's xibao_helper_text field. It then gives each of seven views a debouncing click
 * listener that hands the clicked view to target.onClick, where a switch on the view id picks the
 * action. unbind clears only the stored field afterwards.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class FastTrackActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.FastTrackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * instead of leaving a null view. The quoted string names the field or method concerned in that
   * failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xibao_helper_text, "field 'xibao_helper_text'");
    // castView converts the found View to the field's declared TextView type before it is
    // assigned.
    target.xibao_helper_text = finder.castView(view, R.id.xibao_helper_text, "field 'xibao_helper_text'");
    view = finder.findRequiredView(source, R.id.image_btn, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // reset, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All seven listeners forward to the same target method. Telling the clicks apart rests
          // on the id of the view p0.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_order_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_consumer_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.see_action_plan_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_scheduler_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.history_daily_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xibao_helper, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the label reference is dropped here. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.xibao_helper_text = null;
  }
}
