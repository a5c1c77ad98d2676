/*
 * Shows a paged list of orders of a single type, described by an OrderDailyEntity passed in the
 * intent extras under "entity", and lets each row expand into a nested list of logs fetched for
 * that order. onCreate binds the views and reads the entity. initView then builds the row adapter,
 * initEvent wires pull-to-refresh and last-item paging, and loadData requests page pno. Row state
 * is shared through maps keyed by adapter position: isSelected and isflag hold the collapse and
 * expand flags, while map, map_list and map_adapter hold each expanded row's data, nested list
 * view and adapter. Each response is JSON whose status "0" means success and "1000" opens the
 * login screen.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valdatro.xibao.common.view.flowlayout.ContainerLayout;
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.CustomerEntity;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderEntity;
import com.valdatro.xibao.module.entity.OrderServiceTypeEnum;
import com.valdatro.xibao.module.entity.OrderStatusEnum;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.SendWayEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderServiceActivity extends SwipeBackActivity {

    /**
     * Log tag for the order-list request and its response.
     */
    private static final String TAG = "OrderServiceActivity";
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.list_sum)
    TextView listSum;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Adapter for the top-level order rows; a page-1 load clears it and later pages append to it.
     */
    QuickAdapter<OrderEntity> adapter;
    //请求服务数据
    private OrderDailyEntity param;
    // 是否已加载全部
    private boolean isLoadAll;
    /**
     * True while getOrdersDaily is in flight; the last-item listener reads it so a second page
     * request is not sent before the first answers.
     */
    private boolean isLoading;
    // 当前页码
    private int pno = 1;
    /**
     * Intent extras; param is read from their "entity" entry.
     */
    private Bundle bundle;
    /**
     * Total row count reported by the server; shown in listSum and used on page 1 to size the
     * expand-state maps.
     */
    private int totalRow = 0;

    /**
     * Nested-list data per row position, replaced on every successful expand fetch.
     */
    Map<Integer, List<NurseTagEntity>> map = new HashMap<>();
    /**
     * The WholeListView created when the row at this position was last expanded; convert
     * re-attaches it while isflag is true.
     */
    Map<Integer, WholeListView> map_list = new HashMap<>();

    /**
     * Adapter of each row's nested list; stored by the fetch callbacks and cleared by the collapse
     * button.
     */
    Map<Integer, QuickAdapter> map_adapter = new HashMap<>();
    @Bind(R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;

    /**
     * Icons for the nested rows built by tagServiceLog, picked by each entry's index in the
     * response.
     */
    private List<Integer> list_image = new ArrayList<>(Arrays.asList(R.drawable.tag2,
            R.drawable.tag3, R.drawable.tag4, R.drawable.tag1));

    /**
     * Per position, whether the expand button (pull_up_button) is visible; true means the row is
     * collapsed.
     */
    Map<Integer, Boolean> isSelected;
    /**
     * Per position, whether the row is expanded, which shows the collapse button and the nested
     * list.
     */
    Map<Integer, Boolean> isflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_list);

        // Binding must come first because initView and initEvent use the bound fields; param is
        // read before initView because the title comes from its type.
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Later requests set page and page size on this same object before each call.
            param = (OrderDailyEntity) bundle.getSerializable("entity");
        }
        initView();
        initEvent();
        initData();
        // initData runs before loadData so the first request asks for page 1 with paging not yet
        // finished.
        loadData();

    }

    private void initView() {

        this.btnBack.setVisibility(View.VISIBLE);
        this.searchLayout.setVisibility(View.GONE);
        // The header title is the message OrderTypeEnum maps to the order type passed in.
        this.textHeadTitle.setText(OrderTypeEnum.getMsgByCode(param.getType()));
        adapter = new QuickAdapter<OrderEntity>(this, R.layout.orders_list_item) {
            // Fills one order row. The customer field is a JSON string; when it parses to no
            // object, none of the row's views are set. Expand state is read from isSelected and
            // isflag at the row's position, so the row is drawn from the maps rather than from
            // whatever the reused view last showed.
            @Override
            protected void convert(final BaseAdapterHelper helper,
                                   OrderEntity item) {
                final JSONObject json = JSON.parseObject(item.getCustomer());

                if (null != json) {

                    helper.setVisible(R.id.pull_up_button, isSelected.get(helper.getPosition()));
                    helper.setVisible(R.id.pull_down_button, isflag.get(helper.getPosition()));
                    Log.e("isselect-->", "" + String.valueOf(isSelected.get(helper.getPosition())));

                    ((LinearLayout) helper.getView().findViewById(R.id.linearlayout1)).removeAllViews();

                    // The container was emptied just above because row views are reused across
                    // positions; only an expanded row gets back the nested list stored for its own
                    // position.
                    if (isflag.get(helper.getPosition())) {
                        ((LinearLayout) helper.getView().findViewById(R.id.linearlayout1)).addView(map_list.get(helper.getPosition()));
                    }
                    String customerName = StringUtils.formatCustomerName(json.getString("name"));
                    // The content cell shows the store name, after a space, for store-type
                    // services, and ":" plus the order content for every other type.
                    helper.setText(R.id.custom_name, customerName)
                            .setText(R.id.staff_name, "美容师：" + item.getStaffName())
                            .setText(R.id.order_status,
                                    OrderStatusEnum.getMsgByCode(item.getStatus()))
                            .setText(R.id.custom_phone,
                                    FuncUtils.formatPhone(item.getMobile()))
                            .setText(R.id.service_type,
                                    OrderServiceTypeEnum.getMsgByCode(item.getType()) + ":")
                            .setText(R.id.order_date,
                                    FuncUtils.getOrderServerTime(item.getStartTime(), item.getEndTime()))
                            .setText(R.id.service_content, OrderServiceTypeEnum.STORETYPE.code.equals(item.getType()) ? " " + item.getStoreName() : ":" + item.getContent());
                    //VIP状态
                    View logo = helper.getView().findViewById(R.id.logo);
                    // The VIP mark is shown only when the customer JSON has "vip" equal to "1".
                    logo.setVisibility(("1".equals(json.getString("vip"))) ? View.VISIBLE : View.GONE);


                    // Expanding flips this row's flags, shows the container and the collapse
                    // button, then adds a fresh WholeListView and sends a request whose answer
                    // fills it.
                    helper.setOnClickListener(R.id.pull_up_button, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            helper.setVisible(R.id.pull_up_button, false);
                            isSelected.put(helper.getPosition(), false);
                            isflag.put(helper.getPosition(), true);
                            helper.setVisible(R.id.linearlayout1, true);
                            helper.setVisible(R.id.pull_down_button, true);
                            WholeListView listView = new WholeListView(OrderServiceActivity.this);
                            ((LinearLayout) helper.getView().findViewById(R.id.linearlayout1)).addView(listView);
                            // Stored before the request is sent because the response handlers look
                            // this view up again by the same position to attach their adapter.
                            map_list.put(helper.getPosition(), listView);
                            // Finished-service orders fetch tag summaries using the company id
                            // from the customer JSON; every other type goes to getActiveLogList,
                            // which picks an endpoint by the type again.
                            if (param.getType().equals(OrderTypeEnum.SERVICEORDERFINISH.getCode())) {

                                tagServiceLog(item.getId() + "", json.getString("companyid"), item.getCustomerId(),
                                        item.getStaffId(), listView, helper.getPosition());

                            } else {

                                getActiveLogList(item.getId() + "", item.getCustomerId(), item.getStaffId(), helper.getPosition());

                            }
                        }
                    });

                    // Collapsing clears the sub-adapter stored for this position, if the fetch
                    // started by expanding has stored one. map_adapter has no entry for the row
                    // until then.
                    helper.setOnClickListener(R.id.pull_down_button, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.setVisible(R.id.linearlayout1, false);
                            helper.setVisible(R.id.pull_down_button, false);
                            helper.setVisible(R.id.pull_up_button, true);

                            // Writing the flags back means convert, on the next rebind, draws the
                            // row collapsed and leaves its nested list out.
                            isSelected.put(helper.getPosition(), true);
                            isflag.put(helper.getPosition(), false);
                            if (map_adapter.get(helper.getPosition()) != null) {
                                map_adapter.get(helper.getPosition()).clear();
                            }

                        }
                    });

                }
            }
        };

        // The footer doubles as the paging status line: its text marks no data, error or no more
        // data, and the last-item listener reads it.
        listView.addFooterView();
        listView.setAdapter(adapter);


    }

    /**
     * Bound through the binder's debounced listener on btnBack; closing the screen is all it does.
     */
    @OnClick(R.id.btnBack)
    public void onClick() {
        this.finish();
    }

    /**
     * Resets paging so the next loadData asks for page 1, which replaces the list, and is not
     * blocked by an earlier last page.
     */
    private void initData() {
        pno = 1;
        isLoadAll = false;
    }

    private void initEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull resets to page 1 and reloads, so the rows and expand-state maps are
                // rebuilt from scratch.
                initData();
                loadData();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The next page is requested only when no request is in flight and the footer does
                // not show the no-more-data label. After a short first page that label is the only
                // end marker, since isLoadAll is set only on later pages.
                if (!isLoading && !listView.getText().equals(getResources().getString(R.string.pull_to_refresh_no_more_data_label))) {
                    loadData();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Requests page pno of 20 rows for the orders described by param. Once isLoadAll is set it
     * does nothing until initData clears it. Without an accountName no request is sent: the
     * refresh spinner is stopped and a toast names the missing parameter.
     */
    private void loadData() {
        if (!isLoadAll) {
            param.setPage(pno);
            param.setPageSize(20);

            listView.setFooterViewTextNormal();
            if (StringUtils.isEmpty(param.getAccountName())) {
                listView.onRefreshComplete();
                Toast.makeText(this, "缺少请求参数[accountName]", Toast.LENGTH_LONG).show();
            } else {
                isLoading = true;
                HttpClient.getOrdersDaily(param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String responseString) {
                        // Cleared first so a later last-item event can load again whatever this
                        // response holds.
                        isLoading = false;
                        listView.onRefreshComplete();
                        Log.i(TAG, "getOrdersTAG返回数据:----->" + responseString);
                        JSONObject json = JSON.parseObject(responseString);
                        // Status "0" carries the page in data; "1000" sends the user to login; any
                        // other status stops the refresh and shows the error footer.
                        if ("0".equals(json.getString("status"))) {
                            JSONObject tempJson = JSON.parseObject(json.getString("data"));
                            // Kept from the previous response when the field is empty or missing.
                            if (!StringUtils.isEmpty(tempJson.getString("totalRow"))) {
                                totalRow = Integer.parseInt(tempJson.getString("totalRow"));
                            }

                            // Shows the server total, not the number of rows loaded so far.
                            listSum.setText("共" + totalRow + "条");


                            if (pno == 1) {
                                isSelected = new HashMap<>();
                                isflag = new HashMap<>();
                                // The expand-state maps are rebuilt only on page 1, with one entry
                                // per row the server reports, not per row loaded. With totalRow
                                // 45, positions 0 to 44 start collapsed with the expand button
                                // shown. This uses the count kept above, so an empty or absent
                                // value keeps the previous count.
                                for (int i = 0; i < totalRow; i++) {
                                    isSelected.put(i, true);
                                    isflag.put(i, false);
                                }

                            }

                            // The page's rows come from the list field inside data.
                            List<OrderEntity> shopslist = JSONArray.parseArray(
                                    tempJson.getString("list"),
                                    OrderEntity.class);

                            // 刷新列表时
                            if (pno == 1 && adapter.getCount() != 0) {
                                // Page 1 replaces the rows instead of appending, so a refresh does
                                // not duplicate them.
                                adapter.clear();
                            }
                            // 首次加载且无数据时
                            if (pno == 1 && shopslist.isEmpty()) {
                                // An empty first page only sets the no-data footer, and pno stays
                                // 1.
                                listView.setFooterViewTextNoData();
                            } else {
                                for (int i = 0; i < shopslist.size(); i++) {

                                    Log.e("TAG", "code:" + shopslist.get(i).getCode() + "," + shopslist.get(i).getCustomer());
                                }
                                // A later page that is empty or shorter than 20 rows is the last:
                                // its rows are appended and paging stops. With totalRow 45, pages
                                // 1 and 2 each bring 20 rows and advance pno to 3. Page 3 then
                                // brings 5 rows, which are appended, shows no more data and sets
                                // isLoadAll.
                                if (pno > 1 && (shopslist.isEmpty() || shopslist.size() < 20)) {
                                    if (shopslist.size() > 0) {
                                        adapter.addAll(shopslist);
                                    }
                                    // 最后一页
                                    listView.setFooterViewTextNoMoreData();
                                    isLoadAll = true;
                                } else {
                                    adapter.addAll(shopslist);
                                    // A first page shorter than 20 rows is complete. pno stays 1
                                    // and isLoadAll stays false, so only the footer text ends
                                    // paging.
                                    if (pno == 1 && (shopslist.isEmpty() || shopslist.size() < 20)) {
                                        listView.onRefreshComplete();
                                        listView.setFooterViewTextNoMoreData();
                                    } else {
                                        // pno advances only after a full page of 20 rows, so the
                                        // next request asks for the following page.
                                        pno++;
                                    }
                                }
                            }

                        } else if ("1000".equals(json.getString("status"))) {
                            // isLoading and the refresh state were already cleared above; only the
                            // login screen is opened.
                            UIHelper.showLogin(OrderServiceActivity.this);
                        } else {
                            listView.onRefreshComplete();
                            listView.setFooterViewTextError();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // pno is unchanged on failure, so the next refresh or last-item event asks
                        // for the same page again.
                        isLoading = false;
                        Log.i(TAG, "getOrdersTAG失败返回数据:" + request.toString());
                        listView.onRefreshComplete();
                        listView.setFooterViewTextError();
                    }
                }, this);
            }
        }
    }

    //services
    private void tagServiceLog(String order_id, String companyId, String customer_id, String staff_id, final WholeListView listView1, final Integer index) {
        // Fetches the service-log summary for one expanded finished-service row and attaches it to
        // the nested list saved at position index. An empty order id only shows a toast and sends
        // nothing, so the new nested list stays empty.
        NurseTagEntity param = new NurseTagEntity();
        param.setOrderId(order_id);
        param.setCompanyId(companyId);
        param.setCustomerId(customer_id);
        param.setStaffId(staff_id);
        if (StringUtils.isEmpty(order_id)) {
            Toast.makeText(this, "缺少请求参数[orderId]", Toast.LENGTH_SHORT).show();
        } else {

            HttpClient.getOrderService(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String responseString) {
                    Log.i("getTagSaleListTAG", "返回数据:" + responseString);
                    JSONObject json = JSON.parseObject(responseString);
                    if ("0".equals(json.getString("status"))) {
                        // Each entry of data becomes one nested row holding the tags of its four
                        // sub-lists (nursing, date, life, topic), each of which arrives as a JSON
                        // string.
                        List<NurseTagEntity> entities = JSONArray.parseArray(
                                json.getString("data"), NurseTagEntity.class);
                        List<NurseTagEntity> data = new ArrayList<NurseTagEntity>();

                        for (int i = 0; i < entities.size(); i++) {
                            List<NurseTagEntity> entity_tagList = JSONArray
                                    .parseArray(entities.get(i)
                                            .getListNursing(), NurseTagEntity.class);
                            List<NurseTagEntity> entity_date = JSONArray
                                    .parseArray(entities.get(i)
                                            .getListDate(), NurseTagEntity.class);
                            List<NurseTagEntity> entity_life = JSONArray
                                    .parseArray(entities.get(i)
                                            .getListLife(), NurseTagEntity.class);
                            List<NurseTagEntity> entity_topic = JSONArray
                                    .parseArray(entities.get(i)
                                            .getListTopic(), NurseTagEntity.class);
                            // Tag names and their ifAdd flags are appended in the same order, each
                            // followed by a comma, so the i-th name and the i-th flag stay paired.
                            // For nursing [A with ifAdd 1] and topic [B with ifAdd 0] this gives
                            // "A,B," and "1,0,".
                            String tagName = "";
                            String ifAdd = "";
                            NurseTagEntity entity_temp = new NurseTagEntity();
                            if (null != entity_tagList && entity_tagList.size() > 0) {
                                for (NurseTagEntity item : entity_tagList) {
                                    tagName += item.getTagName() + ",";
                                    ifAdd += item.getIfAdd() + ",";
                                }
                            }
                            if (null != entity_date && entity_date.size() > 0) {
                                for (NurseTagEntity item : entity_date) {
                                    tagName += item.getTagName() + ",";
                                    ifAdd += item.getIfAdd() + ",";
                                }
                            }
                            if (null != entity_life && entity_life.size() > 0) {
                                for (NurseTagEntity item : entity_life) {
                                    tagName += item.getTagName() + ",";
                                    ifAdd += item.getIfAdd() + ",";
                                }
                            }
                            if (null != entity_topic && entity_topic.size() > 0) {
                                for (NurseTagEntity item : entity_topic) {
                                    tagName += item.getTagName() + ",";
                                    ifAdd += item.getIfAdd() + ",";
                                }
                            }
                            entity_temp.setTagName(tagName);
                            entity_temp.setServiceLogType(entities.get(i).getServiceLogType());
                            entity_temp.setIfAdd(ifAdd);
                            entity_temp.setCount(entities.get(i).getCount());
                            // The icon is taken from list_image at the entry's index i, so the
                            // first entry gets tag2 and the second gets tag3.
                            entity_temp.setTag_image(list_image.get(i));
                            data.add(entity_temp);
                            // map at this position holds the same data list that the loop keeps
                            // filling.
                            map.put(index, data);


                        }

                        // Builds one nested row from the icon, the log type, the count followed by
                        // "条", and the tags. split(",") drops the trailing empty piece, so "A,B,"
                        // and "1,0," become [A, B] and [1, 0] for setTags.
                        QuickAdapter<NurseTagEntity> adapter1 = new QuickAdapter<NurseTagEntity>(OrderServiceActivity.this, R.layout.list_orderservice_item) {
                            @Override
                            protected void convert(final BaseAdapterHelper helper, NurseTagEntity item) {
                                helper.setText(R.id.tag_nurse, item.getServiceLogType())
                                        .setText(R.id.tag_nurse_count, item.getCount() + "条");
                                helper.setImageResource(R.id.tag_image, item.getTag_image());

                                String[] tag_name = item.getTagName().split(",");

                                String[] tag_nurse_ifAdd_list = item.getIfAdd().split(",");
                                ContainerLayout containerLayout = (ContainerLayout) helper.getView().findViewById(R.id.tag_nurse_layout);
                                // Emptied first because nested row views are reused from one entry
                                // to another.
                                containerLayout.removeAllTags();
                                List<String> tag_names = new ArrayList(Arrays.asList(tag_name));
                                List<String> ifadds = new ArrayList(Arrays.asList(tag_nurse_ifAdd_list));
                                containerLayout.setTags(tag_names, ifadds);
                            }
                        };
                        // Stored under the row position so the collapse button can clear it; the
                        // list view is the one the expand click saved in map_list.
                        map_adapter.put(index, adapter1);
                        map_adapter.get(index).addAll(map.get(index));
                        map_list.get(index).setAdapter(map_adapter.get(index));


                    } else if ("1000".equals(json.getString("status"))) {
                        UIHelper.showLogin(OrderServiceActivity.this);
                    } else {
                        // Other statuses only show a failure toast, and a failed request is only
                        // logged.
                        Toast.makeText(OrderServiceActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("getTagSaleListTAG", "失败返回数据:" + request.toString());
                }
            }, this);
        }

    }

    //activate, remind and return visit logs
    private void getActiveLogList(String order_id, String customer_id, String staff_id, final Integer index) {
        // Fetches the contact logs of one expanded row and attaches them to the nested list saved
        // at index. The endpoint depends on the order type of the whole screen: revisit, remind
        // and activate each have their own, and any other type sends no request. The three
        // branches show their answers with the same row layout and the same convert code.
        CustomerEntity param = new CustomerEntity();
        param.setOrder_id(order_id);
        // customer_id must be a decimal integer string, since it is parsed to an int here.
        param.setCustomerId(Integer.parseInt(customer_id));
        param.setStaff_id(staff_id);
        if (StringUtils.isEmpty(param.getCustomerId() + "")) {
            Toast.makeText(this, "缺少请求参数[customer_id]", Toast.LENGTH_SHORT).show();
        } else {
            // OrderServiceActivity.this.param names the screen's request; the local param declared
            // above is the request sent for this row.
            if (OrderTypeEnum.REVISITORDERFINISH.getCode().equals(OrderServiceActivity.this.param.getType())) {

                HttpClient.getVisitLogList(param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String responseString) {
                        Log.i("getVisitLogListTAG", "返回数据:" + responseString);
                        JSONObject json = JSON.parseObject(responseString);
                        if ("0".equals(json.getString("status"))) {
                            List<NurseTagEntity> entity = JSONArray.parseArray(
                                    json.getString("data"), NurseTagEntity.class);
                            QuickAdapter<NurseTagEntity> adapter2 = new QuickAdapter<NurseTagEntity>(OrderServiceActivity.this, R.layout.remind_log_list_item) {
                                @Override
                                protected void convert(final BaseAdapterHelper helper, NurseTagEntity item) {
                                    // Each log row shows the send way's message, the send time
                                    // parsed as a long and formatted as yyyy-MM-dd (blank when
                                    // empty), the role and user name, and the content.
                                    helper.setText(R.id.sendWay, SendWayEnum.getMsgByCode(item.getSendWay()))
                                            .setText(R.id.date, StringUtils.isEmpty(item.getSendTime()) ? "" : DateTimeUtils.formatDateTime(Long.parseLong(item.getSendTime()), "yyyy-MM-dd")).
                                            setText(R.id.staffname, item.getRoleName() + ":" + item.getUserName())
                                            .setText(R.id.text, item.getContent());
                                    // The icon follows the send way: a phone for calls, a message
                                    // icon for text messages, and the WeChat icon for WeChat.
                                    if (SendWayEnum.CALL.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_phone);
                                    } else if (SendWayEnum.MESSAGE.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_message);
                                    } else if (SendWayEnum.WECHAT.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_weixin);
                                    }
                                }
                            };
                            // Same storage as in tagServiceLog: data, adapter and the list view
                            // saved by expanding all sit under the row position, so collapsing can
                            // clear the adapter.
                            map.put(index, entity);
                            map_adapter.put(index, adapter2);
                            map_adapter.get(index).addAll(map.get(index));
                            map_list.get(index).setAdapter(map_adapter.get(index));


                        } else if ("1000".equals(json.getString("status"))) {
                            UIHelper.showLogin(OrderServiceActivity.this);
                        } else {
                            Toast.makeText(OrderServiceActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i("getVisitLogListTAG", "失败返回数据:" + request.toString());
                    }
                }, this);
            } else if (OrderTypeEnum.REMINDORDERFINISH.getCode().equals(OrderServiceActivity.this.param.getType())) {
                // Remind orders use the message-log endpoint; handling matches the revisit branch.
                HttpClient.getMessageLogList(param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String responseString) {
                        Log.i("getMessageLogListTAG", "返回数据:" + responseString);
                        JSONObject json = JSON.parseObject(responseString);
                        if ("0".equals(json.getString("status"))) {
                            List<NurseTagEntity> entity = JSONArray.parseArray(
                                    json.getString("data"), NurseTagEntity.class);
                            QuickAdapter<NurseTagEntity> adapter2 = new QuickAdapter<NurseTagEntity>(OrderServiceActivity.this, R.layout.remind_log_list_item) {
                                @Override
                                protected void convert(final BaseAdapterHelper helper, NurseTagEntity item) {
                                    helper.setText(R.id.sendWay, SendWayEnum.getMsgByCode(item.getSendWay()))
                                            .setText(R.id.date, StringUtils.isEmpty(item.getSendTime()) ? "" : DateTimeUtils.formatDateTime(Long.parseLong(item.getSendTime()), "yyyy-MM-dd")).
                                            setText(R.id.staffname, item.getRoleName() + ":" + item.getUserName())
                                            .setText(R.id.text, item.getContent());
                                    if (SendWayEnum.CALL.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_phone);
                                    } else if (SendWayEnum.MESSAGE.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_message);
                                    } else if (SendWayEnum.WECHAT.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_weixin);
                                    }

                                }
                            };
                            map.put(index, entity);

                            map_adapter.put(index, adapter2);
                            map_adapter.get(index).addAll(map.get(index));
                            map_list.get(index).setAdapter(map_adapter.get(index));


                        } else if ("1000".equals(json.getString("status"))) {
                            UIHelper.showLogin(OrderServiceActivity.this);
                        } else {
                            Toast.makeText(OrderServiceActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i("getMessageLogListTAG", "失败返回数据:" + request.toString());
                    }
                }, this);
            } else if (OrderTypeEnum.ACTIVATEFINISH.getCode().equals(OrderServiceActivity.this.param.getType())) {
                // Activate orders use the activate-log endpoint; handling matches the revisit
                // branch.
                HttpClient.getActiveLogList(param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String responseString) {
                        Log.i("getActiveLogListTAG", "返回数据:" + responseString);
                        JSONObject json = JSON.parseObject(responseString);
                        if ("0".equals(json.getString("status"))) {
                            List<NurseTagEntity> entity = JSONArray.parseArray(
                                    json.getString("data"), NurseTagEntity.class);
                            QuickAdapter<NurseTagEntity> adapter2 = new QuickAdapter<NurseTagEntity>(OrderServiceActivity.this, R.layout.remind_log_list_item) {
                                @Override
                                protected void convert(final BaseAdapterHelper helper, NurseTagEntity item) {
                                    helper.setText(R.id.sendWay, SendWayEnum.getMsgByCode(item.getSendWay()))
                                            .setText(R.id.date, StringUtils.isEmpty(item.getSendTime()) ? "" : DateTimeUtils.formatDateTime(Long.parseLong(item.getSendTime()), "yyyy-MM-dd")).
                                            setText(R.id.staffname, item.getRoleName() + ":" + item.getUserName())
                                            .setText(R.id.text, item.getContent());
                                    if (SendWayEnum.CALL.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_phone);
                                    } else if (SendWayEnum.MESSAGE.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_message);
                                    } else if (SendWayEnum.WECHAT.getCode().equals(item.getSendWay())) {
                                        ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_weixin);
                                    }
                                }
                            };
                            map.put(index, entity);

                            map_adapter.put(index, adapter2);
                            map_adapter.get(index).addAll(map.get(index));
                            map_list.get(index).setAdapter(map_adapter.get(index));


                        } else if ("1000".equals(json.getString("status"))) {
                            UIHelper.showLogin(OrderServiceActivity.this);
                        } else {
                            // Other statuses show a failure toast; a failed request is only logged
                            // and leaves the nested list empty.
                            Toast.makeText(OrderServiceActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i("getActiveLogListTAG", "失败返回数据:" + request.toString());
                    }
                }, this);
            }

        }
    }


}
