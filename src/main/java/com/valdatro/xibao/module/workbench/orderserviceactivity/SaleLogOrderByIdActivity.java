/*
 * Shows a paged, pull-to-refresh list of sale log entries for the order id passed in the launch
 * extras, and opens an add screen from the header's right button. Each resume and each pull resets
 * paging to page 1 and reloads, and reaching the last row asks for the next page. Paging state is
 * shared by loadData and its callbacks: pno is the next page to fetch, isLoadAll stops further
 * fetches, and requestSeq makes only the newest response update the list. Each JSON page is
 * parsed, its nested project list is flattened into a comma string, and the adapter draws it as
 * tags.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.ProjectImageEnum;
import com.valdatro.xibao.module.entity.ProjectNameEnum;
import com.valdatro.xibao.module.entity.StatusSaleAdviserEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SaleLogOrderByIdActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.imageRight)
    ImageView imageRight;

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.layout)
    LinearLayout layout;
    /**
     * Request parameters for the list call: rebuilt by initData with the order id, and given the
     * page number and size by loadData.
     */
    private NurseTagEntity entity;
    private final static String TAG = "SaleLogOrderActivity";
    Bundle bundle;
    QuickAdapter<NurseTagEntity> adapter;

    /**
     * Reset to 0 on each successful page, then taken from the first entry's amount sum when the
     * page is not empty.
     */
    private double moneySum = 0;
    /**
     * One-based page to request next; it only moves past 1 when a full page of 10 arrives.
     */
    private int pno = 1;
    /**
     * Once true, loadData sends nothing until initData clears it on a resume or a pull.
     */
    private boolean isLoadAll;
    /**
     * Set while a page request is in flight; requestSeq identifies the latest request, so an
     * older response is ignored.
     */
    private boolean isLoading;
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salelogorder_list);
        // Binding must follow setContentView so the required views exist in the inflated layout.
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();

        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume also refreshes the list after returning from the
        // add screen.
        initData();
        loadData();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        btnRight.setText("新增");
        textHeadTitle.setText("销售日志");
        adapter = new QuickAdapter<NurseTagEntity>(this, R.layout.salelogorderlist_item) {

            @Override
            protected void convert(final BaseAdapterHelper helper, NurseTagEntity item) {
                // Date and time of the project, then the store name, on one line.
                helper.setText(R.id.date, DateTimeUtils.formatDateByMill(item.getProjectDate(), "yyyy-MM-dd HH:mm")
                        + "  " + item.getStoreName());
                // A create type of 0 marks the beauty staff as the initiator and shows that name
                // in black with the adviser greyed; any other value swaps the two.
                if (item.getCreateType() == 0) {
                    helper.setText(R.id.staff_name, "美容师：" + item.getCreaterName()
                            + "(发起人)").setText(R.id.adviser_name, "顾问：" + item.getAdviserName());
                    helper.setTextColor(R.id.adviser_name, ContextCompat.getColor(SaleLogOrderByIdActivity.this, R.color.color_grey_b1));
                    helper.setTextColor(R.id.staff_name, ContextCompat.getColor(SaleLogOrderByIdActivity.this, R.color.black));
                } else {
                    helper.setText(R.id.staff_name, "美容师：" + item.getCreaterName()).
                            setText(R.id.adviser_name, "顾问：" + item.getAdviserName() + "(发起人)");
                    helper.setTextColor(R.id.staff_name, ContextCompat.getColor(SaleLogOrderByIdActivity.this, R.color.color_grey_b1));
                    helper.setTextColor(R.id.adviser_name, ContextCompat.getColor(SaleLogOrderByIdActivity.this, R.color.black));
                }
                if (!StringUtils.isEmpty(item.getSaleMemo())) {
                    helper.setVisible(R.id.saleMemo, true);
                    helper.setText(R.id.saleMemo, item.getSaleMemo());
                } else {
                    helper.setVisible(R.id.saleMemo, false);
                }
                helper.setImageResource(R.id.project_image, ProjectImageEnum.getMsgByCode(item.getCategoryId()));
                helper.setText(R.id.project, ProjectNameEnum.getMsgByCode(item.getCategoryId()) + "  |  " + FuncUtils.formatMoney8(item.getAmount()) + "元  ,  " + item.getCustomerName() + "(顾客)");

                helper.setVisible(R.id.shen_pi, false);
                // A status of 1 hides the status image; any other code shows the image that
                // StatusSaleAdviserEnum maps it to.
                if (item.getStatusSaleAdviser() != 1) {
                    helper.setVisible(R.id.image, true);
                    helper.setImageResource(R.id.image, StatusSaleAdviserEnum.getMsgByCode(item.getStatusSaleAdviser()));
                } else {
                    helper.setVisible(R.id.image, false);
                }

                if (!StringUtils.isEmpty(item.getMedical_product_text())) {
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.VISIBLE);
                    // The text is built in loadData with a trailing comma, e.g. "A,B,", and split
                    // drops the trailing empty piece, giving ["A", "B"].
                    String[] product_text_list = item.getMedical_product_text().split(",");
                    TagNoOpertContainerLayout tCL = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.medical_beauty_product_content);
                    // Rows are reused, so old tags are removed before the new ones are set.
                    tCL.removeAllTags();
                    tCL.setTags(product_text_list);

                } else {
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.GONE);
                }

            }
        };

        listView.addFooterView();
        listView.setAdapter(adapter);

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
                // Paging stops while a request is pending, or once the footer shows the
                // no-more-data label, which also covers a short first page where isLoadAll stays
                // false.
                if (!isLoading && !listView.getText().equals(getResources().getString(R.string.pull_to_refresh_no_more_data_label))) {
                    loadData();
                }
            }
        });
    }

    private void initData() {
        // A fresh entity drops any page state left from the previous load.
        entity = new NurseTagEntity();
        if (bundle != null) {
            entity.setOrderId(bundle.getString("order_id"));
        }
        pno = 1;
        isLoadAll = false;
    }

    private void loadData() {
        if (!isLoadAll) {
            Log.e("pno--->", pno + "");
            isLoading = true;
            // Each call takes a new number, so a refresh during a pending page request makes the
            // older response return early.
            final int seq = ++requestSeq;
            entity.setPage(pno);
            entity.setPageSize(10);
            listView.setFooterViewTextNormal();
            HttpClient.getSelectSaleByOrderId(entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    if (seq != requestSeq) {
                        return;
                    }
                    isLoading = false;

                    listView.onRefreshComplete();

                    Log.i(TAG, "getOrderNotConfirmTAG返回数据:----->" + body);

                    JSONObject object = JSON.parseObject(body);
                    if ("0".equals(object.getString("status"))) {
                        List<NurseTagEntity> list = JSONArray.parseArray(JSON.parseObject(object.getString("data"))
                                .getString("list"), NurseTagEntity.class);
                        List<NurseTagEntity> listtmp = new ArrayList<>();
                        // moneySum is reset before the page is read, so it holds no value from an
                        // earlier page.
                        moneySum = 0;
                        if (null != list && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                NurseTagEntity item = list.get(i);
                                // Each entry's project list is itself a JSON array; its names are
                                // joined into one string with a comma after each name.
                                List<NurseTagEntity> productlist = JSONArray.parseArray(list.get(i).getProjectList(), NurseTagEntity.class);
                                String product_text = "";
                                if (productlist != null && productlist.size() > 0) {
                                    for (int j = 0; j < productlist.size(); j++) {
                                        product_text = product_text + productlist.get(j).getName() + ",";
                                    }
                                }
                                // Only entries with a category id get the product text; when their
                                // project list is empty the text is "" and the tag layout stays
                                // hidden.
                                if(!StringUtils.isEmpty(list.get(i).getCategoryId())) {
                                    item.setMedical_product_text(product_text);
                                }
                                listtmp.add(item);
                            }
                            moneySum = list.get(0).getAmountSum();
                        }
                        // A page-1 result replaces the rows, whether it came from a resume or a
                        // pull.
                        if (pno==1&&adapter.getCount()!=0){
                            adapter.clear();
                        }
                        // Page 1 with no entries shows the no-data footer and leaves pno at 1.
                        if (pno == 1 && list.isEmpty()) {
                            listView.setFooterViewTextNoData();
                        } else if((pno > 1 && (list.isEmpty() || list.size() < 10))){
                           if(list.size()>0)
                             adapter.addAll(listtmp);
                            listView.setFooterViewTextNoMoreData();
                            isLoadAll = true;
                        }else{
                            adapter.addAll(listtmp);
                            // A first page under 10, e.g. 6 entries, shows no more data without
                            // advancing pno; a full page of 10 moves pno to the next page.
                            if (pno == 1 && (list.isEmpty() || list.size() < 10)) {
                                listView.onRefreshComplete();
                                listView.setFooterViewTextNoMoreData();
                            }else{
                                pno++;
                                Log.e("pno--2->", pno + "");
                            }
                        }
                    } else if ("1000".equals(object.getString("status"))) {
                        // Status "1000" opens the login screen without changing the list or
                        // footer.
                        UIHelper.showLogin(SaleLogOrderByIdActivity.this);
                    } else {
                        listView.onRefreshComplete();
                        listView.setFooterViewTextError();
                    }
                }

                @Override
                public void onFailure(Request request, IOException error) {
                    // A stale failure returns early, so it cannot overwrite the footer of a newer
                    // load.
                    if (seq != requestSeq) {
                        return;
                    }
                    isLoading = false;
                    Log.i(TAG, "getOrderNotConfirmTAG失败返回数据:" + request.toString());
                    listView.onRefreshComplete();
                    listView.setFooterViewTextError();

                }

            }, this);
        }
    }

    @OnClick({R.id.btnBack, R.id.btnRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                // The add screen gets the customer id and order id from this activity's launch
                // extras.
                final Bundle bundle1 = new Bundle();
                bundle1.putString("customer_id",bundle.getString("customer_id"));
                bundle1.putString("order_id", bundle.getString("order_id"));
                UIHelper.showAddOrderSaleLog(this,bundle1);
                break;
        }
    }
}
