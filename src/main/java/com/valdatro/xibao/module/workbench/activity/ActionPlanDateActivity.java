/*
 * Shows a date picker with a day button and a month button, and returns the picked date to the
 * caller as strings. Either button reads the picker's current value, fills a result intent and
 * finishes. The back button finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.valdatro.xibao.module.workbench.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.ui.UIHelper;

/**
 * Picks the date of the plan query: a day, or a whole month. Answers with the
 * {@link UIHelper#RESULT_CODE} extra as result code and date_year, date_month (1-12) and date_day
 * (empty for a whole month).
 */
public class ActionPlanDateActivity extends SwipeBackActivity implements View.OnClickListener {
    private DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_date);
        ((TextView) findViewById(R.id.start_title)).setText("选择日期");
        datePicker = (DatePicker) findViewById(R.id.start_date_picker);
        findViewById(R.id.start_back).setOnClickListener(this);
        findViewById(R.id.start_date_day).setOnClickListener(this);
        findViewById(R.id.start_date_month).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_back) {
            finish();
        } else if (id == R.id.start_date_day || id == R.id.start_date_month) {
            Intent intent = new Intent();
            intent.putExtra("date_year", String.valueOf(datePicker.getYear()));
            // DatePicker months run 0-11, so a March pick comes back as 2 and is sent as "3".
            intent.putExtra("date_month", String.valueOf(datePicker.getMonth() + 1));
            // The month button sends an empty day, which marks a whole-month pick.
            intent.putExtra("date_day", id == R.id.start_date_day ? String.valueOf(datePicker.getDayOfMonth()) : "");
            Bundle extras = getIntent().getExtras();
            // Without caller extras the code is RESULT_OK. Otherwise the caller's RESULT_CODE int
            // is sent back, falling back to RESULT_OK when it is absent.
            setResult(extras == null ? RESULT_OK : extras.getInt(UIHelper.RESULT_CODE, RESULT_OK), intent);
            finish();
        }
    }
}
