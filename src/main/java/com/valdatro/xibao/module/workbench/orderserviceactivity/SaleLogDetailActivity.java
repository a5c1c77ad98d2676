/*
 * Shows an order's number and customer phone above its sale logs, fetched from the server. The
 * logs are fetched again each time the screen resumes, including after returning from the add form
 * that the action button opens. Each log is flattened into one text line by describe. A done
 * button is offered only to a caller that started this screen for a result.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.OrderEntity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The sale logs of one order (extras: position, code = order id, order_no, customer_id, mobile,
 * order_type, accountname, rolekey). "添加销售日志" opens the sale-log form for the order; opened
 * for a result, "处理完成" answers RESULT_OK with the position it was given.
 */
public class SaleLogDetailActivity extends SwipeBackActivity {
    private Bundle bundle;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_detail);
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        ((TextView) findViewById(R.id.start_title)).setText("销售日志详情");
        // With order_no "A100" and mobile "138" the header reads "订单编号：A100", then on a new line
        // "顾客电话：138". Without a mobile only the first line shows.
        String text = "订单编号：" + text(bundle.getString("order_no"));
        if (!StringUtils.isEmpty(bundle.getString("mobile"))) {
            text += "\n顾客电话：" + bundle.getString("mobile");
        }
        ((TextView) findViewById(R.id.start_content)).setText(text);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.start_list)).setAdapter(adapter);
        findViewById(R.id.start_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button add = (Button) findViewById(R.id.start_action);
        add.setText("添加销售日志");
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form gets the customer and, as order_id, the order id that arrived as code.
                Bundle b = new Bundle();
                b.putString("customer_id", bundle.getString("customer_id"));
                b.putString("order_id", bundle.getString("code"));
                UIHelper.showAddOrderSaleLog(SaleLogDetailActivity.this, b);
            }
        });
        // getCallingActivity is non-null only when this screen was started for a result, so only
        // then is there a caller to answer.
        if (getCallingActivity() != null) {
            View done = findViewById(R.id.start_done);
            done.setVisibility(View.VISIBLE);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // position is passed back as the same string it arrived as, possibly null.
                    intent.putExtra("position", bundle.getString("position"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a log just added from the form shows.
        loadData();
    }

    private void loadData() {
        // Without an order id the list is left as it was and no request is sent.
        if (StringUtils.isEmpty(bundle.getString("code"))) {
            Toast.makeText(this, "缺少请求参数[orderId]", Toast.LENGTH_SHORT).show();
            return;
        }
        OrderEntity param = new OrderEntity();
        // code must be a decimal integer string to become the order id.
        param.setId(Integer.parseInt(bundle.getString("code")));
        param.setCustomerId(bundle.getString("customer_id"));
        HttpClient.getSaleLogList(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                if ("0".equals(jsonObject.getString("status"))) {
                    List<NurseTagEntity> list = JSONArray.parseArray(jsonObject.getString("data"), NurseTagEntity.class);
                    adapter.clear();
                    // An empty result shows a single placeholder row instead of a blank list.
                    if (list == null || list.size() == 0) {
                        adapter.add("暂无销售日志");
                    } else {
                        for (NurseTagEntity item : list) {
                            adapter.add(describe(item));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if ("1000".equals(jsonObject.getString("status"))) {
                    UIHelper.showLogin(SaleLogDetailActivity.this);
                } else {
                    Toast.makeText(SaleLogDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException exception) {
                Log.i("SaleLogDetail", "失败返回数据:" + String.valueOf(request));
            }
        }, this);
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** One log as text: amount, beautician, adviser and the project names. */
    private String describe(NurseTagEntity item) {
        String projects = "";
        // projectList holds a JSON array string. An empty value skips parsing, and each parsed
        // element contributes only its name.
        List<NurseTagEntity> productlist = StringUtils.isEmpty(item.getProjectList()) ? null
                : JSONArray.parseArray(item.getProjectList(), NurseTagEntity.class);
        if (productlist != null) {
            for (NurseTagEntity product : productlist) {
                // Names are joined with a full-width comma: projects "A" and "B" give "A，B".
                projects += (projects.length() == 0 ? "" : "，") + product.getName();
            }
        }
        // An amount of 200, beautician "Wang" and adviser "Li" give "金额：200元", a new line with
        // "美容师：Wang  顾问：Li", and a third line "项目：…" only when some project names were found.
        // Missing values print as "".
        return "金额：" + text(item.getAmount()) + "元"
                + "\n美容师：" + text(item.getCreaterName())
                + "  顾问：" + text(item.getAdviserName())
                + (projects.length() == 0 ? "" : "\n项目：" + projects);
    }
}
