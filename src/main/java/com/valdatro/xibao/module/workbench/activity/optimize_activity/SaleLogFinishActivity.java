/*
 * Shows a paged list of daily orders for the OrderDailyEntity passed in the intent extras under
 * "entity", and lets each order row expand to show its sale-log entries. Both onResume and
 * pull-to-refresh reset to page 1 and call loadData, and reaching the last item loads the next
 * page of 20 rows into the outer QuickAdapter. Expanding a row creates a nested WholeListView,
 * stores it by row position and calls tagSaleList. That response builds a per-row adapter for the
 * nested list. Per-row expand state lives in the isflag and isSelected maps, which are rebuilt
 * whenever page 1 loads.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderEntity;
import com.valdatro.xibao.module.entity.OrderServiceTypeEnum;
import com.valdatro.xibao.module.entity.OrderStatusEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 销售日志
 */

public class SaleLogFinishActivity extends SwipeBackActivity {
    private static final String TAG = "SaleLogFinishActivity";
    /**
     * One-based page number sent with the next order request; advanced only after a full page of
     * 20 arrives.
     */
    private int pno = 1;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.list_sum)
    TextView list_sum;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Keyed by row position: isflag is true while a row's sale-log section is expanded, isSelected
     * is true while its expand button is shown. Both stay null until the first page has loaded.
     */
    Map<Integer, Boolean> isflag;
    Map<Integer, Boolean> isSelected;
    /**
     * Row position to parsed sale-log entries for that row, written by tagSaleList.
     */
    Map<Integer, List<NurseTagEntity>>  map = new HashMap<Integer, List<NurseTagEntity>>();
    /**
     * Row position to the nested list created when that row was expanded. convert re-attaches it,
     * and tagSaleList sets its adapter.
     */
    Map<Integer, WholeListView> map_list = new HashMap<Integer, WholeListView>();
    /**
     * Row position to the adapter feeding that row's nested list; the collapse handler clears it.
     */
    Map<Integer, QuickAdapter> map_adapter = new HashMap<Integer, QuickAdapter>();
    /**
     * Set once a short or empty later page shows there is nothing more to fetch. loadData does
     * nothing while it is true.
     */
    private boolean isLoadAll;
    /**
     * True while an order request is in flight, so the last-item listener does not start a second
     * request.
     */
    private boolean isLoading;
    QuickAdapter<OrderEntity> adapter;
    private OrderDailyEntity param;
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordertagsale);
        ButterKnife.bind(this);
        // Without extras param stays null, and loadData then only resets paging and never issues a
        // request.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            param = (OrderDailyEntity) bundle.getSerializable("entity");
            Log.e("param", String.valueOf(param));
        }
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the list is reloaded from page 1.
        initData();
        loadData();
    }


    private void initView() {
        textHeadTitle.setText("销售日志详请");
        btnBack.setVisibility(View.VISIBLE);
         adapter = new QuickAdapter<OrderEntity>(this, R.layout.orders_list_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final OrderEntity order) {
                final JSONObject customer = JSON.parseObject(order.getCustomer());
                if (customer != null) {
                    // Rows whose position has no entry in the state maps are left unbound, since
                    // the unboxing gets below need an entry.
                    if (helper.getPosition() >= isSelected.size()) {
                        return;
                    }
                    helper.setVisible(R.id.pull_up_button, isSelected.get(helper.getPosition()));
                    helper.setVisible(R.id.pull_down_button, isflag.get(helper.getPosition()));
                    helper.setVisible(R.id.linearlayout1, isflag.get(helper.getPosition()));
                    ((LinearLayout)helper.getView().findViewById(R.id.linearlayout1)).removeAllViews();
                    if (isflag.get(helper.getPosition())) {
                        ((LinearLayout)helper.getView().findViewById(R.id.linearlayout1)).addView(map_list.get(helper.getPosition()));
                    }
                    Log.e("isflag----》", helper.getPosition() +"《》"+ String.valueOf(isflag.get(helper.getPosition())));
                    helper.setText(R.id.custom_name, StringUtils.formatCustomerName(customer.getString("name")))
                            .setText(R.id.order_status, OrderStatusEnum.getMsgByCode(order.getStatus()))
                            .setText(R.id.custom_phone, FuncUtils.formatPhone(order.getMobile()))
                            .setText(R.id.service_type, OrderServiceTypeEnum.getMsgByCode(order.getType()))
                            .setText(R.id.order_date, FuncUtils.getOrderServerTime(order.getStartTime(), order.getEndTime()))
                            .setText(R.id.service_content, OrderServiceTypeEnum.STORETYPE.code.equals(order.getType())? " " + order.getStoreName() : ":" + order.getContent());
                    helper.getView().findViewById(R.id.logo).setVisibility("1".equals(customer.getString("vip"))?View.VISIBLE : View.GONE);
                    helper.setOnClickListener(R.id.pull_up_button, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            helper.setVisible(R.id.pull_up_button, false);
                            isSelected.put(helper.getPosition(), false);
                            isflag.put(helper.getPosition(), true);
                            helper.setVisible(R.id.linearlayout1, true);
                            helper.setVisible(R.id.pull_down_button, true);
                            // Each expand builds a fresh nested list and replaces the one stored
                            // for this position. It stays empty until tagSaleList's response sets
                            // its adapter.
                            WholeListView test_listView=new WholeListView(SaleLogFinishActivity.this);
                            ((LinearLayout)helper.getView().findViewById(R.id.linearlayout1)).addView(test_listView);
                            map_list.put(helper.getPosition(), test_listView);
                            // The staff id is passed as tagSaleList's accountName argument, and
                            // the row position becomes the index the response uses to find the
                            // nested list.
                            tagSaleList(""+order.getId(), order.getCustomerId(), order.getStaffId(), helper.getPosition());
                        }
                    });
                    helper.setOnClickListener(R.id.pull_down_button, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            helper.setVisible(R.id.linearlayout1, false);
                            helper.setVisible(R.id.pull_down_button, false);
                            helper.setVisible(R.id.pull_up_button, true);
                            isSelected.put(helper.getPosition(), true);
                            isflag.put(helper.getPosition(), false);
                            // no adapter exists when the sale log list was empty or has not loaded yet
                            QuickAdapter tagAdapter = map_adapter.get(helper.getPosition());
                            if (tagAdapter != null) {
                                tagAdapter.clear();
                            }
                        }
                    });
                }
            }

        };
        // The footer must exist before the setFooterViewText calls that loadData makes on it.
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.btnBack)
    void btmBack() {
        finish();
    }
    private void initEvent() {
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skips the request while one is pending. loadData itself also stops once
                // isLoadAll is set.
                if (!isLoading) {
                    loadData();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting first makes loadData fetch page 1, which clears the adapter and
                // rebuilds the row state maps.
                initData();
                loadData();
            }
        });

    }

    private void initData() {
        pno = 1;
        isLoadAll = false;
    }

    private void loadData() {
        if (!isLoadAll) {
            if (param == null) {
                // With no request entity there is nothing to load; paging is reset so a later call
                // starts from page 1.
                initData();
                return;
            }
            param.setPage(pno);
            param.setPageSize(20);
            listView.setFooterViewTextNormal();

            // The order request is only sent when accountName is present; otherwise the refresh
            // spinner is stopped and a toast reports the missing parameter.
            if(!StringUtils.isEmpty(param.getAccountName())){
                isLoading = true;
                HttpClient.getOrdersDaily(param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        isLoading = false;
                        listView.onRefreshComplete();
                        Log.i(TAG, "getOrdersTargetTAG成功返回数据:--》" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Status "0" is success, and "1000" sends the user to the login screen.
                        // Any other status shows the error footer.
                        if("0".equals(jsonObject.getString("status") )) {
                            final JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                            list_sum.setText("共"+data.getString("totalRow")+"条");
                            if(pno == 1){
                                isSelected = new HashMap<Integer, Boolean>();
                                isflag = new HashMap<Integer, Boolean>();
                                // Every row position up to totalRow starts collapsed, with its
                                // expand button showing. For example, totalRow 45 creates keys 0
                                // to 44 in both maps.
                                for(int i=0;i<Integer.parseInt(data.getString("totalRow"));i++){
                                    isSelected.put(i,true);
                                    isflag.put(i,false);
                                }
                            }
                            List<OrderEntity> list = JSONArray.parseArray(data.getString("list"), OrderEntity.class);
                            // On page 1 the old rows are cleared so a refresh replaces the list
                            // rather than appending to it.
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
                                // A first page of fewer than 20 rows, say 12, is added and then
                                // marked as complete, so no second request follows.
                                if (pno == 1 && (list.isEmpty() || list.size() < 20)) {  //隐藏pull-refresh-list本身的footerView
                                    listView.onRefreshComplete();
                                    listView.setFooterViewTextNoMoreData();
                                    isLoadAll = true;
                                } else {
                                    pno++;
                                }
                            }
                        }else if("1000".equals(jsonObject.getString("status"))) {
                            UIHelper.showLogin(SaleLogFinishActivity.this);
                        }else{
                            listView.onRefreshComplete();
                            listView.setFooterViewTextError();
                        }

                    }

                    @Override
                    public void onFailure(Request request, IOException exception) {
                        isLoading = false;
                        Log.i(TAG, "getOrdersTargetTAG失败返回数据:" + request.toString());
                        listView.onRefreshComplete();
                        listView.setFooterViewTextError();
                    }
                }, this);
            }else{
                listView.onRefreshComplete();
                Toast.makeText(SaleLogFinishActivity.this, "缺少请求参数[accountName]", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Fetches the sale-log entries for one order and fills the nested list stored at index. Each
     * entry's project names are gathered into one text field chosen by its categoryId.
     */
    private void tagSaleList(final String orderId,String customId,String accountName,final Integer index) {
        final OrderEntity param = new OrderEntity();
        // orderId is parsed before the emptiness check below, so the check can only be reached
        // with a numeric id.
        param.setId(Integer.parseInt(orderId));
        param.setCustomerId(customId);
        param.setStaffId(accountName);
        // Only a non-empty orderId sends the request; otherwise a toast reports the missing
        // parameter.
        if(!StringUtils.isEmpty(orderId)){
            HttpClient.getSaleLogList(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    Log.i("getTagSaleListTAG", "返回数据:" + response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    if("0".equals(jsonObject.getString("status") )) {
                        final List<NurseTagEntity> list = JSONArray.parseArray(jsonObject.getString("data"), NurseTagEntity.class);
                        NurseTagEntity model;
                        List<NurseTagEntity> listtmp = new ArrayList<NurseTagEntity>();
                        listtmp.clear();
                        if (list != null) {
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    model = list.get(i);
                                    String product_text = "";
                                    List<NurseTagEntity> productlist = JSONArray.parseArray(list.get(i).getProjectList(), NurseTagEntity.class);
                                    if (productlist != null) {
                                        if (productlist.size() > 0) {
                                            for (int j = 0; j < productlist.size(); j++) {
                                                // Names are joined with a trailing comma, e.g.
                                                // "A,B,". String.split(",") later drops the trailing
                                                // empty piece, giving ["A","B"].
                                                product_text += productlist.get(j).getName() + ",";
                                            }
                                        }
                                    }
                                    if(!StringUtils.isEmpty(list.get(i).getCategoryId())){
                                        // Matching is by substring, checked in this order; the
                                        // first hit picks the field and the rest are skipped. An
                                        // id matching none of them leaves all four text fields
                                        // empty, so the entry shows no category section.
                                        if (list.get(i).getCategoryId().contains("10")) {
                                            model.setMedical_product_text(product_text);
                                        } else if (list.get(i).getCategoryId().contains("9")) {
                                            model.setHealth_product_text(product_text);
                                        } else if (list.get(i).getCategoryId().contains("11")) {
                                            model.setProject_product_text(product_text);
                                        }else if (list.get(i).getCategoryId().contains("12")) {
                                            model.setConsume_product_text(product_text);
                                        }
                                    }
                                    listtmp.add(model);
                                }
                                // Both maps are filled only when the response has at least one
                                // entry. An empty result leaves the nested list without an
                                // adapter, and the collapse handler then finds none to clear.
                                map.put(index, listtmp);
                                QuickAdapter adaptertmp = new QuickAdapter<NurseTagEntity>(SaleLogFinishActivity.this, R.layout.actionplan_item) {
                                    @Override
                                    protected void convert(final BaseAdapterHelper helper, final NurseTagEntity item) {
                                        // Each category section is shown only when its joined text
                                        // is non-empty, and its amount is shown with a "元" suffix.
                                        // Empty sections are set to GONE because the row view may
                                        // be recycled.
                                        helper.setVisible(R.id.relative_layout, false);
                                        // The health money text set here without the suffix is
                                        // overwritten below when the health text is non-empty.
                                        helper.setText(R.id.health_beauty_money, item.getAmount()).setText(R.id.staffname, "美容师:"+item.getCreaterName()).setText(R.id.advisername, "顾问："+item.getAdviserName());
                                        if(!StringUtils.isEmpty(item.getHealth_product_text())){
                                            helper.setText(R.id.health_beauty_money, item.getAmount()+"元");
                                            helper.setVisible(R.id.health_beauty_layout, true);
                                            String[] product_text_list = item.getHealth_product_text().split(",");
                                            TagNoOpertContainerLayout containerLayout = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.health_beauty_product_content);
                                            // Old tags are removed first because a recycled row
                                            // may still hold tags from another entry.
                                            containerLayout.removeAllTags();
                                            containerLayout.setTags(product_text_list);
                                        }else{
                                            helper.getView().findViewById(R.id.health_beauty_layout).setVisibility(View.GONE);
                                        }
                                        if(!StringUtils.isEmpty(item.getMedical_product_text())){
                                            helper.setText(R.id.medical_beauty_money, item.getAmount()+"元");
                                            helper.setVisible(R.id.medical_beauty_layout, true);
                                            String[] product_text_list = item.getMedical_product_text().split(",");
                                            TagNoOpertContainerLayout containerLayout = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.medical_beauty_product_content);
                                            containerLayout.removeAllTags();
                                            containerLayout.setTags(product_text_list);
                                        }else{
                                            helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.GONE);
                                        }
                                        if(!StringUtils.isEmpty(item.getProject_product_text())){
                                            helper.setText(R.id.project_target_money, item.getAmount()+"元");
                                            helper.setVisible(R.id.project_target_layout,true);
                                            String[] product_text_list = item.getProject_product_text().split(",");
                                            TagNoOpertContainerLayout containerLayout = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.project_target_product_content);
                                            containerLayout.removeAllTags();
                                            containerLayout.setTags(product_text_list);
                                        }else{
                                            helper.getView().findViewById(R.id.project_target_layout).setVisibility(View.GONE);
                                        }
                                        if(!StringUtils.isEmpty(item.getConsume_product_text())){
                                            helper.setText(R.id.consume_target_money, item.getAmount()+"元");
                                            helper.setVisible(R.id.consume_target_layout, true);
                                            String[] product_text_list = item.getConsume_product_text().split(",");
                                            TagNoOpertContainerLayout containerLayout = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.consume_target_product_content);
                                            containerLayout.removeAllTags();
                                            containerLayout.setTags(product_text_list);
                                        }else{
                                            helper.getView().findViewById(R.id.consume_target_layout).setVisibility(View.GONE);
                                        }
                                    }

                                };
                                map_adapter.put(index, adaptertmp);
                                map_adapter.get(index).addAll(map.get(index));
                                // The nested list for this index must already be in map_list; the
                                // expand handler stores it before calling tagSaleList.
                                map_list.get(index).setAdapter(map_adapter.get(index));
                            }
                        }
                    }else if("1000".equals(jsonObject.getString("status"))) {
                        UIHelper.showLogin(SaleLogFinishActivity.this);
                    }else{
                        Toast.makeText(SaleLogFinishActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Request request, IOException exception) {
                    // Failures are only logged, so the expanded row stays empty with no message to
                    // the user.
                    Log.i("getTagSaleListTAG", "失败返回数据:" + request.toString());
                }
            }, this);
        }else{
            Toast.makeText(SaleLogFinishActivity.this, "缺少请求参数[orderId]", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sizes a ListView to the full height of all its items plus the dividers between them. For
     * example, 3 items of 100px with a 2px divider give 300 + 2*2 = 304.
     */
    public void setListViewHeight(ListView lv){
        ListAdapter adapter = lv.getAdapter();
        if(adapter != null){
            int listViewHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View  listItem = adapter.getView(i, null, lv);
                // measure(0,0) passes UNSPECIFIED specs, so each item reports its natural height.
                listItem.measure(0,0);
                listViewHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lv.getLayoutParams();;
            params.height = listViewHeight+(lv.getDividerHeight()*(adapter.getCount()-1));
            lv.setLayoutParams(params);
        }
    }

}
