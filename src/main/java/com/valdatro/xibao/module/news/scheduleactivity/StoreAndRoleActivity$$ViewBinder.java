/*
 * Binds the activity's views to its fields and sends clicks on the back button, the right header
 * button and the select-all text to the activity's single onClick method. bind looks up each view
 * by id and casts it to the field's type, and unbind nulls the same six fields.
 */
package com.valdatro.xibao.module.news.scheduleactivity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class StoreAndRoleActivity$$ViewBinder<T extends StoreAndRoleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in the source, and the description string
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.all_select, "field 'allSelect' and method 'onClick'");
    target.allSelect = finder.castView(view, R.id.all_select, "field 'allSelect'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cbxSelect is bound only as a field; the activity sets its checked-change listener itself in
    // initView.
    view = finder.findRequiredView(source, R.id.cbx_select, "field 'cbxSelect'");
    target.cbxSelect = finder.castView(view, R.id.cbx_select, "field 'cbxSelect'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.allSelect = null;
    target.cbxSelect = null;
    target.listView = null;
  }
}
