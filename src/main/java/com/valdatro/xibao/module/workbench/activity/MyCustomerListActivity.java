/*
 * Sets up a titled host screen whose back button finishes it, and places one
 * MyCustomerListFragment in its container.
 */
package com.valdatro.xibao.module.workbench.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.workbench.fragment.MyCustomerListFragment;

/**
 * Hosts MyCustomerListFragment, which reads this screen's extras (name, mobile, tag) as its
 * search and opens a customer's page from its rows.
 */
public class MyCustomerListActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_fragment_host);
        ((TextView) findViewById(R.id.start_title)).setText("顾客列表");
        findViewById(R.id.start_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the fragment already added, so adding only
        // on a fresh start keeps one list instead of stacking a second.
        if (savedInstanceState == null) {
            // commit() is not immediate, so the fragment is attached after onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.start_fragment_container, new MyCustomerListFragment())
                    .commit();
        }
    }
}
