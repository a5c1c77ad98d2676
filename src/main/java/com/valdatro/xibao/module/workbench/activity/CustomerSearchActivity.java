package com.valdatro.xibao.module.workbench.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;

/**
 * 查询客户 of an adviser or beautician (extras: user_id, rolekey, company_id, factTrack): a name and a
 * mobile, at least one of them, open the customer list with them; a customer tapped there opens a
 * new action plan for that customer.
 */
public class CustomerSearchActivity extends SwipeBackActivity {

    private EditText name;
    private EditText mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_customer_search);
        name = (EditText) findViewById(R.id.customer_search_name);
        mobile = (EditText) findViewById(R.id.customer_search_mobile);
        findViewById(R.id.start_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.customer_search_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String n = name.getText().toString().trim();
        String m = mobile.getText().toString().trim();
        if (StringUtils.isEmpty(n) && StringUtils.isEmpty(m)) {
            Toast.makeText(this, R.string.customer_search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.putString("name", n);
        bundle.putString("mobile", m);
        // The list's rows open a new action plan only while flag is off; the managers' store list turns it on.
        MApplication.flag = false;
        UIHelper.showCustomerList(this, bundle);
    }
}
