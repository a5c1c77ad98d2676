/*
 * Shows a paged list of sale log entries fetched from the server, filtered by values taken from
 * the launching intent's extras. onCreate loads the signed-in user from the local database and
 * builds the list. Each onResume, pull-to-refresh and chosen date range then runs initData and
 * loadData, which restart at page 1 and append pages of ten until a short one arrives. Rows are
 * approved through a two-button dialog or deleted by long press, and both go through
 * getSaleConfirmNew, which updates the adapter row and the total in listSum. The "order" extra
 * decides which of these actions and badges appear.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.DisplayUtils;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.dialog.Effectstype;
import com.valdatro.xibao.common.view.dialog.MyDialog;
import com.valdatro.xibao.common.view.dialog.NiftyDialogBuilder;
import com.valdatro.xibao.common.view.popupwindow.BackgroundDarkPopupWindow;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase;
import com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.ProjectImageEnum;
import com.valdatro.xibao.module.entity.ProjectNameEnum;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.entity.StatusSaleAdviserEnum;
import com.valdatro.xibao.module.entity.TextAndImageEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the listener for both the start and the end date picker; onDateSet tells them apart by
 * their titles.
 */
public class SaleLogOrderActivity extends SwipeBackActivity implements
        DatePickerDialog.OnDateSetListener {
    private static final String TAG = "SaleLogOrderActivity";
    @Bind(R.id.btnBack)
    Button      btnBack;
    @Bind(R.id.btnRight)
    TextView    btnRight;
    @Bind(R.id.textHeadTitle)
    TextView    textHeadTitle;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.list_sum)
    TextView    listSum;
    @Bind(R.id.imageRight)
    ImageView   imageRight;
    /**
     * Stays null when onCreate leaves early for login, and onResume relies on that to skip
     * loading.
     */
    QuickAdapter<NurseTagEntity> adapter;
    private DatabaseHelper      dbHelper;
    NiftyDialogBuilder          dialogBuilder;
    private User                user;
    private Dao<User, String>   userDao;
    Bundle                      bundle;
    private ArrayList<TextAndImageEntity> list = new ArrayList<TextAndImageEntity>();
    /**
     * Filter values are copied from the extras in initView when non-empty and are otherwise sent
     * as empty strings; startTime and endTime come from the date pickers instead.
     */
    public String day = "";
    public String categoryId = "";
    public String staffId = "";
    public String customerId = "";
    public String adviserId = "";
    public String storeId = "";
    public String type = "";
    public String confirmDate = "";
    public String saleIds = "";
    public String startTime = "";
    public String endTime = "";
    /**
     * Total shown in listSum. It is replaced on every successful page response and lowered locally
     * on approvals out of status 0, then raised again if that request fails.
     */
    private double moneySum = 0.00;//销售日志总和
    /**
     * Next page to request. initData resets it to 1, and loadData raises it only after a full page
     * of ten.
     */
    private int pno = 1;
    /**
     * Set once a page after the first comes back with fewer than ten rows; loadData then sends
     * nothing until initData clears it.
     */
    private boolean isLoadAll;
    /**
     * True while a page request is in flight, so the last-row listener does not start a second
     * one.
     */
    private boolean isLoading;
    private BackgroundDarkPopupWindow mPopupWindow;
    private int index = 0;
    private int flagIndex = 0;
    /**
     * Query built by initData and reused by every later loadData with only the page changed, so it
     * is null until initData first runs.
     */
    private NurseTagEntity entity;
    /**
     * Start date held between the start picker's callback and the end picker's callback.
     */
    String date = "";//日期的开始时间结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salelogorder_list);
        ButterKnife.bind(this);
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            // Only the first stored user is used. With no row or an empty id, the user is sent to
            // login and the method returns before initView, leaving adapter null.
            List<User> users = userDao.queryBuilder().query();
            if (users == null || users.size() == 0
                    || StringUtils.isEmpty(users.get(0).getId())) {
                UIHelper.showLogin(this);
                return;
            } else {
                user = users.get(0);
            }
        } catch (SQLException e) {
            // A database error is handled the same way, by opening login and skipping setup.
            e.printStackTrace();
            UIHelper.showLogin(this);
            return;
        }
        bundle = getIntent().getExtras();
        initView();
        // The popup is built once here and is only shown later, from onclicldate.
        showpopupWindow();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Null only when onCreate returned early for login.
        if (adapter == null) {
            return;
        }
        // Reloads page 1 on every resume once set up, including the return from the add screen
        // opened from the popup.
        initData();
        loadData();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        // The "title" and "order" extras are read without checks here and in many handlers, so the
        // launching intent has to supply them.
        textHeadTitle.setText(bundle.getString("title"));
        if (bundle.getString("order").equals("customerDetil")) {
            // Both branches show imageRight. Staff and consultants keep the layout's image, other
            // roles get the calendar icon, and onclicldate gives the two groups different actions.
            if (user.getRoleKey().equals(RoleEnum.STAFF.getCode()) || user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
                imageRight.setVisibility(View.VISIBLE);
            } else {
                imageRight.setVisibility(View.VISIBLE);
                imageRight.setImageResource(R.drawable.date_photo);
            }
        } else {
            btnRight.setVisibility(View.GONE);
        }

        if (bundle != null) {
            if (!StringUtils.isEmpty(bundle.getString("day"))) {
                day = bundle.getString("day");
            }
            if (!StringUtils.isEmpty(bundle.getString("categoryId"))) {
                categoryId = bundle.getString("categoryId");
            }
            if (!StringUtils.isEmpty(bundle.getString("staffId"))) {
                staffId = bundle.getString("staffId");
            }
            if (!StringUtils.isEmpty(bundle.getString("customer_id"))) {
                customerId = bundle.getString("customer_id");
            }
            if (!StringUtils.isEmpty(bundle.getString("adviser_id"))) {
                adviserId = bundle.getString("adviser_id");
            }
            if (!StringUtils.isEmpty(bundle.getString("store_id"))) {
                storeId = bundle.getString("store_id");
            }
            if (!StringUtils.isEmpty(bundle.getString("type"))) {
                type = bundle.getString("type");
            }
            if (!StringUtils.isEmpty(bundle.getString("confirmDate"))) {
                confirmDate = bundle.getString("confirmDate");
            }
            if (!StringUtils.isEmpty(bundle.getString("saleIds"))) {
                saleIds = bundle.getString("saleIds");
            }
            // When both day and month totals are passed in, they are shown as "day | month", and
            // loadData leaves listSum alone as long as dayMoney is set.
            if (!StringUtils.isEmpty(bundle.getString("dayMoney")) && !StringUtils.isEmpty(bundle.getString("monthMoney"))){
                listSum.setText(bundle.getString("dayMoney") + " | " + bundle.getString("monthMoney"));
            }
        }

        adapter = new QuickAdapter<NurseTagEntity>(this, R.layout.salelogorderlist_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final NurseTagEntity item) {
                helper.setText(R.id.date, DateTimeUtils.formatDateByMill(item.getProjectDate(), "yyyy-MM-dd") + "  " + item.getStoreName());
                // A createType of 0 marks the beautician as the initiator and dims the adviser;
                // any other value does the reverse.
                if (item.getCreateType() == 0) {
                    helper.setText(R.id.staff_name, "美容师：" + item.getCreaterName() + "(发起人)").setText(R.id.adviser_name, "顾问：" + item.getAdviserName());
                    helper.setTextColor(R.id.adviser_name, ContextCompat.getColor(SaleLogOrderActivity.this, R.color.color_grey_b1));
                    helper.setTextColor(R.id.staff_name, ContextCompat.getColor(SaleLogOrderActivity.this, R.color.black));
                } else {
                    helper.setText(R.id.staff_name, "美容师：" + item.getCreaterName()).setText(R.id.adviser_name, "顾问：" + item.getAdviserName() + "(发起人)");
                    helper.setTextColor(R.id.staff_name, ContextCompat.getColor(SaleLogOrderActivity.this, R.color.color_grey_b1));
                    helper.setTextColor(R.id.adviser_name, ContextCompat.getColor(SaleLogOrderActivity.this, R.color.black));
                }
                //销售备注
                if (!StringUtils.isEmpty(item.getSaleMemo())) {
                    helper.setVisible(R.id.saleMemo, true);
                    helper.setText(R.id.saleMemo, "销售备注：" + item.getSaleMemo());
                } else {
                    helper.setVisible(R.id.saleMemo, false);
                }
                helper.setImageResource(R.id.project_image, ProjectImageEnum.getMsgByCode(item.getCategoryId()));
                helper.setText(R.id.project, ProjectNameEnum.getMsgByCode(item.getCategoryId()) + "  |  " + FuncUtils.formatMoney8(item.getAmount()) + "元  ,  " + item.getCustomerName() + "(顾客)");
                // Status 1 shows no badge; any other status shows the image that
                // StatusSaleAdviserEnum maps for it.
                if (item.getStatusSaleAdviser() != 1) {
                    helper.setVisible(R.id.image, true);
                    helper.setImageResource(R.id.image, StatusSaleAdviserEnum.getMsgByCode(item.getStatusSaleAdviser()));
                } else {
                    helper.setVisible(R.id.image, false);
                }
                // Sets the approval button's text, colour and visibility according to the "order"
                // mode.
                showshenhe(helper, item);
                //医美
                if (!StringUtils.isEmpty(item.getMedical_product_text())){
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.VISIBLE);
                    // loadData builds this text as names each followed by a comma, e.g. "A,B,";
                    // split drops the trailing empty piece, giving the tags A and B.
                    String[] product_text_list = item.getMedical_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout = (TagNoOpertContainerLayout) helper.getView()
                            .findViewById(R.id.medical_beauty_product_content);
                    // Clears the tags left on a recycled row before adding this row's.
                    containerLayout.removeAllTags();
                    containerLayout.setTags(product_text_list);
                }else{
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.GONE);
                }
                helper.setOnClickListener(R.id.shen_pi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog opens only in the "comfirm" and "weiqueren" modes, only while
                        // the button text is exactly "审批" (set by showshenhe for status 0 or 2),
                        // and only for consultants or store managers; otherwise the click does
                        // nothing.
                        if ((bundle.getString("order").equals("comfirm") || bundle.getString("order").equals("weiqueren")) && ((TextView) helper.getView().findViewById(R.id.shen_pi)).getText().equals("审批")) {
                            if (user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode()) || user.getRoleKey().equals(RoleEnum.STOREMANAGER.getCode())) {
                                showLoginDialog(item.getId(), item.getStatusSaleAdviser(), helper.getPosition(), item.getAmount());
                            }
                        }
                    }
                });
            }
        };
        listView.addFooterView();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter row is taken as position minus one, and the same offset is passed on
                // to deletesaleLog.
                NurseTagEntity entity = adapter.getItem(position - 1);
                // Deletion works only in "customerDetil" mode and only for status 1 or 5. The user
                // must be the initiator, matched by name against the creator when createType is 0
                // or against the adviser when it is 1.
                if (bundle.getString("order").equals("customerDetil")) {
                    if (entity.getStatusSaleAdviser() == 1 || entity.getStatusSaleAdviser() == 5)
                        if (entity.getCreateType() == 0 && entity.getCreaterName().equals(user.getUsername())) {
                            deletesaleLog(entity, position - 1);
                        } else if (entity.getCreateType() == 1 && entity.getAdviserName().equals(user.getUsername())) {
                            deletesaleLog(entity, position - 1);
                        } else {
                            Toast.makeText(SaleLogOrderActivity.this, R.string.toast_delectOurSalelog, Toast.LENGTH_SHORT).show();
                            // Returning false here leaves the long press unconsumed; every other
                            // path returns true.
                            return false;
                        }
                    else {
                        Toast.makeText(SaleLogOrderActivity.this, R.string.toast_delectsalelog, Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts at page 1, so the response clears the adapter before adding rows.
                initData();
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skips while a request is running or once the footer already reads the
                // no-more-data label. That label is what stops further loads after a short first
                // page, because that case does not set isLoadAll.
                if (!isLoading && !listView.getText().equals(getResources().getString(R.string.pull_to_refresh_no_more_data_label))) {
                    loadData();
                }
            }
        });
    }

    /**
     * 删除销售日志
     *
     * @param entity
     */
    private void deletesaleLog(final NurseTagEntity entity, final int position) {
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle("提示")
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage("确定删除该条销售日志吗？")
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#FFE74C3C")
                .withIcon(getResources().getDrawable(R.drawable.ic_favorite_white_48dp))
                .isCancelableOnTouchOutside(true)
                .withDuration(700)
                .withEffect(Effectstype.Fliph)
                .withButton1Text("确定")
                .withButton2Text("取消")
                .setCustomView(R.layout.dialog_effects_custom_view, this)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends status 2; on success getSaleConfirmNew marks the row with status 2
                        // rather than removing it.
                        getSaleConfirmNew(entity.getId(), 2, position, entity.getAmount());
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    private void showpopupWindow() {
        // The popup offers two choices: linear1 starts the date range pickers, and linear2 opens
        // the add-sale-log screen with this customer and the order_id extra.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_item, null);
        LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear1);
        LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear2);
        mPopupWindow = new BackgroundDarkPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(SaleLogOrderActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                // onDateSet uses this title to treat the pick as the start date.
                dpd.setTitle("请选择开始时间");
                dpd.setAccentColor(ContextCompat.getColor(SaleLogOrderActivity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
                mPopupWindow.dismiss();
            }
        });
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("customer_id", customerId);
                bundle1.putString("order_id", bundle.getString("order_id"));
                // Coming back from that screen triggers onResume, which reloads page 1.
                UIHelper.showAddOrderSaleLog(SaleLogOrderActivity.this, bundle1);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Status 0 or 2 counts as waiting for approval. In "weiqueren" mode the red "审批" button shows
     * only when the "time" extra equals today and account_username equals userName; otherwise
     * waiting rows hide it. In "comfirm" mode waiting rows always get the button. Any other mode
     * hides it for waiting rows. Rows already decided show the reviewer's name in grey in every
     * mode.
     */
    private void showshenhe(BaseAdapterHelper helper, NurseTagEntity item) {
        //判断是不是未确认
        if (bundle.getString("order").equals("weiqueren")) {
            //判断是不是当天
            if (bundle.getString("time").equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd")) && bundle.getString("account_username").equals(bundle.getString("userName"))) {
                if (item.getStatusSaleAdviser() == 0 || item.getStatusSaleAdviser() == 2) {
                    helper.setText(R.id.shen_pi, "审批");
                    helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(this, R.color.color_red2));
                } else {
                    helper.setText(R.id.shen_pi, item.getReviewerName() + "审批");
                    helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(this, R.color.color_grey_b1));
                }
            } else {
                if (item.getStatusSaleAdviser() == 0 || item.getStatusSaleAdviser() == 2) {
                    helper.setVisible(R.id.shen_pi, false);
                } else {
                    helper.setVisible(R.id.shen_pi, true);
                    helper.setText(R.id.shen_pi, item.getReviewerName() + "审批");
                    helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(this, R.color.color_grey_b1));
                }
            }
        } else if (bundle.getString("order").equals("comfirm")) {
            if (item.getStatusSaleAdviser() == 0 || item.getStatusSaleAdviser() == 2) {
                helper.setText(R.id.shen_pi, "审批");
                helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(this, R.color.color_red2));
            } else {
                helper.setText(R.id.shen_pi, item.getReviewerName() + "审批");
                helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(this, R.color.color_grey_b1));
            }
        } else {
            if (item.getStatusSaleAdviser() == 0 || item.getStatusSaleAdviser() == 2) {
                helper.setVisible(R.id.shen_pi, false);
            } else {
                helper.setVisible(R.id.shen_pi, true);
                helper.setText(R.id.shen_pi, item.getReviewerName() + "审批");
                helper.setTextColor(R.id.shen_pi, ContextCompat.getColor(this, R.color.color_grey_b1));
            }
        }
    }

    @OnClick({R.id.btnBack})
    public void onClick() {
        if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(this);
            finish();
        } else {
            finish();
        }
    }

    //选取时间
    @OnClick(R.id.imageRight)
    public void onclicldate(View v) {
        if (bundle.getString("order").equals("customerDetil")) {
            if (user.getRoleKey().equals(RoleEnum.STAFF.getCode()) || user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
                int popWidth = mPopupWindow.getContentView().getMeasuredWidth();
                mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
                mPopupWindow.resetDarkPosition();
                mPopupWindow.showAtLocation(imageRight, Gravity.NO_GRAVITY, DisplayUtils.getScreenW(SaleLogOrderActivity.this) - popWidth - (int) getResources().getDimension(R.dimen.space_14), (int) getResources().getDimension(R.dimen.space_72));
            } else {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(SaleLogOrderActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择开始时间");
                dpd.setAccentColor(ContextCompat.getColor(SaleLogOrderActivity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        }
    }

    /**
     * 初始化获取数据
     */
    private void initData() {
        entity = new NurseTagEntity();
        entity.setDay(day);
        entity.setCategoryId(categoryId);
        entity.setAdviserId(adviserId);
        entity.setStoreId(storeId);
        entity.setStaffId(staffId);
        entity.setCustomerId(customerId);
        entity.setType(type);
        entity.setConfirmDate(confirmDate);
        entity.setSaleIds(saleIds);
        entity.setStartTime(startTime);
        entity.setEndTime(endTime);
        pno = 1;
        isLoadAll = false;
        index++;
    }

    /**
     * 加载数据，下拉刷新，上拉加载
     */
    private void loadData() {
        if (!isLoadAll) {
            Log.e("pno--->", pno + "");
            entity.setPage(pno);
            entity.setPageSize(10);
            listView.setFooterViewTextNormal();
            isLoading = true;
            HttpClient.getOrderNotConfirm(entity, new com.valdatro.xibao.common.http.AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    isLoading = false;
                    listView.onRefreshComplete();//取消上拉加载进度条显示
                    Log.i(TAG, "getOrderNotConfirmTAG返回数据:----->" + body);
                    JSONObject object = JSON.parseObject(body);
                    // Status "0" means success and "1000" sends the user to login; any other value
                    // shows the error footer.
                    if ("0".equals(object.getString("status"))) {
                        // The rows sit under data.list, and data arrives as a JSON string that is
                        // parsed a second time.
                        List<NurseTagEntity> list = JSONArray.parseArray(JSON.parseObject(
                                object.getString("data")).getString("list"),
                                NurseTagEntity.class);
                        List<NurseTagEntity> listtmp = new ArrayList<>();
                        // The total is reset for each response and then taken from the first row's
                        // amountSum, so an empty page leaves it at 0.
                        moneySum = 0.00;//初始化的值
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                NurseTagEntity item = list.get(i);
                                // Each row's projectList is itself a JSON string of products.
                                // Their names are joined into the tag text that convert shows, and
                                // rows with an empty categoryId get no tag text.
                                List<NurseTagEntity> productlist = JSONArray.parseArray(list.get(i).getProjectList(), NurseTagEntity.class);
                                String product_text = "";
                                if (productlist != null && productlist.size() > 0) {
                                    for (int j = 0; j < productlist.size(); j++) {
                                        product_text = product_text + productlist.get(j).getName() + ",";
                                    }
                                }
                                if (!StringUtils.isEmpty(list.get(i).getCategoryId())) {
                                    item.setMedical_product_text(product_text);
                                }
                                listtmp.add(item);
                            }
                            moneySum = list.get(0).getAmountSum();
                        }
                        if (StringUtils.isEmpty(bundle.getString("dayMoney"))){
                            listSum.setText(FuncUtils.formatMoney8(String.valueOf(moneySum)) + "元");
                        }
                        Log.e("flagIndex--->", flagIndex + "");
                        // Page 1 replaces the list, so existing rows are cleared before the new
                        // ones are added.
                        if (pno == 1 && adapter.getCount() != 0) {
                            adapter.clear();
                        }
                        if (pno == 1 && list.isEmpty()) {
                            listView.setFooterViewTextNoData();
                        } else if (pno > 1 && (list.isEmpty() || list.size() < 10)) {
                            if (list.size() > 0) {
                                adapter.addAll(listtmp);
                            }
                            listView.setFooterViewTextNoMoreData();
                            isLoadAll = true;
                        } else {
                            adapter.addAll(listtmp);
                            if (pno == 1 && (list.isEmpty() || list.size() < 10)) {
                                listView.onRefreshComplete();
                                listView.setFooterViewTextNoMoreData();
                            } else {
                                pno++;
                                if (pno == 2) {
                                    flagIndex++;
                                }
                                Log.e("pno--2->", pno + "");
                            }
                        }
                    } else if ("1000".equals(object.getString("status"))) {
                        UIHelper.showLogin(SaleLogOrderActivity.this);
                    } else {
                        listView.onRefreshComplete();
                        listView.setFooterViewTextError();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    isLoading = false;
                    Log.i(TAG, "getOrderNotConfirmTAG失败返回数据:" + request.toString());
                    listView.onRefreshComplete();
                    listView.setFooterViewTextError();
                }
            }, this);
        }
    }

    /**
     * 提交销售日志的新状态
     */
    private void getSaleConfirmNew(int id, final int status, final int position, final String money) {
        NurseTagEntity entity = new NurseTagEntity();
        entity.setId(id);
        entity.setStatus(status);
        HttpClient.getSaleConfirmNew(entity, new com.valdatro.xibao.common.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("getSaleConfirmNewTAG", "返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                if ("0".equals(object.getString("status"))) {
                    Toast.makeText(SaleLogOrderActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    NurseTagEntity entity1 = adapter.getItem(position);
                    if (status == 2) {
                        entity1.setStatusSaleAdviser(2);
                    } else {
                        adapter.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                } else if ("1000".equals(object.getString("status"))) {
                    UIHelper.showLogin(SaleLogOrderActivity.this);
                } else {
                    Toast.makeText(SaleLogOrderActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("getSaleConfirmNewTAG", "失败返回数据:" + request.toString());
                Toast.makeText(SaleLogOrderActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                // A failed 1 or 4 adds the amount back, undoing the deduction showLoginDialog made
                // before sending. For example, a total of 500 with amount "120.5" drops to 379.5
                // on the click and returns to 500 here. Other statuses made no deduction, so
                // nothing is restored.
                if (status == 1 || status == 4) {
                    moneySum = moneySum + Double.parseDouble(money);
                    listSum.setText(FuncUtils.formatMoney8(String.valueOf(moneySum)) + "元");
                }
            }
        }, this);
    }

    /**
     * 销售日志审批提示框
     *
     * @param id     服务单id
     * @param status 当前审批状态
     */
    private void showLoginDialog(final int id, final int status, final int position, final String money) {
        View view = getLayoutInflater().inflate(R.layout.popuplayout, null);
        final TextView after_bo = (TextView) view.findViewById(R.id.after_bo);
        final TextView again = (TextView) view.findViewById(R.id.again);
        TextView brkdiss = (TextView) view.findViewById(R.id.brkdiss);
        // Passes four fifths of the display width, e.g. 864 on a 1080-pixel-wide display.
        final MyDialog builder = new MyDialog(SaleLogOrderActivity.this, getWindowManager().getDefaultDisplay().getWidth() * 4 / 5, 0, view, R.style.dialog);
        builder.setCancelable(true);
        after_bo.setEnabled(true);
        after_bo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 2) {
                    getSaleConfirmNew(id, 5, position, money);
                } else if (status == 0) {
                    getSaleConfirmNew(id, 4, position, money);
                    moneySum = moneySum - Double.parseDouble(money);
                    listSum.setText(FuncUtils.formatMoney8(String.valueOf(moneySum)) + "元");
                }
                // Each button is disabled after one press, and the dialog is dismissed along with
                // it.
                after_bo.setEnabled(false);
                builder.dismiss();
            }
        });
        again.setEnabled(true);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0) {
                    getSaleConfirmNew(id, 1, position, money);
                    moneySum = moneySum - Double.parseDouble(money);
                    listSum.setText(FuncUtils.formatMoney8(String.valueOf(moneySum)) + "元");
                } else if (status == 2) {
                    getSaleConfirmNew(id, 3, position, money);
                }
                again.setEnabled(false);
                builder.dismiss();
            }
        });
        brkdiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * date选取回调
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String time) {
        if (!StringUtils.isEmpty(view.getTitle())) {
            // On the start pick, the date string is kept in date and an end picker opens on the
            // same day.
            if (view.getTitle().equals("请选择开始时间")) {
                date = time;
                Log.e("date--->", date);
                DatePickerDialog dpd = DatePickerDialog.newInstance(SaleLogOrderActivity.this, year, monthOfYear, dayOfMonth);
                dpd.setTitle("请选择结束时间");
                // Disables the 2000 days before the start date (offsets -2000 to -1), so the end
                // date cannot come before it while the start day itself stays selectable.
                Calendar[] dates = new Calendar[2000];
                for (int i = -2000; i < 0; i++) {
                    Calendar calendar = Calendar.getInstance();
                    new Date(year, monthOfYear, dayOfMonth);
                    calendar.set(year, monthOfYear, dayOfMonth);
                    Date date = calendar.getTime();
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(date);
                    calendar1.add(Calendar.DATE, i);
                    dates[i + 2000] = calendar1;
                }
                dpd.setAccentColor(ContextCompat.getColor(SaleLogOrderActivity.this, R.color.color_red2));
                dpd.setDisabledDays(dates);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            } else {
                // The end pick applies the range and reloads from page 1.
                startTime = date;
                endTime = time;
                initData();
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the database helper obtained in onCreate.
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when the "backstage" extra is set, going home first;
        // otherwise the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
