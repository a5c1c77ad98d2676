/*
 * Binds the activity's back button, title text, right-hand text view and list view from the
 * inflated layout into the target's fields. It also attaches a click listener to the back button
 * that calls the activity's onclick. bind has to run after the layout is set, and unbind clears
 * the four fields.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class NewTagCountStoreListActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.NewTagCountStoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and it is used in the failure message if
    // this id is absent from the layout.
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onclick'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener filters rapid repeated taps before forwarding one to onclick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onclick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = (View) finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = (TextView) finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * Only the field references are cleared; the listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.listView = null;
  }
}
