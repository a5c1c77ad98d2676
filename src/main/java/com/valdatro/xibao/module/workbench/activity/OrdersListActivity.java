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
 * The orders of one order_type (extras: order_type; optional: store_id for a store's orders,
 * staffId for one person's, account for a daily report's person, day, rolekey, orderType for the
 * service type of a daily report's visits). Without a store or
 * person they are the signed-in account's, and without a day today's. The list itself is the daily
 * order list, so this screen hands the request on to it and closes.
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
        entity.setDay(StringUtils.isEmpty(extras.getString("day")) ? DateTimeUtils.gainCurrentDate("yyyy-MM-dd") : extras.getString("day"));
        entity.setAccountName(StringUtils.isEmpty(extras.getString("account")) ? user.getAccountname() : extras.getString("account"));
        entity.setStaffId(extras.getString("staffId"));
        entity.setStoreId(extras.getString("store_id"));
        entity.setOrderType(extras.getString("orderType"));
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
