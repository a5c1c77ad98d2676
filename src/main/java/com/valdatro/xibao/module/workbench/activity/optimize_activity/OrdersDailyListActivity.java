/*
 * Shows a paged, pull-to-refresh list of orders for one day and one order type, described by the
 * OrderDailyEntity passed in the intent extras. onCreate builds the adapter and footer, installs
 * listeners, resets paging and requests page 1. Each successful response adds up to 20 rows,
 * advances pno after a full page and sets isLoadAll once a short page arrives. Pull-to-refresh
 * restarts from page 1, and reaching the last item fetches the next page unless a request is
 * pending. Tapping a row either shows a toast or opens a detail screen for result, and a returned
 * position removes that row and lowers the total.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderEntity;
import com.valdatro.xibao.module.entity.OrderServiceTypeEnum;
import com.valdatro.xibao.module.entity.OrderStatusEnum;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

public class OrdersDailyListActivity extends SwipeBackActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;
    @Bind(R.id.list_sum)
    TextView listSum;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    private static final String TAG = "OrdersDailyListActivity";
    /**
     * Holds the rows shown; a page-1 response replaces its contents and later pages append to it.
     */
    QuickAdapter<OrderEntity> adapter;

    /**
     * 1-based page number sent with the next request; advanced only after a full page of 20
     * arrives.
     */
    private int pno = 1;
    /**
     * Once true, loadData sends nothing until initData clears it on refresh.
     */
    private boolean isLoadAll;
    /**
     * Set while a request is pending so the last-item listener does not start a second one; the
     * refresh listener does not check it.
     */
    private boolean isLoading;
    private OrderDailyEntity param;
    private Bundle bundle;

    private static final int REQUESTCODE1 = 1;

    /**
     * Total reported by the server; kept from the last response when a page omits it, and lowered
     * by one for each row removed in onActivityResult.
     */
    private int totalRow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_list);
        ButterKnife.bind(this);
        // initView, the click handler and loadData all read param, so they rely on the "entity"
        // extra being present here.
        bundle = getIntent().getExtras();
        if(bundle!=null){
            param = (OrderDailyEntity) bundle.getSerializable("entity");
            Log.e("account_username--》",bundle.getString("account_username")+bundle.getString("userName"));
            Log.e("param",param.toString());
        }
        // Order matters: initView creates the adapter and footer that loadData writes to, and
        // initData resets pno to 1 before the first request.
        initView();
        initEvent();
        initData();
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        textHeadTitle.setText(OrderTypeEnum.getMsgByCode(param.getType()));
        adapter = new QuickAdapter<OrderEntity>(OrdersDailyListActivity.this, R.layout.orders_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderEntity item) {
                // The customer field is a JSON string. If it does not parse to an object, the
                // row's texts are cleared.
                JSONObject json = JSON.parseObject(item.getCustomer());
                if (json != null) {
                    helper.setText(R.id.custom_name, StringUtils.formatCustomerName(json.getString("name")));
                    helper.setText(R.id.staff_name, "美容师：" + item.getStaffName());
                    helper.setText(R.id.order_status, OrderStatusEnum.getMsgByCode(item.getStatus()));
                    helper.setText(R.id.custom_phone, FuncUtils.formatPhone(item.getMobile()));
                    helper.setText(R.id.service_type, OrderServiceTypeEnum.getMsgByCode(item.getType()) + ":");
                    helper.setText(R.id.order_date, FuncUtils.getOrderServerTime(item.getStartTime(), item.getEndTime()));
                    // Store-type orders show a space and the store name; every other type shows a
                    // colon and the order content.
                    helper.setText(R.id.service_content, OrderServiceTypeEnum.STORETYPE.code.equals(item.getType()) ? " " + item.getStoreName() : ":" + item.getContent());
                    // The logo is shown only when the customer JSON has vip equal to the string
                    // "1".
                    helper.getView().findViewById(R.id.logo).setVisibility("1".equals(json.getString("vip")) ? View.VISIBLE : View.GONE);
                } else {
                    helper.setText(R.id.custom_name, "");
                    helper.setText(R.id.staff_name, "");
                    helper.setText(R.id.order_status, "");
                    helper.setText(R.id.custom_phone, "");
                    helper.setText(R.id.service_type, "");
                    helper.setText(R.id.order_date, "");
                    helper.setText(R.id.service_content, "");
                    helper.getView().findViewById(R.id.logo).setVisibility(View.GONE);
                }
            }
        };
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        finish();
    }

    private void initData() {
        pno = 1;
        isLoadAll = false;
    }

    private void initEvent() {
        // A pull resets paging, so the page-1 response clears the adapter before adding rows
        // instead of appending to the old ones.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipped while a request is pending; loadData itself also does nothing once
                // isLoadAll is set.
                if (!isLoading) {
                    loadData();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // On a day other than today, any type except REMARKFINISH is blocked with a toast
                // whose text depends on whether account_username equals userName; on today the
                // toast appears only when the names differ. REMARKFINISH rows on any day, and
                // today's rows when the names match, reach the detail screen.
                if (!param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))
                        && !param.getType().equals(OrderTypeEnum.REMARKFINISH.getCode())
                        && bundle.getString("account_username").equals(bundle.getString("userName"))) {
                    Toast.makeText(OrdersDailyListActivity.this, "请到首页入口完成此任务", Toast.LENGTH_SHORT).show();
                } else if (!param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))
                        && !param.getType().equals(OrderTypeEnum.REMARKFINISH.getCode())
                        && !bundle.getString("account_username").equals(bundle.getString("userName"))) {
                    Toast.makeText(OrdersDailyListActivity.this, "请提醒本人完成此任务", Toast.LENGTH_SHORT).show();
                } else if (!bundle.getString("account_username").equals(bundle.getString("userName"))
                        && !param.getType().equals(OrderTypeEnum.REMARKFINISH.getCode())
                        && param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
                    Toast.makeText(OrdersDailyListActivity.this, "请提醒本人完成此任务", Toast.LENGTH_SHORT).show();
                } else {
                    // The code treats position as one ahead of the adapter index, so a tap
                    // reported as position 1 opens item 0; the same adjusted index travels in the
                    // "position" extra.
                    OrderEntity item = adapter.getItem(position - 1);
                    if (item != null) {
                        // This local bundle shadows the field, so the incoming extras are read
                        // through OrdersDailyListActivity.this.bundle.
                        Bundle bundle = new Bundle();
                        bundle.putString("position", position - 1 + "");
                        bundle.putString("code", item.getId() + "");
                        bundle.putString("order_no", item.getCode());
                        bundle.putString("customer_id", item.getCustomerId());
                        bundle.putString("mobile", item.getMobile());
                        bundle.putString("order_type", param.getType());
                        bundle.putString("accountname", OrdersDailyListActivity.this.bundle.getString("userName"));
                        bundle.putString("rolekey", OrdersDailyListActivity.this.bundle.getString("rolekey"));
                        // SALELOG orders open the sale log detail and every other type the order
                        // detail, both with REQUESTCODE1 so the result comes back to
                        // onActivityResult.
                        if (OrderTypeEnum.SALELOG.getCode().equals(param.getType())) {
                            UIHelper.showSaleLogDetailForResult(OrdersDailyListActivity.this, bundle, REQUESTCODE1);
                        } else {
                            UIHelper.showOrdersDetailForResult(OrdersDailyListActivity.this, bundle, REQUESTCODE1);
                        }
                    }
                }
            }
        });
    }

    private void loadData() {
        if (!isLoadAll) {
            // The page size of 20 is the same threshold the response handler compares against to
            // decide whether more pages remain.
            param.setPage(pno);
            param.setPageSize(20);
            listView.setFooterViewTextNormal();
            // If accountName is empty, no request is sent, a toast is shown and the refresh ends.
            if(!StringUtils.isEmpty(param.getAccountName())){
                // Cleared again at the start of both onSuccess and onFailure.
                isLoading = true;
                HttpClient.getOrdersDaily(param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String respondDate) {
                        isLoading = false;
                        listView.onRefreshComplete();
                        Log.i(TAG, "getOrdersTAG返回数据:----->" + respondDate);
                        JSONObject respondJson = JSON.parseObject(respondDate);
                        if ("0".equals(respondJson.getString("status"))) {
                            JSONObject dataJson = JSON.parseObject(respondJson.getString("data"));
                            // An empty or missing totalRow keeps the previous total instead of
                            // resetting it.
                            if (!StringUtils.isEmpty(dataJson.getString("totalRow"))) {
                                totalRow = Integer.parseInt(dataJson.getString("totalRow"));
                            }

                            listSum.setText("共" + totalRow + "条");
                            List<OrderEntity> list = JSONArray.parseArray(dataJson.getString("list"), OrderEntity.class);
                            // Page 1 replaces existing rows; later pages append.
                            if (pno == 1 && adapter.getCount() != 0) {
                                adapter.clear();
                            }
                            // An empty page 1 shows the no-data footer but leaves isLoadAll false
                            // and pno at 1, so reaching the end or refreshing asks for page 1
                            // again.
                            if (pno == 1 && list.isEmpty()) {
                                listView.setFooterViewTextNoData(); // 无数据
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    Log.e("TAG", "code:" + list.get(i).getCode() + "," + list.get(i).getCustomer());
                                }

                                // A later page shorter than 20 ends paging: for example page 1
                                // brought 20 rows and advanced pno to 2, then page 2 brings 7,
                                // which are appended and isLoadAll is set.
                                if (pno > 1 && (list.isEmpty() || list.size() < 20)) {
                                    // 加载完毕，不用在加载
                                    if (list.size() > 0) {
                                        adapter.addAll(list);
                                    }
                                    listView.setFooterViewTextNoMoreData(); // 加载完毕
                                    isLoadAll = true;
                                } else {
                                    adapter.addAll(list);
                                    // A short page 1 marks all data as loaded, so reaching the end
                                    // again requests nothing more.
                                    if (pno == 1 && (list.isEmpty() || list.size() < 20)) {
                                        // 加载完毕，不用在加载
                                        listView.onRefreshComplete();
                                        listView.setFooterViewTextNoMoreData(); // 加载完毕
                                        isLoadAll = true;
                                    } else {
                                        // 可继续加载
                                        pno++;
                                    }
                                }
                            }
                        } else if ("1000".equals(respondJson.getString("status"))) { // session失效
                            // A status of 1000 opens the login screen without changing the footer,
                            // and pno and isLoadAll stay as they were.
                            UIHelper.showLogin(OrdersDailyListActivity.this);
                        } else {
                            listView.onRefreshComplete();
                            listView.setFooterViewTextError(); // 加载异常
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A network failure leaves pno and isLoadAll untouched, so the same page
                        // is requested again on the next scroll to the end or refresh.
                        isLoading = false;
                        Log.i(TAG, "getOrdersTAG失败返回数据:" + request.toString());
                        listView.onRefreshComplete();
                        listView.setFooterViewTextError();
                    }
                }, this);
            }else{
                listView.onRefreshComplete();
                Toast.makeText(this, "缺少请求参数[accountName]", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any request code that returns RESULT_OK is handled the
        // same way.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String position = bundle.getString("position");
                    Log.e("TAG","onActivityResult:"+position);
                    // The returned position is read as an adapter index, the form the click
                    // handler puts in the "position" extra; for example "3" removes the fourth row
                    // and turns a total of 10 into 9.
                    if (!StringUtils.isEmpty(position)) {
                        totalRow--;
                        listSum.setText("共" + totalRow + "条");
                        adapter.remove(Integer.parseInt(position));
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }
}
