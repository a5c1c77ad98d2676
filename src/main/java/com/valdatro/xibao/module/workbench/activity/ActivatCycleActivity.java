package com.valdatro.xibao.module.workbench.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.DateTimeUtils;


/**
 * The signed-in user's customers to activate today (no extras). The list itself is the daily
 * activation list of the signed-in account for today, so this screen hands the request on to it
 * and closes.
 */
public class ActivatCycleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = DatabaseHelper.gainUser(this);
        if (user == null) {
            UIHelper.showLogin(this);
            finish();
            return;
        }
        OrderDailyEntity entity = new OrderDailyEntity();
        entity.setType(OrderTypeEnum.ACTIVE.getCode());
        entity.setDay(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
        entity.setAccountName(user.getAccountname());
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        // The same name on both keys marks the list as the user's own, so its rows open.
        bundle.putString("account_username", user.getUsername());
        bundle.putString("userName", user.getUsername());
        bundle.putString("rolekey", user.getRoleKey());
        UIHelper.showDailyActivatCycle(this, bundle);
        finish();
    }
}
