/*
 * Shows one category of action plans as a list, using a query saved in the local database.
 * onResume reads the first stored ActionEntivity as the query, and loadData sends it to the server
 * through HttpClient. On success each returned entry gets its project names joined into text and
 * its amount stored in one of four field pairs, picked by the category id. The adapter made in
 * initView shows only the sections whose text is set. The summed amount goes to the host activity
 * through FragmentCallBack.
 */
package com.valdatro.xibao.module.news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.valdatro.xibao.common.utils.StringFormatUtil;
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.news.activity.PerFormanceAndPlanUserListActivity;
import com.valdatro.xibao.module.news.fragmentinterface.FragmentCallBack;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.ActionEntivity;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActionPlanFragment extends Fragment {

    /**
     * Set in onAttach and called from loadData's success handler with the summed amount; the host
     * must therefore be PerFormanceAndPlanUserListActivity.
     */
    FragmentCallBack fragmentCallBack = null;
    @Bind(R.id.listView)
    ListView listView;
    QuickAdapter<NurseTagEntity> adapter;
    /**
     * Running total of the entries' amounts from the last successful response; reset to 0 before
     * each sum.
     */
    double count = 0;
    private DatabaseHelper dbHelper;
    private Dao<ActionEntivity, String> searchDao;
    /**
     * Query taken from the first database row in onResume; the row adapter also reads its day for
     * every row's date.
     */
    private ActionEntivity param;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        fragmentCallBack = (PerFormanceAndPlanUserListActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.today_month_performance_fragment, container, false);
        // Binding must happen before initView, and the view's listView field stays null once
        // onDestroyView unbinds.
        ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    /**
     * Empty override that does not call super, so visibility changes start no loading; data loads
     * only from onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询条件
        dbHelper = DatabaseHelper.gainInstance(getActivity(), "xibao", 1);
        try {
            searchDao = dbHelper.getDao(ActionEntivity.class);
            List<ActionEntivity> users = searchDao.queryBuilder().query();
            if (users != null && users.size() != 0) {
                // Only the first row counts, and only if its account is non-empty; otherwise param
                // keeps whatever it held before, which may be null.
                if (!StringUtils.isEmpty(users.get(0).getAccount())) {
                    param = users.get(0);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();

        }
        // With no usable query nothing is requested, and the list keeps its earlier contents.
        if (param == null) {
            return;
        }
        Log.e("entity----->", param.getAccount() + param.getCategoryId());
        loadData();

    }

    private void initView() {
        // The adapter is made once per view creation and filled later by loadData; it is set on
        // listView only after a successful response.
        adapter = new QuickAdapter<NurseTagEntity>(getActivity(), R.layout.actionplan_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, NurseTagEntity item) {
                helper.setVisible(R.id.delete_btn, false);
                helper.setVisible(R.id.update_btn, false);
                // The date shows the query's day, the same on every row, with "未知" when that day
                // is empty.
                helper.setText(R.id.customername_text, item.getCustomerName() + " | ")
                        .setText(R.id.staffname, "美容师:" + item.getCreaterName())
                        .setText(R.id.date_text, !StringUtils.isEmpty(param.getDay()) ? param.getDay() : "未知")
                        .setText(R.id.advisername, "顾问：" + item.getAdviserName());
                // Each of the four sections (medical, health, project, consume) shows only when
                // its product text is non-empty; loadData fills just one pair per item, so a row
                // normally shows one section.
                if (!StringUtils.isEmpty(item.getMedical_product_text())) {
                    StringFormatUtil spanStr = new StringFormatUtil(getActivity(),
                            FuncUtils.formatMoney5(item.getMedical_product_amount()) + "元",
                            FuncUtils.formatMoney5(item.getMedical_product_amount()), R.color.color_red2)
                            .fillColor();
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView().findViewById(R.id.medical_beauty_money)).setText(spanStr.getResult());
                    // loadData leaves a trailing comma, for example "A,B,", and split drops the
                    // trailing empty string, giving the tags A and B.
                    String[] product_text_list = item.getMedical_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout = ((TagNoOpertContainerLayout) helper.getView().findViewById(R.id.medical_beauty_product_content));
                    // Tags are cleared first so that tags from the item a reused row showed before
                    // do not stay.
                    containerLayout.removeAllTags();
                    containerLayout.setTags(product_text_list);
                } else {
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(item.getHealth_product_text())) {
                    StringFormatUtil spanStr = new StringFormatUtil(getActivity(),
                            FuncUtils.formatMoney5(item.getHealth_product_amount()) + "元",
                            FuncUtils.formatMoney5(item.getHealth_product_amount()), R.color.color_red2)
                            .fillColor();
                    helper.getView().findViewById(R.id.health_beauty_layout).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView().findViewById(R.id.health_beauty_money)).setText(spanStr.getResult());
                    String[] product_text_list = item.getHealth_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout = ((TagNoOpertContainerLayout) helper.getView().findViewById(R.id.health_beauty_product_content));
                    containerLayout.removeAllTags();
                    containerLayout.setTags(product_text_list);
                } else {
                    helper.getView().findViewById(R.id.health_beauty_layout).setVisibility(View.GONE);
                }


                if (!StringUtils.isEmpty(item.getProject_product_text())) {
                    StringFormatUtil spanStr = new StringFormatUtil(getActivity(),
                            FuncUtils.formatMoney5(item.getProject_product_amount()) + "元",
                            FuncUtils.formatMoney5(item.getProject_product_amount()), R.color.color_red2)
                            .fillColor();
                    helper.getView().findViewById(R.id.project_target_layout).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView().findViewById(R.id.project_target_money)).setText(spanStr.getResult());
                    String[] product_text_list = item.getProject_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout = ((TagNoOpertContainerLayout) helper.getView().findViewById(R.id.project_target_product_content));
                    containerLayout.removeAllTags();
                    containerLayout.setTags(product_text_list);
                } else {
                    helper.getView().findViewById(R.id.project_target_layout).setVisibility(View.GONE);
                }


                if (!StringUtils.isEmpty(item.getConsume_product_text())) {
                    StringFormatUtil spanStr = new StringFormatUtil(getActivity(),
                            FuncUtils.formatMoney5(item.getConsume_product_amount()) + "元",
                            FuncUtils.formatMoney5(item.getConsume_product_amount()), R.color.color_red2)
                            .fillColor();
                    helper.getView().findViewById(R.id.consume_target_layout).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView().findViewById(R.id.consume_target_money)).setText(spanStr.getResult());
                    String[] product_text_list = item.getConsume_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout = ((TagNoOpertContainerLayout) helper.getView().findViewById(R.id.consume_target_product_content));
                    containerLayout.removeAllTags();
                    containerLayout.setTags(product_text_list);
                } else {
                    helper.getView().findViewById(R.id.consume_target_layout).setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * 动作方案
     */
    private void loadData() {
        // Copies the three query values into the request entity passed to
        // HttpClient.getActionPlanListByType.
        NurseTagEntity entity = new NurseTagEntity();
        entity.setAccount(param.getAccount());
        entity.setDay(param.getDay());
        entity.setCategoryId(param.getCategoryId());
        // Appending "" turns a null account into the text "null", so this check only stops an
        // empty account.
        if (!StringUtils.isEmpty(entity.getAccount() + "")) {
            HttpClient.getActionPlanListByType(entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String resultInfo) {
                    Log.i("getSaleLogProjectTAG", "返回数据:" + resultInfo);
                    JSONObject rst = JSON.parseObject(resultInfo);
                    // Status "0" means success with the entries in "data", "1000" opens the login
                    // screen, and any other status shows a failure toast.
                    if ("0".equals(rst.getString("status"))) {
                        List<NurseTagEntity> list = JSONArray.parseArray(rst.getString("data"), NurseTagEntity.class);
                        List<NurseTagEntity> listtmp = new ArrayList<>();
                        // Reset before summing so that repeated loads, one per resume, do not add
                        // to an earlier total.
                        count = 0;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                NurseTagEntity item = list.get(i);
                                // Amounts are strings parsed as doubles; for example "120.5" and
                                // "80" add up to a count of 200.5.
                                count += Double.parseDouble(list.get(i).getAmount());
                                //解析projectlist
                                List<NurseTagEntity> projectlist = JSONArray.parseArray(list.get(i).getProjectList(), NurseTagEntity.class);
                                // The names in the entry's projectList JSON are joined with a
                                // comma after each one; an empty or missing list leaves "", which
                                // hides the section.
                                String product_text = "";
                                if (projectlist != null && projectlist.size() > 0) {
                                    for (int j = 0; j < projectlist.size(); j++) {
                                        product_text += projectlist.get(j).getName() + ",";
                                    }
                                }
                                // The category id picks which field pair gets the amount and text:
                                // "10" medical, "9" health, "11" project, "12" consume. Any other
                                // id fills none, and the row shows no section.
                                if (param.getCategoryId().equals("10")) {//医疗
                                    item.setMedical_product_amount(list.get(i).getAmount());
                                    item.setMedical_product_text(product_text);
                                } else if (param.getCategoryId().equals("9")) {
                                    item.setHealth_product_amount(list.get(i).getAmount());
                                    item.setHealth_product_text(product_text);
                                } else if (param.getCategoryId().equals("11")) {
                                    item.setProject_product_amount(list.get(i).getAmount());
                                    item.setProject_product_text(product_text);
                                } else if (param.getCategoryId().equals("12")) {
                                    item.setConsume_product_amount(list.get(i).getAmount());
                                    item.setConsume_product_text(product_text);
                                }
                                listtmp.add(item);
                            }
                        }
                        Log.e("count--action--->", count + "");
                        // The host gets the total even when the list is empty, in which case it is
                        // 0.
                        fragmentCallBack.callbackActionPlan(count);
                        // Clearing first makes each response replace the rows instead of adding to
                        // them.
                        adapter.clear();
                        adapter.addAll(listtmp);
                        // The response can arrive after onDestroyView has unbound listView to
                        // null; the adapter is then filled but not attached.
                        if (listView != null) {
                            listView.setAdapter(adapter);
                        }

                    } else if ("1000".equals(rst.getString("status"))) {
                        // Status 1000 sends the user to the login screen instead of showing data.
                        UIHelper.showLogin(getActivity());
                    } else {
                        Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Request request, IOException exception) {
                    // Network failures are only logged; the list and the host's total stay as they
                    // were.
                    Log.i("getSaleLogProjectTAG", "失败返回数据:" + request.toString());
                }
            }, getActivity());
        } else {
            Toast.makeText(getActivity(), "缺少请求参数[account]", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets listView to null through the generated binder, which the response handler checks
        // for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dbHelper stays null if onResume never ran, so there is nothing to release then.
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }
}
