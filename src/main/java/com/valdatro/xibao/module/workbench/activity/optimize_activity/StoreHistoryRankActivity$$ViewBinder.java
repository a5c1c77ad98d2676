/*
 * Binds the activity's five view fields from its layout through ButterKnife's finder and releases
 * them again. bind looks up each view by id, casts it to the field's type and attaches a debounced
 * click listener to the back button that forwards to the activity's onClick; a required view
 * missing from the layout makes the lookup fail. unbind nulls the same five fields so the activity
 * no longer holds its views.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class StoreHistoryRankActivity$$ViewBinder<T extends StoreHistoryRankActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // The listener goes on the view just found for btnBack, so it has to be attached before
        // view is reassigned by the next lookup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");

        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
        target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
        view = finder.findRequiredView(source, R.id.list_sum, "field 'listSum'");
        target.listSum = finder.castView(view, R.id.list_sum, "field 'listSum'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.textHeadTitle = null;
        target.btnRight = null;
        target.listSum = null;
        target.listView = null;
    }
}
