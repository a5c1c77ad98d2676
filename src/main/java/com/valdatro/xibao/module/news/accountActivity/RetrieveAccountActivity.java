/*
 * Lets a user type an account name, asks the server which mobile number is bound to it, and opens
 * the binding-mobile screen with the answer. onCreate inflates the layout, binds the fields, then
 * initView adds a watcher that enables submit only while the input is non-empty. A submit click
 * calls searchBindingMobile, and its response handler branches on the JSON "status" field to open
 * the next screen, show the login screen or show a message.
 */
package com.valdatro.xibao.module.news.accountActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.MobileTypeEnum;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class RetrieveAccountActivity extends SwipeBackActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.getaccount_inputphone)
    EditText getaccountInputphone;
    @Bind(R.id.getaccount_submit)
    PaperButton getaccountSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_account);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; otherwise initView would work with null fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText(R.string.retrieve_password);
        getaccountInputphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. For example, typing "a" enables submit and paints it red
                // with white text, and deleting back to "" disables it with a white background and
                // paper text color. Before the first edit, submit keeps whatever state the layout
                // gives it.
                if (!StringUtils.isEmpty(s)) {
                    getaccountSubmit.setEnabled(true);
                    getaccountSubmit.setColor(ContextCompat.getColor(RetrieveAccountActivity.this, R.color.color_red2));
                    getaccountSubmit.setTextColor(Color.WHITE);
                } else {
                    getaccountSubmit.setEnabled(false);
                    getaccountSubmit.setColor(Color.WHITE);
                    getaccountSubmit.setTextColor(ContextCompat.getColor(RetrieveAccountActivity.this, R.color.paper_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据账户名查找绑定的手机号码
     */
    private void searchBindingMobile() {
        UserParam userParam = new UserParam();
        // The account name is sent exactly as typed, without trimming.
        userParam.setAccountname(getaccountInputphone.getText().toString());
        HttpClient.searchBindingMobile(userParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.i("searchBindingMobileTAG", "成功返回数据:" + content);
                JSONObject object = JSON.parseObject(content);
                // Status is compared as a string: "0" tries to open the binding screen, "1000"
                // opens login, and "1" shows the server message. Any other status, or a missing
                // one, does nothing visible.
                if ("0".equals(object.getString("status"))) {
                    // "data" is itself a JSON string and is parsed again. When it is absent,
                    // fastjson returns null and the branch below shows the server's "msg" instead.
                    JSONObject object1 = JSON.parseObject(object.getString("data"));
                    if (object1 != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", object1.getString("mobile"));
                        // The account stored under "account_name" comes from the server's
                        // "account" field, not from the typed text; "account_name" and "mobile"
                        // are the keys SearchMobileActivity reads from its extras.
                        bundle.putString("account_name", object1.getString("account"));
                        bundle.putString("type", MobileTypeEnum.TYPE_4.getCode());
                        bundle.putString("tag", "retrieveaccount");
                        UIHelper.showBindingMobile(RetrieveAccountActivity.this, bundle);
                    } else {
                        Toast.makeText(RetrieveAccountActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } else if ("1000".equals(object.getString("status"))) {
                    UIHelper.showLogin(RetrieveAccountActivity.this);
                } else if ("1".equals(object.getString("status"))) {
                    Toast.makeText(RetrieveAccountActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
               // Only the request is logged, not the exception, and the user sees a fixed
               // network-failure message whatever the cause.
               Log.i("searchBindingMobileTAG", "失败返回数据：:" + request);
               Toast.makeText(RetrieveAccountActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }, RetrieveAccountActivity.this);
    }


    /**
     * Both ids share this handler; clicks reach it through the debounced listeners set when the
     * view binder attaches the views.
     */
    @OnClick({R.id.getaccount_submit, R.id.btnBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getaccount_submit:
                searchBindingMobile();
                break;
            case R.id.btnBack:
                finish();
                break;
        }

    }
}
