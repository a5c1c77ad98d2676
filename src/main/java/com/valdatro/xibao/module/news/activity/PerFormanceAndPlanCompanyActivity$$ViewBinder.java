/*
 * Looks up fourteen views in the source by id, casts each into the matching activity field, and
 * sends taps on the back and right header buttons to the activity's single onClick(View). The
 * tapped view is passed along, so that handler can tell the two buttons apart by id. The other
 * twelve bindings are the title, the date label and ten labels in today/month pairs for order
 * counts and sales amounts. unbind nulls all fourteen fields. Each lookup is required, so every id
 * has to be present in the layout set as content before binding runs.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;

public class PerFormanceAndPlanCompanyActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.activity.PerFormanceAndPlanCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field and the method, so a failed lookup says which binding
    // broke.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // p0 is the view that was tapped; passing it on is what lets onClick switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // The same handler is bound a second time, so a change to onClick's signature has to be made
    // at both call sites.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // No listener is set on date_text here; the activity attaches its own click handler to it.
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
    // The labels from here on come in today/month pairs for each figure.
    view = finder.findRequiredView(source, R.id.today_orderCount, "field 'todayOrderCount'");
    target.todayOrderCount = finder.castView(view, R.id.today_orderCount, "field 'todayOrderCount'");
    view = finder.findRequiredView(source, R.id.month_orderCount, "field 'monthOrderCount'");
    target.monthOrderCount = finder.castView(view, R.id.month_orderCount, "field 'monthOrderCount'");
    view = finder.findRequiredView(source, R.id.today_action_consume, "field 'todayActionConsume'");
    target.todayActionConsume = finder.castView(view, R.id.today_action_consume, "field 'todayActionConsume'");
    view = finder.findRequiredView(source, R.id.month_action_consume, "field 'monthActionConsume'");
    target.monthActionConsume = finder.castView(view, R.id.month_action_consume, "field 'monthActionConsume'");
    view = finder.findRequiredView(source, R.id.today_action_health_beauty, "field 'todayActionHealthBeauty'");
    target.todayActionHealthBeauty = finder.castView(view, R.id.today_action_health_beauty, "field 'todayActionHealthBeauty'");
    view = finder.findRequiredView(source, R.id.month_action_health_beauty, "field 'monthActionHealthBeauty'");
    target.monthActionHealthBeauty = finder.castView(view, R.id.month_action_health_beauty, "field 'monthActionHealthBeauty'");
    view = finder.findRequiredView(source, R.id.today_action_medical_beauty, "field 'todayActionMedicalBeauty'");
    target.todayActionMedicalBeauty = finder.castView(view, R.id.today_action_medical_beauty, "field 'todayActionMedicalBeauty'");
    view = finder.findRequiredView(source, R.id.month_action_medical_beauty, "field 'monthActionMedicalBeauty'");
    target.monthActionMedicalBeauty = finder.castView(view, R.id.month_action_medical_beauty, "field 'monthActionMedicalBeauty'");
    view = finder.findRequiredView(source, R.id.today_action_project, "field 'todayActionProject'");
    target.todayActionProject = finder.castView(view, R.id.today_action_project, "field 'todayActionProject'");
    view = finder.findRequiredView(source, R.id.month_action_project, "field 'monthActionProject'");
    target.monthActionProject = finder.castView(view, R.id.month_action_project, "field 'monthActionProject'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.dateText = null;
    target.todayOrderCount = null;
    target.monthOrderCount = null;
    target.todayActionConsume = null;
    target.monthActionConsume = null;
    target.todayActionHealthBeauty = null;
    target.monthActionHealthBeauty = null;
    target.todayActionMedicalBeauty = null;
    target.monthActionMedicalBeauty = null;
    target.todayActionProject = null;
    target.monthActionProject = null;
  }
}
