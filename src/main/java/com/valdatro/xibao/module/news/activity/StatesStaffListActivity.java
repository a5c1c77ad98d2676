/*
 * Shows a staff summary screen. onCreate inflates the layout, binds the fields, sets up the header
 * and then requests staff counts from the server. On status "0" the response handler fills four
 * count labels and a total line; on "1000" it opens login; on failure it only logs. Views must be
 * bound before loadDataNext runs, because the callback writes into them.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class StatesStaffListActivity extends SwipeBackActivity  {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.staff_count)
    TextView staffCount;
    @Bind(R.id.on_staffName)
    TextView onStaffName;
    @Bind(R.id.date_text_count)
    TextView dateTextCount;
    @Bind(R.id.store_names)
    TextView storeNames;
    @Bind(R.id.avatar_name)
    TextView avatarName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_statesstaff);
        // Binding has to come before initView and loadDataNext, since both use the annotated
        // fields and those are null until bind runs.
        ButterKnife.bind(this);
        initView();
        loadDataNext();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("员工详情");

    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        finish();
    }

    private void loadDataNext() {
        // The activity itself is passed as the second argument, after the handler.
        HttpClient.getAccountStaff(new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(String response) {
                Log.i("getAccountStaff","getHomePageDataTAG返回数据:"+response);
                JSONObject parsexReplay = JSON.parseObject(response);
                String status=parsexReplay.getString("status");
                if("0".equals(status)){
                    JSONObject data=JSON.parseObject(parsexReplay.getString("data"));
                    // fastjson's getIntValue yields 0 for a missing key, so an absent count shows
                    // as "0人" rather than failing.
                    storeNames.setText(data.getIntValue("countS")+"人");
                    avatarName.setText(data.getIntValue("countC")+"人");
                    staffCount.setText(data.getIntValue("countBTotal")+"人");
                    onStaffName.setText(data.getIntValue("countB")+"人");
                    // The total adds countS, countC and countBTotal; countB, shown in onStaffName,
                    // is not added. For example countS 3, countC 5, countBTotal 10 and countB 7
                    // give 18.
                    int account=data.getIntValue("countS")+data.getIntValue("countC")+data.getIntValue("countBTotal");
                    dateTextCount.setText("截止到"+ DateTimeUtils.getCurrentMonthforDay()+",共有"+account+"人 。");
                } else if ("1000".equals(status)){//重新登陆
                    UIHelper.showLogin(StatesStaffListActivity.this);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A failure only writes the request to the log; the screen is not updated and the
                // request is not retried.
                Log.i("getAccountStaff","getHomePageDataTAG失败返回数据:"+request.toString());
            }
        },StatesStaffListActivity.this);
    }
}
