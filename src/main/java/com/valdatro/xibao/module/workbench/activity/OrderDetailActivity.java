package com.valdatro.xibao.module.workbench.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * One order by its code (extras: code, order_type; order_no, customer_id, mobile, accountname,
 * rolekey, position and backstage when known), or a customer's daily task (customer_id, mobile,
 * order_type, title, position). Opened for a result, "处理完成" reports the task done and answers
 * RESULT_OK with the position and title it was given, so the list drops the row.
 */
public class OrderDetailActivity extends SwipeBackActivity {
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_detail);
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        ((TextView) findViewById(R.id.start_title)).setText("订单详情");
        StringBuilder text = new StringBuilder();
        if (!StringUtils.isEmpty(bundle.getString("code"))) {
            text.append("订单编号：").append(StringUtils.isEmpty(bundle.getString("order_no")) ? bundle.getString("code") : bundle.getString("order_no")).append("\n");
        }
        if (!StringUtils.isEmpty(bundle.getString("order_type"))) {
            text.append("订单类型：").append(OrderTypeEnum.getMsgByCode(bundle.getString("order_type")));
        }
        if (!StringUtils.isEmpty(bundle.getString("mobile"))) {
            text.append("\n顾客电话：").append(bundle.getString("mobile"));
        }
        ((TextView) findViewById(R.id.start_content)).setText(text.toString());
        findViewById(R.id.start_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        if (getCallingActivity() != null) {
            View done = findViewById(R.id.start_done);
            done.setVisibility(View.VISIBLE);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    done();
                }
            });
        }
    }

    /** Reports the task done; once the server agrees, answers RESULT_OK with the position and title it was given. */
    private void done() {
        NurseTagEntity param = new NurseTagEntity();
        param.setOrderId(bundle.getString("code"));
        param.setCustomerId(bundle.getString("customer_id"));
        param.setType(bundle.getString("order_type"));
        HttpClient.finishDailyTask(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                JSONObject object = JSON.parseObject(body);
                if ("0".equals(object.getString("status"))) {
                    Intent intent = new Intent();
                    intent.putExtra("position", bundle.getString("position"));
                    intent.putExtra("title", bundle.getString("title"));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if ("1000".equals(object.getString("status"))) {
                    UIHelper.showLogin(OrderDetailActivity.this);
                } else {
                    Toast.makeText(OrderDetailActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(OrderDetailActivity.this, R.string.task_done_failure, Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /** Opened from a push while the app was in the background, back goes to the home screen. */
    private void back() {
        if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(this);
        }
        finish();
    }
}
