/*
 * Connects the activity's four view fields to their views: bind looks up each required id in
 * source through the finder, casts it to the field's type and assigns it to target, and unbind
 * sets the same four fields back to null. The fields stay null until bind has run.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class UnDailyAssignCustomListActivity$$ViewBinder<T extends UnDailyAssignCustomListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, naming the field in the given description,
        // instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
        target.btnRight = (TextView) finder.castView(view, R.id.btnRight, "field 'btnRight'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.textHeadTitle = null;
        target.btnRight = null;
        target.listView = null;
    }
}
