/*
 * Shows a quick-tracking menu whose entries open other screens through UIHelper. onCreate keeps
 * the launching intent's extras in bundle, and later clicks read user_id, rolekey, company_id,
 * storeid and store_name from it, so the screen relies on those extras being present. The role key
 * picks the branch each time: an area manager or boss gets one label and set of target screens,
 * and any other role gets another. Some manager branches also set static flags on MApplication
 * after opening their screen.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.ui.UIHelper;

/**
 * describe: 快捷跟踪
 */
public class FastTrackActivity extends SwipeBackActivity {
    /**
     * Label on the helper entry; its text is set in onCreate to match the screen that the helper
     * click opens for the same role.
     */
    @Bind(R.id.xibao_helper_text)
    TextView xibao_helper_text;
    /**
     * Extras of the launching intent, kept as a field because onClick reads from it long after
     * onCreate has returned.
     */
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_track_layout);
        // Binding must follow setContentView, because the views it looks up only exist once the
        // layout has been inflated.
        ButterKnife.bind(this);
         bundle = getIntent().getExtras();
        // For example, a rolekey equal to the BOSS code shows the first label, and the
        // xibao_helper click then opens the home screen. Any other role shows the second label,
        // and that click opens the wallet instead.
        if (bundle.getString("rolekey").equals(RoleEnum.AREAMANAGER.getCode()) || bundle.getString("rolekey").equals(RoleEnum.BOSS.getCode())){
            xibao_helper_text.setText("喜报助手");
        }else {
            xibao_helper_text.setText("钱包记账");
        }
    }

    /**
     * The id list has to match the views wired to onClick by the binder. An id missing from the
     * switch below would simply do nothing when clicked.
     */
    @OnClick({R.id.image_btn, R.id.search_consumer_layout, R.id.search_order_layout, R.id.see_action_plan_layout, R.id.add_scheduler_layout, R.id.history_daily_layout,R.id.xibao_helper})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.image_btn:
                finish();
                // Called straight after finish so that the given slide animations replace the
                // default one for this closing transition.
                overridePendingTransition(R.anim.slide_out_to_bottom, R.anim.slide_out_to_top);
                break;
            //查询订单
            case R.id.search_order_layout:
                // A fresh bundle forwards the user id and role, plus a factTrack marker that tells
                // the next screen it was opened from this menu.
                Bundle bundle1 = new Bundle();
                bundle1.putString("user_id",bundle.getString("user_id"));
                bundle1.putString("rolekey",bundle.getString("rolekey"));
                bundle1.putString("factTrack","factTrack");
                //判断是否是老板和区域经理
                if (bundle.getString("rolekey").equals(RoleEnum.AREAMANAGER.getCode()) ||
                        bundle.getString("rolekey").equals(RoleEnum.BOSS.getCode())) {
                    UIHelper.showOrderSearch(FastTrackActivity.this,bundle1);
                }else {
                    UIHelper.showStaffOrderSearch(FastTrackActivity.this,bundle1);
                }
                break;
            //查询客户
            case R.id.search_consumer_layout:
                Bundle bundle2 = new Bundle();
                bundle2.putString("user_id", bundle.getString("user_id"));
                bundle2.putString("rolekey", bundle.getString("rolekey"));
                bundle2.putString("company_id", bundle.getString("company_id"));
                bundle2.putString("factTrack","factTrack");
                //判断是否是老板和区域经理
                if (bundle.getString("rolekey").equals(RoleEnum.AREAMANAGER.getCode()) ||
                        bundle.getString("rolekey").equals(RoleEnum.BOSS.getCode())) {
                    // Managers go to the store list without bundle2, which only reaches the
                    // customer search opened for other roles.
                    UIHelper.showCustomerStoreList(this);
                    MApplication.flag = true;
                }else {
                    UIHelper.showCustomerSearchFast(this, bundle2);
                }
                break;
            //查看行动计划
            case R.id.see_action_plan_layout:
                UIHelper.showQueryActionPlan(this);
                break;
            //新建日程
            case R.id.add_scheduler_layout:
                // Only display text is passed on, the screen title and the right button name; no
                // user or store data is forwarded.
                Bundle bundle4 = new Bundle();
                bundle4.putString("title", "新增日程");
                bundle4.putString("btnRightName", "保存");
                UIHelper.showNewsScheduleAdd(FastTrackActivity.this, bundle4);
                break;
            //查看日报
            case R.id.history_daily_layout:
                Bundle bundle5 = new Bundle();
                // Keys are renamed on the way through: storeid is read and written as store_id,
                // and user_id is passed on as uid.
                bundle5.putString("store_id", bundle.getString("storeid"));
                bundle5.putString("uid", bundle.getString("user_id"));
                bundle5.putString("store_name", bundle.getString("store_name"));
                bundle5.putString("factTrack", "factTrack");
                if (bundle.getString("rolekey").equals(RoleEnum.AREAMANAGER.getCode()) ||
                        bundle.getString("rolekey").equals(RoleEnum.BOSS.getCode())) {
                    UIHelper.showBossStoreDaily(FastTrackActivity.this, bundle5);
                    MApplication.flag = true;
                }else {
                    UIHelper.showStoreHistoryRank(FastTrackActivity.this, bundle5);
                }
                break;
            //喜报助手
            case R.id.xibao_helper:
                if (bundle.getString("rolekey").equals(RoleEnum.AREAMANAGER.getCode()) ||
                        bundle.getString("rolekey").equals(RoleEnum.BOSS.getCode())) {
                    UIHelper.showHome(this);
                    // The home screen opens first, and the select_fragment flag is set just after
                    // that call.
                    MApplication.select_fragment = true;
                }else {
                    UIHelper.showWallet(this);
                }
                break;
        }
    }
}
