/*
 * Binds the views of StoreDailyListActivity by resource id into its package-visible fields, and
 * clears them again. bind finds each required view and casts it to the field's type. It also gives
 * the back button a debounced click that calls setbtnBack. unbind sets the same fields back to
 * null, so bind must run before the activity reads any of them.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;

public class StoreDailyListActivity$$ViewBinder<T extends StoreDailyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here rather than
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'setbtnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls setbtnBack only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setbtnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // The layout id linearlayout is stored in the field named all.
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'all'");
    target.all = finder.castView(view, R.id.linearlayout, "field 'all'");
    view = finder.findRequiredView(source, R.id.select_date, "field 'select_date'");
    target.select_date = finder.castView(view, R.id.select_date, "field 'select_date'");
    view = finder.findRequiredView(source, R.id.listView_Store, "field 'listView_Store'");
    target.listView_Store = finder.castView(view, R.id.listView_Store, "field 'listView_Store'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
    target.tag2 = finder.castView(view, R.id.tag2, "field 'tag2'");
    view = finder.findRequiredView(source, R.id.tag3, "field 'tag3'");
    target.tag3 = finder.castView(view, R.id.tag3, "field 'tag3'");
    view = finder.findRequiredView(source, R.id.mystore_name, "field 'mystore_name'");
    target.mystore_name = finder.castView(view, R.id.mystore_name, "field 'mystore_name'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'store_name'");
    target.store_name = finder.castView(view, R.id.store_name, "field 'store_name'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the back-button view.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.all = null;
    target.select_date = null;
    target.listView_Store = null;
    target.listView = null;
    target.tag2 = null;
    target.tag3 = null;
    target.mystore_name = null;
    target.store_name = null;
  }
}
