/*
 * Lists stores with a per-day count of people and a month-to-date count, for a category named by
 * the type extra, and lets the user pick the day. initView sets the title from type and presets
 * the date field to today. It then starts the request and prepares the adapter and the tap
 * handlers. getStoreDailyList sends the shown day and the type, sorts the result by monthly count
 * and fills the list. A date picked through onDateSet updates the field and repeats the request,
 * and tapping a store opens its user list with the current day and counts.
 */
package com.valdatro.xibao.module.news.activity;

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
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.entity.OrderStoreSunEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderStoreOnLineActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.select_date)
    CalendarSpinner select_date;
    @Bind(R.id.store_listview)
    ListView store_listview;

    /**
     * Holds the latest response list, replaced on each successful request.
     */
    List<OrderStoreEntity> list;

    private Bundle bundle;
    QuickAdapter<OrderStoreEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_reportstore);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText(OrderStoreSunEnum.getMsgByCode(bundle.getString("type")));
        // The request reads its day from this field, so the field must be filled before
        // getStoreDailyList runs.
        select_date.setText(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
        getStoreDailyList();
        adapter = new QuickAdapter<OrderStoreEntity>(this, R.layout.storedaily_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderStoreEntity item) {
                // Each row shows the store name, the day's count with 人 appended, and the month
                // total in the centage view.
                helper.setText(R.id.name, item.getStoreName())
                        .setText(R.id.daily_position, item.getCount() + "人")
                        .setText(R.id.centage, "( 本月共" + item.getCountMonth() + "人次 )");
            }
        };
        store_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderStoreEntity storeEntity = (OrderStoreEntity) parent.getAdapter().getItem(position);
                Bundle b = new Bundle();
                b.putString("store_id", storeEntity.getStoreId());
                b.putString("store_name", storeEntity.getStoreName());
                b.putString("type", bundle.getString("type"));
                // The day passed on is whatever the date field shows: today, or the last date the
                // user picked and onDateSet accepted.
                b.putString("day", select_date.getText().toString());
                // The count is concatenated with an empty string because every extra here is
                // stored as a string.
                b.putString("staffName_count", storeEntity.getCount() + "");
                b.putString("countMonth", storeEntity.getCountMonth());
                UIHelper.showOrderStoreOnLineUserList(OrderStoreOnLineActivity.this, b);
            }
        });
        // DebounceClick registers the date field's listener. The picker always opens on today's
        // date, whatever day is currently selected.
        DebounceClick.onClick(select_date, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(OrderStoreOnLineActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(OrderStoreOnLineActivity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    @OnClick(R.id.btnBack)
    void setbtnBack() {
        // With a non-empty backstage extra the home screen is started before finishing; otherwise
        // the activity simply finishes.
        if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 获取全部门店
     */
    private void getStoreDailyList() {
        // Without a type extra no request is made, and a toast names the missing parameter.
        if (!StringUtils.isEmpty(bundle.getString("type"))) {
            OrderStoreEntity param = new OrderStoreEntity();
            param.setDay(select_date.getText().toString());
            param.setType(bundle.getString("type"));
            HttpClient.getOnLineNoOrderSum(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String responseData) {
                    Log.i("getStoreReportListTAG", "成功返回数据:" + responseData);
                    JSONObject jsonObject = JSON.parseObject(responseData);
                    if ("0".equals(jsonObject.getString("status"))) {
                        list = JSONArray.parseArray(jsonObject.getString("data"), OrderStoreEntity.class);
                        //降序排列
                        Collections.sort(list, new Comparator<OrderStoreEntity>() {
                            @Override
                            public int compare(OrderStoreEntity lhs, OrderStoreEntity rhs) {
                                // Counts arrive as strings, so they are parsed before comparing,
                                // highest first: "12" and "30" give 30 - 12 = 18, so the row with
                                // 30 comes first.
                                return Integer.parseInt(rhs.getCountMonth()) - Integer.parseInt(lhs.getCountMonth());
                            }
                        });
                        Log.e("listSize--->", list.size() + "");
                        // Clearing before adding keeps a reload from stacking old rows under the
                        // new ones.
                        adapter.clear();
                        adapter.addAll(list);
                        store_listview.setAdapter(adapter);
                    } else if ("1000".equals(jsonObject.getString("status"))) {
                        UIHelper.showLogin(OrderStoreOnLineActivity.this);
                    } else {
                        Log.i("getStoreDailyListTAG", "获取数据失败:" + responseData);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
                }
            }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[type]", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String str) {
        // A date is applied only when DateTimeUtils.beforeAndAfterDate accepts it; the toast
        // states that only today or earlier is allowed. The list is cleared before refetching, so
        // the previous day's rows disappear even if the new request fails.
        if (DateTimeUtils.beforeAndAfterDate(str)) {
            select_date.setText(str);
            adapter.clear();
            getStoreDailyList();
        } else {
            Toast.makeText(this, "只能查看今天及以前的数据哦", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button: with backstage set, it opens home, finishes
        // and consumes the event; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
                UIHelper.showHome(this);
                finish();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
