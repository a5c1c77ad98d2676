/*
 * Shows the signed-in user's name, account and store from the locally stored user, then asks the
 * server for the mobile number bound to that account and fills it in when the answer arrives.
 * Until an answer has set mobileLoaded, a tap on the mobile row queries again instead of opening
 * anything. After that, the tap opens the mobile screen with the current number and account name.
 * The header back button and system back both go to the home screen.
 */
package com.valdatro.xibao.module.news.accountActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * 账户设置：登录用户的姓名、账号、门店和现在绑定的手机（向后台查询）。点手机一行打开绑定手机页（解除绑定或更换）；
 * 返回回到首页。
 */
public class MemberInfoActivity extends SwipeBackActivity {
    private User user;
    private TextView mobileText;
    /**
     * Stays empty until a lookup answers with status 0. It is set back to empty for any other
     * answered status, and that empty value is what the mobile screen receives in that case.
     */
    private String mobile = "";
    /**
     * Set by answers with status 0 and by other answered statuses except 1000. It stays false
     * after a network failure or status 1000, so the next tap on the row retries the lookup rather
     * than opening the mobile screen with no number.
     */
    private boolean mobileLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        user = DatabaseHelper.gainUser(this);
        // With no stored user there is no account to show or query, and every later step reads
        // user. The screen therefore opens login and finishes before it binds any views.
        if (user == null) {
            UIHelper.showLogin(this);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.textHeadTitle)).setText(R.string.member_info);
        ((TextView) findViewById(R.id.member_name)).setText(user.getUsername());
        ((TextView) findViewById(R.id.member_account)).setText(user.getAccountname());
        ((TextView) findViewById(R.id.member_store)).setText(user.getStore_name());
        mobileText = (TextView) findViewById(R.id.member_mobile);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.member_mobile_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first answer arrives, the row acts as a retry button.
                if (!mobileLoaded) {
                    searchBindingMobile();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                bundle.putString("account_name", user.getAccountname());
                UIHelper.showSearchMobile(MemberInfoActivity.this, bundle);
            }
        });
        // The first lookup starts at once. The name, account and store are already filled from
        // local data, so only the mobile text waits for the server.
        searchBindingMobile();
    }

    /** 根据账户名查找绑定的手机号码 */
    private void searchBindingMobile() {
        UserParam userParam = new UserParam();
        userParam.setAccountname(user.getAccountname());
        HttpClient.searchBindingMobile(userParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject object = JSON.parseObject(content);
                // data comes back as a string field and is parsed a second time. If it is missing,
                // data is null, and even status 0 then falls through to the final branch: the row
                // shows the "none" text and the server message is toasted.
                JSONObject data = JSON.parseObject(object.getString("data"));
                if ("0".equals(object.getString("status")) && data != null) {
                    mobile = data.getString("mobile");
                    mobileText.setText(mobile);
                    mobileLoaded = true;
                } else if ("1000".equals(object.getString("status"))) {
                    UIHelper.showLogin(MemberInfoActivity.this);
                } else {
                    // Any other status is taken as a settled answer: the row shows the "none" text
                    // and taps will open the mobile screen with an empty number.
                    mobile = "";
                    mobileText.setText(R.string.member_mobile_none);
                    mobileLoaded = true;
                    Toast.makeText(MemberInfoActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Only the request is logged, not the exception. mobileLoaded keeps its value, so
                // if no answer has arrived yet the row still retries on tap.
                Log.i("searchBindingMobileTAG", "失败返回数据:" + request);
                Toast.makeText(MemberInfoActivity.this, "查询绑定手机失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onBackPressed() {
        // Home is opened with clear-top and single-top. finish() closes this screen even when no
        // home screen lies below it in the task.
        UIHelper.showHome(this);
        finish();
    }
}
