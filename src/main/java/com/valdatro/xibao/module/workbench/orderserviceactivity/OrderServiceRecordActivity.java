/*
 * Shows one customer's service records as a paged list loaded from the server, 20 rows per
 * request. onCreate requires a user row in the local database and otherwise opens login and
 * finishes. It then reads customer_id from the intent extras and builds the list adapter. Each
 * onResume resets paging, requests page 1 and registers the list listeners. After that, reaching
 * the last item loads the next page and pull-to-refresh starts again from page 1. The fields pno,
 * param, isLoadAll and isLoading are shared between those listeners and the HTTP callback, and
 * they decide which page is requested next and whether any request is made at all.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ServiceRecordEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class OrderServiceRecordActivity extends SwipeBackActivity {
    private static final String TAG = "OrderServiceRecordActivity";
    /**
     * Page number for the next request, starting at 1; it only advances after a page comes back
     * with a full 20 rows.
     */
    private int pno = 1;
    /**
     * Set once a page returns fewer than 20 rows; while it is true loadData does nothing, until a
     * resume or refresh clears it.
     */
    private boolean isLoadAll;
    /**
     * True while a request is outstanding; only the last-item listener checks it, and
     * pull-to-refresh does not.
     */
    private boolean isLoading;
    QuickAdapter<ServiceRecordEntity> adapter;
    /**
     * Request object reused across pages; null means the next loadData rebuilds it and restarts at
     * page 1.
     */
    private ServiceRecordEntity param;
    private List<ServiceRecordEntity> list;
    private int customerId;//客户id
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    private User user;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.list_sum)
    TextView listSum;
    /**
     * Holds the intent extras, or an empty Bundle when there are none; initView, the row binder
     * and btnOnClick all read it.
     */
    public Bundle bundle;

    @Bind(R.id.listView)
    PullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderservicerecord);
        ButterKnife.bind(this);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            // Only the first user row is used; an empty table or a blank id counts as not logged
            // in.
            List<User> us = userDao.queryBuilder().query();
            if (us == null || us.size() == 0
                    || StringUtils.isEmpty(us.get(0).getId())) {
                UIHelper.showLogin(this);
                finish();
                return;
            }
            user = us.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
            UIHelper.showLogin(this);
            finish();
            return;
        }
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras exist, customer_id has to hold a decimal integer; if it is missing or
            // non-numeric, Integer.parseInt throws.
            customerId = Integer.parseInt(bundle.getString("customer_id"));
        } else {
            // An empty Bundle lets later getString calls return null instead of dereferencing a
            // null bundle.
            bundle = new Bundle();
        }
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate; starts again from page 1.
        param = null;
        isLoadAll = false;
        loadData();
        initEvent();
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        finish();
    }

    @OnClick(R.id.btnRight)
    public void btnOnClick() {
        Bundle bundle = new Bundle();
        // Forwards the customer_id string from the activity's extras, that is the field and not
        // this local Bundle, to the add screen.
        bundle.putString("customer_id", this.bundle.getString("customer_id"));
        UIHelper.showAddOrderServiceRecord(this, bundle);

    }

    //页面元素初始化
    private void initView() {
        listSum.setVisibility(View.GONE);
        textHeadTitle.setText(R.string.servicelog_detail_text);
        btnBack.setVisibility(View.VISIBLE);
        // Any non-empty seeServicerecord extra makes the screen read-only: it hides the add button
        // here and every row's update button in convert.
        if (!StringUtils.isEmpty(bundle.getString("seeServicerecord"))) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("新增");
        }
        adapter = new QuickAdapter<ServiceRecordEntity>(this, R.layout.servicerecordlist_item) {

            @Override
            protected void convert(BaseAdapterHelper helper,
                                   final ServiceRecordEntity item) {
                helper.setText(R.id.service_info, item.getServiceInfo())
                        .setText(R.id.createrName, item.getCreaterName())
                        .setText(R.id.createTime, DateTimeUtils.formatDateByMill(item.getCreattime(), "yyyy-MM-dd"));
                // Rows alternate colors by position: 0, 2, 4 are white and 1, 3, 5 are grey.
                if (helper.getPosition() % 2 == 0) {
                    helper.getView().setBackgroundColor(ContextCompat.getColor(OrderServiceRecordActivity.this, R.color.white));
                } else {
                    helper.getView().setBackgroundColor(ContextCompat.getColor(OrderServiceRecordActivity.this, R.color.color_grey_e6));
                }
                if (!StringUtils.isEmpty(bundle.getString("seeServicerecord"))) {
                    helper.setVisible(R.id.update, false);
                } else {
                    // The update button appears only on records whose creator name equals the
                    // logged-in user's username.
                    if (item.getCreaterName().equals(user.getUsername())) {
                        helper.setVisible(R.id.update, true);
                    } else {
                        helper.setVisible(R.id.update, false);
                    }
                }

                helper.setOnClickListener(R.id.update,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Editing reuses the add screen but passes the record's text and
                                // id instead of customer_id.
                                Bundle bundle = new Bundle();
                                bundle.putString("serviceInfo", item.getServiceInfo());
                                bundle.putInt("id", item.getId());
                                UIHelper.showAddOrderServiceRecord(OrderServiceRecordActivity.this, bundle);
                            }
                        });
            }
        };
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    private void initEvent() {
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipping the call while a request is in flight keeps the same page from being
                // requested twice.
                if (!isLoading) {
                    loadData();
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                param = null;
                isLoadAll = false;
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ServiceRecordEntity item = adapter.getItem(position - 1);
            }
        });

    }

    private void loadData() {
        // Once every page has arrived, later scroll-end events fall through here without
        // requesting anything.
        if (!isLoadAll) {
            // param is built again after a resume or refresh, which restarts at page 1.
            if (null == param) {
                param = new ServiceRecordEntity();
                pno = 1;
                isLoadAll = false;
                param.setCustomerId(customerId);
            }
            param.setPage(pno);
            param.setPageSize(20);
            listView.setFooterViewTextNormal();
            if (!StringUtils.isEmpty(customerId + "")) {
                // Both callbacks clear this flag, so a failed request does not block later loads.
                isLoading = true;
                HttpClient.getServiceRecord(param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String json) {
                        isLoading = false;
                        listView.onRefreshComplete();
                        Log.i(TAG, "getServiceRecordTAG成功返回数据:--》" + json);
                        JSONObject jsonObject = JSON.parseObject(json);
                        if ("0".equals(jsonObject.getString("status"))) {
                            JSONObject result = JSON.parseObject(jsonObject.getString("data"));
                            list = JSONArray.parseArray(result.getString("list"), ServiceRecordEntity.class);

                            // Old rows are cleared only when page 1's response arrives, so the
                            // previous rows stay visible during a refresh.
                            if (1 == pno && adapter.getCount() != 0) {
                                adapter.clear();
                            }
                            //第一次加载无数据
                            if (1 == pno && list.isEmpty()) {
                                listView.setFooterViewTextNoData();
                            } else if (pno > 1 && (list.isEmpty() || list.size() < 20)) {
                                //加载更多则刷出
                                if (list.size() > 0) {
                                    adapter.addAll(list);
                                }
                                listView.setFooterViewTextNoMoreData();
                                isLoadAll = true;
                            } else {
                                adapter.addAll(list);
                                // A short first page, such as 7 rows, marks all data as loaded,
                                // so reaching the end again requests nothing more.
                                if (pno == 1 && (list.isEmpty() || list.size() < 20)) {
                                    listView.onRefreshComplete();
                                    listView.setFooterViewTextNoMoreData();
                                    isLoadAll = true;
                                } else {
                                    // A full page of 20 rows moves pno forward, so the next
                                    // last-item event requests the following page.
                                    pno++;
                                }
                            }
                        } else if ("1000".equals(jsonObject.getString("status"))) {

                            // Status 1000 opens the login screen instead of touching the list
                            // contents.
                            UIHelper.showLogin(OrderServiceRecordActivity.this);
                        } else {
                            // Any other status shows the error footer and leaves pno unchanged, so
                            // the next trigger retries the same page.
                            listView.onRefreshComplete();
                            listView.setFooterViewTextError();
                        }
                    }

                    @Override
                    public void onFailure(final Request request, final IOException e) {
                        // pno is not advanced on failure, so scrolling to the end again or
                        // refreshing repeats the request.
                        isLoading = false;
                        Log.i(TAG, "getServiceRecordTAG失败返回数据:" + request.toString());
                        listView.onRefreshComplete();
                        listView.setFooterViewTextError();

                    }
                }, this);
            } else {
                listView.onRefreshComplete();
                Toast.makeText(this, "缺少请求参数[customerId]", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dbHelper is assigned before the login check in onCreate, so it gets released even when
        // onCreate returned early.
        if (dbHelper != null)
            dbHelper.releaseAll();
    }

}
