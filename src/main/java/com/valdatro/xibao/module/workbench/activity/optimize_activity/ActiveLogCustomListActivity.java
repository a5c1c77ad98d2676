/*
 * Shows a paged, pull-to-refresh list of customers fetched through HttpClient.getOrdersDaily with
 * the OrderDailyEntity passed in the intent under "entity", and lets each row expand to show that
 * customer's follow-up records. onCreate binds the views, initView builds the row adapter,
 * initEvent wires refresh and last-item paging, initData resets the paging state, and loadData
 * requests page pno. Each row's expand state lives in the isSelected and isflag maps, which are
 * keyed by list position and rebuilt whenever page 1 arrives. Expanding a row stores a new
 * WholeListView in map_list, and getActiveLogList then fills it asynchronously through an adapter
 * kept in map_adapter.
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
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.CustomerEntity;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.SearchCustomer;
import com.valdatro.xibao.module.entity.SendWayEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户列表，可展开查看每个客户的跟进记录
 */
public class ActiveLogCustomListActivity extends SwipeBackActivity {
    private final static String TAG = "ActiveLogCustomListActivity";

    @Bind(R.id.btnBack)
    Button btnBack;//标题栏
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;//标题栏
    @Bind(R.id.listView)
    PullToRefreshListView listView;//下拉刷新列表
    @Bind(R.id.btnRight)
    TextView btnRight;//标题栏右侧按钮
    @Bind(R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;
    @Bind(R.id.list_sum)
    TextView listSum;

    /**
     * Request parameters taken from the intent; loadData writes the page and page size into it
     * before each request. Its type selects the title and decides whether the row buttons are set
     * in convert, and initView reads it without a null check.
     */
    private OrderDailyEntity param;//实体类对象

    /**
     * Next page to request, counted from 1; it only advances after a full page of 20 rows, so a
     * short page leaves it unchanged.
     */
    private int pno = 1;//设置当前页
    private Bundle bundle;
    /**
     * Keeps its previous value when a response has an empty totalRow; page 1 also uses it to size
     * the expand-state maps.
     */
    private int totalRow = 0;//记录总条数
    private boolean isLoadAll;//记录是否加载全部数据
    /**
     * True while a list request is in flight; only the last-item listener checks it, so scrolling
     * cannot start a second request.
     */
    private boolean isLoading;

    /**
     * Per-position visibility of the row's expand (pull_up) button, where true means collapsed;
     * convert unboxes the value, so each shown position needs an entry.
     */
    Map<Integer, Boolean> isSelected;
    /**
     * Per-position expanded flag: true means the row's follow-up list is shown, and convert
     * re-attaches that position's WholeListView from map_list.
     */
    Map<Integer, Boolean> isflag;
    QuickAdapter<SearchCustomer> adapter;
    /**
     * Records, list views and child adapters for expanded rows, all keyed by the row position that
     * getActiveLogList received.
     */
    Map<Integer, List<NurseTagEntity>> map = new HashMap<>();
    Map<Integer, WholeListView> map_list = new HashMap<>();
    Map<Integer, QuickAdapter> map_adapter = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_list);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            param = (OrderDailyEntity) bundle.getSerializable("entity");//获取跳转传递的数据
        }
        // initView must run before loadData because the response handlers use adapter and listSum;
        // initData sets pno to 1, so the first response also builds the expand maps.
        initView();//初始化视图
        initEvent();//初始化事件
        initData();//初始化数据
        loadData();//加载首页数据
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // The title text comes from the type code carried in param.
        textHeadTitle.setText(OrderTypeEnum.getMsgByCode(param.getType()));//根据类型决定显示的标题

        adapter = new QuickAdapter<SearchCustomer>(this, R.layout.customer_list_item) {
            //列表适配器
            @Override
            protected void convert(final BaseAdapterHelper helper, final SearchCustomer order) {
                if (order != null) {
                    // For type CUSTOMERDISFINISH these two buttons are not set here, so they keep
                    // whatever visibility the item view already has.
                    if (!param.getType().equals(OrderTypeEnum.CUSTOMERDISFINISH.getCode())) {
                        //判断两个按钮的初始显示状态
                        helper.setVisible(R.id.pull_up_button, isSelected.get(helper.getPosition()));
                        helper.setVisible(R.id.pull_down_button, isflag.get(helper.getPosition()));
                        Log.e("isselect-->", "" + isSelected.get(helper.getPosition()));
                    }
                    ((LinearLayout) helper.getView().findViewById(R.id.linearlayout1)).removeAllViews();//刷新移除下拉加载出来的列表

                    // Only an expanded row gets back the WholeListView stored when it was
                    // expanded, so its records survive the row being rebound.
                    if (isflag.get(helper.getPosition())) {
                        //下拉按钮状态为true时，加载子列表
                        ((LinearLayout) helper.getView().findViewById(R.id.linearlayout1)).addView(map_list.get(helper.getPosition()));
                    }

                    //绑定数据
                    helper.setText(R.id.custom_name, StringUtils.formatCustomerName(order.getName()))
                            .setText(R.id.custom_phone, FuncUtils.formatPhone(order.getMobile()))
                            .setText(R.id.shop_name, order.getStoreName())
                            .setText(R.id.beautician_name, StringUtils.formatNull(order.getStaffName()))
                            .setText(R.id.counselor_name, StringUtils.formatNull(order.getAdviser()));
                    // The logo shows only for VIP customers and is hidden for all others.
                    helper.getView().findViewById(R.id.logo).setVisibility("1".equals(order.getVip()) ? View.VISIBLE : View.GONE);

                    //上拉加载按钮点击事件
                    helper.setOnClickListener(R.id.pull_up_button, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击将上拉加载按钮隐藏，将下拉加载按钮显示，同时定义WholeListView的对象，并加载跟进记录
                            helper.setVisible(R.id.pull_up_button, false);
                            // Saving the new state in the maps, not just on the views, is what
                            // lets convert restore the expanded look when the row is bound again.
                            isSelected.put(helper.getPosition(), false);
                            isflag.put(helper.getPosition(), true);
                            helper.setVisible(R.id.linearlayout1, true);
                            helper.setVisible(R.id.pull_down_button, true);
                            // Each expand makes a new WholeListView that replaces any earlier one
                            // in map_list for this position. It must be stored before the request,
                            // because the response handler looks it up by position to set its
                            // adapter.
                            WholeListView wholeListView = new WholeListView(ActiveLogCustomListActivity.this);
                            ((LinearLayout) helper.getView().findViewById(R.id.linearlayout1)).addView(wholeListView);//加载新布局
                            map_list.put(helper.getPosition(), wholeListView);//保存结果
                            // The customer id is turned into a string here and parsed back to an
                            // int inside getActiveLogList.
                            getActiveLogList(order.getId() + "", order.getStaffId(), helper.getPosition());//加载跟进记录
                        }

                    });

                    //下拉加载
                    helper.setOnClickListener(R.id.pull_down_button, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //点击将下拉加载按钮隐藏，加载子列表的id为linearlayout1也隐藏，同时上拉加载按钮为显示
                            helper.setVisible(R.id.linearlayout1, false);
                            helper.setVisible(R.id.pull_down_button, false);
                            helper.setVisible(R.id.pull_up_button, true);
                            // Collapsing only flips state; the next expand builds a new
                            // WholeListView and a new adapter for the row.
                            isSelected.put(helper.getPosition(), true);//保存状态
                            isflag.put(helper.getPosition(), false);//保存状态
                            // The child adapter exists only once the records request has
                            // succeeded, so a row collapsed before that has nothing to clear.
                            if (map_adapter.get(helper.getPosition()) != null) {
                                map_adapter.get(helper.getPosition()).clear();//清空数据源
                            }
                        }
                    });
                }
            }
        };
        // Called before setAdapter so the footer is in place when the first page loads.
        listView.addFooterView();//设定尾部视图，在有数据时隐藏，无数据时显示无数据
        listView.setAdapter(adapter);//列表绑定适配器
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        finish();
    }

    private void initData() {
        // Also run on pull-to-refresh, which is the only place isLoadAll is cleared again.
        pno = 1;
        isLoadAll = false;//初始化分页、初始化是否加载所有数据
    }

    private void initEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh does not check isLoading, so it can request page 1 while another request
                // is still in flight.
                initData();//刷新时初始化分页等数据，重新加载首页数据
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Guards against a second request while scrolling near the end during an ongoing
                // load.
                if (!isLoading) {
                    loadData();//滑动到最后一项时，加载下一页数据
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
            }
        });
    }

    private void loadData() {
        // After the last page has set isLoadAll, scrolling sends nothing until a refresh calls
        // initData.
        if (!isLoadAll) {//判断是否数据加载完，未加载完才加载数据
            param.setPage(pno);
            // Page size 20 matches the "fewer than 20" checks that detect the last page below.
            param.setPageSize(20);
            listView.setFooterViewTextNormal();//显示尾部视图默认为可加载状态
            // Without accountName no request is sent; the refresh indicator is stopped and a toast
            // names the missing parameter.
            if (!StringUtils.isEmpty(param.getAccountName())) {
                isLoading = true;
                HttpClient.getOrdersDaily(param, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        isLoading = false;
                        listView.onRefreshComplete();//刷新完毕
                        Log.i(TAG, "getOrdersTAG返回数据:----->" + content);
                        JSONObject jsonObject = JSON.parseObject(content);
                        String status = jsonObject.getString("status");
                        // Status "0" carries data, "1000" opens the login screen through
                        // UIHelper.showLogin, and any other status shows the error footer.
                        if ("0".equals(status)) {
                            JSONObject result = JSON.parseObject(jsonObject.getString("data"));
                            if (!StringUtils.isEmpty(result.getString("totalRow"))) {
                                totalRow = Integer.parseInt(result.getString("totalRow"));
                            }
                            listSum.setText("共" + totalRow + "条");
                            // On page 1 every row starts collapsed. For example, a totalRow of 45
                            // gives keys 0 to 44, with isSelected true and isflag false. Later
                            // pages reuse these maps, so records fetched for old positions stay in
                            // map, map_list and map_adapter.
                            if (pno == 1) {
                                isSelected = new HashMap<Integer, Boolean>();
                                isflag = new HashMap<Integer, Boolean>();
                                for (int l = 0; l < totalRow; l++) {
                                    isSelected.put(l, true);
                                    isflag.put(l, false);
                                }
                            }

                            //将返回数据转换成集合对象
                            List<SearchCustomer> list = JSONArray.parseArray(result.getString("list"), SearchCustomer.class);
                            // A refreshed first page replaces the old rows instead of adding to
                            // them.
                            if (pno == 1 && adapter.getCount() != 0) {
                                adapter.clear();//第一页刷新直接清空数据源
                            }
                            // Worked cases: an empty page 1 shows the no-data footer. A page 3
                            // with 7 rows adds them, shows the no-more-data footer and stops
                            // paging. A full page of 20 is added and moves pno on to the next
                            // page.
                            if (pno == 1 && list.isEmpty()) {//第一页并且请求到的结果为空
                                listView.setFooterViewTextNoData();//显示尾部视图为无数据
                            } else if (pno > 1 && (list.isEmpty() || list.size() < 20)) {//非第一页请求到的结果为空或数据少于一页数据
                                if (list.size() > 0) {
                                    adapter.addAll(list);//数据不为空
                                }
                                listView.setFooterViewTextNoMoreData();//尾部显示已加载所有数据
                                isLoadAll = true;
                            } else {

                                adapter.addAll(list);//添加数据到适配器
                                // A short first page shows "no more data" and marks all data as
                                // loaded, so reaching the last item requests nothing more.
                                if (pno == 1 && (list.isEmpty() || list.size() < 20)) {
                                    listView.onRefreshComplete();
                                    listView.setFooterViewTextNoMoreData();
                                    isLoadAll = true;
                                } else {
                                    // Only a full page reaches here, so the next last-item event
                                    // asks for the following page.
                                    pno++;//添加完数据后页数增加
                                }
                            }
                        } else if ("1000".equals(status)) {
                            UIHelper.showLogin(ActiveLogCustomListActivity.this);
                        } else {
                            //得不到有效数据则显示尾部失败
                            listView.onRefreshComplete();
                            listView.setFooterViewTextError();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Clearing the flag lets a later scroll retry; pno is unchanged, so the
                        // same page is requested.
                        isLoading = false;
                        Log.i(TAG, "getOrdersTAG失败返回数据:" + request.toString());
                        listView.onRefreshComplete();//刷新完毕
                        listView.setFooterViewTextError();//尾部显示成失败加载数据
                    }
                }, this);
            } else {
                listView.onRefreshComplete();
                Toast.makeText(this, "缺少请求参数[accountName]", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches one customer's follow-up records for the row at position and shows them in that
     * row's WholeListView. customer_id must be a decimal integer string, because Integer.parseInt
     * throws otherwise.
     */
    private void getActiveLogList(String customer_id, String staff_id, final Integer position) {
        CustomerEntity entity = new CustomerEntity();
        entity.setCustomerId(Integer.parseInt(customer_id));
        entity.setAccountName(param.getAccountName());
        entity.setStaff_id(staff_id);

        if (StringUtils.isEmpty(entity.getCustomerId() + "")) {
            Toast.makeText(this, "缺少请求参数[customer_id]", Toast.LENGTH_SHORT).show();
        } else {
            HttpClient.getActiveLogList(entity, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String content) {
                    Log.i("getActiveLogListTAG", "返回数据:" + content);
                    JSONObject jsonObject = JSON.parseObject(content);
                    String status = jsonObject.getString("status");
                    if ("0".equals(status)) {
                        // The records are in the "data" field of the response, parsed as a list of
                        // NurseTagEntity.
                        List<NurseTagEntity> list = JSONArray.parseArray(jsonObject.getString("data"), NurseTagEntity.class);
                        QuickAdapter<NurseTagEntity> adapter2 = new QuickAdapter<NurseTagEntity>(ActiveLogCustomListActivity.this, R.layout.remind_log_list_item) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, NurseTagEntity item) {
                                // An empty sendTime shows as blank; otherwise it is parsed as a
                                // long and formatted as yyyy-MM-dd.
                                helper.setText(R.id.sendWay, SendWayEnum.getMsgByCode(item.getSendWay()))
                                        .setText(R.id.date, StringUtils.isEmpty(item.getSendTime()) ? "" : DateTimeUtils.formatDateTime(Long.parseLong(item.getSendTime()), "yyyy-MM-dd"))
                                        .setText(R.id.staffname, item.getRoleName() + ":" + item.getUserName())
                                        .setText(R.id.text, item.getContent());
                                // Send ways other than CALL, MESSAGE and WECHAT leave the icon as
                                // the item view already has it.
                                if (SendWayEnum.CALL.getCode().equals(item.getSendWay())) {//根据沟通方式设置显示图标
                                    ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_phone);
                                } else if (SendWayEnum.MESSAGE.getCode().equals(item.getSendWay())) {
                                    ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_message);
                                } else if (SendWayEnum.WECHAT.getCode().equals(item.getSendWay())) {
                                    ((ImageView) helper.getView().findViewById(R.id.image_view1)).setImageResource(R.drawable.tag_weixin);
                                }
                            }
                        };
                        // Results go under the position captured when the row expanded. map_list
                        // must already hold a WholeListView for that position, which the expand
                        // click stores before calling this method.
                        map.put(position, list);
                        map_adapter.put(position, adapter2);
                        map_adapter.get(position).addAll(map.get(position));
                        map_list.get(position).setAdapter(map_adapter.get(position));
                    } else if ("1000".equals(status)) {
                        UIHelper.showLogin(ActiveLogCustomListActivity.this);
                    } else {
                        Toast.makeText(ActiveLogCustomListActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A failed request is only logged, so the expanded row stays empty until it is
                    // collapsed and expanded again.
                    Log.i("getActiveLogListTAG", "失败返回数据:" + request.toString());
                }
            }, this);
        }
    }

}
