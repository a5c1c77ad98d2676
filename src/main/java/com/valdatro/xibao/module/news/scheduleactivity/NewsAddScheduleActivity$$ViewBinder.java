/*
 * Connects the views of the schedule screen to the matching fields of NewsAddScheduleActivity and
 * sends every clickable view to that activity's single onClick method. bind looks up each view by
 * its R.id in the source, casts it to the field's declared type and stores it on the target,
 * adding a debouncing click listener wherever the description string names method 'onClick'.
 * unbind clears the same fields afterwards. The lines here must match the @Bind and @OnClick
 * annotations on the activity: a field or id added there without a matching line here is never
 * filled.
 */
package com.valdatro.xibao.module.news.scheduleactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;

public class NewsAddScheduleActivity$$ViewBinder<T extends com.valdatro.xibao.module.news.scheduleactivity.NewsAddScheduleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity's onCreate, after setContentView, so source
   * is the activity and each id must exist in its layout. One local view is reused: each
   * findRequiredView overwrites it, and each listener line applies to the view found just before
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, if the id is missing
    // from the layout, so a renamed or removed layout id stops the screen at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // Every listener in this method forwards the clicked view to target.onClick, which tells the
    // views apart by getId(); the debouncing listener filters rapid repeat taps before they reach
    // the handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title view is bound without a listener; the activity fills it from the intent's title
    // extra.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The staleImage views, the plain one and those numbered 1 to 6, are only bound, never
    // clicked; the activity switches their visibility between view mode and edit mode.
    view = finder.findRequiredView(source, R.id.stale_image, "field 'staleImage'");
    target.staleImage = finder.castView(view, R.id.stale_image, "field 'staleImage'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.category_name, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.input_content, "field 'inputContent'");
    target.inputContent = finder.castView(view, R.id.input_content, "field 'inputContent'");
    view = finder.findRequiredView(source, R.id.input_date, "field 'inputDate'");
    target.inputDate = finder.castView(view, R.id.input_date, "field 'inputDate'");
    view = finder.findRequiredView(source, R.id.stale_image1, "field 'staleImage1'");
    target.staleImage1 = finder.castView(view, R.id.stale_image1, "field 'staleImage1'");
    view = finder.findRequiredView(source, R.id.alert_date, "field 'alertDate'");
    target.alertDate = finder.castView(view, R.id.alert_date, "field 'alertDate'");
    view = finder.findRequiredView(source, R.id.stale_image2, "field 'staleImage2'");
    target.staleImage2 = finder.castView(view, R.id.stale_image2, "field 'staleImage2'");
    view = finder.findRequiredView(source, R.id.remind_period, "field 'remindPeriod'");
    target.remindPeriod = finder.castView(view, R.id.remind_period, "field 'remindPeriod'");
    view = finder.findRequiredView(source, R.id.stale_image3, "field 'staleImage3'");
    target.staleImage3 = finder.castView(view, R.id.stale_image3, "field 'staleImage3'");
    view = finder.findRequiredView(source, R.id.remind_before, "field 'remindBefore'");
    target.remindBefore = finder.castView(view, R.id.remind_before, "field 'remindBefore'");
    // remindPeriodLayout is both a field and a click target, because the activity hides the whole
    // row for company reminders and also opens the period list from it.
    view = finder.findRequiredView(source, R.id.remind_period_layout, "field 'remindPeriodLayout' and method 'onClick'");
    target.remindPeriodLayout = finder.castView(view, R.id.remind_period_layout, "field 'remindPeriodLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.storenames_name, "field 'storenamesName'");
    target.storenamesName = finder.castView(view, R.id.storenames_name, "field 'storenamesName'");
    view = finder.findRequiredView(source, R.id.storenames_red_text, "field 'storenamesRedText'");
    target.storenamesRedText = finder.castView(view, R.id.storenames_red_text, "field 'storenamesRedText'");
    view = finder.findRequiredView(source, R.id.stale_image4, "field 'staleImage4'");
    target.staleImage4 = finder.castView(view, R.id.stale_image4, "field 'staleImage4'");
    view = finder.findRequiredView(source, R.id.storenames_layout, "field 'storenamesLayout' and method 'onClick'");
    target.storenamesLayout = finder.castView(view, R.id.storenames_layout, "field 'storenamesLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.roles_name, "field 'rolesName'");
    target.rolesName = finder.castView(view, R.id.roles_name, "field 'rolesName'");
    view = finder.findRequiredView(source, R.id.roles_red_text, "field 'rolesRedText'");
    target.rolesRedText = finder.castView(view, R.id.roles_red_text, "field 'rolesRedText'");
    view = finder.findRequiredView(source, R.id.stale_image5, "field 'staleImage5'");
    target.staleImage5 = finder.castView(view, R.id.stale_image5, "field 'staleImage5'");
    view = finder.findRequiredView(source, R.id.roles_layout, "field 'rolesLayout' and method 'onClick'");
    target.rolesLayout = finder.castView(view, R.id.roles_layout, "field 'rolesLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.promoter_name, "field 'promoterName'");
    target.promoterName = finder.castView(view, R.id.promoter_name, "field 'promoterName'");
    view = finder.findRequiredView(source, R.id.promoter_red_text, "field 'promoterRedText'");
    target.promoterRedText = finder.castView(view, R.id.promoter_red_text, "field 'promoterRedText'");
    view = finder.findRequiredView(source, R.id.stale_image6, "field 'staleImage6'");
    target.staleImage6 = finder.castView(view, R.id.stale_image6, "field 'staleImage6'");
    // promoterLayout gets a field but no listener, unlike the store and role rows, so it is only
    // shown or hidden.
    view = finder.findRequiredView(source, R.id.promoter_layout, "field 'promoterLayout'");
    target.promoterLayout = finder.castView(view, R.id.promoter_layout, "field 'promoterLayout'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // remind_before_image and remind_period_image get no listeners here; the activity gives them
    // plain click listeners itself in initView.
    view = finder.findRequiredView(source, R.id.remind_before_name, "field 'remind_before_name'");
    target.remind_before_name = finder.castView(view, R.id.remind_before_name, "field 'remind_before_name'");
    view = finder.findRequiredView(source, R.id.remind_period_name, "field 'remind_period_name'");
    target.remind_period_name = finder.castView(view, R.id.remind_period_name, "field 'remind_period_name'");
    view = finder.findRequiredView(source, R.id.remind_period_image, "field 'remind_period_image'");
    target.remind_period_image = finder.castView(view, R.id.remind_period_image, "field 'remind_period_image'");
    view = finder.findRequiredView(source, R.id.remind_before_image, "field 'remind_before_image'");
    target.remind_before_image = finder.castView(view, R.id.remind_before_image, "field 'remind_before_image'");
    // alertDateLayout also gets no listener here; the activity registers the date picker click
    // through DebounceClick instead.
    view = finder.findRequiredView(source, R.id.alert_date_layout, "field 'alertDateLayout'");
    target.alertDateLayout = finder.castView(view, R.id.alert_date_layout, "field 'alertDateLayout'");
    // category_layout has no field, so the view found here is used only to attach the listener.
    view = finder.findRequiredView(source, R.id.category_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same listener-only binding for remind_before_layout; this is the last lookup, so the layout
    // must hold every id above.
    view = finder.findRequiredView(source, R.id.remind_before_layout, "method 'onClick'");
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
   * Sets each bound field back to null so the activity stops holding the views; the two
   * listener-only views have no field to clear, and the listeners set in bind are left on the
   * views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.staleImage = null;
    target.categoryName = null;
    target.contentText = null;
    target.inputContent = null;
    target.inputDate = null;
    target.staleImage1 = null;
    target.alertDate = null;
    target.staleImage2 = null;
    target.remindPeriod = null;
    target.staleImage3 = null;
    target.remindBefore = null;
    target.remindPeriodLayout = null;
    target.storenamesName = null;
    target.storenamesRedText = null;
    target.staleImage4 = null;
    target.storenamesLayout = null;
    target.rolesName = null;
    target.rolesRedText = null;
    target.staleImage5 = null;
    target.rolesLayout = null;
    target.promoterName = null;
    target.promoterRedText = null;
    target.staleImage6 = null;
    target.promoterLayout = null;
    target.deleteBtn = null;
    target.remind_before_name = null;
    target.remind_period_name = null;
    target.remind_period_image = null;
    target.remind_before_image = null;
    target.alertDateLayout = null;
  }
}
