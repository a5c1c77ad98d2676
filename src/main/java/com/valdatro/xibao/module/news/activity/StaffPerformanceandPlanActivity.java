/*
 * Shows four category entries for one user's today-performance and opens the user list screen for
 * whichever entry is tapped. onCreate keeps the launch extras. Each category click then builds a
 * fresh Bundle from them, with a fixed categoryId per view plus account, store_id and rolekey
 * copied through. The user_id extra is forwarded as staffId or adviser_id, depending on whether
 * rolekey matches the staff or the consultant role code. The back button finishes the activity.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.ui.UIHelper;

/**
 * @ClassName: StaffPerformanceandPlanActivity
 * @Title: StaffPerformanceandPlanActivity
 * @Package com.valdatro.xibao.module.news.activity
 * @Description: [员工今日业绩.目标]界面
 */
public class StaffPerformanceandPlanActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.text_xh)
    TextView textXh;
    @Bind(R.id.text_sm)
    TextView textSm;
    @Bind(R.id.text_ym)
    TextView textYm;
    @Bind(R.id.text_cp)
    TextView textCp;
    /**
     * The launch extras are read once in onCreate, and each category click reads account,
     * store_id, rolekey and user_id from them.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staffperformanceandplan);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText(R.string.today_performance);
    }

    @OnClick({R.id.btnBack, R.id.text_xh, R.id.text_sm, R.id.text_ym, R.id.text_cp})
    public void onClick(View view) {
        // Views are told apart by id because one handler serves all five bound click targets.
        switch (view.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.text_xh:
                // The category cases differ only in their categoryId: "12" here, and "9", "10" and
                // "11" in the others. The target screen receives the same set of keys from all
                // four.
                Bundle b1 = new Bundle();
                b1.putString("categoryId", "12");
                // Key order differs between cases (elsewhere rolekey comes before store_id), which
                // has no effect because a Bundle is looked up by key.
                b1.putString("account", bundle.getString("account"));
                b1.putString("store_id", bundle.getString("store_id"));
                b1.putString("rolekey", bundle.getString("rolekey"));
                // The role check chooses the key for user_id: the staff code gives staffId, the
                // consultant code gives adviser_id, and any other role forwards no user id.
                if (bundle.getString("rolekey").equals(RoleEnum.STAFF.getCode())) {
                    b1.putString("staffId", bundle.getString("user_id"));
                } else if (bundle.getString("rolekey").equals(RoleEnum.CONSULTANT.getCode())) {
                    b1.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showPerformanceAndPlanUserList(this, b1);
                break;
            case R.id.text_sm:
                Bundle b2 = new Bundle();
                b2.putString("categoryId", "9");
                b2.putString("account", bundle.getString("account"));
                b2.putString("rolekey", bundle.getString("rolekey"));
                b2.putString("store_id", bundle.getString("store_id"));
                if (bundle.getString("rolekey").equals(RoleEnum.STAFF.getCode())) {
                    b2.putString("staffId", bundle.getString("user_id"));
                } else if (bundle.getString("rolekey").equals(RoleEnum.CONSULTANT.getCode())) {
                    b2.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showPerformanceAndPlanUserList(this, b2);
                break;
            case R.id.text_ym:
                Bundle b3 = new Bundle();
                b3.putString("categoryId", "10");
                b3.putString("account", bundle.getString("account"));
                b3.putString("rolekey", bundle.getString("rolekey"));
                b3.putString("store_id", bundle.getString("store_id"));
                if (bundle.getString("rolekey").equals(RoleEnum.STAFF.getCode())) {
                    b3.putString("staffId", bundle.getString("user_id"));
                } else if (bundle.getString("rolekey").equals(RoleEnum.CONSULTANT.getCode())) {
                    b3.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showPerformanceAndPlanUserList(this, b3);
                break;
            // Unlike the row clicks in PerformanceAndPlanListActivity, none of these cases
            // forwards a date extra.
            case R.id.text_cp:
                Bundle b4 = new Bundle();
                b4.putString("categoryId", "11");
                b4.putString("account", bundle.getString("account"));
                b4.putString("rolekey", bundle.getString("rolekey"));
                b4.putString("store_id", bundle.getString("store_id"));
                if (bundle.getString("rolekey").equals(RoleEnum.STAFF.getCode())) {
                    b4.putString("staffId", bundle.getString("user_id"));
                } else if (bundle.getString("rolekey").equals(RoleEnum.CONSULTANT.getCode())) {
                    b4.putString("adviser_id", bundle.getString("user_id"));
                }
                UIHelper.showPerformanceAndPlanUserList(this, b4);
                break;
        }
    }
}
