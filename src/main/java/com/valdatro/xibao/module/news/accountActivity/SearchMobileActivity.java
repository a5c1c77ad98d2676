/*
 * Shows the mobile number bound to an account, taken from the launching Intent's extras, and
 * offers two actions that open the binding-mobile screen with different type codes. onCreate reads
 * "mobile" and "account_name" before initView puts the number on screen, and onClick later reuses
 * both values.
 */
package com.valdatro.xibao.module.news.accountActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.MobileTypeEnum;
import com.valdatro.xibao.module.ui.UIHelper;

public class SearchMobileActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.mobile_text)
    TextView mobileText;
    Bundle bundle;
    /**
     * The empty defaults stay only when there are no extras at all. If extras exist but lack a
     * key, getString returns null and replaces the default, and setText(null) then shows an empty
     * view.
     */
    private String moblile="";
    private String account_name="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmobile);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            moblile = bundle.getString("mobile");
            account_name = bundle.getString("account_name");
        }
        initView();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("绑定手机");
        mobileText.setText(moblile);
    }
    @OnClick({R.id.relieve_mobile, R.id.update_mobile,R.id.btnBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // The relieve action sends TYPE_3 with both the account and the current mobile number.
            case R.id.relieve_mobile:
                Bundle  bundle1 =new Bundle();
                bundle1.putString("account_name", account_name);
                bundle1.putString("type", MobileTypeEnum.TYPE_3.getCode());
                bundle1.putString("mobile", moblile);
                UIHelper.showBindingMobile(this, bundle1);
                break;
            // The update action sends TYPE_2 with only the account name; no mobile number is
            // passed.
            case R.id.update_mobile:
                Bundle  bundle2 =new Bundle();
                bundle2.putString("account_name", account_name);
                bundle2.putString("type", MobileTypeEnum.TYPE_2.getCode());
                UIHelper.showBindingMobile(this, bundle2);
                break;
        }
    }
}
