/*
 * Connects the schedule list screen to its layout. bind looks up six views by id, casts each one
 * to its field's type and stores it on the activity, and sends clicks on both header buttons to
 * the activity's single onClick handler. unbind drops those references again. Binding has to run
 * after the layout is set, because every lookup is required and fails when the view is absent.
 */
package com.valdatro.xibao.module.news.scheduleactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.calendarview.MaterialCalendarView;

public class NewsScheduleListActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.scheduleactivity.NewsScheduleListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView only show up in the exception
   * raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // Both buttons share one handler, and onClick tells them apart by view id. The debouncing base
    // class ignores a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = (View) finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = (TextView) finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = (MaterialCalendarView) finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.listView_normal, "field 'listViewNormal'");
    target.listViewNormal = (ListView) finder.castView(view, R.id.listView_normal, "field 'listViewNormal'");
  }

  /**
   * Only the activity's fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.calendarView = null;
    target.listView = null;
    target.listViewNormal = null;
  }
}
