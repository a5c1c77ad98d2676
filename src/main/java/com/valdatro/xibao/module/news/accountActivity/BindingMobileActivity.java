/*
 * Screen that requests a verification code for a phone number and then either binds that number to
 * an account or starts password recovery, depending on the type extra. Launch extras drive the
 * flow: type chooses the title, the field layout and the request that submit sends, while
 * account_name, mobile, tag and btnBack set prefilled fields and where the user goes next. The
 * send button asks the server for a code. Once the server accepts, a 60-second TimeCount locks
 * that button and shows the remaining seconds. Server replies are JSON with status and msg: status
 * 0 moves on to the next screen, and 1000 sends the user to login.
 */
package com.valdatro.xibao.module.news.accountActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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
import com.valdatro.xibao.module.entity.UserExperienceIdentifyCodeEntity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.RegUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class BindingMobileActivity extends SwipeBackActivity {
    /**
     * Created once in onCreate and started only after a code request succeeds; onDestroy resets
     * and cancels it.
     */
    private TimeCount time;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.getaccount_inputphone)
    EditText getaccountInputphone;
    @Bind(R.id.getaccount_inputcode)
    EditText getaccountInputcode;
    @Bind(R.id.getaccount_sendcode)
    Button getaccountSendcode;
    @Bind(R.id.getaccount_submit)
    PaperButton getaccountSubmit;
    @Bind(R.id.show_text)
    TextView showText;
    @Bind(R.id.getaccount)
    EditText getaccount;
    Bundle bundle;
    /**
     * Holds the most recent remaining time reported by TimeCount.onTick, in milliseconds.
     */
    long millisUntil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_experience_account);
        ButterKnife.bind(this);
        // initView, the request methods, onClick and onKeyDown all read this bundle, so the
        // activity expects to be launched with extras, including type.
        bundle = getIntent().getExtras();

        // The countdown runs for 60000 ms and ticks every 1000 ms, giving about 60 updates to the
        // send button's label.
        time = new TimeCount(60000, 1000);

        initView();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText(MobileTypeEnum.getMsgByCode(bundle.getString("type")));
        // For type "4" the account name is shown but locked and the phone field is read-only, so
        // the user can only request and enter a code for the prefilled number. Other types hide
        // the account row and show the mobile hint text.
        if (bundle.getString("type").equals("4")) {
            getaccount.setText(bundle.getString("account_name"));
            getaccount.setVisibility(View.VISIBLE);
            getaccount.setEnabled(false);
            getaccountInputphone.setEnabled(false);
            showText.setVisibility(View.GONE);
        } else {
            getaccount.setVisibility(View.GONE);
            showText.setText(R.string.alert_mobile);
            showText.setVisibility(View.VISIBLE);
        }

        // The phone number is prefilled only when the mobile extra is non-empty; otherwise the
        // field keeps its layout default.
        if (!StringUtils.isEmpty(bundle.getString("mobile", null))) {
            getaccountInputphone.setText(bundle.getString("mobile"));
        }

        //输入后
        getaccountInputcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Only non-empty text updates the submit button; a change that empties the field
                // leaves the button in its previous state.
                if (!StringUtils.isEmpty(s.toString())) {
                    // Submit is enabled and painted red with white text only when the code is
                    // exactly four characters and the phone field is non-empty. For example, "123"
                    // or "12345" disables it. Edits to the phone field alone do not re-run this
                    // check.
                    if (s.length() == 4) {
                        if (!StringUtils.isEmpty(getaccountInputphone.getText().toString())) {
                            getaccountSubmit.setEnabled(true);
                            getaccountSubmit.setColor(ContextCompat.getColor(BindingMobileActivity.this, R.color.color_red2));
                            getaccountSubmit.setTextColor(Color.WHITE);
                        } else {
                            getaccountSubmit.setEnabled(false);
                            getaccountSubmit.setColor(Color.WHITE);
                            getaccountSubmit.setTextColor(ContextCompat.getColor(BindingMobileActivity.this, R.color.paper_text_color));
                        }
                    } else {
                        getaccountSubmit.setEnabled(false);
                        getaccountSubmit.setColor(Color.WHITE);
                        getaccountSubmit.setTextColor(ContextCompat.getColor(BindingMobileActivity.this, R.color.paper_text_color));
                    }
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

    }


    /**
     * Sends mobile, code, account_name and type to the binding endpoint and shows the server's msg
     * for every reply. On status 0 it opens the password screen when a tag extra is present,
     * otherwise the member info screen, then finishes. On status 1000 it opens login and keeps
     * this screen.
     */
    private void setBindingMoblie() {
        UserParam params = new UserParam();
        params.setMobile(getaccountInputphone.getText().toString());
        params.setCode(getaccountInputcode.getText().toString());
        params.setAccountname(bundle.getString("account_name"));
        params.setType(bundle.getString("type"));

        HttpClient.setBindingmobile(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                Log.e("sendMobileCheck", "返回数据:" + json);
                com.alibaba.fastjson.JSONObject backValue = JSON.parseObject(json);
                Toast.makeText(BindingMobileActivity.this, backValue.getString("msg"), Toast.LENGTH_SHORT).show();
                if ("0".equals(backValue.getString("status"))) {
                    JSON.parseObject(backValue.getString("data"));

                    // account_name and tag are passed on so the password screen can continue the
                    // flow that opened this one.
                    if (!StringUtils.isEmpty(bundle.getString("tag"))) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("account_name", bundle.getString("account_name"));
                        bundle1.putString("tag", bundle.getString("tag"));
                        UIHelper.showModifyPwd(BindingMobileActivity.this, bundle1);
                    } else {
                        UIHelper.showMemberInfo(BindingMobileActivity.this);
                    }
                    finish();
                } else if ("1000".equals(backValue.getString("status"))) {
                    UIHelper.showLogin(BindingMobileActivity.this);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("GetExperienceAccountActivityTAG", "失败返回数据:" + request.toString());
                Toast.makeText(BindingMobileActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Sends only mobile and code. On status 0 it always continues to the password screen with
     * account_name and tag, then finishes; status 1 adds nothing beyond the msg toast.
     */
    private void findPassword() {
        UserParam params = new UserParam();
        params.setMobile(getaccountInputphone.getText().toString());
        params.setCode(getaccountInputcode.getText().toString());

        HttpClient.findPassword(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                Log.e("findPassword", "返回数据:" + json);
                com.alibaba.fastjson.JSONObject backValue = JSON.parseObject(json);
                Toast.makeText(BindingMobileActivity.this, backValue.getString("msg"), Toast.LENGTH_SHORT).show();

                if ("0".equals(backValue.getString("status"))) {
                    JSON.parseObject(backValue.getString("data"));

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("account_name", bundle.getString("account_name"));
                    bundle1.putString("tag", bundle.getString("tag"));
                    UIHelper.showModifyPwd(BindingMobileActivity.this, bundle1);
                    finish();
                } else if ("1".equals(backValue.getString("status"))) {
                } else if ("1000".equals(backValue.getString("status"))) {
                    UIHelper.showLogin(BindingMobileActivity.this);
                }


            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("findPassword", "失败返回数据:" + request.toString());
                Toast.makeText(BindingMobileActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Requests a code for the entered number. The countdown starts only on status 0, so a rejected
     * request leaves the send button enabled for another try.
     */
    private void loadDate() {

        UserExperienceIdentifyCodeEntity params = new UserExperienceIdentifyCodeEntity();
        params.setMobile(getaccountInputphone.getText().toString());

        HttpClient.getMobileCode(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                Log.e("getMobileCode", "返回数据:" + json);
                com.alibaba.fastjson.JSONObject backValue = JSON.parseObject(json);
                if ("0".equals(backValue.getString("status"))) {
                    time.start();
                    JSON.parseObject(backValue.getString("data"));
                    Toast.makeText(BindingMobileActivity.this, backValue.getString("msg"), Toast.LENGTH_SHORT).show();
                } else if ("1".equals(backValue.getString("status"))) {
                    Toast.makeText(BindingMobileActivity.this, backValue.getString("msg"), Toast.LENGTH_SHORT).show();
                } else if ("1000".equals(backValue.getString("status"))) {
                    UIHelper.showLogin(BindingMobileActivity.this);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("GetExperienceAccountActivityTAG", "失败返回数据:" + request.toString());
            }
        }, this);
    }

    @OnClick({R.id.btnBack, R.id.getaccount_sendcode, R.id.getaccount_submit})
    public void onClick(View view) {
        // Back finishes the screen; when a btnBack extra is present it first opens the password
        // screen (tag set) or home. Send and submit both check for an empty number and then its
        // format with RegUtils before making any request.
        switch (view.getId()) {
            case R.id.btnBack://返回
                if (!StringUtils.isEmpty(bundle.getString("btnBack"))) {
                    if (!StringUtils.isEmpty(bundle.getString("tag"))) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("account_name", bundle.getString("account_name"));
                        bundle1.putString("tag", bundle.getString("tag"));
                        UIHelper.showModifyPwd(this, bundle1);
                    } else {
                        UIHelper.showHome(this);
                    }
                }
                finish();

                break;
            case R.id.getaccount_sendcode:
                //发送按钮
                if (StringUtils.isEmpty(getaccountInputphone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    if (!RegUtils.isMobileNumber(getaccountInputphone.getText().toString())) {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    } else {
                        loadDate();
                    }
                }
                break;
            case R.id.getaccount_submit:
                //提交
                if (StringUtils.isEmpty(getaccountInputphone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    if (!RegUtils.isMobileNumber(getaccountInputphone.getText().toString())) {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    } else {
                        // Submit checks only that the code is non-empty; the four-character rule
                        // is enforced by the TextWatcher enabling the button.
                        if (StringUtils.isEmpty(getaccountInputcode.getText().toString())) {
                            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            // With an empty type extra nothing is sent. Type TYPE_4 goes to
                            // password recovery, and any other type goes to binding.
                            if (!StringUtils.isEmpty(bundle.getString("type"))) {
                                if (bundle.getString("type").equals(MobileTypeEnum.TYPE_4.getCode())) {
                                    findPassword();
                                } else {
                                    setBindingMoblie();
                                }

                            }
                        }
                    }
                }
                break;
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * An inner class, so its callbacks can update the activity's send button directly.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables sending and relabels the button, both when the countdown ends and when
            // onDestroy calls this directly.
            getaccountSendcode.setText("重新获取");
            getaccountSendcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            millisUntil = millisUntilFinished;
            getaccountSendcode.setEnabled(false);
            // Integer division floors the seconds: 59850 ms remaining shows 59秒后重发. The button is
            // disabled again on every tick, so it stays locked for the whole countdown.
            getaccountSendcode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onFinish is called directly to restore the button, and cancel then stops further ticks
        // from touching views after destruction.
        time.onFinish();
        time.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the on-screen back button only when a btnBack extra is
        // present, and returning true consumes the key. Without that extra the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(bundle.getString("btnBack"))) {
            if (!StringUtils.isEmpty(bundle.getString("tag"))) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("account_name", bundle.getString("account_name"));
                bundle1.putString("tag", bundle.getString("tag"));
                UIHelper.showModifyPwd(this, bundle1);
            } else {
                UIHelper.showHome(this);
            }
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
