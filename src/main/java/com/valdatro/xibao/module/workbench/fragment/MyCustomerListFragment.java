/*
 * Shows a paged, pull-to-refresh list of customers fetched with HttpClient.getCustomers, and lets
 * the user open a customer or pick one for the calling screen. onActivityCreated reads name and
 * mobile filters from the activity's intent extras and lets the first stored search row of the
 * matching type override them. It then builds the request parameters, sets up the QuickAdapter
 * rows and the listeners, and loads page 1. The paging state (pno, pageSize, isLoadAll, isLoading)
 * is shared by loadData, the refresh and last-item listeners and the response handler;
 * initSearchParam resets it before each fresh load.
 */
package com.valdatro.xibao.module.workbench.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.module.entity.SearchCustomer;
import com.valdatro.xibao.module.entity.SearchParam;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class MyCustomerListFragment extends Fragment {

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Created in onActivityCreated; the response handler clears it on page 1 and appends each
     * page.
     */
    QuickAdapter<SearchCustomer> adapter;
    private Bundle bundle;
    private SearchParam param;
    /**
     * Next page to request: starts at 1, is reset by initSearchParam, and moves on only after a
     * full page arrives.
     */
    private int pno = 1;
    /**
     * Zero until the first successful response; that response's pageSize is then kept for every
     * later page, refreshes included.
     */
    private int pageSize=0;
    /**
     * Set once a short or empty page shows nothing is left; loadData then sends no request until
     * initSearchParam clears it.
     */
    private boolean isLoadAll;
    /**
     * True while a request is in flight, so the last-item listener does not start a second request
     * for the same page.
     */
    private boolean isLoading;
    @Bind(R.id.list_sum)
    TextView list_sum;
    private DatabaseHelper dbHelper;
    private Dao<com.valdatro.xibao.provider.db.entity.SearchParam, String> searchDao;
    private com.valdatro.xibao.provider.db.entity.SearchParam searcParam;
    /**
     * Search filters: they start empty and may be replaced first by intent extras, then by the
     * stored search row.
     */
    String name = "";
    String mobile ="";
    String tag ="";


    public static MyCustomerListFragment newInstance(String content) {
        MyCustomerListFragment fragment = new MyCustomerListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycustomerlist, container, false);
        // ButterKnife fills listView and list_sum here, so both can be used from onActivityCreated
        // on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper obtained here is released in onDestroy.
        dbHelper = DatabaseHelper.gainInstance(getActivity(), "xibao", 1);
        bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives null from Bundle.getString, which replaces the empty default.
            name=bundle.getString("name");
            mobile = bundle.getString("mobile");
            tag=bundle.getString("tag");
        }
        try {
            searchDao = dbHelper.getDao(com.valdatro.xibao.provider.db.entity.SearchParam.class);
            List<com.valdatro.xibao.provider.db.entity.SearchParam> users = searchDao.queryBuilder().query();

            // Only the first stored row is consulted, and only when its type is non-empty.
            if (users != null && users.size() != 0&&!StringUtils.isEmpty(users.get(0).getType())) {

                // The row overrides name and mobile only when its type matches
                // MApplication.select: select 0 needs type "0", 1 needs "1", and any other value
                // needs "2". For example, select 1 with a stored type "2" keeps the intent values.
                if(MApplication.select==0){
                    if("0".equals(users.get(0).getType())){
                        name=StringUtils.formatNull(users.get(0).getName());
                        mobile= StringUtils.formatNull(users.get(0).getMobile());
                    }
                }else if(MApplication.select==1){
                    if("1".equals(users.get(0).getType())){
                        name=StringUtils.formatNull(users.get(0).getName());
                        mobile= StringUtils.formatNull(users.get(0).getMobile());
                    }
                }else{
                    if("2".equals(users.get(0).getType())){
                        name=StringUtils.formatNull(users.get(0).getName());
                        mobile= StringUtils.formatNull(users.get(0).getMobile());
                    }
                }

            }
        } catch (SQLException e) {
            // A database error is only logged, and the search goes on with the intent values.
            e.printStackTrace();
        }
        // Must run before the first loadData, which reads param.
        initSearchParam();
        adapter = new QuickAdapter<SearchCustomer>(getActivity(), R.layout.customer_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SearchCustomer customer) {
                // Runs for each shown row. Texts, the VIP logo and all four click listeners are
                // set every time, so each listener captures the customer currently in the row.
                helper.setText(R.id.custom_name, StringUtils.formatCustomerName(customer.getName()))
                        .setText(R.id.custom_phone, FuncUtils.formatPhone(customer.getMobile()))
                        .setText(R.id.shop_name, customer.getStoreName())
                        .setText(R.id.beautician_name, StringUtils.formatNull(customer.getStaffName()))
                        .setText(R.id.counselor_name, StringUtils.formatNull(customer.getAdviser()));
                // VIP is the string "1"; any other value, null included, hides the logo.
                if ("1".equals(customer.getVip())) {
                    helper.getView().findViewById(R.id.logo).setVisibility(View.VISIBLE);
                } else {
                    helper.getView().findViewById(R.id.logo).setVisibility(View.GONE);
                }
                LinearLayout accountLayout = (LinearLayout) helper.getView().findViewById(R.id.account_layout);
                accountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("phone", customer.getMobile());
                        b.putString("custom_name", customer.getName());
                        UIHelper.showAccountInfo(getActivity(), b);
                    }
                });
                LinearLayout privacyLayout = (LinearLayout) helper.getView().findViewById(R.id.privacy_layout);
                privacyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("customer_id", customer.getId());
                        b.putString("source", "customer");
                        UIHelper.showLifeLog(getActivity(), b);
                    }
                });
                LinearLayout preferenceLayout = (LinearLayout) helper.getView().findViewById(R.id.preference_layout);
                preferenceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("customer_id", customer.getId());
                        b.putString("source", "customer");
                        UIHelper.showNurseLog(getActivity(), b);
                    }
                });
                LinearLayout dateLayout = (LinearLayout) helper.getView().findViewById(R.id.date_layout);
                dateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("customer_id", customer.getId());
                        b.putString("customer_name", customer.getName());
                        b.putString("source", "customer");
                        UIHelper.showSpecialLog(getActivity(), b);
                    }
                });
            }
        };
        // The footer shows the normal, no-data, no-more-data and error states while paging.
        listView.addFooterView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull to refresh goes back to page 1 with isLoadAll cleared, so the handler drops
                // the old rows when the new page arrives.
                initSearchParam();
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipped while a request is running; loadData also does nothing once everything
                // is loaded.
                if (!isLoading) {
                    loadData();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions are one ahead of adapter positions, so position 1 is adapter item
                // 0.
                SearchCustomer shop = adapter.getItem(position - 1);
                if (shop != null && getActivity().getCallingActivity() != null) {
                    // Opened for a result (the customer filter of the plan query): the pick goes back.
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("customer_id", shop.getId()).putExtra("customername", shop.getName()));
                    getActivity().finish();
                } else if (shop != null) {
                    // When flag is true, customer details open; when false, the add action plan
                    // screen opens and also gets the store id. Both put ids into the bundle field,
                    // which is the intent extras when present, so keys from an earlier click stay
                    // in it.
                    if(MApplication.flag){
                    if(bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("customer_id", shop.getId());
                    UIHelper.showCustomerDetail(getActivity(), bundle);
                } else if (!MApplication.flag) {

                    if(bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("customer_id", shop.getId());
                    bundle.putString("store_id", shop.getStore_id());
                    UIHelper.showAdd_Action_Plan(getActivity(), bundle);
                }
               }
                Log.i("flag----------------》","flag----->"+ MApplication.flag);
            }
        });

        loadData();
    }
    private void initSearchParam() {
        param = new SearchParam();
        pno = 1;
        isLoadAll = false;
        param.setType("2");
        param.setName(name);
        param.setMobile(mobile);
    }
    private void loadData() {
        // Requests page pno with the current param; isLoading stays set until the handler answers.
        if (!isLoadAll) {
            listView.setFooterViewTextNormal();
            param.setPno(pno);
            isLoading = true;
            HttpClient.getCustomers(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    isLoading = false;
                    listView.onRefreshComplete();
                    Log.i("getCustomersTAG", "成功返回数据:" + body);
                    JSONObject object = JSON.parseObject(body);
                    // Status "0" is success, "1000" sends the user to login, and any other status
                    // shows the error footer.
                    if ("0".equals(object.getString("status"))) {
                        JSONObject data = JSON.parseObject(object.getString("data"));
                        List<SearchCustomer> list = JSONArray.parseArray(data.getString("list"), SearchCustomer.class);
                        // Shows totalRow as the server reports it, not the number of rows loaded
                        // so far.
                        list_sum.setText("共" + data.getString("totalRow") + "条");
                        if (pageSize == 0) {
                            pageSize = data.getInteger("pageSize");
                        }
                        // On page 1 the old rows are dropped first, which is how a refresh
                        // replaces the list.
                        if (pno == 1 && adapter.getCount() != 0) {
                            adapter.clear();
                        }
                        // With pageSize 10: page 1 with 10 rows is added and pno becomes 2; page 2
                        // with 4 rows is added, shows no more data and sets isLoadAll. Page 1 with
                        // 0 rows shows no data but leaves isLoadAll false.
                        if (pno == 1 && list.isEmpty()) {
                            listView.setFooterViewTextNoData();
                        } else if (pno > 1 && (list.isEmpty() || list.size() < pageSize)) {
                            if (list.size() > 0) {
                                adapter.addAll(list);
                            }
                            listView.setFooterViewTextNoMoreData();
                            isLoadAll = true;
                        } else {
                            // Reached on page 1 with rows or on a later full page. A short first
                            // page, e.g. 3 rows with pageSize 10, is added and then marked as
                            // fully loaded.
                            adapter.addAll(list);
                            if (!list.isEmpty() && list.size() >= pageSize) {
                                // pno advances only after a full page, so an error leaves the same
                                // page to be requested again.
                                pno++;
                            } else {
                                listView.onRefreshComplete();
                                listView.setFooterViewTextNoMoreData();
                                isLoadAll = true;
                            }
                        }
                    } else if ("1000".equals(object.getString("status"))) {
                        UIHelper.showLogin(getActivity());
                    } else {
                        listView.onRefreshComplete();
                        listView.setFooterViewTextError();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // Clearing isLoading lets the next last-item event retry the same pno.
                    isLoading = false;
                    Log.i("getCustomersTAG", "失败返回数据:" + request.toString());
                    listView.onRefreshComplete();
                    listView.setFooterViewTextError();
                }
            }, getActivity());
        }
    }
    @Override
public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onActivityCreated set the helper.
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
        }

}
