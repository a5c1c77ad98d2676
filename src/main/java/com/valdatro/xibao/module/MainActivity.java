package com.valdatro.xibao.module;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.module.news.fragment.HomeNewsFragment;
import com.valdatro.xibao.module.performance.fragment.PerformanceNewsFragment;

/**
 * The launcher and home screen, with its 首页 / 业绩 navigation. 首页 is HomeNewsFragment, which
 * reads the stored user on create and on every resume and sends the user to login when there is
 * none; 业绩 is PerformanceNewsFragment.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG_HOME = "home";
    private static final String TAG_PERFORMANCE = "performance";

    private TextView homeTab;
    private TextView performanceTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_main);
        // Once the app has been opened, the push receiver looks up the stored user.
        SharedPreferencesUtils.getInstance().putBoolean("first-time-use", false);
        homeTab = (TextView) findViewById(R.id.start_main_home);
        performanceTab = (TextView) findViewById(R.id.start_main_performance);
        homeTab.setOnClickListener(this);
        performanceTab.setOnClickListener(this);
        // After a restore the fragment manager brings the fragments back by itself, shown or hidden.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.start_home_container, new HomeNewsFragment(), TAG_HOME)
                    .commit();
        }
        Fragment performance = getSupportFragmentManager().findFragmentByTag(TAG_PERFORMANCE);
        select(performance == null || performance.isHidden());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_main_home) {
            showPage(true);
        } else if (v.getId() == R.id.start_main_performance) {
            showPage(false);
        }
    }

    /**
     * Shows the home page or the performance page. Each is added once and then only shown or
     * hidden, so each keeps its state.
     */
    private void showPage(boolean home) {
        String showTag = home ? TAG_HOME : TAG_PERFORMANCE;
        Fragment shown = getSupportFragmentManager().findFragmentByTag(showTag);
        Fragment hidden = getSupportFragmentManager().findFragmentByTag(home ? TAG_PERFORMANCE : TAG_HOME);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hidden != null) {
            ft.hide(hidden);
        }
        if (shown == null) {
            ft.add(R.id.start_home_container, home ? new HomeNewsFragment() : new PerformanceNewsFragment(), showTag);
        } else {
            ft.show(shown);
        }
        ft.commit();
        select(home);
    }

    private void select(boolean home) {
        homeTab.setTextColor(home ? Color.parseColor("#e8525f") : Color.parseColor("#666666"));
        performanceTab.setTextColor(home ? Color.parseColor("#666666") : Color.parseColor("#e8525f"));
    }
}
