/*
 * Shows a paged list of push notifications for the logged-in user, fetched from the server with a
 * read filter, and opens a screen that matches each notification's type when it is tapped.
 * onCreate reads the first locally stored User; without one it sends the user to login and stops
 * before any view setup. Pages flow from loadData's HTTP callback into the QuickAdapter, while
 * pno, isLoadAll and isLoading are shared by pull-to-refresh, scroll-to-end and the filter sheet.
 * A tap routes on the paramkey, then marks the item read both on the server and locally.
 */
package com.valdatro.xibao.module.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baoyz.actionsheet.ActionSheet;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.JpushEntity;
import com.valdatro.xibao.module.entity.OrderStoreSunEnum;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.news.activity.PerFormanceAndPlanCompanyActivity;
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

public class JpushListActivity extends SwipeBackActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.imageRight)
    ImageView imageRight;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.list_sum)
    TextView listSum;
    @Bind(R.id.layout)
    LinearLayout layout;
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    /**
     * Holds every row of the local User table; only the first row is used, as user, and it
     * supplies the ids, role, store and company passed to the screens opened from the list.
     */
    private List<User> users;
    private User user;
    QuickAdapter<JpushEntity> adapter;

    /**
     * Request object sent for every page; loadData overwrites its page, page size and read filter
     * on each call, and initSearchParam replaces it with a fresh one.
     */
    private JpushEntity param;
    /**
     * Set once a short or empty page arrives after data; loadData returns at once while it is
     * true, until a refresh or a filter choice resets it.
     */
    private boolean isLoadAll;
    /**
     * True while a list request is in flight; the last-item listener checks it so that reaching
     * the end of the list does not start a second request for the same page.
     */
    private boolean isLoading;
    private int pageSize = 20;
    /**
     * One-based page number of the next request; it only advances after a full page is received.
     */
    private int pno = 1;
    /**
     * Holds only the most recently received page, not the whole list; the adapter keeps the
     * accumulated rows.
     */
    private List<JpushEntity> list;
    // Read filter: 0 = unread only, 1 = read only, 2 = all
    private int is_see = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderservicerecord);
        // Binding must follow setContentView so that the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        dbHelper = DatabaseHelper.gainInstance(JpushListActivity.this, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            users = userDao.queryBuilder().query();
            // An empty table, or a first user without an id, counts as logged out; returning here
            // skips initView, so in that case the list and its listeners are never set up.
            if (users == null || users.size() == 0 || StringUtils.isEmpty(users.get(0).getId())) {
                UIHelper.showLogin(JpushListActivity.this);
                return;
            } else {
                user = users.get(0);
            }
        } catch (SQLException e) {
            // A database error is handled the same way as a missing user.
            e.printStackTrace();
            UIHelper.showLogin(JpushListActivity.this);
            return;
        }

        // initView must run before loadData, because loadData writes to the footer and its
        // callback fills the adapter created there.
        initView();
        initSearchParam();
        // Passes the current filter field, which starts at the all value, so the first load shows
        // every notification.
        loadData(is_see);

    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        textHeadTitle.setText("通知列表");
        btnRight.setText("筛选");
        // The sum label and the extra layout in this content view are hidden, so only the header
        // and the list are shown.
        listSum.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        adapter = new QuickAdapter<JpushEntity>(this, R.layout.jpushlist_item) {
            // An isSee of 0 marks an unread item and gets the red icon and one text colour; any
            // other value gets the gray icon and the other colour. The push time is treated as
            // milliseconds and shown to the minute.
            @Override
            protected void convert(BaseAdapterHelper helper, JpushEntity item) {
                helper.setText(R.id.param, JumpParametersUtil.getMsgByCode(item.getParamkey()))
                        .setText(R.id.pushTime, DateTimeUtils.formatDateByMill(item.getPushTime(), "yyyy-MM-dd HH:mm"))
                        .setText(R.id.content, item.getContent())
                        .setImageResource(R.id.isSee, item.getIsSee() == 0 ? R.drawable.message_icon_red : R.drawable.message_icon_gray)
                        .setTextColorRes(R.id.content, item.getIsSee() == 0 ? R.color.color_statu_gray : R.color.color_gray);
            }

        };
        // This footer is the status row that loadData and its callbacks switch between the normal,
        // no data, no more data and error texts.
        listView.addFooterView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts from page 1 with a fresh param but keeps the current
                // read filter.
                initSearchParam();
                loadData(is_see);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // loadData itself also returns early once isLoadAll is set, so scrolling past the
                // last page sends no request.
                if (!isLoading) {
                    loadData(is_see);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter the list view reports; a null result skips both
                // the routing and the marking as read.
                JpushEntity entity = (JpushEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    // Routes by comparing paramkey against each JumpParametersUtil code in turn.
                    // The first match builds a Bundle from the notification's parm1 or parm2 and
                    // from user, then opens the matching screen. An unmatched key opens nothing
                    // but still falls through to marking the item read.
                    if (entity.getParamkey().equals(JumpParametersUtil.NEWORDER.getCode())) {
                        // For both new and cancelled order notices, parm1 carries the order code,
                        // and both open the same order detail screen under the my-order type.
                        Bundle bundle_new = new Bundle();
                        bundle_new.putString("code", entity.getParm1());
                        bundle_new.putString("order_type", OrderTypeEnum.MYORDER.getCode());
                        bundle_new.putString("rolekey", user.getRoleKey());
                        UIHelper.showOrdersDetail(JpushListActivity.this, bundle_new);
                    } else if (entity.getParamkey().equals(JumpParametersUtil.CANCELORDER.getCode())) {
                        Bundle bundle_quit = new Bundle();
                        bundle_quit.putString("code", entity.getParm1());
                        bundle_quit.putString("order_type", OrderTypeEnum.MYORDER.getCode());
                        bundle_quit.putString("rolekey", user.getRoleKey());
                        UIHelper.showOrdersDetail(JpushListActivity.this, bundle_quit);
                    } else if (entity.getParamkey().equals(JumpParametersUtil.REMIND.getCode())) {//待回电
                        // The remind, revisit and nursing cases open the same order list screen
                        // and differ only in the order_type code; nursing also passes rolekey.
                        Bundle bundle_remind = new Bundle();
                        bundle_remind.putString("order_type", OrderTypeEnum.REMINDORDER.getCode());
                        bundle_remind.putString("user_id", user.getId());
                        UIHelper.showOrderList(JpushListActivity.this, bundle_remind);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.REVISIT.getCode())) { // 待回访
                        Bundle bundle_revisit = new Bundle();
                        bundle_revisit.putString("order_type", OrderTypeEnum.REVISITORDER.getCode());
                        bundle_revisit.putString("user_id", user.getId());
                        UIHelper.showOrderList(JpushListActivity.this, bundle_revisit);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.NURSING.getCode())) {  // 待维护
                        Bundle bundle_service = new Bundle();
                        bundle_service.putString("order_type", OrderTypeEnum.SERVICEORDER.getCode());
                        bundle_service.putString("user_id", user.getId());
                        bundle_service.putString("rolekey", user.getRoleKey());
                        UIHelper.showOrderList(JpushListActivity.this, bundle_service);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.ACTIVE.getCode())) { // 待激活
                        UIHelper.showActivateCycle(JpushListActivity.this);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.ORDERNOTE.getCode())) {
                        Bundle bundle_note = new Bundle();
                        bundle_note.putString("order_type", OrderTypeEnum.UNREMARK.getCode());
                        bundle_note.putString("user_id", user.getId());
                        bundle_note.putString("accountname", user.getUsername());
                        UIHelper.showOrderList(JpushListActivity.this, bundle_note);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.SALELOGCONFIRM.getCode())) {  //日志
                        Bundle bundle_log = new Bundle();
                        bundle_log.putString("rolekey", user.getRoleKey());
                        bundle_log.putString("store_id", user.getStore_id());
                        // Only a consultant passes their own id as adviser_id; other roles send
                        // the bundle without it.
                        if ( user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())){

                        bundle_log.putString("adviser_id", user.getId());
                        }
                        bundle_log.putString("type", "comfirm");
                        bundle_log.putString("title", "确认销售日志");
                        bundle_log.putString("order", "comfirm");
                        UIHelper.showSaleLogOrder(JpushListActivity.this, bundle_log);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.SALELOGREJECT.getCode())) {
                        // Opens the same sale log screen as the confirm case, but for one
                        // customer: parm1 gives the customer id and parm2 is prefixed to the
                        // title.
                        Bundle bundle_log = new Bundle();
                        bundle_log.putString("customer_id", entity.getParm1());
                        bundle_log.putString("title", entity.getParm2() + "的销售日志");
                        bundle_log.putString("order_id", "0");
                        bundle_log.putString("order", "customerDetil");
                        UIHelper.showSaleLogOrder(JpushListActivity.this, bundle_log);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.DISTRIBUTE.getCode())) { //待分配
                        Bundle bundle_distributer = new Bundle();
                        bundle_distributer.putString("rolekey", user.getRoleKey());
                        bundle_distributer.putString("user_id", user.getId());
                        bundle_distributer.putString("company_id", user.getCompany_id());
                        bundle_distributer.putString("store_id", user.getStore_id());
                        UIHelper.showUnAssignCustomList(JpushListActivity.this, bundle_distributer);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.SCHEDULE.getCode())) {
                        Bundle bundle_news = new Bundle();
                        bundle_news.putString("id", "" + entity.getParm1());
                        bundle_news.putString("categoryId", entity.getParm2());
                        bundle_news.putString("messageId", entity.getMessageId());
                        bundle_news.putString("btnRightName", "编辑");
                        bundle_news.putString("title", "日程");
                        UIHelper.showNewsScheduleAdd(JpushListActivity.this, bundle_news);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.JINGXT.getCode())) {
                        Bundle bundlesss = new Bundle();
                        // The article path is built from parm1; for example, parm1 42 gives
                        // /school/detail2?id=42.
                        bundlesss.putString("url", "/school/detail2?id=" + entity.getParm1());
                        bundlesss.putString("account", user.getAccountname());
                        bundlesss.putString("rolekey", user.getRoleKey());
                        UIHelper.showArtcleDetail(JpushListActivity.this, bundlesss);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.ONLINE.getCode())) {   //在线人数
                        Bundle bundle = new Bundle();
                        bundle.putString("company_id", user.getCompany_id());
                        bundle.putString("uid", user.getId());
                        bundle.putString("store_id", user.getStore_id());
                        bundle.putString("day", DateTimeUtils.getCurrentMonthforDay());
                        bundle.putString("store_name", user.getStore_name());
                        bundle.putString("storeName", "storeName");
                        UIHelper.showStateStoreList(JpushListActivity.this, bundle);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.NEWORDERS.getCode())) {
                        Bundle bundle_new = new Bundle();
                        bundle_new.putString("order_type", OrderTypeEnum.NEWORDER.getCode());
                        bundle_new.putString("user_id", user.getId());
                        bundle_new.putString("store_id", user.getStore_id());
                        bundle_new.putString("store_name", user.getStore_name());
                        bundle_new.putString("rolekey", user.getRoleKey());
                        bundle_new.putString("month_total", "month_total");
                        UIHelper.showOrderServiceStoreList(JpushListActivity.this, bundle_new);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.NEWORDERRO.getCode())) {
                        Bundle bundle_new = new Bundle();
                        bundle_new.putString("order_type", OrderTypeEnum.NEWORDER.getCode());
                        bundle_new.putString("user_id", user.getId());
                        bundle_new.putString("rolekey", user.getRoleKey());
                        UIHelper.showOrdersServiceStore(JpushListActivity.this, bundle_new);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.TARGET.getCode())) {
                        // This case starts the activity directly with a marker extra instead of
                        // going through UIHelper.
                        Intent intent = new Intent(JpushListActivity.this, PerFormanceAndPlanCompanyActivity.class);
                        intent.putExtra("jpush", "jpush");
                        startActivity(intent);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.NOORDER.getCode())) {
                        Bundle bundle_mno = new Bundle();
                        bundle_mno.putString("type", OrderStoreSunEnum.ZEROORDERTYPE.getCode());
                        UIHelper.showOrderStoreOnLine(JpushListActivity.this, bundle_mno);

                    } else if (entity.getParamkey().equals(JumpParametersUtil.DAILYRO.getCode())) {
                        Bundle bundleds = new Bundle();
                        bundleds.putString("storeid", user.getStore_id());
                        bundleds.putString("role_key", user.getRoleKey());
                        bundleds.putString("company_id", user.getCompany_id());
                        bundleds.putString("uid", user.getId());
                        // Area managers get the store daily list, and every other role gets the
                        // boss store daily screen, with the same bundle in both cases.
                        if(RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey())){
                            UIHelper.showStoreDailyList(JpushListActivity.this, bundleds);
                        }else {
                            UIHelper.showBossStoreDaily(JpushListActivity.this, bundleds);
                        }
                    } else if (entity.getParamkey().equals(JumpParametersUtil.DAILYS.getCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("store_id", user.getStore_id());
                        bundle.putString("store_name", user.getStore_name());
                        // The report opens for today's date, formatted as yyyy-MM-dd.
                        bundle.putString("date",DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
                        UIHelper.showStoreReportDetailList(JpushListActivity.this,bundle);
                    }

                    // Runs after every branch, whether or not one matched. The server update is
                    // sent without waiting for its result, and the local item is set read at once,
                    // so notifyDataSetChanged redraws it with the gray icon. A server failure is
                    // only logged, so the row stays gray locally until the next load.
                    updateJpushid(entity.getId());
                    entity.setIsSee(1);
                    adapter.notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Resets paging to the first page with a new, empty request object and clears isLoadAll. It
     * leaves is_see and the adapter rows alone, because the old rows are dropped when the first
     * page answers.
     */
    private void initSearchParam() {
        param = new JpushEntity();
        pno = 1;
        isLoadAll = false;
    }

    /**
     * The parameter shadows the is_see field; callers pass either the field or the value they just
     * assigned to it.
     */
    private void loadData(int is_see) {
        if (isLoadAll) {
            return;
        }
        param.setPage(pno);
        param.setPageSize(20);
        param.setIsSee(is_see);
        listView.setFooterViewTextNormal();
        // Cleared in both callbacks, so a failed request does not block later scroll loads.
        isLoading = true;
        HttpClient.getJpushList(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                isLoading = false;
                listView.onRefreshComplete();
                Log.i("getCustomersTAG", "2131165303" + body);
                JSONObject object = JSON.parseObject(body);
                // Status "0" means success, and data is a JSON string whose list holds JpushEntity
                // rows. Status "1000" sends the user to login; any other status is only logged,
                // and the rows and pno stay unchanged.
                if ("0".equals(object.getString("status"))) {
                    JSONObject object1 = JSON.parseObject(object.getString("data"));
                    list = JSONArray.parseArray(object1.getString("list"), JpushEntity.class);
                    // On page 1 the old rows are dropped first, so a refresh or a filter change
                    // replaces the list instead of appending to it.
                    if (pno == 1 && adapter.getCount() != 0) {
                        adapter.clear();
                    }

                    // With pageSize 20: an empty page 1 shows no data. Page 1 with 5 rows adds
                    // them and sets isLoadAll. Page 1 with 20 rows adds them and moves pno to 2.
                    // Page 2 with 7 rows adds them, shows no more data and sets isLoadAll. An
                    // empty page 2 only shows no more data and sets isLoadAll.
                    if (pno == 1 && list.isEmpty()) {
                        listView.setFooterViewTextNoData();
                    } else {
                        if (pno > 1 && (list.isEmpty() || list.size() < pageSize)) {
                            if (list.size() > 0) {
                                adapter.addAll(list);
                            }
                            listView.setFooterViewTextNoMoreData();
                            isLoadAll = true;
                        } else {
                            adapter.addAll(list);
                            if (pno == 1 && (list.isEmpty() || list.size() < pageSize)) {
                                listView.setFooterViewTextNoMoreData();
                                isLoadAll = true;
                            } else {
                                // Only a full page advances pno, so the next scroll to the end
                                // asks for the following page.
                                pno++;
                            }
                        }
                    }
                } else if ("1000".equals(object.getString("status") + "")) {
                    UIHelper.showLogin(JpushListActivity.this);
                } else {
                    Log.i("getCustomersTAG", "2131165263" + body);
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                // pno is left as it is, so the next time the last item becomes visible the same
                // page is requested again.
                isLoading = false;
                listView.onRefreshComplete();
                listView.setFooterViewTextError();
            }
        }, this, true);
    }

    /**
     * Sends one id to the server to record the notification as read. The response only produces a
     * log line or a toast and never changes the list.
     */
    private void updateJpushid(String id) {
        JpushEntity param = new JpushEntity();
        param.setId(id);
        if (!StringUtils.isEmpty("" + param.getId())) {
            HttpClient.updateJpushId(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String string) {
                    Log.i("updateJpushId", "成功返回数据:" + string);
                    JSONObject jsonObject = JSON.parseObject(string);
                    if ("0".equals(jsonObject.getString("status"))) {

                    } else if ("1000".equals(jsonObject.getString("status"))) {
                        // Here status "1000" only shows a toast instead of opening the login
                        // screen as the list request does.
                        Toast.makeText(JpushListActivity.this, "请求数据失败!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("getPrictureTAG", "获取数据失败:" + string);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    Log.i("updateJpushId", "失败返回数据:" + request.toString());
                }
            }, this);
        } else {
            Toast.makeText(this, "缺少请求[id]", Toast.LENGTH_SHORT).show();
        }


    }

    @OnClick({R.id.btnBack, R.id.btnRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnRight:
                // The sheet lists read only, unread only and all, in that order, so index 0, 1 and
                // 2 map to is_see 1, 0 and 2 respectively.
                ActionSheet.createBuilder(this,getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("只看已读","只看未读","全部")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                switch (index){
                                    // Each case stores is_see before loading, so later refreshes
                                    // and scroll loads keep the chosen filter. It also resets pno
                                    // and isLoadAll so the load starts again at page 1, and it
                                    // reuses the existing param object, whose page and filter
                                    // loadData overwrites.
                                    case 0:
                                        pno = 1;
                                        is_see=1;
                                        isLoadAll=false;
                                        loadData(1);
                                        break;
                                    case 1:
                                        isLoadAll=false;
                                        is_see=0;
                                        pno = 1;
                                        loadData(0);
                                        break;
                                    case 2:
                                        isLoadAll=false;
                                        is_see=2;
                                        pno = 1;
                                        loadData(2);
                                        break;
                                }


                            }
                        }).show();
                break;
        }
    }
}
