package com.valdatro.xibao.module;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.module.news.fragment.HomeNewsFragment;

/**
 * The launcher and home screen. It hosts HomeNewsFragment, which reads the stored user on
 * create and on every resume and sends the user to login when there is none.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_main);
        // Once the app has been opened, the push receiver looks up the stored user.
        SharedPreferencesUtils.getInstance().putBoolean("first-time-use", false);
        // After a restore the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.start_home_container, new HomeNewsFragment())
                    .commit();
        }
    }
}
