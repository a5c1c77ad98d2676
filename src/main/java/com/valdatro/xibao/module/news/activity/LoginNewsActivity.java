package com.valdatro.xibao.module.news.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valdatro.xibao.R;
import com.valdatro.xibao.module.news.fragment.AccountLoginFragment;
import com.valdatro.xibao.module.news.fragment.PhoneLoginFragment;
import com.valdatro.xibao.module.ui.UIHelper;

/**
 * The login screen: sign in by account and password, or by mobile and SMS code. The two
 * fragments do the work; each opens the next screen itself and finishes this activity.
 * 获取体验账号 opens the trial account screen.
 */
public class LoginNewsActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG_ACCOUNT = "account";
    private static final String TAG_PHONE = "phone";

    private TextView accountTab;
    private TextView phoneTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_login);
        accountTab = (TextView) findViewById(R.id.start_login_account);
        phoneTab = (TextView) findViewById(R.id.start_login_phone);
        accountTab.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        findViewById(R.id.start_login_experience).setOnClickListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.start_login_container, new AccountLoginFragment(), TAG_ACCOUNT)
                    .commit();
        }
        Fragment phonePage = getSupportFragmentManager().findFragmentByTag(TAG_PHONE);
        select(phonePage == null || phonePage.isHidden());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_login_account) {
            showPage(true);
        } else if (v.getId() == R.id.start_login_phone) {
            showPage(false);
        } else if (v.getId() == R.id.start_login_experience) {
            UIHelper.showGetExperienceAccount(this);
        }
    }

    /**
     * Shows the account page or the phone page. Each is added once and then only shown or
     * hidden, so what the user typed stays.
     */
    private void showPage(boolean account) {
        String showTag = account ? TAG_ACCOUNT : TAG_PHONE;
        Fragment shown = getSupportFragmentManager().findFragmentByTag(showTag);
        Fragment hidden = getSupportFragmentManager().findFragmentByTag(account ? TAG_PHONE : TAG_ACCOUNT);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hidden != null) {
            ft.hide(hidden);
        }
        if (shown == null) {
            ft.add(R.id.start_login_container, account ? new AccountLoginFragment() : new PhoneLoginFragment(), showTag);
        } else {
            ft.show(shown);
        }
        ft.commit();
        select(account);
    }

    private void select(boolean account) {
        accountTab.setTextColor(account ? Color.parseColor("#e8525f") : Color.parseColor("#666666"));
        phoneTab.setTextColor(account ? Color.parseColor("#666666") : Color.parseColor("#e8525f"));
    }

    @Override
    public void onBackPressed() {
        // The screens behind need a signed-in user and would open this screen again, so back
        // leaves the app instead.
        moveTaskToBack(true);
    }
}
