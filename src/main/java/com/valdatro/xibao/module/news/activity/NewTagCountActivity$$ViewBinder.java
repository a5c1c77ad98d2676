/*
 * Binds NewTagCountActivity's back button, header title, date spinner and store list from the
 * inflated layout into the activity's fields. It also routes clicks on the back button and the
 * date spinner, through debouncing listeners, to setbtnBack and select_data. ButterKnife.bind in
 * the activity runs this after setContentView, so all four ids must exist in that layout. unbind
 * clears the same four fields.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;

public class NewTagCountActivity$$ViewBinder<T extends NewTagCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the view up by id, and ButterKnife uses the description string in the
    // error it raises when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'setbtnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setbtnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // The field is select_date but the click method is select_data, so renaming either one means
    // changing this binder as well.
    view = finder.findRequiredView(source, R.id.select_date, "field 'select_date' and method 'select_data'");
    target.select_date = finder.castView(view, R.id.select_date, "field 'select_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_data();
      }
    });
    view = finder.findRequiredView(source, R.id.store_listview, "field 'store_listview'");
    target.store_listview = finder.castView(view, R.id.store_listview, "field 'store_listview'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity no longer holds these views once unbound.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.select_date = null;
    target.store_listview = null;
  }
}
