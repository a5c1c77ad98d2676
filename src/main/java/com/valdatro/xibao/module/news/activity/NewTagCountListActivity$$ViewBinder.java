/*
 * Binds NewTagCountListActivity's header views and four tag sections from the inflated layout into
 * the activity's fields. It wires the back button's click, through a debouncing listener, to the
 * activity's onClick. Each section has the same four views: a count text, a
 * TagNoOpertContainerLayout of tags, the LinearLayout wrapping them and a separator view. The
 * activity's loadDate later shows or hides the layout and separator of each section together.
 * unbind nulls every field set here.
 */
package com.valdatro.xibao.module.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;

public class NewTagCountListActivity$$ViewBinder<T extends NewTagCountListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the back button gets a click listener; the other views are bound as fields only.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // btnRight is bound as a field but gets no click handler here.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    // Nursing-log section: count text, tag container and wrapping layout, followed by its
    // separator view1.
    view = finder.findRequiredView(source, R.id.nurselog_count, "field 'nurselogCount'");
    target.nurselogCount = finder.castView(view, R.id.nurselog_count, "field 'nurselogCount'");
    view = finder.findRequiredView(source, R.id.nurselog_tag, "field 'nurselogTag'");
    target.nurselogTag = finder.castView(view, R.id.nurselog_tag, "field 'nurselogTag'");
    view = finder.findRequiredView(source, R.id.nurselog_layout, "field 'nurselogLayout'");
    target.nurselogLayout = finder.castView(view, R.id.nurselog_layout, "field 'nurselogLayout'");
    // The separator is kept as a plain View, so no castView step is needed.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    // Private-life section, whose separator is view2.
    view = finder.findRequiredView(source, R.id.lifelog_count, "field 'lifelogCount'");
    target.lifelogCount = finder.castView(view, R.id.lifelog_count, "field 'lifelogCount'");
    view = finder.findRequiredView(source, R.id.lifelog_tag, "field 'lifelogTag'");
    target.lifelogTag = finder.castView(view, R.id.lifelog_tag, "field 'lifelogTag'");
    view = finder.findRequiredView(source, R.id.lifelog_layout, "field 'lifelogLayout'");
    target.lifelogLayout = finder.castView(view, R.id.lifelog_layout, "field 'lifelogLayout'");
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    // Private-topic section, whose separator is view3.
    view = finder.findRequiredView(source, R.id.topiclog_count, "field 'topiclogCount'");
    target.topiclogCount = finder.castView(view, R.id.topiclog_count, "field 'topiclogCount'");
    view = finder.findRequiredView(source, R.id.topiclog_tag, "field 'topiclogTag'");
    target.topiclogTag = finder.castView(view, R.id.topiclog_tag, "field 'topiclogTag'");
    view = finder.findRequiredView(source, R.id.topiclog_layout, "field 'topiclogLayout'");
    target.topiclogLayout = finder.castView(view, R.id.topiclog_layout, "field 'topiclogLayout'");
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    // Special-date section, whose separator is view4.
    view = finder.findRequiredView(source, R.id.speciallog_count, "field 'speciallogCount'");
    target.speciallogCount = finder.castView(view, R.id.speciallog_count, "field 'speciallogCount'");
    view = finder.findRequiredView(source, R.id.speciallog_tag, "field 'speciallogTag'");
    target.speciallogTag = finder.castView(view, R.id.speciallog_tag, "field 'speciallogTag'");
    view = finder.findRequiredView(source, R.id.speciallog_layout, "field 'speciallogLayout'");
    target.speciallogLayout = finder.castView(view, R.id.speciallog_layout, "field 'speciallogLayout'");
    view = finder.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view4 = view;
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above so the activity drops its view references.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnRight = null;
    target.nurselogCount = null;
    target.nurselogTag = null;
    target.nurselogLayout = null;
    target.view1 = null;
    target.lifelogCount = null;
    target.lifelogTag = null;
    target.lifelogLayout = null;
    target.view2 = null;
    target.topiclogCount = null;
    target.topiclogTag = null;
    target.topiclogLayout = null;
    target.view3 = null;
    target.speciallogCount = null;
    target.speciallogTag = null;
    target.speciallogLayout = null;
    target.view4 = null;
  }
}
