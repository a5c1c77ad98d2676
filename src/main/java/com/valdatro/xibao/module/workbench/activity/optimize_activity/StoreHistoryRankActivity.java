/*
 * Shows a paged list of one store's daily rankings and lets the user pick a day. onCreate reads
 * the store name and id from the launch extras, builds the adapter, requests the first page and
 * then wires the scroll, refresh and click listeners. loadData shares the page number, the
 * isLoadAll and isLoading flags and a reused request object with those listeners: reaching the
 * last row fetches the next page, and pull-to-refresh starts again from page one. Picking a row
 * either opens a report detail screen or hands the chosen date back to the caller, depending on a
 * "factTrack" extra.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.StoreEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

/**
 * 门店历史排名Activity
 */
public class StoreHistoryRankActivity extends SwipeBackActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.list_sum)
    TextView listSum;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    private List<StoreEntity> list;
    QuickAdapter<StoreEntity> adapter;

    private Bundle bundle;

    /**
     * Next page to request, starting at 1; it only advances after a full page of 20 rows arrives.
     */
    private int pno = 1;
    /**
     * Created on the first load and reused, so later requests change only the page and page size.
     */
    private StoreEntity param;
    private String store_id;
    /**
     * Set once a short or empty page arrives; loadData does nothing while it is true, until
     * pull-to-refresh clears it.
     */
    private boolean isLoadAll;
    /**
     * Stops the last-item listener from sending a second request while one is pending; the refresh
     * listener does not check it.
     */
    private boolean isLoading;
    private static final String TAG = "StoreHistoryRankActivity";
    private String store_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ordertagsale);
        ButterKnife.bind(this);
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            store_name = bundle.getString("store_name");
            store_id = bundle.getString("store_id");
        }
        this.initView();
        // loadData runs before initEvent, so the first request is already sent when the listeners
        // are attached.
        this.loadData();
        this.initEvent();
    }

    private void initEvent() {
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (!isLoading) {
                    loadData();
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pno = 1;
                isLoadAll = false;
                loadData();
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats list positions as one ahead of adapter indexes, so the row at
                // position 1 maps to adapter item 0.
                StoreEntity item = adapter.getItem(position - 1);
                if (item != null && !StringUtils.isEmpty(item.getCalendarDay())) {
                    // The bundle read here is the launch-extras field; the local bundle declared
                    // below shadows it only inside this branch. Both branches end by finishing the
                    // activity.
                    if (!StringUtils.isEmpty(bundle.getString("factTrack"))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("store_id", store_id);
                        bundle.putString("store_name", store_name);
                        // calendarDay is a numeric timestamp string; rows without one are
                        // skipped above.
                        bundle.putString("date", DateTimeUtils.formatDateTime(Long.parseLong(item.getCalendarDay()), "yyyy-MM-dd"));
                        UIHelper.showStoreReportDetailList(StoreHistoryRankActivity.this, bundle);
                    } else {
                        // The result carries the store id and the picked day as yyyy-MM-dd for the
                        // calling screen.
                        Intent intent = new Intent();
                        intent.putExtra("store_id", store_id);
                        intent.putExtra("date", DateTimeUtils.formatDateTime(Long.parseLong(item.getCalendarDay()), "yyyy-MM-dd"));
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }
        });
    }

    private void initView() {
        textHeadTitle.setText(store_name);
        btnBack.setVisibility(View.VISIBLE);
        listView.setPadding(0, 0, 0, 0);
        adapter = new QuickAdapter<StoreEntity>(StoreHistoryRankActivity.this, R.layout.storedaily_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, StoreEntity item) {
                // The row title is the day as yyyy.MM.dd, or "未知" when the row has no calendarDay.
                helper.setText(R.id.name, StringUtils.isEmpty(item.getCalendarDay()) ? "未知" : DateTimeUtils.formatDateTime(Long.parseLong(item.getCalendarDay()), "yyyy.MM.dd"));

                // Only the rank number inside "第N名" is coloured red; spanStr1 colours the
                // percentage green for the low-rate case below.
                StringFormatUtil spanStr = new StringFormatUtil(StoreHistoryRankActivity.this, "第" + item.getRank() + "名", item.getRank() + "", R.color.color_red2).fillColor();
                StringFormatUtil spanStr1 = new StringFormatUtil(StoreHistoryRankActivity.this, "(" + FuncUtils.formatWLMoney(item.getFinishRate()) + "%)", FuncUtils.formatWLMoney(item.getFinishRate()), R.color.green).fillColor();
                // getFinishRate must be a numeric string. A rate of "45.5" is under 60 and is
                // shown green; "80" is shown as plain text.
                if (Double.parseDouble(item.getFinishRate()) < 60) {
                    ((TextView) helper.getView().findViewById(R.id.centage)).setText(spanStr1.getResult());
                } else {
                    ((TextView) helper.getView().findViewById(R.id.centage)).setText("(" + FuncUtils.formatWLMoney(item.getFinishRate()) + "%)");
                }
                ((TextView) helper.getView().findViewById(R.id.daily_position)).setText(spanStr.getResult());
            }
        };
        // The footer is added before the adapter is set; loadData uses it to show normal, no-data,
        // no-more-data or error text.
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.btnBack)
    public void onClick(View view) {
        finish();
    }

    private void loadData() {
        // Once everything is loaded, scroll-triggered calls do nothing; only a refresh clears the
        // flag.
        if (!this.isLoadAll) {
            // On the first call store_id is parsed as an int; it must hold digits if it is
            // present.
            if (param == null) {
                param = new StoreEntity();
                pno = 1;
                isLoadAll = false;
                if (!StringUtils.isEmpty(store_id)) {
                    param.setId(Integer.parseInt(store_id));
                }
            }
            param.setPage(this.pno);
            // The page size of 20 is also the threshold that onSuccess uses to decide that the
            // last page has arrived.
            param.setPageSize(20);

            this.listView.setFooterViewTextNormal();

            // Without a store id no request is sent; the refresh indicator is stopped and a toast
            // reports the missing parameter.
            if (!StringUtils.isEmpty(store_id)) {
                isLoading = true;
                HttpClient.getStroeHistoryRank(param, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String body) {
                        isLoading = false;
                        listView.onRefreshComplete();
                        Log.i(TAG, "getOrdersTargetTAG成功返回数据:--》" + body);
                        JSONObject object = JSON.parseObject(body);
                        // Status "0" means data, "1000" sends the user to the login screen, and
                        // any other status shows the error footer.
                        if ("0".equals(object.getString("status"))) {
                            JSONObject data = JSON.parseObject(object.getString("data"));
                            listSum.setText("共" + data.getString("totalRow") + "条");
                            list = JSONArray.parseArray(data.getString("list"), StoreEntity.class);
                            // Page 1 means an initial load or a refresh, so the old rows are
                            // cleared before the new ones are added.
                            if (pno == 1 && adapter.getCount() != 0) {
                                adapter.clear();
                            }
                            if (pno == 1 && list.isEmpty()) {
                                listView.setFooterViewTextNoData();
                            } else if (pno > 1 && (list.isEmpty() || list.size() < 20)) {
                                if (list.size() > 0) {
                                    adapter.addAll(list);
                                }
                                listView.setFooterViewTextNoMoreData();
                                isLoadAll = true;
                            } else {
                                adapter.addAll(list);
                                // A short first page shows "no more data" and marks all data as
                                // loaded, without advancing pno.
                                if (pno == 1 && (list.isEmpty() || list.size() < 20)) {
                                    listView.onRefreshComplete();
                                    listView.setFooterViewTextNoMoreData();
                                    isLoadAll = true;
                                } else {
                                    // After a full page the next scroll fetches the following
                                    // page; if that page is empty, the branch above marks the list
                                    // complete.
                                    pno++;
                                }
                            }

                        } else if ("1000".equals(object.getString("status"))) {
                            UIHelper.showLogin(StoreHistoryRankActivity.this);
                        } else {
                            listView.onRefreshComplete();
                            listView.setFooterViewTextError();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Clearing isLoading lets a later scroll retry, and because pno did not
                        // change, the same page is requested again.
                        isLoading = false;
                        Log.i(TAG, "getOrdersTargetTAG失败返回数据:" + request.toString());
                        listView.onRefreshComplete();
                        listView.setFooterViewTextError();
                    }
                }, this);
            } else {
                listView.onRefreshComplete();
                Toast.makeText(this, "缺少请求参数[store_id]", Toast.LENGTH_LONG).show();
            }

        }
    }
}
