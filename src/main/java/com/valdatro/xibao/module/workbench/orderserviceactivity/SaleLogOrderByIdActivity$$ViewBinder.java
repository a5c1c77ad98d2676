/*
 * Connects the sale log activity to its layout by looking up six views by id, casting each to its
 * field's type and storing it on the target activity. The back and right buttons also get
 * debounced click listeners that forward to the activity's onClick. bind must run after the
 * content view is set and before any bound field is used; unbind only clears the fields and leaves
 * the listeners on the views.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;

public class SaleLogOrderByIdActivity$$ViewBinder<T extends com.valdatro.xibao.module.workbench.orderserviceactivity.SaleLogOrderByIdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time with the quoted description if the layout lacks this
        // id, rather than leaving a null field to break later.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // DebouncingOnClickListener drops taps that follow too closely on an accepted one, so a
        // double tap cannot trigger onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
        target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageRight, "field 'imageRight'");
        target.imageRight = finder.castView(view, R.id.imageRight, "field 'imageRight'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the views be released while the target lives on; only the six
        // fields set in bind are cleared here.
        target.btnBack = null;
        target.textHeadTitle = null;
        target.btnRight = null;
        target.imageRight = null;
        target.listView = null;
        target.layout = null;
    }
}
