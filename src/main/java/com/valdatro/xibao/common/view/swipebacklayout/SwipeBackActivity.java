package com.valdatro.xibao.common.view.swipebacklayout;

import android.support.v4.app.FragmentActivity;

/**
 * 各页面的基类。页面用到的 getSupportFragmentManager()、getFragmentManager()、onKeyDown、
 * overridePendingTransition 等都来自 FragmentActivity。
 */
public class SwipeBackActivity extends FragmentActivity {
}
