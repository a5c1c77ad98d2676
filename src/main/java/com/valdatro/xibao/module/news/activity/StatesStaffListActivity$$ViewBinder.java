/*
 * Connects the view fields of StatesStaffListActivity to views in its inflated layout, and clears
 * them again. bind looks up each required view by id, casts it to the field's type and stores it
 * on the target. The btnBack view also gets a click listener that calls the target's onClick.
 * unbind nulls the same eight fields so the activity stops holding those views.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class StatesStaffListActivity$$ViewBinder<T extends StatesStaffListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so the lookup failure message
    // says what needed this id if the layout lacks it.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // A debounced listener ignores repeated clicks that arrive close together, so a quick double
    // tap on back calls onClick, and so finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // btnRight is only stored; no listener is attached to it here.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.date_text_count, "field 'dateTextCount'");
    target.dateTextCount = finder.castView(view, R.id.date_text_count, "field 'dateTextCount'");
    view = finder.findRequiredView(source, R.id.store_names, "field 'storeNames'");
    target.storeNames = finder.castView(view, R.id.store_names, "field 'storeNames'");
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.staff_count, "field 'staffCount'");
    target.staffCount = finder.castView(view, R.id.staff_count, "field 'staffCount'");
    view = finder.findRequiredView(source, R.id.on_staffName, "field 'onStaffName'");
    target.onStaffName = finder.castView(view, R.id.on_staffName, "field 'onStaffName'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the btnBack
   * view itself.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.dateTextCount = null;
    target.storeNames = null;
    target.avatarName = null;
    target.staffCount = null;
    target.onStaffName = null;
  }
}
