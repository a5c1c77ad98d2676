/*
 * A two-page performance screen: today and month fragments in a ViewPager, a radio group kept in
 * step with the page, and a date button in the header. The fragment list is filled once in
 * initView and handed to the adapter. The adapter records whichever fragment instances the manager
 * actually attaches. Picking a date puts it on the first tab's label and calls onResume on both
 * fragments so their resume code runs again.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.utils.ResourceUtils;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.news.fragment.MonthPerformanceFragment;
import com.valdatro.xibao.module.news.fragment.TodayPerformanceFragment;
import com.kristain.common.utils.DateTimeUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PerformanceAndPlanActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener {
    @Bind(R.id.view_pager)
    ViewPager pager;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.today_rb)
    RadioButton todayRb;
    @Bind(R.id.month_rb)
    RadioButton monthRb;
    @Bind(R.id.group)
    RadioGroup group;
    /**
     * Both fragments are created once with the activity. The adapter swaps in any instances the
     * fragment manager restores, so onDateSet reaches the ones shown.
     */
    private Fragment today_fragment = new TodayPerformanceFragment();
    private Fragment month_fragment = new MonthPerformanceFragment();
    /**
     * Holds the two initial instances in page order; getCount is its size, 2 after initView.
     * Restored instances replace only the fields, not the entries in this list.
     */
    private List<Fragment> list_fragment = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.performance_plan_layout);
        ButterKnife.bind(this);
        // initView runs only from onCreate, unlike on the user-list screen, so the listeners are
        // added once and the list is filled once.
        initView();
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        this.finish();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        textHeadTitle.setText(R.string.today_performance);
        ResourceUtils.setTextViewLifePhoto(PerformanceAndPlanActivity.this, btnRight, R.drawable.date_photo);
        // The first tab's label starts as DateTimeUtils' text for the current date, and onDateSet
        // later replaces it with the picked date string.
        todayRb.setText(DateTimeUtils.gainCurrentMonthforDay());
        // The order sets the page index: 0 is today and 1 is month, matching the radio ids below.
        list_fragment.add(today_fragment);
        list_fragment.add(month_fragment);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // today_rb selects page 0 and month_rb selects page 1; the page listener below maps each
        // page back to its radio button.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.today_rb:
                        pager.setCurrentItem(0);
                        break;
                    case R.id.month_rb:
                        pager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        group.check(R.id.today_rb);
                        break;
                    case 1:
                        group.check(R.id.month_rb);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Clicks are debounced, and the picker opens on today's date with this activity as its
        // callback.
        DebounceClick.onClick(btnRight, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(PerformanceAndPlanActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(PerformanceAndPlanActivity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String date) {
        todayRb.setText(date);
        today_fragment.onResume();
        month_fragment.onResume();
    }


    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int location) {

            return list_fragment.get(location);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds, for example after recreation,
            // or else the one from getItem. Storing it keeps the fields pointing at the attached
            // instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                today_fragment = fragment;
            } else if (position == 1) {
                month_fragment = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }
    }

}
