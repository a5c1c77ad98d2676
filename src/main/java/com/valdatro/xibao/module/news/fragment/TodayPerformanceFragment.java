/*
 * Shows one row per store for the day picked in the host activity, with each row comparing actual
 * and planned amounts in four categories. onCreateView inflates the layout, binds the list view
 * and builds the adapter once. Each onResume reads the day from the activity's today_rb radio
 * button, stores it in date and starts a request. A successful response is parsed, sorted by order
 * count from most to fewest and loaded into the adapter. Tapping a category block in a row opens a
 * detail screen with a category id, the store id and date, whose dots are changed to dashes.
 */
package com.valdatro.xibao.module.news.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.module.entity.OrderStoreSunEnum;
import com.valdatro.xibao.module.entity.TargetEntity;
import com.valdatro.xibao.module.news.activity.PerformanceAndPlanActivity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 当月业绩 -> 当日，返回的是实体列表对象。
 */
public class TodayPerformanceFragment extends Fragment {

    /**
     * Filled in by the generated ViewBinder and set to null again by ButterKnife.unbind in
     * onDestroyView, so it is null whenever the view is gone.
     */
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Replaced with a new parsed list on each successful response.
     */
    List<TargetEntity> list;
    /**
     * Created once in initView and reused; each response clears and refills it.
     */
    QuickAdapter<TargetEntity> adapter;
    /**
     * Read from the radio button's text on each resume, and read again by the row click listeners,
     * so a click uses the most recent value and not the one from when the row was drawn.
     */
    private String date;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.today_month_performance_fragment, container, false);
        // Binding happens before the view is returned, so listView is already set when onResume
        // triggers the request.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast throws if the host is any other activity type; the null check skips loading
        // while the fragment has no activity.
        PerformanceAndPlanActivity performanceAndPlanActivity = (PerformanceAndPlanActivity) getActivity();
        if (performanceAndPlanActivity != null) {
            //获取选择日时间。
            if (!StringUtils.isEmpty(((RadioButton) performanceAndPlanActivity.findViewById(R.id.today_rb)).getText().toString())) {
                date = ((RadioButton) performanceAndPlanActivity.findViewById(R.id.today_rb)).getText().toString();
                Log.e("day----", date);
                initData();
            }
        }
    }

    private void initView() {
        // The adapter is built before any data exists and is attached to the list only after the
        // first successful response.
        adapter = new QuickAdapter<TargetEntity>(getActivity(),
                R.layout.today_month_performance_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final TargetEntity item) {
                // The first line shows the store name with its order count; the other four lines
                // each put one category's actual amount before its planned amount, both formatted
                // by formatMoney7 and labelled 万.
                helper.setText(R.id.storeNameandcount, (item.getStoreName()) + "( " + item.getOrderCount() + "单 )")
                        .setText(R.id.actual_plan_xh, FuncUtils.formatMoney7(item.getSale_consume()) + "万( 实际 ) / " + FuncUtils.formatMoney7(item.getAction_consume()) + "万( 计划 )")
                        .setText(R.id.actual_plan_sm, FuncUtils.formatMoney7(item.getSale_health_beauty()) + "万( 实际 ) / " + FuncUtils.formatMoney7(item.getAction_health_beauty()) + "万( 计划 )")
                        .setText(R.id.actual_plan_ym, FuncUtils.formatMoney7(item.getSale_medical_beauty()) + "万( 实际 ) / " + FuncUtils.formatMoney7(item.getAction_medical_beauty()) + "万( 计划 )")
                        .setText(R.id.actual_plan_cp, FuncUtils.formatMoney7(item.getSale_project()) + "万( 实际 ) / " + FuncUtils.formatMoney7(item.getAction_project()) + "万( 计划 )");
                // The four listeners differ only in categoryId: xh_layout sends 12, sm_layout 9,
                // ym_layout 10 and cp_layout 11.
                helper.setOnClickListener(R.id.xh_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", "12");
                        bundle.putString("store_id", item.getStoreId());
                        bundle.putString("date", date.replace(".", "-"));
                        UIHelper.showPerformanceAndPlanList(getActivity(), bundle);
                    }
                });
                helper.setOnClickListener(R.id.sm_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", "9");
                        bundle.putString("store_id", item.getStoreId());
                        bundle.putString("date", date.replace(".", "-"));
                        UIHelper.showPerformanceAndPlanList(getActivity(), bundle);
                    }
                });
                helper.setOnClickListener(R.id.ym_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", "10");
                        bundle.putString("store_id", item.getStoreId());
                        bundle.putString("date", date.replace(".", "-"));
                        UIHelper.showPerformanceAndPlanList(getActivity(), bundle);
                    }
                });
                helper.setOnClickListener(R.id.cp_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", "11");
                        bundle.putString("store_id", item.getStoreId());
                        bundle.putString("date", date.replace(".", "-"));
                        UIHelper.showPerformanceAndPlanList(getActivity(), bundle);
                    }
                });
            }
        };
    }

    private void initData() {
        TargetEntity tg = new TargetEntity();
        // The server gets the day with every dot replaced by a dash.
        tg.setDay(date.replace(".", "-"));
        tg.setType(OrderStoreSunEnum.ONEORDERTYPE.getCode());

        // If the day is empty, a toast reports the missing day and no request is sent.
        if (!StringUtils.isEmpty(tg.getDay())) {
            HttpClient.getActionTarget(tg, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    Log.i("getActionTarget", "返回数据:" + content);
                    // The response can arrive after onDestroyView has set listView to null, and in
                    // that case it is dropped.
                    if (listView == null) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(content);
                    String status = jsonObject.getString("status");
                    // Only status "0" is handled; any other status is ignored without a message.
                    if ("0".equals(status)) {
                        list = JSONArray.parseArray(jsonObject.getString("data"), TargetEntity.class);
                        // 按单数从多到少排序
                        Collections.sort(list, new Comparator<TargetEntity>() {
                            @Override
                            public int compare(TargetEntity o1, TargetEntity o2) {
                                Double ArticleOne = Double.parseDouble(o1.getOrderCount());
                                Double ArticleTwo = Double.parseDouble(o2.getOrderCount());
                                if (ArticleOne < ArticleTwo) {
                                    return 1;
                                } else if (ArticleOne.doubleValue() == ArticleTwo.doubleValue()) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            }
                        });
                        // Clearing before addAll replaces the old rows instead of appending to
                        // them.
                        adapter.clear();
                        adapter.addAll(list);
                        listView.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A failure is only logged; the list keeps showing whatever it showed before.
                    Log.i("getActionTarget", "失败返回数据:" + request.toString());
                }
            }, getActivity(), false);
        } else {
            Toast.makeText(getActivity(), "缺少请求[day]", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets listView to null, which the null check in onSuccess relies on.
        ButterKnife.unbind(this);
    }
}
