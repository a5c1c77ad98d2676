/*
 * Connects the activity's widget fields to the views in its inflated layout and routes back-button
 * clicks to the activity's onClick. bind looks up each view by id, casts it to the field's type
 * and stores it on the target. unbind clears those same five fields, so bind must run before any
 * field is read.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class StaffHistoryRankActivity$$ViewBinder<T extends StaffHistoryRankActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error that findRequiredView raises when the id is
        // absent, so a missing view fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // The debouncing listener drops clicks that arrive in quick succession before forwarding
        // to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                        @Override public void doClick(View p0) {
                                            target.onClick(p0);
                                        }
                                    }
        );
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
        // Only the field references are cleared; the click listener stays attached to the back
        // button view itself.
        target.btnBack = null;
        target.textHeadTitle = null;
        target.btnRight = null;
        target.listSum = null;
        target.listView = null;
    }
}
