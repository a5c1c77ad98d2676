/*
 * Shows per-store sales against plan for the day named by the host activity's today_rb radio
 * button. On every resume it reads that label, turns it into a day value, and asks the server for
 * target data. A successful reply is parsed into TargetEntity items, sorted by order count from
 * highest to lowest, and loaded into a QuickAdapter that fills each row. Views are bound in
 * onCreateView and unbound in onDestroyView, so the asynchronous callback must check that the list
 * view still exists before using it.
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
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MonthPerformanceFragment extends Fragment{
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Built once per view creation in initView and reused for every refresh, so reloads replace
     * its rows instead of creating a new adapter.
     */
    QuickAdapter<TargetEntity> adapter;
    /**
     * Stays empty until onResume copies the radio button label into it.
     */
    private String date="";
    /**
     * Replaced by the parsed reply on each successful request.
     */
    List<TargetEntity> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.today_month_performance_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is PerformanceAndPlanActivity; any other host throws
        // ClassCastException here.
        PerformanceAndPlanActivity activity=(PerformanceAndPlanActivity)getActivity();
        // Loads only when the activity is present and the label is non-empty, so the data is
        // fetched again on every resume.
        if(activity!=null&&!StringUtils.isEmpty(((RadioButton)activity.findViewById(R.id.today_rb)).getText().toString())) {
            date = ((RadioButton)activity.findViewById(R.id.today_rb)).getText().toString();
            Log.e("day----",date);
            initData();
        }
    }

    private void initView() {
        // Each row hides the four arrow images, then fills a title and four actual/planned lines;
        // every line formats two amounts with formatMoney7 and adds the 万 unit labels.
        adapter=new QuickAdapter<TargetEntity>(getActivity(),R.layout.today_month_performance_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, TargetEntity item) {
                helper.setVisible(R.id.image_arrow,false).setVisible(R.id.image_arrow1,false).setVisible(R.id.image_arrow2,false).setVisible(R.id.image_arrow3,false);
                // The title joins the store name and order count, so a store with 12 orders reads
                // "name( 12单 )".
                helper.setText(R.id.storeNameandcount,item.getStoreName()+"( "+item.getOrderCount()+"单 )")
                        .setText(R.id.actual_plan_xh, FuncUtils.formatMoney7(item.getSale_consume())+"万( 实际 ) / "+FuncUtils.formatMoney7(item.getAction_consume())+"万( 计划 )")
                        .setText(R.id.actual_plan_sm,FuncUtils.formatMoney7(item.getSale_health_beauty())+"万( 实际 ) / "+FuncUtils.formatMoney7(item.getAction_health_beauty())+"万( 计划 )")
                        .setText(R.id.actual_plan_ym,FuncUtils.formatMoney7(item.getSale_medical_beauty())+"万( 实际 ) / "+FuncUtils.formatMoney7(item.getAction_medical_beauty())+"万( 计划 )")
                        .setText(R.id.actual_plan_cp,FuncUtils.formatMoney7(item.getSale_project())+"万( 实际 ) / "+FuncUtils.formatMoney7(item.getAction_project())+"万( 计划 )");
            }
        };
    }

    private void initData() {
        TargetEntity entity=new TargetEntity();
        // Every "." becomes "-", so a label like "a.b.c" is sent as "a-b-c".
        entity.setDay(date.replace(".","-"));
        entity.setType(OrderStoreSunEnum.ZEROORDERTYPE.getCode());

        // The empty-day branch shows a toast instead of sending a request without a day.
        if(!StringUtils.isEmpty(entity.getDay())) {
            HttpClient.getActionTarget(entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String responseString) {
                    Log.i("getActionTarget", "返回数据:" + responseString);
                    com.alibaba.fastjson.JSONObject outerObject = JSON.parseObject(responseString);
                    // Only status "0" updates the list; any other status leaves the rows
                    // unchanged.
                    if ("0".equals(outerObject.getString("status"))) {
                        list=JSONArray.parseArray(outerObject.getString("data"),TargetEntity.class);
                        Collections.sort(list, new Comparator<TargetEntity>() {
                            @Override
                            public int compare(TargetEntity lhs, TargetEntity rhs) {
                                // Order counts arrive as strings and are parsed as doubles, so a
                                // non-numeric count throws NumberFormatException during the sort.
                                Double a=Double.parseDouble(lhs.getOrderCount());
                                Double b=Double.parseDouble(rhs.getOrderCount());
                                // Returns 1 when lhs has fewer orders, which sorts in descending
                                // order: with counts 3 and 10, compare(3, 10) gives 1, so 10 comes
                                // first.
                                return a<b?1:a.doubleValue()==b.doubleValue()?0:-1;
                            }
                        });
                        // The reply can arrive after onDestroyView has unbound the views; listView
                        // is then null, so the method returns before touching any view.
                        if (listView == null) {
                            return;
                        }
                        // Clearing before addAll keeps rows from earlier loads from piling up.
                        adapter.clear();
                        adapter.addAll(list);
                        listView.setAdapter(adapter);

                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A failed request is only logged, and the list keeps whatever it showed
                    // before.
                    Log.i("getActionTarget", "失败返回数据:" + request.toString());
                }
            }, getActivity(), false);
        }else {
            Toast.makeText(getActivity(), "缺少请求[day]", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listView, which is the state the callback's null check relies on.
        ButterKnife.unbind(this);
    }
}
