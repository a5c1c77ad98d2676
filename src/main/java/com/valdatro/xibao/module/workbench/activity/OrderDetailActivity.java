package com.valdatro.xibao.module.workbench.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;

/**
 * One order by its code (extras: code, order_type; order_no, customer_id, mobile, accountname,
 * rolekey, position and backstage when known). Opened for a result, "处理完成" answers RESULT_OK
 * with the position it was given, so the list drops the row.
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
        text.append("订单编号：").append(StringUtils.isEmpty(bundle.getString("order_no")) ? text(bundle.getString("code")) : bundle.getString("order_no"));
        if (!StringUtils.isEmpty(bundle.getString("order_type"))) {
            text.append("\n订单类型：").append(OrderTypeEnum.getMsgByCode(bundle.getString("order_type")));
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
                    Intent intent = new Intent();
                    intent.putExtra("position", bundle.getString("position"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** Opened from a push while the app was in the background, back goes to the home screen. */
    private void back() {
        if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(this);
        }
        finish();
    }
}
