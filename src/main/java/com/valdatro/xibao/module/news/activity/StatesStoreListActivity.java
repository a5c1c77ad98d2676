/*
 * Shows one store's staff for a single day, with each person's online order count fetched from the
 * server and sorted highest first. onCreate reads the launching intent's extras into bundle.
 * initView and loadDate then read the store name, store id, day and flags from it, so bundle must
 * be set before either runs. initView builds the adapter and loads the intent's day. Picking a
 * date in the dialog calls onDateSet, which reloads the list for the chosen day. A successful
 * response replaces the adapter contents and updates the header count of staff with a shift out of
 * all staff.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.valdatro.xibao.common.utils.ResourceUtils;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatesStoreListActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @Bind(R.id.count_name)
    TextView countName;
    /**
     * Extras from the launching intent, read by initView, loadDate and both back handlers.
     */
    private Bundle bundle;
    /**
     * Built once in initView and reused across reloads; loadDate clears and refills it on each
     * successful response.
     */
    QuickAdapter<OrderStoreEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_product_list);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        initView();
    }

    @OnClick(R.id.btnBack)
    public void onclick() {
        // When the activity is launched with a non-empty "backstage" extra, back opens the home
        // screen before finishing instead of only closing this screen. onKeyDown applies the same
        // rule to the hardware back key.
        if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(this);
            finish();
        } else {
            finish();
        }
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        textHeadTitle.setText(bundle.getString("store_name"));
        // The date picker button is shown only when a "storeName" extra is present. Without it,
        // the list stays on the intent's day.
        if (!StringUtils.isEmpty(bundle.getString("storeName"))) {
            btnRight.setVisibility(View.VISIBLE);
            ResourceUtils.setTextViewLifePhoto(StatesStoreListActivity.this, btnRight, R.drawable.date_photo);
        } else {
            btnRight.setVisibility(View.GONE);
        }
        adapter = new QuickAdapter<OrderStoreEntity>(this, R.layout.stateslist_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderStoreEntity item) {
                // A count of -1 marks a staff member with no shift: the row shows "未排班" instead of
                // "<count>单", and the gray color below is used.
                helper.setText(R.id.name, item.getStaffName()).setText(R.id.role, RoleEnum.getMsgByCode(item.getRoleKey())).setText(R.id.content, item.getCount() == -1 ? "未排班" : item.getCount() + "单");
                if (item.getCount() == -1) {
                    helper.setTextColor(R.id.name, ContextCompat.getColor(StatesStoreListActivity.this, R.color.gray)).setTextColor(R.id.role, ContextCompat.getColor(StatesStoreListActivity.this, R.color.gray)).setTextColor(R.id.content, ContextCompat.getColor(StatesStoreListActivity.this, R.color.gray));
                } else {
                    helper.setTextColor(R.id.name, ContextCompat.getColor(StatesStoreListActivity.this, R.color.color_gray)).setTextColor(R.id.role, ContextCompat.getColor(StatesStoreListActivity.this, R.color.color_gray)).setTextColor(R.id.content, ContextCompat.getColor(StatesStoreListActivity.this, R.color.color_gray));
                }
            }
        };
        // The first load uses the "day" extra; later loads come from onDateSet.
        loadDate(bundle.getString("day"));
        DebounceClick.onClick(btnRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //日期选择器
                Calendar now = Calendar.getInstance();
                // The picker always opens on today's date, not on the day currently shown.
                DatePickerDialog dpd = DatePickerDialog.newInstance(StatesStoreListActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(StatesStoreListActivity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    private void loadDate(String date) {
        // Without a store id, no request is made and only a toast appears, so the list keeps its
        // previous contents.
        if (!StringUtils.isEmpty(bundle.getString("store_id"))) {
            OrderStoreEntity entity = new OrderStoreEntity();
            entity.setStoreId(bundle.getString("store_id"));
            entity.setDay(date);
            HttpClient.getOnLineOrderCount(entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    Log.i("getStoreReportListTAG", "成功返回数据:" + content);
                    JSONObject jsonObject = JSON.parseObject(content);
                    // Status "0" means success, "1000" sends the user to the login screen, and any
                    // other status is only logged.
                    if ("0".equals(jsonObject.getString("status"))) {
                        List<OrderStoreEntity> list = JSONArray.parseArray(jsonObject.getString("data"), OrderStoreEntity.class);
                        // Sorts by count in descending order, so -1 entries end up last. For
                        // example, counts 0, 5, -1 become 5, 0, -1.
                        Collections.sort(list, new Comparator<OrderStoreEntity>() {
                            @Override
                            public int compare(OrderStoreEntity o1, OrderStoreEntity o2) {
                                return o2.getCount() - o1.getCount();
                            }
                        });
                        // Counts entries with a shift (count >= 0). For the counts above, the
                        // header reads "2 / 3".
                        int count = 0;
                        for (OrderStoreEntity orderStoreEntity : list) {
                            if (orderStoreEntity.getCount() >= 0) {
                                count++;
                            }
                        }
                        countName.setText(count + " / " +list.size());
                        adapter.clear();
                        adapter.addAll(list);
                        // The adapter is attached here rather than in initView, so the list stays
                        // empty until the first successful response.
                        listView.setAdapter(adapter);
                    } else if ("1000".equals(jsonObject.getString("status"))) {
                        UIHelper.showLogin(StatesStoreListActivity.this);
                    } else {
                        Log.i("getStoreDailyListTAG", "获取数据失败:" + content);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // Network failures are only logged; the list and header keep their previous
                    // contents.
                    Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
                }
            }, StatesStoreListActivity.this);
        } else {
            Toast.makeText(this, "缺少请求参数[store_id]", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String str) {
        // The string argument, not the numeric year, month and day, is sent as the day parameter.
        loadDate(str);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed (returns true), and only when "backstage" is non-empty,
        // after opening home. Every other key or case falls through to the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
                UIHelper.showHome(this);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
