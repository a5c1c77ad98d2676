/*
 * Shows a list of stores with their daily completion rate for one chosen day, for the uid passed
 * in the launching extras, ranked from highest to lowest rate. onCreate binds the views and calls
 * initView, which shows today's date, starts the request, builds the row adapter and wires the row
 * click and date picker. getStoreDailyList sends uid and the shown date; its success handler
 * sorts, ranks and copies rows into all_List, then refills the adapter. A date picked in the
 * dialog reaches onDateSet, which empties the list and requests again.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.utils.StringFormatUtil;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ReportEntity;
import com.valdatro.xibao.module.entity.StoreEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日报完成率门店列表
 */
public class BossReportStoreActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    @Bind(R.id.select_date)
    CalendarSpinner select_date;
    @Bind(R.id.store_listview)
    ListView store_listview;

    /**
     * Row adapter created in initView; each successful response empties and refills it.
     */
    QuickAdapter<StoreEntity> adapter;
    /**
     * Launching extras, read for uid when requesting and for backstage when leaving.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_reportstore);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();

        initView();
    }


    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("日报完成率");
        // The shown date is also the request parameter, the stale-response check and the date sent
        // to the detail screen, and it is compared with today in the same yyyy-MM-dd form.
        select_date.setText(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));

        getStoreDailyList();
        adapter = new QuickAdapter<StoreEntity>(this, R.layout.storedaily_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, StoreEntity item) {

                // Built for every row from the "(rate%)" text, the rate and R.color.green, but
                // only applied below when the rate is under 60.
                StringFormatUtil spanStr1 = new StringFormatUtil(BossReportStoreActivity.this, "(" + item.getRate() + "%)", item.getRate(), R.color.green).fillColor();

                helper.setText(R.id.name, item.getName())
                        .setText(R.id.centage, "(" + item.getRate() + "%)");
                // Rates arrive as strings; a rate such as "45.5" is below 60, so the plain
                // "(45.5%)" text is replaced by the styled span. A non-numeric rate makes
                // parseDouble throw here.
                if (Double.parseDouble(item.getRate()) < 60) {
                    TextView centage = (TextView) helper.getView().findViewById(R.id.centage);
                    centage.setText(spanStr1.getResult());
                }

                // The rank is hidden while the chosen day is today; for any other day it shows 第N名
                // with N styled in color_red2, for example index 2 gives 第2名.
                if (select_date.getText().toString().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
                    helper.setVisible(R.id.daily_position, false);
                }else {
                    StringFormatUtil spanStr = new StringFormatUtil(BossReportStoreActivity.this, "第" + item.getIndex() + "名", item.getIndex()+"", R.color.color_red2).fillColor();
                    TextView daily_position = (TextView) helper.getView().findViewById(R.id.daily_position);
                    daily_position.setText(spanStr.getResult());
                }

            }
        };

        // Opens the store's detail list for the same day, passing its id as a string, its name and
        // the shown date.
        store_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listView = (ListView) parent;
                StoreEntity storeEntity = (StoreEntity) listView.getAdapter().getItem(position);
                Bundle b = new Bundle();
                b.putString("store_id", storeEntity.getId() + "");
                b.putString("store_name", storeEntity.getName());
                b.putString("date", select_date.getText().toString());
                UIHelper.showStoreReportDetailList(BossReportStoreActivity.this, b);
            }
        });

        //时间
        DebounceClick.onClick(select_date, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the device's current date, not on the date already shown in
                // select_date; the picked date comes back through onDateSet.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        BossReportStoreActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(BossReportStoreActivity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    @OnClick(R.id.btnBack)
    void setbtnBack() {
        // A non-empty backstage extra means leaving opens the home screen before finishing;
        // otherwise the activity just finishes. onKeyDown applies the same rule to the hardware
        // back key.
        if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(BossReportStoreActivity.this);
            this.finish();
        } else {
            this.finish();
        }
    }

    @OnClick(R.id.select_date)
    void select_data() {


    }
    /**
     * Rows shown in the list. Each successful response for the picked day replaces it, and
     * onDateSet clears it before requesting again.
     */
    List<StoreEntity> all_List = new ArrayList<>();

    //获取数据
    private void getStoreDailyList() {

        // Without a uid extra no request is sent and only a toast is shown, so the list stays
        // empty.
        if (!StringUtils.isEmpty(bundle.getString("uid"))) {
            ReportEntity param = new ReportEntity();
            // day is captured when the request is sent so the response can be matched with the
            // date shown when it arrives.
            final String day = select_date.getText().toString();
            param.setDay(day);
            param.setUid(bundle.getString("uid"));
            Log.e("uid---->",bundle.getString("uid"));
            HttpClient.getStoreDailyList(
                    param,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String body) {
                            Log.i("getStoreReportListTAG", "成功返回数据:" + body);
                            // A response for a date that is no longer shown is dropped, so when
                            // several dates are picked quickly only the latest one fills the list.
                            if (!day.equals(select_date.getText().toString())) {
                                return;
                            }
                            JSONObject object = JSON.parseObject(body);
                            // Status "0" carries the rows in data; "1000" sends the user to login;
                            // any other status is only logged and leaves the list as it was.
                            if ("0".equals(object.getString("status"))) {
                                List<StoreEntity> list = JSONArray.parseArray(object.getString("data"), StoreEntity.class);
                                Collections.sort(list, new Comparator<StoreEntity>() {
                                    @Override
                                    public int compare(StoreEntity o1, StoreEntity o2) {
                                        // 按完成率从高到低排序
                                        Double one = Double.parseDouble(o1.getRate());
                                        Double two = Double.parseDouble(o2.getRate());
                                        // Descending by rate: o1 at 70 and o2 at 80 returns 1,
                                        // placing 80 first; equal rates return 0, and since
                                        // Collections.sort is stable they keep their server order.
                                        return one < two ? 1: ((one.doubleValue() == two.doubleValue()) ? 0 : -1);
                                    }
                                });

                                // all_List is emptied before copying so a repeated response does
                                // not append to earlier rows.
                                all_List.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    StoreEntity entity = new StoreEntity();
                                    entity.setName(list.get(i).getName());
                                    entity.setId(list.get(i).getId());
                                    entity.setRate(FuncUtils.getDouble(list.get(i).getRate()));
                                    //判断是知否有连名次的存在
                                    if (i == 0) {
                                        // The first row always ranks 1; the index is written to
                                        // both the copy and list because the tie check below reads
                                        // the previous index from list.
                                        entity.setIndex(1);
                                        list.get(i).setIndex(1);
                                    } else if (Double.parseDouble(list.get(i).getRate()) == Double.parseDouble(list.get(i - 1).getRate())) {
                                        // Equal rates share a rank and the next distinct rate
                                        // takes its position plus one: rates 90, 80, 80, 70 give
                                        // ranks 1, 2, 2, 4.
                                        entity.setIndex(list.get(i - 1).getIndex());
                                        list.get(i).setIndex(list.get(i - 1).getIndex());
                                    } else {
                                        entity.setIndex(i + 1);
                                        list.get(i).setIndex(i + 1);
                                    }
                                    all_List.add(entity);

                                }
                                adapter.clear();
                                adapter.addAll(all_List);
                                // setAdapter runs on each success with the same adapter instance,
                                // already refilled just above.
                                store_listview.setAdapter(adapter);


                            } else if ("1000".equals(object.getString("status"))) {
                                UIHelper.showLogin(BossReportStoreActivity.this);
                            } else {
                                Log.i("getStoreDailyListTAG", "获取数据失败:" + body);
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
                            // A network failure shows a toast and keeps whatever rows are already
                            // listed.
                            Toast.makeText(BossReportStoreActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                        }
                    },
                    BossReportStoreActivity.this);
        } else {
            Toast.makeText(BossReportStoreActivity.this, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String data) {
        // The picked date string becomes the new request date; clearing the adapter and all_List
        // first empties the screen while the new request runs.
        select_date.setText(data);
        adapter.clear();
        all_List.clear();
        getStoreDailyList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with a non-empty backstage extra is consumed, opening home and
        // finishing; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(BossReportStoreActivity.this);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
