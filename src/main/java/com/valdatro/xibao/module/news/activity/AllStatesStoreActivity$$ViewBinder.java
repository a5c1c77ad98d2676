/*
 * Connects an AllStatesStoreActivity to its header buttons, title, date selector and store list.
 * bind looks up each required view by id and casts it into the matching field. Only btnBack and
 * btnRight also get debouncing click listeners, which call setbtnBack and onClick.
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

public class AllStatesStoreActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.AllStatesStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this id is missing from the layout, the lookup fails with an error that names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'setbtnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setbtnBack();
      }
    });
    // btnRight is declared as a TextView on the activity, and the cast follows the field's type.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining three views are bound without listeners; the activity sets up their item-click
    // and date-picker handlers itself.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.select_date, "field 'select_date'");
    target.select_date = finder.castView(view, R.id.select_date, "field 'select_date'");
    view = finder.findRequiredView(source, R.id.store_listview, "field 'store_listview'");
    target.store_listview = finder.castView(view, R.id.store_listview, "field 'store_listview'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls all five fields bound above, in the same order.
    target.btnBack = null;
    target.btnRight = null;
    target.textHeadTitle = null;
    target.select_date = null;
    target.store_listview = null;
  }
}
