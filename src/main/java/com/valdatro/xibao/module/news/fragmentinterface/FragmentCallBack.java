/*
 * Callback that passes planned and actual totals back to a listener as doubles.
 */
package com.valdatro.xibao.module.news.fragmentinterface;

public interface FragmentCallBack {
    void callbackActionPlan(double actionPlan);

    void callbackActualFinish(double actualFinish);
}
