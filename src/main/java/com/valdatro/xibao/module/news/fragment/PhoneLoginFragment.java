/*
 * Handles logging in with a phone number and a one-time code. A click on the code button checks
 * the phone number, then asks the server to send a code; when the server accepts, a 60-second
 * countdown disables that button and shows the seconds left. A click on the confirm button checks
 * the phone number and the code, then posts the login. A non-empty account list in the reply opens
 * the account-selection screen. The countdown timer and the last remaining time it recorded are
 * shared between the timer callbacks and onDestroy.
 */
package com.valdatro.xibao.module.news.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.module.entity.UserExperienceIdentifyCodeEntity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.RegUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class PhoneLoginFragment extends Fragment{
    @Bind(R.id.phone_login)
    EditText phoneLogin;
    @Bind(R.id.code_text)
    EditText codeText;
    @Bind(R.id.getCode)
    TextView getCode;
    @Bind(R.id.btnSure)
    PaperButton btnSure;
    @Bind(R.id.find_password)
    TextView findPassword;

    /**
     * Created in onCreateView with 60000 ms in total and a tick every 1000 ms; it starts only
     * after the server accepts a code request.
     */
    private TimeCount time;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.phonelogin_fragment,container,false);
        ButterKnife.bind(this,view);
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        return view;
    }

    /**
     * getMobileCode 获取验证码
     *
     */
    private void getCode() {
        // Sends whatever phone number is in the field; onClick runs validForm first.
        UserExperienceIdentifyCodeEntity param = new UserExperienceIdentifyCodeEntity();
        param.setMobile(phoneLogin.getText().toString());

        HttpClient.getMobileCode(param, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String responseString) {
                JSONObject outerObject = JSON.parseObject(responseString);
                Log.e("getMobileCode","返回数据:"+outerObject.getString("status"));
                // Status "0" starts the countdown and shows the server message, "1" only shows the
                // message, and "1000" opens the login screen; other statuses do nothing.
                if("0".equals(outerObject.getString("status"))){
                    time.start();
                    Toast.makeText(getActivity(),outerObject.getString("msg"),Toast.LENGTH_SHORT).show();
                } else if ("1".equals(outerObject.getString("status"))) {
                    Toast.makeText(getActivity(),outerObject.getString("msg"),Toast.LENGTH_SHORT).show();
                } else if ("1000".equals(outerObject.getString("status"))) {
                    UIHelper.showLogin(getActivity());
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("GetExperienceAccountActivityTAG","失败返回数据:"+request.toString());
            }
        }, getActivity());
    }

    /**
     * 登录
     * POST：postLoginByMobile 登录
     */
    public void postLoginByMobile() {
        // Builds the login request from the phone and code fields plus fixed version and platform
        // values.
        UserParam param = new UserParam();
        param.setMobile(phoneLogin.getText().toString());
        param.setCode(codeText.getText().toString());
        param.setVersionName("2.1.1");
        param.setVersionNumber("13");
        param.setPhoneType("android");
        HttpClient.postLoginByMobile(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String responseString) {
                Log.i("登录TAG", "成功返回数据:" + responseString);
                JSONObject outerObject = JSON.parseObject(responseString);
                if ("0".equals(outerObject.getString("status"))) {
                    List<UserParam> userList = JSONArray.parseArray(outerObject.getString("data"), UserParam.class);

                    // A null or empty account list on status "0" shows nothing and leaves the
                    // screen as it is.
                    if (userList != null && userList.size() > 0) {

                        Bundle bundle = new Bundle();
                        // The selection screen receives the accounts as a Serializable under
                        // "list", with "loginout" set to "login".
                        bundle.putSerializable("list", (Serializable) userList);
                        bundle.putString("loginout","login");
                        UIHelper.showSelectAccount(getActivity(), bundle);
                    }
                } else {
                    Log.i("登录TAG", "登录失败返回数据:" + responseString);
                    Toast.makeText(getActivity(), outerObject.getString("msg"), Toast.LENGTH_LONG).show();
                    // Makes btnSure clickable again after a rejected login, and the failure path
                    // does the same.
                    btnSure.setClickable(true);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(getActivity(), "服务器维护中", Toast.LENGTH_LONG).show();
                Log.i("登录TAG", "失败返回数据:" + request.toString());
                btnSure.setClickable(true);
            }

        }, getActivity());
    }
    /**
     * Returns true only when the phone field is non-empty and RegUtils.isMobileNumber accepts it;
     * the empty check runs first, so each failed check shows exactly one toast.
     */
    private boolean validForm() {
        boolean isPass = false;
        if (StringUtils.isEmpty(phoneLogin.getText().toString())) {
            Toast.makeText(getActivity(),"请输入手机号码",Toast.LENGTH_SHORT).show();
        }
        else if(!RegUtils.isMobileNumber(phoneLogin.getText().toString())){
            Toast.makeText(getActivity(),"手机号码格式不正确",Toast.LENGTH_SHORT).show();
        }else {
            isPass=true;
        }
        return isPass;
    }
    /**
     * The code button needs only a valid phone; the confirm button also needs a non-empty code;
     * the retrieve-account link opens without any check.
     */
    @OnClick({R.id.getCode, R.id.btnSure,R.id.find_password})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.getCode:
                if(validForm())
                getCode();
                break;
            case R.id.btnSure:
                if(validForm()){
                    if(StringUtils.isEmpty(codeText.getText().toString())) {
                        Toast.makeText(getActivity(),"请输入验证码",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    postLoginByMobile();
                }
                break;
            case R.id.find_password:
                UIHelper.showRetrieveAccount(getActivity());
                break;
            default:
                break;
        }
    }
    /**
     * Stays -1 until the first tick; after that it holds the milliseconds remaining at the most
     * recent tick.
     */
    long millisUntil=-1;
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            try {
                // Restores the button only if at least one tick ran and that tick left 2 s or
                // less: a remainder of 1500 ms gives 1500/1000 = 1, so the button is restored,
                // while an early call at 30000 ms gives 30 and nothing changes.
                if(millisUntil>0){
                    if (millisUntil/1000<=2) {
                        getCode.setText("重新获取");
                        getCode.setEnabled(true);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            millisUntil=millisUntilFinished;
            // Displays whole seconds left, so 59000 ms shows "59秒后重发", and keeps the button
            // disabled during the countdown.
            getCode.setEnabled(false);
            getCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls onFinish directly to run its reset logic, then cancels the timer so no more ticks
        // arrive.
        time.onFinish();
        time.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views before onDestroy runs, which is the case the NullPointerException
        // catch covers.
        ButterKnife.unbind(this);
    }
}
