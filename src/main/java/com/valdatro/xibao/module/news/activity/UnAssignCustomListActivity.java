package com.valdatro.xibao.module.news.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;


/**
 * The customers still to assign (extras: rolekey, user_id, company_id, store_id). The list and
 * the assignment are those of the daily unassigned-customer list of the signed-in account for
 * today, so this screen hands the request on to it and closes.
 */
public class UnAssignCustomListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = DatabaseHelper.gainUser(this);
        if (user == null) {
            UIHelper.showLogin(this);
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        OrderDailyEntity entity = new OrderDailyEntity();
        entity.setType(OrderTypeEnum.CUSTOMERDIS.getCode());
        entity.setDay(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
        entity.setAccountName(user.getAccountname());
        bundle.putSerializable("entity", entity);
        // The same name on both keys marks the list as the user's own, so its rows open.
        bundle.putString("account_username", user.getUsername());
        bundle.putString("userName", user.getUsername());
        // The assignment pickers read rolekey, user_id and store_id.
        if (StringUtils.isEmpty(bundle.getString("rolekey"))) {
            bundle.putString("rolekey", user.getRoleKey());
        }
        if (StringUtils.isEmpty(bundle.getString("user_id"))) {
            bundle.putString("user_id", user.getId());
        }
        if (StringUtils.isEmpty(bundle.getString("store_id"))) {
            bundle.putString("store_id", user.getStore_id());
        }
        UIHelper.showUnDailyAssignCustomList(this, bundle);
        finish();
    }
}
