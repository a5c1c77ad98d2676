/*
 * Lets the user set a new password for the account named in the extras. Both fields must be filled
 * in and must be equal before the request is sent. The password is passed through SHA1.encrypt and
 * sent together with the account name. Status 0 shows the server message, opens login and closes
 * this screen. Status 1000 opens login and keeps the form. Other statuses and network failures
 * only show a toast. The header title depends on whether the tag extra is "retrieveaccount".
 */
package com.valdatro.xibao.module.news.accountActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.kristain.common.security.SHA1;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * 修改密码：账号 account_name 的新密码输入两次，以 SHA-1 提交（同登录）。tag 为 "login_123456"（初始密码登录）
 * 或 "retrieveaccount"（短信验证后找回）。成功后打开登录页，用新密码登录。
 */
public class ModifyPwdActivity extends SwipeBackActivity {
    private Bundle bundle;
    private EditText newPassword;
    private EditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // The extras can be absent. An empty Bundle lets the later getString calls run, and the
        // account then reads as null: it shows as empty and is sent as null.
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        ((TextView) findViewById(R.id.textHeadTitle)).setText("retrieveaccount".equals(bundle.getString("tag"))
                ? R.string.retrieve_password : R.string.modify_password);
        ((TextView) findViewById(R.id.modify_account)).setText(bundle.getString("account_name"));
        // The fields are kept so that modifyPassword reads what is in them at the moment of the
        // tap.
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmPassword = (EditText) findViewById(R.id.confirm_password);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tap validates again and sends a new request; nothing blocks a second tap while a
        // request is pending.
        findViewById(R.id.modify_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPassword();
            }
        });
    }

    private void modifyPassword() {
        String password = newPassword.getText().toString();
        // The emptiness check comes first, so two empty fields get the "empty" message instead of
        // passing the equality test below.
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword.getText().toString())) {
            Toast.makeText(this, R.string.modify_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The two values are compared exactly as typed, with no trimming, so "abc " and "abc" are
        // reported as different.
        if (!password.equals(confirmPassword.getText().toString())) {
            Toast.makeText(this, R.string.modify_password_differ, Toast.LENGTH_SHORT).show();
            return;
        }
        UserParam params = new UserParam();
        // The account comes from the extras, not from a stored user, so this works before anyone
        // is signed in.
        params.setAccountname(bundle.getString("account_name"));
        // The plain password goes through SHA1.encrypt before it is put into the request.
        params.setPassword(SHA1.encrypt(password));
        HttpClient.modifyPassword(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                JSONObject backValue = JSON.parseObject(json);
                if ("0".equals(backValue.getString("status"))) {
                    // The server's own message is shown on success before the screens change.
                    Toast.makeText(ModifyPwdActivity.this, backValue.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Login opens first, and then finish removes this form so that back from login
                    // does not return to it.
                    UIHelper.showLogin(ModifyPwdActivity.this);
                    finish();
                } else if ("1000".equals(backValue.getString("status"))) {
                    // Unlike status 0, this leaves the form open behind the login screen.
                    UIHelper.showLogin(ModifyPwdActivity.this);
                } else {
                    Toast.makeText(ModifyPwdActivity.this, backValue.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("modifyPassword", "失败返回数据:" + request);
                // A network failure keeps the form and what was typed, so the user can submit
                // again.
                Toast.makeText(ModifyPwdActivity.this, "密码修改失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }
}
