/*
 * Shows one store's order counts for one order type, with a row per staff member and a total, and
 * opens the order list on tap. onCreate binds the views and reads the launching Intent's extras
 * into bundle. initView then fills the header and builds the adapter, and loadDate fetches
 * per-staff counts, sorts them from high to low and hands them to the adapter. All handlers share
 * bundle: order_type, rolekey, store_id, store_name, month_total and backstage decide the labels,
 * the request parameters and where back navigation leads.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderEntity;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderServiceStoreListActivity extends SwipeBackActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.centage)
    TextView centage;
    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;


    /**
     * Created in initView and filled only after a successful count request.
     */
    QuickAdapter<OrderStoreEntity> adapter;
    /**
     * Extras of the starting Intent. Every method except initView dereferences it without a null
     * check, so the screen must be started with extras.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderservicestorelist);
        // Views must be bound before initView touches them, and bundle must be read before
        // initView and loadDate use it.
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        initView();
        loadDate();
    }

    /**
     * 返回主页
     */
    @OnClick(R.id.btnBack)
    public void onclick() {
        // With a non-empty backstage extra the home screen is started before finishing; otherwise
        // the activity just finishes and returns to whatever started it.
        if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 查看订单列表
     */
    @OnClick(R.id.linearlayout)
    public void onclicklinear() {
        Bundle b = new Bundle();
        // The summary row opens the store's whole order list. A FINISHED type is narrowed to
        // TODAYFINISH, and any other type passes through unchanged.
        if (bundle.getString("order_type").equals(OrderTypeEnum.FINISHED.getCode())) {
            b.putString("order_type", OrderTypeEnum.TODAYFINISH.getCode());
        } else {
            b.putString("order_type", bundle.getString("order_type"));
        }
        // Area managers and bosses also pass a bossTitle marker on to the order list.
        if (RoleEnum.AREAMANAGER.getCode().equals(bundle.getString("rolekey"))
                || RoleEnum.BOSS.getCode().equals(bundle.getString("rolekey"))) {
            b.putString("bossTitle", "bossTitle");
        }
        // This passes user_id from the incoming extras, where the per-staff tap passes a staffId
        // instead.
        b.putString("user_id", bundle.getString("user_id"));
        b.putString("store_id", bundle.getString("store_id"));
        b.putString("store_name", bundle.getString("store_name"));
        UIHelper.showOrderList(OrderServiceStoreListActivity.this, b);
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        if (bundle != null) {
            textHeadTitle.setText(bundle.getString("store_name"));
            // For the two month types, the label is the current month from DateTimeUtils followed
            // by the type's message with every 本 character removed.
            if (OrderTypeEnum.MONTHFINISH.getCode().equals(bundle.getString("order_type"))
                    || OrderTypeEnum.NEWMONTH.getCode().equals(bundle.getString("order_type"))) {
                name.setText(DateTimeUtils.gainCurrentMonth1() + OrderTypeEnum.getMsgByCode(bundle.getString("order_type")).replace("本", ""));
            } else if (OrderTypeEnum.NEWORDER.getCode().equals(bundle.getString("order_type"))) {
                if (RoleEnum.AREAMANAGER.getCode().equals(bundle.getString("rolekey"))
                        || RoleEnum.BOSS.getCode().equals(bundle.getString("rolekey"))) {
                    name.setText(R.string.boss_today_service_person);
                } else {
                    name.setText(OrderTypeEnum.getMsgByCode(bundle.getString("order_type")));
                }
            } else {
                name.setText(OrderTypeEnum.getMsgByCode(bundle.getString("order_type")));
            }
            // A month_total holding the literal "month_total" marks the total as not supplied, and
            // loadDate then sums it from the response. Any other value is shown as is with 单
            // appended, e.g. 12 becomes 12单.
            if (!bundle.getString("month_total").equals("month_total")) {
                centage.setText(bundle.getString("month_total") + "单");
            }
        }
        // Each row puts the staff name and order count into the name and centage views of
        // storedaily_list_item.
        adapter = new QuickAdapter<OrderStoreEntity>(this, R.layout.storedaily_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderStoreEntity item) {
                helper.setText(R.id.name, item.getStaffName())
                        .setText(R.id.centage, item.getCount() + "单");
            }
        };
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is read back from the adapter, which holds the sorted list.
                OrderStoreEntity personList = (OrderStoreEntity) parent.getAdapter().getItem(position);
                Bundle b = new Bundle();
                if (bundle.getString("order_type").equals(OrderTypeEnum.FINISHED.getCode())) {
                    b.putString("order_type", OrderTypeEnum.TODAYFINISH.getCode());
                } else {
                    b.putString("order_type", bundle.getString("order_type"));
                }
                if (RoleEnum.AREAMANAGER.getCode().equals(bundle.getString("rolekey"))
                        || RoleEnum.BOSS.getCode().equals(bundle.getString("rolekey"))) {
                    b.putString("bossTitle", "bossTitle");
                }
                // The extras match the summary row's, except that they are keyed to the tapped
                // staff member's id instead of user_id.
                b.putString("staffId", personList.getStaffId());
                b.putString("store_id", bundle.getString("store_id"));
                b.putString("store_name", bundle.getString("store_name"));
                UIHelper.showOrderList(OrderServiceStoreListActivity.this, b);
            }
        });
    }

    private void loadDate() {
        // No request is made without an order_type; a toast names the missing parameter instead.
        if (!StringUtils.isEmpty(bundle.getString("order_type"))) {
            OrderEntity param = new OrderEntity();
            // For area managers and bosses, NEWORDER is sent as NEWTODAY. Every other role and
            // type sends the incoming type unchanged.
            if (RoleEnum.AREAMANAGER.getCode().equals(bundle.getString("rolekey"))
                    || RoleEnum.BOSS.getCode().equals(bundle.getString("rolekey"))) {
                if (bundle.getString("order_type").equals(OrderTypeEnum.NEWORDER.getCode())) {
                    param.setOrder_type(OrderTypeEnum.NEWTODAY.getCode());
                } else {
                    param.setOrder_type(bundle.getString("order_type"));
                }
            } else {
                param.setOrder_type(bundle.getString("order_type"));
            }
            param.setStore_id(bundle.getString("store_id"));
            HttpClient.getCountEveryOne(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String responseData) {
                    Log.i("getCountEveryOne", "成功返回数据:" + responseData);
                    JSONObject jsonObject = JSON.parseObject(responseData);
                    // Status 0 carries the data array, 1000 sends the user to the login screen,
                    // and anything else is only logged.
                    if ("0".equals(jsonObject.getString("status"))) {
                        List<OrderStoreEntity> listOutsite = JSONArray.parseArray(jsonObject.getString("data"), OrderStoreEntity.class);
                        // The header total is computed here only when the month_total marker is
                        // present: counts 2, 5 and 3 add up to 10 and display as 10单.
                        if (bundle.getString("month_total").equals("month_total")) {
                            int total = 0;
                            for (OrderStoreEntity outstore : listOutsite) {
                                total += outstore.getCount();
                            }
                            centage.setText(total + "单");
                        }
                        //排序（降序）
                        Collections.sort(listOutsite, new Comparator<OrderStoreEntity>() {

                            @Override
                            public int compare(OrderStoreEntity o1, OrderStoreEntity o2) {
                                int l1 = 0;
                                int l2 = 0;
                                l1 = o1.getCount();
                                l2 = o2.getCount();
                                // Subtracting o1 from o2 puts the highest count first. For counts
                                // 3 and 7 the result is 7 - 3 = 4, so the row with 7 sorts ahead.
                                return l2 - l1;
                            }
                        });
                        // Clearing before adding stops a repeated load from appending duplicates.
                        // The adapter is attached to the list only here, once data has arrived.
                        adapter.clear();
                        adapter.addAll(listOutsite);
                        listview.setAdapter(adapter);
                    } else if ("1000".equals(jsonObject.getString("status"))) {
                        UIHelper.showLogin(OrderServiceStoreListActivity.this);
                    } else {
                        Log.i("getCountEveryOne", "获取数据失败:" + responseData);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure is only logged, and the list keeps whatever it showed
                    // before.
                    Log.i("getCountEveryOne ", "失败返回数据:" + request.toString());
                }
            }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[order_type]", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the back button. With backstage set, it opens home,
        // finishes and returns true to consume the key; otherwise default handling applies.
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
