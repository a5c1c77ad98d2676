package com.valdatro.xibao.module.workbench.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;


/**
 * Today's orders of one order_type for the signed-in user (extras: order_type, user_id; rolekey
 * and accountname optional). The list itself is the daily order list of the signed-in account for
 * today, so this screen hands the request on to it and closes.
 */
public class OrdersListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        User user = DatabaseHelper.gainUser(this);
        if (user == null || extras == null) {
            UIHelper.showLogin(this);
            finish();
            return;
        }
        OrderDailyEntity entity = new OrderDailyEntity();
        entity.setType(extras.getString("order_type"));
        entity.setDay(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
        entity.setAccountName(user.getAccountname());
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        // The same name on both keys marks the list as the user's own, so its rows open.
        bundle.putString("account_username", user.getUsername());
        bundle.putString("userName", user.getUsername());
        bundle.putString("rolekey", StringUtils.isEmpty(extras.getString("rolekey")) ? user.getRoleKey() : extras.getString("rolekey"));
        UIHelper.showOrdersDailyList(this, bundle);
        finish();
    }
}
