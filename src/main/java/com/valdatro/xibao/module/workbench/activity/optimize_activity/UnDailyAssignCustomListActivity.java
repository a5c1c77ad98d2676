/*
 * Shows a paged list of customers from a daily-order query and lets the user tick customers and
 * hand them to a staff picker. onCreate reads the query entity and the caller's extras. initView
 * sets up the header, the checkbox adapter and the list listeners, then loadData appends pages of
 * 20 and adds one unchecked flag per row to the shared isSelected list. Ticks update isSelected,
 * selectedCustomerList and list_pisiton together, and the assign button passes the last two on. A
 * RESULT_OK from the picker removes the assigned ids and resets every flag.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.valdatro.xibao.module.entity.ReportEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.entity.SearchCustomer;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnDailyAssignCustomListActivity extends SwipeBackActivity {
    private static final int REQUESTCODE = 0;
    public static final int SELECTSTAFF = 1;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    /**
     * isLoadAll stops paging once a short page has arrived, and isLoading blocks a second request
     * while one is in flight; loadData checks both before doing anything.
     */
    private boolean isLoadAll;
    private boolean isLoading;
    /**
     * pno is the next page to request, starting at 1 and advanced only after a full page; pageSize
     * stays 0 until the first successful response supplies the server's page size.
     */
    private int pno = 1;
    private int pageSize = 0;
    /**
     * Query entity from the "entity" extra; its page fields are overwritten before each request
     * and its day decides whether a row click may tick customers.
     */
    private OrderDailyEntity param;
    private Bundle item;
    /**
     * Receives under "customer_id" the id of the last customer ticked by a row click; it is a
     * separate bundle from the extras bundle item.
     */
    private Bundle bundle = new Bundle();
    private String date = "";
    QuickAdapter<SearchCustomer> adapter;
    /**
     * Customers, and their adapter positions as strings, currently collected for assignment; the
     * checkbox listener in convert keeps both lists in step.
     */
    private List<SearchCustomer> selectedCustomerList = new ArrayList<>();
    private List<String> list_pisiton = new ArrayList<>();
    /**
     * One map per adapter row, holding that row's checkbox state under "isSelected"; row n reads
     * index n, so an entry must exist for every row before it is drawn.
     */
    public static List<Map<String, Boolean>> isSelected=new ArrayList<>();
    /**
     * Holds only the most recent page parsed by loadData, not the full adapter content.
     */
    List<SearchCustomer> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unactivatedcustomer_list);
        ButterKnife.bind(this);

        // The extras bundle is reused as the bundle handed to the staff picker when "分配" is
        // pressed. That is why "position" and "selectCustomers" are written into it later.
        // the flags of an earlier visit must not shift this visit's rows
        isSelected.clear();
        // param is set only when extras exist; loadData and the row click read it directly, so
        // this screen expects to be started with an "entity" extra.
        item = getIntent().getExtras();
        if (item != null) {
            param = (OrderDailyEntity) item.getSerializable("entity");
            date=param.getDay();
            Log.e("account_username--》",item.getString("account_username")+item.getString("userName"));
            Log.e("param",param.toString());
        }
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, including from the staff picker, empties the customers
        // collected for assignment.
        selectedCustomerList.clear();
    }

    void initView() {

        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        // Places the assign button at the right edge of the header, centred vertically, with a
        // 20-pixel right margin.
        RelativeLayout.LayoutParams rll_mylinearBtnParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rll_mylinearBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rll_mylinearBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rll_mylinearBtnParams.setMargins(0, 0, 20, 0);
        textHeadTitle.setText("顾客列表");
        btnRight.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.rightbtn_drawable));
        btnRight.setTextSize(12);
        btnRight.setText("分配");
        btnRight.setLayoutParams(rll_mylinearBtnParams);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the ids string for the picker: with customers a and b selected the loop
                // gives "a,b," and the trailing comma is cut below to "a,b", while the positions
                // string keeps its trailing comma, as in "0,3,".
                String selectCustomers = "";
                if (selectedCustomerList != null && selectedCustomerList.size() != 0) {
                    for (int i = 0; i < selectedCustomerList.size(); i++) {
                        selectCustomers += selectedCustomerList.get(i).getId() + ",";
                    }
                } else {
                    Toast.makeText(UnDailyAssignCustomListActivity.this, "请选择顾客", Toast.LENGTH_LONG).show();
                    return;
                }
                if (StringUtils.isEmpty(selectCustomers)) {
                    Toast.makeText(UnDailyAssignCustomListActivity.this, "请选择顾客", Toast.LENGTH_LONG).show();
                    return;
                }
                String position = "";
                for (int i = 0; i < list_pisiton.size(); i++) {
                    position += list_pisiton.get(i) + ",";
                }
                Log.e("list_pisiton.size--->", list_pisiton.size() + "");
                item.putString("position", position);
                item.putString("selectCustomers", selectCustomers.substring(0, selectCustomers.length() - 1));
                // The role under "rolekey" picks the picker: a store manager gets the consultant
                // list and a consultant the sub-staff list, both with request code 0 and the
                // extras bundle; any other role opens nothing.
                if (RoleEnum.STOREMANAGER.getCode().equals(item.getString("rolekey"))) {
                    UIHelper.showConsultantList(UnDailyAssignCustomListActivity.this, 0, item);
                }
                if((RoleEnum.CONSULTANT.getCode().equals(item.getString("rolekey")))){
                    UIHelper.showSubStaffList(UnDailyAssignCustomListActivity.this, 0, item);
                }

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initSearchParam();
        adapter = new QuickAdapter<SearchCustomer>(this,
                R.layout.assigncustomer_list_item) {
            // Fills one row from its customer and restores the checkbox from isSelected at the
            // row's position. The listener is cleared before setChecked so that restoring a reused
            // row view does not run the listener bound for its previous customer.
            @Override
            protected void convert(final BaseAdapterHelper helper, final SearchCustomer shop) {
                ((CheckBox) helper.getView()
                        .findViewById(R.id.selected_btn)).setOnCheckedChangeListener(null);
                ((CheckBox) helper.getView()
                        .findViewById(R.id.selected_btn)).setChecked(
                        isSelected.get(helper.getPosition()).get(
                                "isSelected"));
                helper.setText(R.id.custom_name,
                        StringUtils.formatCustomerName(shop.getName()))
                        .setText(R.id.custom_phone,
                                FuncUtils.formatPhone(shop.getMobile()))
                        .setText(R.id.beautician_name,
                                "美容师:"
                                        + StringUtils.formatNull(shop
                                        .getStaffName()))
                        .setText(R.id.counselor_name,
                                "顾问:"
                                        + StringUtils.formatNull(shop
                                        .getAdviser()));
                //设置VIP
                if ("1".equals(shop.getVip())) {
                    // Only the value "1" shows the logo; any other value, null included, hides it,
                    // so a reused row never keeps the logo of another customer.
                    helper.getView().findViewById(R.id.logo)
                            .setVisibility(View.VISIBLE);
                } else {
                    helper.getView().findViewById(R.id.logo)
                            .setVisibility(View.GONE);
                }

                ((CheckBox) helper.getView()
                        .findViewById(R.id.selected_btn))
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            // Keeps the three selection records in step: the flag at this
                            // position, the customer in selectedCustomerList (added once, since
                            // contains is checked first) and the position string in list_pisiton.
                            // Unticking removes the customer by equality and the position string
                            // by value.
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                if (isChecked) {
                                    isSelected.get(helper.getPosition()).put(
                                            "isSelected",
                                            ((CheckBox) helper.getView()
                                                    .findViewById(R.id.selected_btn))
                                                    .isChecked());
                                    buttonView.setVisibility(View.VISIBLE);
                                    if (selectedCustomerList != null) {
                                        if (!selectedCustomerList
                                                .contains(shop)) {
                                            selectedCustomerList
                                                    .add(shop);
                                        }
                                    }
                                    if (list_pisiton != null) {
                                        if (!list_pisiton.contains(helper.getPosition() + "")) {
                                            list_pisiton.add(helper.getPosition() + "");
                                        }
                                    }

                                } else {
                                    isSelected.get(helper.getPosition()).put(
                                            "isSelected",
                                            ((CheckBox) helper.getView()
                                                    .findViewById(R.id.selected_btn))
                                                    .isChecked());
                                    buttonView.setVisibility(View.GONE);
                                    if (selectedCustomerList != null
                                            && selectedCustomerList.size() > 0) {
                                        selectedCustomerList.remove(shop);

                                    }
                                    if (list_pisiton != null && list_pisiton.size() > 0) {
                                        list_pisiton.remove(helper.getPosition() + "");
                                    }
                                }

                            }
                        });


            }
        };

        // The footer shows the paging texts that loadData sets: normal, no data, no more data or
        // error.
        listView.addFooterView();
        listView.setAdapter(adapter);
        // Reaching the last row asks for the next page; loadData's flags turn repeated calls into
        // no-ops while a request runs or after the last page.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // A click may tick a row only when param's day is today as yyyy-MM-dd and
            // account_username equals userName. Another day for one's own account points to the
            // home entry, and another account on any day asks to remind that person.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                if(!param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))&&item.getString("account_username").equals(item.getString("userName"))){
                    Toast.makeText(UnDailyAssignCustomListActivity.this,"请到首页入口完成此任务",Toast.LENGTH_SHORT).show();
                }else if(!param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))&&!item.getString("account_username").equals(item.getString("userName"))){
                    Toast.makeText(UnDailyAssignCustomListActivity.this,"请提醒本人完成此任务",Toast.LENGTH_SHORT).show();

                }else if(!item.getString("account_username").equals(item.getString("userName"))&&param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))){
                    Toast.makeText(UnDailyAssignCustomListActivity.this,"请提醒本人完成此任务",Toast.LENGTH_SHORT).show();
                }else{
                    // The click position is one ahead of the adapter position here, so i - 1
                    // indexes both isSelected and the adapter. toggle also fires the row's
                    // checkbox listener from convert, which updates selectedCustomerList and
                    // list_pisiton too.
                    if (i <= isSelected.size()) {

                        if (list.size() != 0 && !list.isEmpty()) {
                            ((CheckBox) view.findViewById(R.id.selected_btn)).toggle();
                            if (((CheckBox) view.findViewById(R.id.selected_btn)).isChecked()) {
                                isSelected.get(i - 1).put("isSelected",
                                        ((CheckBox) view.findViewById(R.id.selected_btn)).isChecked());
                                // Only a tick records the customer's id in bundle; unticking
                                // leaves the earlier value in place.
                                SearchCustomer ss = adapter.getItem(i - 1);
                                if (ss != null) {
                                    bundle.putString("customer_id", ss.getId());
                                }
                            } else {
                                isSelected.get(i - 1).put("isSelected",
                                        ((CheckBox) view.findViewById(R.id.selected_btn)).isChecked());
                            }

                        }


                    }
                }


            }
        });
        // Requests the first page; the list stays empty until it succeeds.
        loadData();

    }

    /**
     * Resets paging to the first page; pageSize, the adapter and isSelected are left as they are.
     */
    private void initSearchParam() {
        pno = 1;
        isLoadAll = false;
    }

    /**
     * Requests page pno with 20 rows for the account in param. A page shorter than pageSize ends
     * paging. With pageSize 20, a first page of 20 is appended and pno becomes 2, then a second
     * page of 7 is appended, shows "no more data" and sets isLoadAll. An empty first page only
     * shows "no data" and leaves paging open.
     */
    private void loadData() {
        if (isLoadAll || isLoading)
            return;
        param.setPage(pno);
        param.setPageSize(20);
        listView.setFooterViewTextNormal();
        if (!StringUtils.isEmpty(param.getAccountName())) {
            isLoading = true;
            HttpClient.getOrdersDaily(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    // Both callbacks clear isLoading first, so a later scroll can request again
                    // whatever the outcome.
                    isLoading = false;
                    listView.onRefreshComplete();
                    Log.i("getOrdersDailyTAG", "成功返回数据:" + body);
                    JSONObject obj = JSON.parseObject(body);
                    // Status "0" carries data.list and data.pageSize, "1000" opens the login
                    // screen, and any other status is only logged.
                    if ("0".equals(obj.getString("status"))) {
                        JSONObject data = JSON.parseObject(obj.getString("data"));
                        list = JSONArray.parseArray(data.getString("list"),
                                SearchCustomer.class);
                        Log.e("list-->", list.size() + "");
                        // A false flag is appended for every parsed row before the rows reach the
                        // adapter, so convert finds an entry at each new position.
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Boolean> map = new HashMap<String, Boolean>();
                            map.put("isSelected", false);
                            isSelected.add(map);
                        }
                        if (pageSize == 0) {
                            pageSize = data.getInteger("pageSize");
                        }
                        // A first-page response replaces any rows already shown.
                        if (pno == 1 && adapter.getCount() != 0) {
                            adapter.clear();
                        }
                        if (pno == 1 && list.isEmpty()) {
                            listView.setFooterViewTextNoData();
                        } else if (pno > 1
                                && (list.isEmpty() || list.size() < pageSize)) {
                            if (list.size() > 0) {
                                Log.e("list-11111->", list.size() + "");
                                adapter.addAll(list);
                            }
                            listView.setFooterViewTextNoMoreData();
                            isLoadAll = true;
                        } else {
                            adapter.addAll(list);
                            if (pno == 1
                                    && (list.isEmpty() || list.size() < pageSize)) {
                                listView.onRefreshComplete();
                                listView.setFooterViewTextNoMoreData();
                                isLoadAll = true;

                            } else {
                                pno++;
                            }
                        }
                    } else if ("1000".equals(obj.getString("status"))) {
                        UIHelper.showLogin(UnDailyAssignCustomListActivity.this);
                    } else {
                        Log.i("getOrdersDailyTAG", "获取数据失败:" + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    isLoading = false;
                    listView.onRefreshComplete();
                    listView.setFooterViewTextError();
                }
            }, this);

        } else {
            Toast.makeText(this, "缺少请求参数[accountname]", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Fetches the daily report for param's account and the given date, then copies the counts, tag
     * values and id lists of data.dailyDomain into param, including the account name itself. It
     * changes only param; the list and adapter are not refreshed here.
     */
    private void loadData1(String dateStr){
        if (!StringUtils.isEmpty(param.getAccountName())) {
            ReportEntity params = new ReportEntity();
            params.setAccount(param.getAccountName());
            params.setCalendarDay(dateStr);
            if (!StringUtils.isEmpty(params.getAccount())) {
                HttpClient.getDailyReport(params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String body) {
                        Log.i("getDailyReportTAG", "成功返回数据:" + body);
                        JSONObject obj = JSON.parseObject(body);
                        if ("0".equals(obj.getString("status"))) {
                            JSONObject data = JSON.parseObject(obj.getString("data"));
                            String dailyDomain=data.getString("dailyDomain");
                            JSONObject getDailyDomain=JSON.parseObject(dailyDomain);
                            param.setAccountName(getDailyDomain.getString("account")); // 日报账号
                            param.setCountToDoor(getDailyDomain.getString("counttodoor"));
                            param.setCountToStore(getDailyDomain.getString("counttostore"));
                            param.setTagsNursingNot(getDailyDomain.getString("tagsNursingNot"));
                            param.setTagsRemindNot(getDailyDomain.getString("tagsRemindNot"));
                            param.setTagsRevisitNot(getDailyDomain.getString("tagsRevisitNot"));
                            param.setTagsActiveNot(getDailyDomain.getString("tagsActiveNot"));
                            param.setSaleLogNot(getDailyDomain.getString("saleLogNot"));
                            param.setOrderNoteNot(getDailyDomain.getString("orderNoteNot"));
                            param.setDistributeNot(getDailyDomain.getString("distributeNot"));
                            param.setActiveCustomerids(getDailyDomain.getString("activeCustomerids"));
                            param.setActive_not_14_customerids(getDailyDomain.getString("active_not_14_customerids")) ;
                            param.setActive_not_180_customerids(getDailyDomain.getString("active_not_180_customerids"));
                            param.setActive_not_30_customerids(getDailyDomain.getString("active_not_30_customerids"));
                            param.setActive_not_60_customerids(getDailyDomain.getString("active_not_60_customerids"));
                            param.setActive_not_7_customerids(getDailyDomain.getString("active_not_7_customerids"));
                            param.setActive_not_90_customerids(getDailyDomain.getString("active_not_90_customerids"));
                            param.setCustomerids(getDailyDomain.getString("customerids"));
                            param.setDistributeNotCustomerids(getDailyDomain.getString("distributeNotCustomerids"));
                            param.setNoteNotOrderids(getDailyDomain.getString("noteNotOrderids"));
                            param.setNursingNotOrderids(getDailyDomain.getString("nursingNotOrderids"));
                            param.setRemindNotOrderids(getDailyDomain.getString("remindNotOrderids"));
                            param.setRevisitNotOrderids(getDailyDomain.getString("revisitNotOrderids"));
                            param.setSaleLogNotOrderids(getDailyDomain.getString("saleLogNotOrderids"));

                        } else if ("1000".equals(obj.getString("status"))) {
                            UIHelper.showLogin(UnDailyAssignCustomListActivity.this);
                        } else {
                            Log.i("getDailyReportTAG", "获取数据失败:" + body);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i("getDailyReportTAG", "失败返回数据:" + request.toString());
                    }
                }, this);

            } else {
                Toast.makeText(this, "缺少请求参数[account]", Toast.LENGTH_LONG)
                        .show();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCoode, Intent data) {
        super.onActivityResult(requestCode, resultCoode, data);
        // Only the result code is tested; requestCode is not checked, so any child that returns
        // RESULT_OK with data leads to the removal below.
        switch (resultCoode) {
            case RESULT_OK:
                if (data != null) {
                    isSelected.clear();
                    // selectedIds is a comma-separated list of customer ids returned by the
                    // picker.
                    String selectedIds = data.getStringExtra("selectedIds");
                    Log.e("selectedIds-33-->", selectedIds);
                    String[] ids = selectedIds.split(",");
                    // drop the customers that have just been assigned
                    List<SearchCustomer> remaining = new ArrayList<>();
                    // Works on a copy of the adapter rows. With rows a, b and c and selectedIds
                    // "b", remaining becomes a and c.
                    for (int j = 0; j < adapter.getCount(); j++) {
                        remaining.add(adapter.getItem(j));
                    }
                    for (int i = 0; i < ids.length; i++) {
                        for (int j = 0; j < remaining.size(); j++) {
                            if (ids[i].equals(remaining.get(j).getId())) {
                                remaining.remove(j);
                            }
                        }
                    }
                    // The adapter is refilled and set on the list again, so the rows take the
                    // positions 0 to n-1 of the remaining customers.
                    adapter.clear();
                    adapter.addAll(remaining);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // isSelected was cleared above and now gets one false flag per remaining row,
                    // so every row starts unticked and the indexes match the new positions.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                        map.put("isSelected", false);
                        isSelected.add(map);
                    }
                }
                Log.e("isSelected-->", isSelected.size() + "");
                break;
            default:
                break;
        }

    }


}
