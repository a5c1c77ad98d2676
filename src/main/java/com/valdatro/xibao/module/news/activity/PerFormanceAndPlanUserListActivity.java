/*
 * Shows one user's totals on two tabs, actual finish and action plan, with a ViewPager and a
 * RadioGroup kept in step and a header line that shows the visible tab's amount. On creation the
 * intent extras are turned into one ActionEntivity row, which is written to a local table after
 * every existing row is deleted. The fragments report their totals back through FragmentCallBack;
 * the activity caches them and shows the one for the selected page. Picking a date rewrites the
 * row and calls onResume to rebuild the pager, and onDestroy empties the table and releases the
 * helper.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.utils.ResourceUtils;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.news.fragment.ActionPlanFragment;
import com.valdatro.xibao.module.news.fragment.ActualFinishFragment;
import com.valdatro.xibao.module.news.fragmentinterface.FragmentCallBack;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.ActionEntivity;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.SQLException;
import java.util.Calendar;

public class PerFormanceAndPlanUserListActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener, FragmentCallBack {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.today_rb)
    RadioButton todayRb;
    @Bind(R.id.group)
    RadioGroup group;
    @Bind(R.id.money_count)
    TextView moneyCount;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.month_rb)
    RadioButton monthRb;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    /**
     * Built from the extras in createTable; it stays null when the activity was started without
     * extras.
     */
    private ActionEntivity actionEntivity;
    /**
     * initView and onDateSet read this directly, so the activity expects to be started with
     * extras.
     */
    private Bundle bundle;

    private DatabaseHelper dbHelper;
    /**
     * DAO over the ActionEntivity table; it stays null if getDao throws in onCreate.
     */
    private Dao<ActionEntivity, String> searchDao;
    /**
     * Latest totals reported by the fragments, cached so a tab switch can show them again without
     * asking. Both start at 0.
     */
    private double actionPlanCount = 0;
    private double actualFinish = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.performance_plan_layout);
        ButterKnife.bind(this);
        bundle = this.getIntent().getExtras();
        // The helper is opened by name at version 1, and the table is created before the DAO is
        // fetched and createTable writes to it.
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        dbHelper.createTable(ActionEntivity.class);
        try {
            searchDao = dbHelper.getDao(ActionEntivity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs once per creation, not on each resume, so coming back to the screen keeps the row
        // that was last written.
        createTable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView runs on every resume, so the adapter and listeners are replaced each time;
        // onDateSet calls onResume directly to use this rebuild.
        initView();
    }


    @OnClick(R.id.btnBack)
    public void OnClick() {
        finish();
    }

    private void initView() {

        btnBack.setVisibility(View.VISIBLE);
        moneyCount.setVisibility(View.VISIBLE);
        // The date button is shown only when the rolekey extra is non-empty; otherwise it is
        // hidden and disabled, so no date can be picked from this screen.
        if (!StringUtils.isEmpty(bundle.getString("rolekey"))) {
            btnRight.setVisibility(View.VISIBLE);
            ResourceUtils.setTextViewLifePhoto(PerFormanceAndPlanUserListActivity.this, btnRight, R.drawable.date_photo);

        } else {
            btnRight.setVisibility(View.GONE);
            btnRight.setEnabled(false);
        }
        textHeadTitle.setText(R.string.today_performance);
        todayRb.setText("实际完成");
        monthRb.setText("行动计划");
        // The checked tab is reset to the first one on every resume.
        group.check(R.id.today_rb);
        // A new adapter is made on each run, but FragmentPagerAdapter reuses fragments the manager
        // already holds under its tags, so getItem is not always called again.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Radio id to page: today_rb goes to page 0 with actualFinish, and month_rb to page 1 with
        // actionPlanCount. For example, actualFinish 1234.5 is passed to formatMoney8 as the
        // string "1234.5".
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.today_rb:
                        viewPager.setCurrentItem(0);
                        moneyCount.setText("共" + FuncUtils.formatMoney8(actualFinish + "") + "元");
                        break;
                    case R.id.month_rb:
                        viewPager.setCurrentItem(1);
                        moneyCount.setText("共" + FuncUtils.formatMoney8(actionPlanCount + "") + "元");
                        break;
                    default:
                        break;
                }
            }
        });

        // Without clearing, each resume would add another page listener on top of the earlier
        // ones.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Mirrors the radio listener. group.check fires onCheckedChanged, which asks for
                // the page that is already current, so the two listeners do not keep calling each
                // other.
                switch (i) {
                    case 0:
                        group.check(R.id.today_rb);
                        moneyCount.setText("共" + FuncUtils.formatMoney8(actualFinish + "") + "元");
                        break;
                    case 1:
                        group.check(R.id.month_rb);
                        moneyCount.setText("共" + FuncUtils.formatMoney8(actionPlanCount + "") + "元");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        DebounceClick.onClick(btnRight, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date. Calendar's month is zero-based, which is the
                // form newInstance takes.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(PerFormanceAndPlanUserListActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(PerFormanceAndPlanUserListActivity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    /**
     * Builds the query row from the extras: account, categoryId, and the date extra, or today in
     * year-month-day form when that is empty. The optional ids are set only when non-empty, and
     * the type is always "action". It reopens the helper if it was closed, then replaces the
     * table's contents with this one row.
     */
    public void createTable() {
        if (bundle != null) {
            actionEntivity = new ActionEntivity();
            actionEntivity.setAccount(bundle.getString("account"));

            actionEntivity.setCategoryId(bundle.getString("categoryId"));
            if (!StringUtils.isEmpty(bundle.getString("date"))) {
                actionEntivity.setDay(bundle.getString("date"));
            } else {
                actionEntivity.setDay(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
            }
            if (!StringUtils.isEmpty(bundle.getString("staffId"))) {
                actionEntivity.setStaffId(bundle.getString("staffId"));
            }
            if (!StringUtils.isEmpty(bundle.getString("adviser_id"))) {
                actionEntivity.setAdviserId(bundle.getString("adviser_id"));
            }
            if (!StringUtils.isEmpty(bundle.getString("store_id"))) {
                actionEntivity.setStoreId(bundle.getString("store_id"));
            }
            actionEntivity.setType("action");
        }
        try {
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
                searchDao = dbHelper.getDao(ActionEntivity.class);
            }
            // A delete builder with no where clause removes every row, so after the insert the
            // table holds only this row.
            searchDao.deleteBuilder().delete();
            searchDao.create(actionEntivity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String date) {
        ActionEntivity action = new ActionEntivity();
        action.setAccount(bundle.getString("account"));
        action.setCategoryId(bundle.getString("categoryId"));
        if (!StringUtils.isEmpty(bundle.getString("staffId"))) {
            action.setStaffId(bundle.getString("staffId"));
        }
        if (!StringUtils.isEmpty(bundle.getString("adviser_id"))) {
            action.setAdviserId(bundle.getString("adviser_id"));
        }
        if (!StringUtils.isEmpty(bundle.getString("store_id"))) {
            action.setStoreId(bundle.getString("store_id"));
        }
        action.setType("action");
        action.setDay(date);
        try {
            // Unlike createTable, this does not reopen the helper; the write is skipped when no
            // DAO was ever obtained.
            if (searchDao != null) {
                searchDao.deleteBuilder().delete();
                searchDao.createOrUpdate(action);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Calling onResume directly runs initView again, so the pager is rebuilt and the first tab
        // is checked.
        onResume();

    }

    /**
     * Two fixed pages: position 0 is ActualFinishFragment and position 1 is ActionPlanFragment.
     * getCount returning 2 keeps getItem within those two positions.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            if (position == 0) {
                frag = new ActualFinishFragment();
            } else if (position == 1) {
                frag = new ActionPlanFragment();
            }
            // This local Bundle hides the activity's field, so each fragment gets an empty
            // arguments bundle and none of the extras.
            Bundle bundle = new Bundle();
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    @Override
    public void callbackActionPlan(double count) {
        if (!StringUtils.isEmpty(count + "")) {

            actionPlanCount = count;
        } else {
            actionPlanCount = 0;
        }
        if (viewPager.getCurrentItem() == 1) {
            moneyCount.setText("共" + FuncUtils.formatMoney8(actionPlanCount + "") + "元");
        }
    }

    /**
     * This total is written to moneyCount only while tab 0 is showing.
     */
    @Override
    public void callbackActualFinish(double count) {
        if (!StringUtils.isEmpty(count + "")) {
            actualFinish = count;
            if (viewPager.getCurrentItem() == 0) {
                moneyCount.setText("共" + FuncUtils.formatMoney8(actualFinish + "") + "元");
            }
        } else {
            actualFinish = 0;
            if (viewPager.getCurrentItem() == 0) {
                moneyCount.setText("共0元");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reopens the helper if it was closed, deletes every row so the query row does not outlive
        // the screen, then releases the helper.
        try {
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
                searchDao = dbHelper.getDao(ActionEntivity.class);
            }
            searchDao.deleteBuilder().delete();
            dbHelper.releaseAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
