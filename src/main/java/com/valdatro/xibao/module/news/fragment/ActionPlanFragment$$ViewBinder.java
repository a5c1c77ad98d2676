/*
 * Butter Knife binder for ActionPlanFragment: on bind it looks up the required list view in the
 * source and assigns it to the target, and on unbind it clears that field.
 */
package com.valdatro.xibao.module.news.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valdatro.xibao.R;

public class ActionPlanFragment$$ViewBinder<T extends ActionPlanFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails for a missing view; the description string names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
    }
}
