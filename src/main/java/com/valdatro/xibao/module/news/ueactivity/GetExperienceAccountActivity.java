/*
 * Lets a user request an SMS code for a phone number and then submit the number with the code to
 * get a trial account. onClick validates the phone field; the send-code path starts a 60-second
 * TimeCount and calls loadDate, and the submit path calls submitData. submitData's response picks
 * the next screen: input information for infoFlag 1, character selection for 0, and login for
 * status "1000". A text watcher on the code field enables submit only for a four-character code.
 */
package com.valdatro.xibao.module.news.ueactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.valdatro.xibao.module.entity.UserExperienceIdentifyCodeEntity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.RegUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class GetExperienceAccountActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.getaccount_inputphone)
    EditText getaccountInputphone;
    @Bind(R.id.getaccount_inputcode)
    EditText getaccountInputcode;
    @Bind(R.id.getaccount_sendcode)
    Button getaccountSendcode;
    @Bind(R.id.getaccount_submit)
    PaperButton getaccountSubmit;
    /**
     * Created in onCreate before any click can reach onClick, which starts it; onDestroy cancels
     * it.
     */
    private TimeCount time;
    /**
     * Carries the phone number to the input information screen, and is reused across submissions,
     * so a later success overwrites the same key.
     */
    private Bundle bundle=new Bundle();
    private UserExperienceIdentifyCodeEntity param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_experience_account);
        ButterKnife.bind(this);
        // 倒计时1分钟，每秒刷新
        time = new TimeCount(60000, 1000);
        initview();
    }


    /**
     * Posts both fields as typed; the server's msg is toasted on every successful response, and a
     * status other than "0" or "1000" does nothing more.
     */
    private void submitData() {
        param = new UserExperienceIdentifyCodeEntity();
        param.setMobile(getaccountInputphone.getText().toString());
        param.setMobileCode(getaccountInputcode.getText().toString());

        HttpClient.sendMobileCheck(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {

                Log.e("sendMobileCheck", "返回数据:" + content);
                JSONObject jsonObject = JSON.parseObject(content);
                Toast.makeText(GetExperienceAccountActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                if ("0".equals(jsonObject.getString("status"))) {
                    JSONObject userData = JSON.parseObject(jsonObject.getString("data"));
                    // An infoFlag other than 1 or 0 leaves the user on this screen after the
                    // toast.
                    int infoFlag= userData.getInteger("infoFlag");  //是否判断需要完善信息
                    String mobile = userData.getString("mobile");
                    // The returned code is stored in the mobilecode field.
                    mobilecode=userData.getString("code");

                    bundle.putString("mobile",mobile);
                    if (infoFlag==1){
                        UIHelper.showInputInformationActivity(GetExperienceAccountActivity.this,bundle);
                    }
                    else if(infoFlag==0){
                        // This local bundle hides the field, so the selection screen gets only the
                        // selectcharacter extra and not the phone number; this path also finishes
                        // the activity, while the infoFlag 1 path leaves it open.
                        Bundle bundle=new Bundle();
                        bundle.putString("selectcharacter","selectcharacter");
                        UIHelper.showSelectCharacterActivity(GetExperienceAccountActivity.this,bundle);
                        finish();
                    }
                }else if("1000".equals(jsonObject.getString("status"))){
                    UIHelper.showLogin(GetExperienceAccountActivity.this);

                }

            }
            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("GetExperienceAccountActivityTAG", "失败返回数据:" + request.toString());
                // Unlike loadDate, a network failure here is shown to the user.
                Toast.makeText(GetExperienceAccountActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        }, this);
    }

    /**
     * Requests an SMS code for the phone field only; msg is toasted only on status "0", and a
     * failure is only logged while the countdown keeps running.
     */
    private void loadDate() {
        param = new UserExperienceIdentifyCodeEntity();
        param.setMobile(getaccountInputphone.getText().toString());
        HttpClient.getMobileCode(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {

                Log.e("getMobileCode", "返回数据:" + content);
                JSONObject jsonObject = JSON.parseObject(content);
                if ("0".equals(jsonObject.getString("status"))) {
                    JSON.parseObject(jsonObject.getString("data"));
                    Toast.makeText(GetExperienceAccountActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } else if("1000".equals(jsonObject.getString("status"))){
                    UIHelper.showLogin(GetExperienceAccountActivity.this);

                }

            }
            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("GetExperienceAccountActivityTAG", "失败返回数据:" + request.toString());
            }

        }, this);


    }

    private void initview() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("获取体验账号");
        // Only the code field is watched, so typing the phone number after the code does not
        // re-enable the submit button.
        getaccountInputcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the code field takes this empty branch and leaves the button in its
                // previous state.
                if (StringUtils.isEmpty(charSequence.toString())){
                }else {
                    // Exactly four characters plus a non-empty phone enable the red button: "123"
                    // or "12345" disable it, and "1234" enables it.
                    if (charSequence.length()==4&&!StringUtils.isEmpty(getaccountInputphone.getText().toString())) {
                        getaccountSubmit.setEnabled(true);
                        getaccountSubmit.setColor(Color.RED);
                        getaccountSubmit.setTextColor(Color.WHITE);
                    } else {
                        getaccountSubmit.setEnabled(false);
                        getaccountSubmit.setColor(Color.WHITE);
                        getaccountSubmit.setTextColor(ContextCompat.getColor(GetExperienceAccountActivity.this, R.color.paper_text_color));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @OnClick({R.id.btnBack, R.id.getaccount_sendcode, R.id.getaccount_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                UIHelper.showLogin(this);
                break;
            case R.id.getaccount_sendcode:

                if (StringUtils.isEmpty(getaccountInputphone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    if (RegUtils.isMobileNumber(getaccountInputphone.getText().toString())) {
                        // The countdown starts before the request is sent, so the button locks
                        // even if the request then fails.
                        time.start();
                        loadDate();

                    } else {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.getaccount_submit:
                if (StringUtils.isEmpty(getaccountInputphone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();

                } else {
                    if (RegUtils.isMobileNumber(getaccountInputphone.getText().toString())) {
                        // Submit checks only that the code is non-empty; the four-character rule
                        // applies only to the button's enabled state in the text watcher.
                        if (StringUtils.isEmpty(getaccountInputcode.getText().toString())) {
                            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            submitData();
                        }

                    } else {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

    /**
     * Holds the last remaining time reported by onTick.
     */
    long millisUntil;

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the send button with retry text once the countdown ends.
            getaccountSendcode.setText("重新获取验证码");
            getaccountSendcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            millisUntil = millisUntilFinished;
            getaccountSendcode.setEnabled(false);
            // Integer division shows whole seconds, so 45300 ms remaining displays 45; each tick
            // disables the button again.
            getaccountSendcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling onFinish directly resets the button text and enables it, and cancel then stops
        // further ticks.
        time.onFinish();
        time.cancel();
    }
    String mobilecode=null;
}
