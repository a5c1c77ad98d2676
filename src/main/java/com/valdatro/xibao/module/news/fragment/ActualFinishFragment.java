/*
 * Shows a paged, pull-to-refresh list of sale records and reports a money total to the hosting
 * activity. On each resume it reads the first saved filter row from the local database. If one
 * exists, initData copies its filters into a request entity and resets paging, and loadData then
 * fetches ten rows per page over HTTP. Each response row gets a comma-joined product string, is
 * appended to the QuickAdapter, and the total is passed back through FragmentCallBack. Paging
 * state (pno, isLoadAll, isLoading) is shared by the refresh and last-item listeners and the
 * response handler, so initData must run before loadData.
 */
package com.valdatro.xibao.module.news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.ProjectImageEnum;
import com.valdatro.xibao.module.entity.ProjectNameEnum;
import com.valdatro.xibao.module.entity.StatusSaleAdviserEnum;
import com.valdatro.xibao.module.news.activity.PerFormanceAndPlanUserListActivity;
import com.valdatro.xibao.module.news.fragmentinterface.FragmentCallBack;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.ActionEntivity;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 实际完成
 */
public class ActualFinishFragment extends Fragment {
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.list_sum)
    TextView listSum;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.layout)
    LinearLayout layout;
    /**
     * Request filter built by initData and reused by every loadData call; only page number and
     * page size change between requests.
     */
    private NurseTagEntity entity;
    FragmentCallBack fragmentCallBack = null;
    private static final String TAG = "ActualFinishFragment";
    QuickAdapter<NurseTagEntity> adapter;
    double count = 0;
    double moneySum = 0;
    /**
     * Set only when a page after the first returns fewer than ten rows; loadData then does nothing
     * until initData clears it.
     */
    private boolean isLoadAll;// 是否加载完所有
    /**
     * True while a request is in flight, so the last-item listener does not start a second one.
     */
    private boolean isLoading;
    /**
     * Advances only after a page that gets the full ten rows.
     */
    private int pno = 1;// 分页的页码
    /**
     * Taken from the first stored ActionEntivity row when its account is non-empty; while it is
     * null, nothing is requested.
     */
    private ActionEntivity param;
    private DatabaseHelper dbHelper;
    private Dao<ActionEntivity, String> searchDao;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a PerFormanceAndPlanUserListActivity; any other activity fails this
        // cast on attach.
        fragmentCallBack = (PerFormanceAndPlanUserListActivity) activity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_salelogorder_list, container, false);
        ButterKnife.bind(this, view);
        // The layout's header and extra section are hidden, so only the list shows.
        layoutHeader.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened on every resume and released in onDestroy.
        dbHelper = DatabaseHelper.gainInstance(getActivity(), "xibao", 1);
        try {
            searchDao = dbHelper.getDao(ActionEntivity.class);
            List<ActionEntivity> users = searchDao.queryBuilder().query();
            // Only the first row is checked; an empty table or a blank account leaves param as it
            // was.
            if (users != null && users.size() != 0 && !StringUtils.isEmpty(users.get(0).getAccount())) {
                param = users.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The list and its listeners are set up even when no filter exists, so the screen shows an
        // empty list rather than failing.
        initView();
        if (param == null) {
            return;
        }
        initData();
        loadData();


    }

    private void initView() {
        // Row binding depends on createType, statusSaleAdviser and the medical product text, each
        // handled below.
        adapter = new QuickAdapter<NurseTagEntity>(getActivity(), R.layout.salelogorderlist_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, NurseTagEntity item) {
                helper.setText(R.id.date, DateTimeUtils.formatDateByMill(item.getProjectDate(), "yyyy-MM-dd HH:mm") + "  " + item.getStoreName());
                // A createType of 0 marks the beautician as initiator in black and the adviser in
                // grey; any other value swaps the mark and the colours.
                if (item.getCreateType() == 0) {
                    helper.setText(R.id.staff_name, "美容师：" + item.getCreaterName() + "(发起人)").setText(R.id.adviser_name, "顾问：" + item.getAdviserName());
                    helper.setTextColor(R.id.adviser_name, ContextCompat.getColor(getActivity(), R.color.color_grey_b1));
                    helper.setTextColor(R.id.staff_name, ContextCompat.getColor(getActivity(), R.color.black));
                } else {
                    helper.setText(R.id.staff_name, "美容师：" + item.getCreaterName()).setText(R.id.adviser_name, "顾问：" + item.getAdviserName() + "(发起人)");
                    helper.setTextColor(R.id.staff_name, ContextCompat.getColor(getActivity(), R.color.color_grey_b1));
                    helper.setTextColor(R.id.adviser_name, ContextCompat.getColor(getActivity(), R.color.black));
                }
                if (!StringUtils.isEmpty(item.getSaleMemo())) {
                    helper.setVisible(R.id.saleMemo, true);
                    helper.setText(R.id.saleMemo, item.getSaleMemo());
                } else {
                    helper.setVisible(R.id.saleMemo, false);
                }

                helper.setImageResource(R.id.project_image, ProjectImageEnum.getMsgByCode(item.getCategoryId()));
                // The category id picks both the project name and the image above; the amount is
                // formatted by formatMoney8 and followed by the customer name.
                helper.setText(R.id.project, ProjectNameEnum.getMsgByCode(item.getCategoryId()) + "  |  " + FuncUtils.formatMoney8(item.getAmount()) + "元  ,  " + item.getCustomerName() + "(顾客)");

                // Status 1 hides the status image and shows the reviewer in grey. Statuses 0 and 2
                // show the image with a red plain label. Any other status shows the image with the
                // reviewer in grey.
                if (item.getStatusSaleAdviser() != 1) {
                    helper.setVisible(R.id.image, true);
                    helper.setImageResource(R.id.image, StatusSaleAdviserEnum.getMsgByCode(item.getStatusSaleAdviser()));
                    if (item.getStatusSaleAdviser() == 0 || item.getStatusSaleAdviser() == 2) {
                        helper.setText(R.id.shen_pi, "审核");
                        helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(getActivity(), R.color.color_red2));
                    } else {
                        helper.setText(R.id.shen_pi, item.getReviewerName() + "审核");
                        helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(getActivity(), R.color.color_grey_b1));
                    }
                } else {
                    helper.setVisible(R.id.image, false);
                    helper.setText(R.id.shen_pi, item.getReviewerName() + "审核");
                    helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(getActivity(), R.color.color_grey_b1));

                }
                //----------医美  ------------
                if (!StringUtils.isEmpty(item.getMedical_product_text())) {
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.VISIBLE);
                    // Text "A,B," splits into two tags, A and B, because String.split drops
                    // trailing empty strings.
                    String[] product_text_list = item.getMedical_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.medical_beauty_product_content);
                    // Clearing first keeps tags set earlier on this row's container from staying
                    // beside the new ones.
                    containerLayout.removeAllTags();
                    containerLayout.setTags(product_text_list);


                } else {
                    // Rows without product text hide the whole medical section.
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.GONE);
                }
            }
        };

        listView.addFooterView(); // 添加底部视图
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets the filter to page 1 and clears isLoadAll, so loading starts
                // over.
                initData();
                loadData();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The footer text is checked as well as isLoading, because a short first page
                // shows "no more data" without setting isLoadAll; without this check every scroll
                // to the end would request page 1 again.
                if (!isLoading && !listView.getText().equals(getResources().getString(R.string.pull_to_refresh_no_more_data_label))) {
                    loadData();
                }
            }
        });
    }

    private void initData() {
        entity = new NurseTagEntity();
        // Copies only the filter fields from the saved param. param must be non-null, which
        // onResume ensures before calling.
        entity.setDay(param.getDay());
        entity.setCategoryId(param.getCategoryId());
        entity.setAdviserId(param.getAdviserId());
        entity.setStoreId(param.getStoreId());
        entity.setStaffId(param.getStaffId());
        entity.setType(param.getType());
        // Resetting page and isLoadAll here is what lets a refresh fetch again after the last page
        // was reached.
        pno = 1;
        isLoadAll = false;
        index++;

    }

    private void getOrderNotConfirm() {
        NurseTagEntity entity = new NurseTagEntity();
        entity.setDay(param.getDay());
        entity.setCategoryId(param.getCategoryId());
        entity.setAdviserId(param.getAdviserId());
        entity.setStoreId(param.getStoreId());
        entity.setStaffId(param.getStaffId());
        entity.setType(param.getType());
        HttpClient.getOrderNotConfirm(entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("getOrderNotConfirmTAG", "返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                if ("0".equals(object.getString("status"))) {
                    List<NurseTagEntity> list = JSONArray.parseArray(object.getString("data"), NurseTagEntity.class);
                    List<NurseTagEntity> listtmp = new ArrayList<NurseTagEntity>();
                    listtmp.clear();
                    moneySum = 0;
                    if (list != null && list.size() > 0) {
                        String product_text = "";
                        for (int i = 0; i < list.size(); i++) {
                            moneySum += Double.parseDouble(list.get(i).getAmount());
                            NurseTagEntity item = list.get(i);
                            List<NurseTagEntity> productlist = JSONArray.parseArray(list.get(i).getProjectList(), NurseTagEntity.class);
                            product_text = "";
                            if (productlist != null && productlist.size() > 0) {
                                for (int j = 0; j < productlist.size(); j++) {
                                    product_text += productlist.get(j).getName() + ",";
                                }
                            }
                            if (!StringUtils.isEmpty(list.get(i).getCategoryId())) {
                                item.setMedical_product_text(product_text);
                            }

                            listtmp.add(item);
                        }
                    }
                    Log.e("count--moneySum--->", "" + moneySum);
                    fragmentCallBack.callbackActualFinish(moneySum);
                    adapter.clear();
                    adapter.addAll(listtmp);
                    listView.setAdapter(adapter);
                } else if ("1000".equals(object.getString("status"))) {
                    UIHelper.showLogin(getActivity());
                } else {
                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

                Log.i("getOrderNotConfirmTAG", "失败返回数据:" + request.toString());
            }
        }, getActivity());
    }

    private int index = 0;
    private int flagIndex = 0;

    private void loadData() {

        // Once isLoadAll is set, calls return without a request or footer change.
        if (!isLoadAll) {
            Log.e("pno--->", "" + pno);
            // Page size is fixed at ten; the short-page checks below compare against the same ten.
            entity.setPage(pno);
            entity.setPageSize(10);
            listView.setFooterViewTextNormal();

            // Cleared at the start of both the success and failure handlers, so a later scroll can
            // retry.
            isLoading = true;
            HttpClient.getOrderNotConfirm(entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    isLoading = false;
                    // The response can arrive after onDestroyView has unbound the views; returning
                    // here avoids touching them.
                    if (listView == null) {
                        return;
                    }
                    listView.onRefreshComplete();
                    Log.i(TAG, "getOrderNotConfirmTAG返回数据:----->" + body);
                    JSONObject object = JSON.parseObject(body);
                    if ("0".equals(object.getString("status"))) {
                        // The rows sit in the list field of the data object, not directly under
                        // data.
                        List<NurseTagEntity> list = JSONArray.parseArray(JSON.parseObject(object.getString("data")).getString("list"), NurseTagEntity.class);
                        List<NurseTagEntity> listtmp = new ArrayList<NurseTagEntity>();
                        if (list != null && list.size() > 0) {
                            String product_text = "";
                            for (int i = 0; i < list.size(); i++) {
                                NurseTagEntity item = list.get(i);
                                List<NurseTagEntity> productlist = JSONArray.parseArray(list.get(i).getProjectList(), NurseTagEntity.class);
                                // Reset for each row, so product names never carry over from one
                                // row to the next.
                                product_text = "";
                                if (productlist != null && productlist.size() > 0) {
                                    for (int j = 0; j < productlist.size(); j++) {
                                        product_text += productlist.get(j).getName() + ",";
                                    }
                                }
                                // The joined text is only stored on rows with a category id; rows
                                // without one keep whatever the parse gave.
                                if (!StringUtils.isEmpty(list.get(i).getCategoryId())) {
                                    item.setMedical_product_text(product_text);
                                }
                                listtmp.add(item);
                            }
                            // The total comes from the first row's amountSum, not from adding this
                            // page's amounts.
                            moneySum = list.get(0).getAmountSum();
                            fragmentCallBack.callbackActualFinish(moneySum);
                        } else {
                            // A page with no rows reports a total of zero.
                            fragmentCallBack.callbackActualFinish(0);
                        }

                        // On page 1 old rows are dropped, so a refresh replaces the list instead
                        // of appending to it.
                        if (pno == 1 && adapter.getCount() != 0) {
                            adapter.clear();
                        }
                        // Page 1 with no rows shows the no-data footer and leaves pno at 1.
                        if (pno == 1 && list.isEmpty()) {
                            listView.setFooterViewTextNoData();
                        } else if (pno > 1 && (list.isEmpty() || list.size() < 10)) {
                            if (list.size() > 0) {
                                adapter.addAll(listtmp); // 添加分页数据
                            }
                            listView.setFooterViewTextNoMoreData();
                            isLoadAll = true;
                        } else {
                            adapter.addAll(listtmp); // 添加分页数据
                            // Page 1 with 1 to 9 rows is shown in full and marked as the end, but
                            // pno stays 1 and isLoadAll stays false; the footer text then blocks
                            // further loads.
                            if (pno == 1 && (list.isEmpty() || list.size() < 10)) {
                                listView.onRefreshComplete(); // 滚动到底部停止加载
                                listView.setFooterViewTextNoMoreData();
                            } else {
                                // A full page of ten rows moves to the next page, e.g. 1 becomes
                                // 2.
                                pno++;
                                if (pno == 2) {
                                    flagIndex = flagIndex + 1;
                                }
                                Log.e("pno--2->", "" + pno);
                            }
                        }

                    } else if ("1000".equals(object.getString("status"))) {
                        // Status 1000 opens the login screen and leaves the list and footer
                        // unchanged.
                        UIHelper.showLogin(getActivity());

                    } else {
                        // Any other status ends the refresh spinner and shows the error footer.
                        listView.onRefreshComplete(); // 滚动到底部停止加载
                        listView.setFooterViewTextError();

                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    isLoading = false;
                    Log.i(TAG, "getOrderNotConfirmTAG失败返回数据:" + request.toString());
                    if (listView == null) {
                        return;
                    }
                    // A network failure ends the refresh and shows the error footer; pno is not
                    // advanced, so the same page is requested again.
                    listView.onRefreshComplete(); // 滚动到底部停止加载
                    listView.setFooterViewTextError();
                }
            }, getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is what the null checks in the response
        // handlers test.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dbHelper is null when onResume never ran, so release only happens after it was obtained.
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }

}
