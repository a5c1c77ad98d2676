/*
 * Queries action plans for a picked month or day and shows one card per customer visit, filtered
 * by store, employee, customer and category, with per-category target totals above the list.
 * onCreate reads the signed-in user from the local database, and that user's role decides which
 * pickers open and which store and user ids the request carries. Pickers return through
 * onActivityResult, which stores the chosen ids in fields and calls getActionList. getActionList
 * posts the filter, merges the returned rows by customer, arrive time and staff name, sorts them
 * and refills the adapter. A touch listener on the list slides the query bar and the summary block
 * out of view and back, and the shared mIsAnim flag blocks new slides while one is running.
 */
package com.valdatro.xibao.module.workbench.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.dialog.Effectstype;
import com.valdatro.xibao.common.view.dialog.NiftyDialogBuilder;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;
import com.valdatro.xibao.module.entity.ActionPlanEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 查询行动计划
 */
public class QueryActionPlanActivity extends SwipeBackActivity implements Animation.AnimationListener {
    private Button btnBack;
    private TextView textHeadTitle, btnRight;
    private LinearLayout query_layout;
    private LinearLayout query_handler_layout;
    private LinearLayout arrival_date_layout;
    private LinearLayout store_picture_layout;
    private LinearLayout employee_picture_layout;
    private LinearLayout client_picture_layout;
    private LinearLayout screen_layout;
    private TextView text_arrival_date;
    private TextView text_store_picture;
    private TextView text_employee_picture;
    private TextView text_client_picture;
    private ImageView image1;
    /**
     * Panel holding the four category checkboxes; screen_layout shows and hides it, and
     * screen_flag tracks which state it is in.
     */
    private LinearLayout layout_cbx;
    private CheckBox cb_consume, cb_grow_good, cb_cure_good, cb_product;
    // 提交图片
    private ImageView submit_image_cb;
    // 内容(全部类别)
    private LinearLayout content_layout;
    // 医美金额
    private TextView medical_beauty;
    // 生美金额
    private TextView health_beauty;
    // 产品金额
    private TextView project_target;
    // 消耗金额
    private TextView consume_target;
    private ListView listView;
    private QuickAdapter<ActionPlanEntity> adapter;
    NiftyDialogBuilder dialogBuilder;
    /**
     * The four category checkboxes in the order consume, 生美, 医美, product; the filter submit walks
     * them in this order, so it also fixes the order of list_string.
     */
    private List<CheckBox> list_cb = new ArrayList<CheckBox>();
    /**
     * Labels of the checked categories; an empty list means no category filter, and only then does
     * getActionList rewrite the summary header and the target map.
     */
    private List<String> list_string = new ArrayList<String>();
    // 各类目的目标金额
    private Map<String, String> map = new HashMap<String, String>();
    // 分类名称与 id 的对应
    private Map<String, String> categoryMap = new HashMap<String, String>();
    // 选中分类的 id，逗号拼接
    private String categoryId = "";
    /**
     * onActivityResult compares these three codes with the result code the picker returns, not
     * with the request code; RESULT_OK is used for the customer picker instead.
     */
    public static final int SELECTEDATE = 1;
    public static final int SELECTEMPLOYEE = 2;
    public static final int SELECTSTORE = 3;
    /**
     * Customer filter sent with every list request; empty until the customer picker returns.
     */
    String customer_id = "";
    String employee_id = "";
    /**
     * store_id goes to the employee picker under the key user_id, while store_id1 becomes the
     * store filter for roles other than consultant and store manager; both come from the store
     * picker.
     */
    String store_id = "";
    String store_id1 = "";
    String store_name = "";
    /**
     * Year plus gainCurrentMonth1(month), with gainCurrentMonth1(day) appended when a day was
     * picked; each request parses it with Integer.parseInt, so it has to hold digits before
     * getActionList runs.
     */
    private String date;
    /**
     * Role name returned by the employee picker and forwarded to the customer picker.
     */
    private String rolename = "";
    /**
     * One Bundle shared by the employee and customer pickers, so keys from earlier clicks stay in
     * it; getActionList also reads "rolekey" from it when it chooses the store id.
     */
    private Bundle bundle = new Bundle();
    private User user;
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_action_plan_layout);
        //初始化数据库缓存
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            // The first cached User row is the session; with no row, or a row without an id, the
            // login screen opens and setup stops, so no views or listeners are bound.
            List<User> results = userDao.queryBuilder().query();
            if (results == null || results.size() == 0 || StringUtils.isEmpty(results.get(0).getId())) {
                UIHelper.showLogin(this);
                return;
            }
            user = results.get(0);
            Log.e("用户id---->", user.getId());
        } catch (SQLException e) {
            e.printStackTrace();
            UIHelper.showLogin(this);
            return;
        }
        // 90% of the platform touch slop, truncated; for example a slop of 16 px gives 14.
        touchSlop = (int) (ViewConfiguration.get(this).getScaledTouchSlop() * 0.9);
        // Category label to server category id; getActionList joins the ids of the checked labels
        // into categoryId.
        categoryMap.clear();
        categoryMap.put("生美", "9");
        categoryMap.put("医美", "10");
        categoryMap.put("产品", "11");
        categoryMap.put("消耗", "12");

        // initView runs first because initdate attaches listeners to the views it finds, and
        // role_judgement inside initView needs user already set.
        initView();
        initdate();
        // The touch listener drives the slide animations, and the scroll listener records the
        // first visible row so the summary block only regrows at the top of the list.
        listView.setOnTouchListener(onTouchListener);
        listView.setOnScrollListener(onScrollListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // && binds tighter than ||, so this reloads when at least one filter is set and either the
        // user is neither area manager nor boss, or both date and store_id1 are empty; for
        // example, a staff user returning from the edit screen with a date chosen gets a fresh
        // list, while a boss with a date and store set does not.
        if ((StringUtils.isEmpty(date) && StringUtils.isEmpty(store_id1)
                || !RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey()) && !RoleEnum.BOSS.getCode().equals(user.getRoleKey()))
                && (!StringUtils.isEmpty(date) || !StringUtils.isEmpty(customer_id) || !StringUtils.isEmpty(store_id1) || !StringUtils.isEmpty(employee_id))) {
            getActionList(Integer.parseInt(date), list_string);
        }

    }

    /**
     * Binds every view, registers the checkboxes in list_cb and ends with role_judgement, so the
     * labels are prefilled before any click handler reads them.
     */
    private void initView() {
        btnBack = (Button) findViewById(R.id.btnBack);
        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        btnRight = (TextView) findViewById(R.id.btnRight);
        textHeadTitle.setText("查询行动计划");
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("清除");
        // 差选择条件 -- view
        query_layout = (LinearLayout) findViewById(R.id.query_layout);
        // 查询条件布局
        query_handler_layout = (LinearLayout) findViewById(R.id.query_handler_layout);
        // 到院日期 --框
        arrival_date_layout = (LinearLayout) findViewById(R.id.arrival_date_layout);
        // 门店  --框
        store_picture_layout = (LinearLayout) findViewById(R.id.store_picture_layout);
        // 员工  --框
        employee_picture_layout = (LinearLayout) findViewById(R.id.employee_picture_layout);
        // 客戶 --框
        client_picture_layout = (LinearLayout) findViewById(R.id.client_picture_layout);
        // 筛选符 --框
        screen_layout = (LinearLayout) findViewById(R.id.screen_layout);
        // 到院日期
        text_arrival_date = (TextView) findViewById(R.id.text_arrival_date);
        // 门店文字
        text_store_picture = (TextView) findViewById(R.id.text_store_picture);
        // 员工文字
        text_employee_picture = (TextView) findViewById(R.id.text_employee_picture);
        // 客户
        text_client_picture = (TextView) findViewById(R.id.text_client_picture);
        // 筛选功能
        image1 = (ImageView) findViewById(R.id.screen_image);
        // 复选框布局
        layout_cbx = (LinearLayout) findViewById(R.id.layout_cbx);
        // 消耗
        cb_consume = (CheckBox) findViewById(R.id.cb_consume);
        // 生美
        cb_grow_good = (CheckBox) findViewById(R.id.cb_grow_good);
        // 医美
        cb_cure_good = (CheckBox) findViewById(R.id.cb_cure_good);
        // 产品
        cb_product = (CheckBox) findViewById(R.id.cb_product);
        // 提交到列表
        list_cb.add(cb_consume);
        list_cb.add(cb_grow_good);
        list_cb.add(cb_cure_good);
        list_cb.add(cb_product);
        // 提交图片
        submit_image_cb = (ImageView) findViewById(R.id.submit_image_cb);
        // 内容(全部类别)
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        // 医美金额
        medical_beauty = (TextView) findViewById(R.id.medical_beauty);
        // 生美金额
        health_beauty = (TextView) findViewById(R.id.health_beauty);
        // 产品金额
        project_target = (TextView) findViewById(R.id.project_target);
        // 消耗金额
        consume_target = (TextView) findViewById(R.id.consume_target);
        listView = (ListView) findViewById(R.id.query_action_list);
        role_judgement();
    }

    /**
     * Builds the card adapter and attaches every click handler; it relies on initView having bound
     * the views.
     */
    private void initdate() {
        adapter = new QuickAdapter<ActionPlanEntity>(QueryActionPlanActivity.this, R.layout.actionplan_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ActionPlanEntity item) {
                helper.setText(R.id.customername_text, item.getCustomerName() + " | ")
                        .setText(R.id.staffname, "美容师:" + item.getUserName())
                        .setText(R.id.date_text, StringUtils.isEmpty(item.getArriveTime()) ? "未知" : DateTimeUtils.formatDateTime(Long.parseLong(item.getArriveTime()), "yyyy-MM-dd"))
                        .setText(R.id.advisername, "顾问：" + item.getAdviserName());
                // Only staff see the edit and delete buttons on each card.
                if (RoleEnum.STAFF.getCode().equals(user.getRoleKey())) {
                    ((ImageView) helper.getView().findViewById(R.id.delete_btn)).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView().findViewById(R.id.update_btn)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) helper.getView().findViewById(R.id.delete_btn)).setVisibility(View.GONE);
                    ((ImageView) helper.getView().findViewById(R.id.update_btn)).setVisibility(View.GONE);
                }
                // 修改
                helper.getView().findViewById(R.id.update_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("customer_id", item.getCustomerId());
                        // Passes the raw arriveTime timestamp under the key "month", not a
                        // formatted month.
                        bundle.putString("month", item.getArriveTime());
                        MApplication.select_activity = true;
                        UIHelper.showUpdate_Action_Project(QueryActionPlanActivity.this, bundle);
                    }
                });
                // 删除
                helper.getView().findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dialogBuilder = NiftyDialogBuilder.getInstance(QueryActionPlanActivity.this);
                        dialogBuilder
                                .withTitle("提示")
                                .withTitleColor("#FFFFFF")
                                .withDividerColor("#11000000")
                                .withMessage("确定删除该提成信息吗？")
                                .withMessageColor("#FFFFFFFF")
                                .withDialogColor("#FFE74C3C")
                                .withIcon(getResources().getDrawable(R.drawable.ic_favorite_white_48dp))
                                .isCancelableOnTouchOutside(true)
                                .withDuration(700)
                                .withEffect(Effectstype.Fliph)
                                .withButton1Text("确定")
                                .withButton2Text("取消")
                                .setCustomView(R.layout.dialog_effects_custom_view, v.getContext())
                                .setButton1Click(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The delete request is keyed by customer id plus
                                                // the arrive date formatted as yyyy-MM-dd, or an
                                                // empty string when the row has no arrive time.
                                                deleteAction(item.getCustomerId(), StringUtils.isEmpty(item.getArriveTime()) == true ? "" : DateTimeUtils.formatDateTime(Long.parseLong(item.getArriveTime()), "yyyy-MM-dd"));
                                                dialogBuilder.dismiss();
                                            }
                                        }
                                )
                                .setButton2Click(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogBuilder.dismiss();
                                            }
                                        }
                                ).show();
                    }
                });
                // Each of the four category sections is shown only when its project text is
                // non-empty; the text is split on commas into tags, so "A,B" gives two tags, and
                // the amount gets the 元 suffix.
                if (!StringUtils.isEmpty(item.getMedical_product_text())) {
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.VISIBLE);
                    // 金额
                    ((TextView) helper.getView().findViewById(R.id.medical_beauty_money)).setText(item.getMedical_product_amount() + "元");
                    // 内容
                    String[] product_text_list = item.getMedical_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.medical_beauty_product_content);
                    containerLayout.removeAllTags();
                    containerLayout.setTags(product_text_list);
                } else {
                    helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(item.getHealth_product_text())) {
                    helper.getView().findViewById(R.id.health_beauty_layout).setVisibility(View.VISIBLE);
                    // 金额
                    ((TextView) helper.getView().findViewById(R.id.health_beauty_money)).setText(item.getHealth_product_amount() + "元");
                    // 内容
                    String[] product_text_list = item.getHealth_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout1 = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.health_beauty_product_content);
                    containerLayout1.removeAllTags();
                    containerLayout1.setTags(product_text_list);
                } else {
                    helper.getView().findViewById(R.id.health_beauty_layout).setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(item.getProject_product_text())) {
                    helper.getView().findViewById(R.id.project_target_layout).setVisibility(View.VISIBLE);
                    // 金额
                    ((TextView) helper.getView().findViewById(R.id.project_target_money)).setText(item.getProject_product_amount() + "元");
                    // 内容
                    String[] product_text_list = item.getProject_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout2 = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.project_target_product_content);
                    containerLayout2.removeAllTags();
                    containerLayout2.setTags(product_text_list);
                } else {
                    helper.getView().findViewById(R.id.project_target_layout).setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(item.getConsume_product_text())) {
                    helper.getView().findViewById(R.id.consume_target_layout).setVisibility(View.VISIBLE);
                    // 金额
                    ((TextView) helper.getView().findViewById(R.id.consume_target_money)).setText(item.getConsume_product_amount() + "元");
                    // 内容
                    String[] product_text_list = item.getConsume_product_text().split(",");
                    TagNoOpertContainerLayout containerLayout3 = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.consume_target_product_content);
                    containerLayout3.removeAllTags();
                    containerLayout3.setTags(product_text_list);
                } else {
                    helper.getView().findViewById(R.id.consume_target_layout).setVisibility(View.GONE);
                }
            }
        };
        // 返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // 刷新时，需禁止窗口的转场动画
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears every filter by finishing and restarting with the same intent; the new
                // instance starts with empty fields, and the no-animation flag plus the zero
                // transitions keep the swap from being visible.
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });
        // 选择时间
        arrival_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActionPlanDate(QueryActionPlanActivity.this, SELECTEDATE);
            }
        });
        // 选择门店
        store_picture_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date label still reading 时间 is taken to mean no date has been picked yet.
                if (text_arrival_date.getText().toString().equals("时间")) {
                    Toast.makeText(QueryActionPlanActivity.this, "请您选择日期", Toast.LENGTH_LONG).show();
                } else if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.BOSS.getCode().equals(user.getRoleKey())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", user.getId());
                    UIHelper.showStoreList(QueryActionPlanActivity.this, SELECTSTORE, bundle);
                } else {
                    store_picture_layout.setEnabled(false);
                }
            }
        });
        // 员工
        employee_picture_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.BOSS.getCode().equals(user.getRoleKey())) {
                    // The store label still reading 门店 means no store was picked; the employee
                    // picker receives store_id under the key user_id in the shared bundle.
                    if ("门店".equals(text_store_picture.getText().toString().trim())) {
                        Toast.makeText(QueryActionPlanActivity.this, "请您先选择门店", Toast.LENGTH_SHORT).show();
                    } else {
                        // 选择美容师
                        bundle.putString("user_id", store_id);
                        UIHelper.showSubEmployeeList(QueryActionPlanActivity.this, SELECTEMPLOYEE, bundle);
                    }
                } else if (RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey()) || RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey())) {
                    if (text_arrival_date.getText().toString().equals("时间")) {
                        Toast.makeText(QueryActionPlanActivity.this, "请您选择日期", Toast.LENGTH_LONG).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", user.getId());
                        UIHelper.showSubEmployeeList(QueryActionPlanActivity.this, SELECTEMPLOYEE, bundle);
                    }
                } else {
                    employee_picture_layout.setEnabled(false);
                }
            }
        });
        // 客户
        client_picture_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staff list their own customers; request code 0 returns as RESULT_OK and lands in
                // the customer branch of onActivityResult.
                if (RoleEnum.STAFF.getCode().equals(user.getRoleKey())) {
                    if (text_arrival_date.getText().toString().equals("时间")) {
                        Toast.makeText(QueryActionPlanActivity.this, "请您选择日期", Toast.LENGTH_LONG).show();
                    } else {
                        bundle.putString("rolekey", user.getRoleKey());
                        bundle.putString("user_id", user.getId());
                        UIHelper.showMyCustomerList(QueryActionPlanActivity.this, 0, bundle);
                    }
                } else if (RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey()) || RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey())) {
                    // An employee must be chosen first: either label check or an empty employee_id
                    // blocks the picker; the user's own store is passed as the store id.
                    if (StringUtils.isEmpty(text_employee_picture.getText().toString()) || "员工".equals(text_employee_picture.getText().toString()) || StringUtils.isEmpty(employee_id)) {
                        Toast.makeText(QueryActionPlanActivity.this, "请您选择员工", Toast.LENGTH_LONG).show();
                    } else {
                        bundle.putString("rolekey", user.getRoleKey());
                        bundle.putString("store_id", user.getStore_id());
                        bundle.putString("user_id", employee_id);
                        bundle.putString("rolename", rolename);
                        Log.e("employee_id-----", employee_id);
                        UIHelper.showMyCustomerList(QueryActionPlanActivity.this, 0, bundle);
                    }
                } else {
                    // Area managers, bosses and any other role pass store_id1 from the store
                    // picker instead of the user's own store.
                    if (StringUtils.isEmpty(text_employee_picture.getText().toString()) || "员工".equals(text_employee_picture.getText().toString()) || StringUtils.isEmpty(employee_id)) {
                        Toast.makeText(QueryActionPlanActivity.this, "请您选择员工", Toast.LENGTH_LONG).show();
                    } else {
                        bundle.putString("rolekey", user.getRoleKey());
                        bundle.putString("store_id", store_id1);
                        bundle.putString("rolename", rolename);
                        bundle.putString("user_id", employee_id);
                        Log.e("employee_id-----", employee_id);
                        UIHelper.showMyCustomerList(QueryActionPlanActivity.this, 0, bundle);
                    }
                }
            }
        });
        // 筛选
        screen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // screen_flag true means the panel is hidden; each tap shows or hides it, swaps
                // the arrow icon and flips the flag.
                if (screen_flag) {
                    layout_cbx.setVisibility(View.VISIBLE);
                    image1.setImageResource(R.drawable.top_arrows);
                    screen_flag = (screen_flag == true ? false : true);
                } else {
                    layout_cbx.setVisibility(View.GONE);
                    image1.setImageResource(R.drawable.bottom_arrows);
                    screen_flag = (screen_flag == true ? false : true);
                }
            }
        });
        // 筛选提交 -- 动态  展开
        submit_image_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects checked labels in list_cb order; a date is required as soon as one box
                // is checked, and the early return skips the request.
                list_string.clear();
                for (CheckBox cbx : list_cb) {
                    if (cbx.isChecked()) {
                        list_string.add(cbx.getText().toString());
                        if (text_arrival_date.getText().toString().trim().equals("时间")) {
                            Toast.makeText(QueryActionPlanActivity.this, "请您选择日期", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (list_string.size() == 0) {
                    Toast.makeText(QueryActionPlanActivity.this, "请选择项目", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("list_string2222---->", list_string.toString());
                    // The summary views come back in the fixed order 医美, 生美, 产品, 消耗, and the i-th
                    // checked label is written into the i-th view; for example, checking 生美 and 产品
                    // puts "生美 | …" into the 医美 view and "产品 | …" into the 生美 view.
                    List<TextView> TextView_List = show_screen_layout(list_string.size());
                    // Amounts come from map as cached by the last unfiltered load; a label with no
                    // entry in map leaves its view's old text.
                    Iterator<String> it = map.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        for (int i1 = 0; i1 < list_string.size(); i1++) {
                            if (list_string.get(i1).equals(key)) {
                                TextView_List.get(i1).setText(key + " | " + FuncUtils.formatMoney5(map.get(key)) + "元");
                            }
                        }
                    }
                    // Appends get_item to the adapter before the filtered request replaces the
                    // list.
                    adapter.addAll(get_item);
                    layout_cbx.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    image1.setImageResource(R.drawable.bottom_arrows);
                    // The boxes are cleared for the next pick, but list_string keeps this
                    // selection for the request below and for later reloads.
                    for (CheckBox cbx : list_cb) {
                        cbx.setChecked(false);
                    }
                    getActionList(Integer.parseInt(date), list_string);
                }
                // Resets to true to match the panel being hidden above.
                screen_flag = true;
            }
        });
    }

    /**
     * Prefills the store and employee labels from the cached user so the 门店 and 员工 placeholder
     * checks pass for these roles: staff and consultants get both labels, store managers only the
     * store label.
     */
    private void role_judgement() {
        if (RoleEnum.STAFF.getCode().equals(user.getRoleKey())) {
            text_employee_picture.setText(user.getUsername());
            text_store_picture.setText(user.getStore_name());
        }
        if (RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey())) {
            text_store_picture.setText(user.getStore_name());
        }
        if (RoleEnum.CONSULTANT.getCode().equals(user.getRoleKey())) {
            text_employee_picture.setText(user.getUsername());
            text_store_picture.setText(user.getStore_name());
        }
    }

    /**
     * 获取行动计划列表
     */
    private void getActionList(int month, List<String> list_string) {
        // A new filter is built from the current fields on every call, so callers set those fields
        // first.
        final ActionPlanEntity param = new ActionPlanEntity();
        param.setCustomerId(customer_id);
        // The month filter is sent whenever the date label is non-empty; its value is the int
        // parsed from date, turned back into a string.
        if (!StringUtils.isEmpty(text_arrival_date.getText().toString())) {
            param.setMonth(month + "");
        }
        // "rolekey" exists in the shared bundle only after a customer picker was opened, so a
        // consultant sends an empty store id only from then on; store managers send their own
        // store and everyone else sends store_id1.
        if (RoleEnum.CONSULTANT.getCode().equals(bundle.getString("rolekey"))) {
            param.setStoreId("");
        } else if (RoleEnum.STOREMANAGER.getCode().equals(user.getRoleKey())) {
            param.setStoreId(user.getStore_id());
        } else {
            param.setStoreId(store_id1);
        }
        param.setUserId(employee_id);
        // Appends id plus a comma for each checked label, following HashMap key order rather than
        // checkbox order, so checking 医美 and 消耗 gives "10,12," or "12,10,"; an empty list_string
        // gives "".
        Iterator<String> it1 = categoryMap.keySet().iterator();
        categoryId = "";
        while (it1.hasNext()) {
            String key = it1.next();
            for (int i = 0; i < list_string.size(); i++) {
                if (list_string.get(i).equals(key)) {
                    categoryId += categoryMap.get(key) + ",";
                }
            }
        }
        param.setCategoryId(categoryId);
        Log.i("categoryId---->", categoryId);
        HttpClient.getActionPlanList(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("getActionPlanListTAG", "成功返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                // Status "0" is success, "1000" sends the user to the login screen and any other
                // status is only logged.
                if ("0".equals(object.getString("status"))) {
                    JSONObject data = JSON.parseObject(object.getString("data"));
                    List<ActionPlanEntity> list = JSONArray.parseArray(data.getString("list"), ActionPlanEntity.class);
                    Map<String, List<ActionPlanEntity>> map1 = new HashMap<String, List<ActionPlanEntity>>();
                    List<ActionPlanEntity> action_list = new ArrayList<ActionPlanEntity>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // The server returns one row per category per visit; rows sharing
                            // customer id, arrive time and staff name merge into one card, so a
                            // visit with a 医美 row and a 产品 row becomes one card with two sections.
                            String key = list.get(i).getCustomerId() + "," + list.get(i).getArriveTime() + "," + list.get(i).getUserName();
                            if (map1.get(key) == null) {
                                List<ActionPlanEntity> list1 = new ArrayList<ActionPlanEntity>();
                                list1.add(list.get(i));
                                map1.put(list.get(i).getCustomerId() + "," + list.get(i).getArriveTime() + "," + list.get(i).getUserName(), list1);
                            } else {
                                List<ActionPlanEntity> list1 = map1.get(key);
                                list1.add(list.get(i));
                            }
                        }
                    }
                    // 遍历 map------》实体对象的集合
                    Iterator<String> it = map1.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        // The header fields come from the first row of the group; every row in it
                        // shares the key, so customer id, arrive time and staff name match across
                        // rows.
                        ActionPlanEntity item = new ActionPlanEntity();
                        item.setCustomerName(map1.get(key).get(0).getCustomerName());
                        item.setCustomerId(map1.get(key).get(0).getCustomerId());
                        item.setArriveTime(map1.get(key).get(0).getArriveTime());
                        item.setUserName(map1.get(key).get(0).getUserName());
                        item.setAdviserName(map1.get(key).get(0).getAdviserName());
                        item.setAdviserId(map1.get(key).get(0).getAdviserId());
                        // Each category name fills its own amount and text pair; a later row with
                        // the same category overwrites the earlier one, and unknown names are
                        // skipped.
                        for (ActionPlanEntity list2 : map1.get(key)) {
                            if ("医美".equals(list2.getCategoryName())) {
                                item.setMedical_product_amount(list2.getAmount());
                                item.setMedical_product_text(list2.getProjectNames());
                            } else if ("生美".equals(list2.getCategoryName())) {
                                item.setHealth_product_amount(list2.getAmount());
                                item.setHealth_product_text(list2.getProjectNames());
                            } else if ("产品".equals(list2.getCategoryName())) {
                                item.setProject_product_amount(list2.getAmount());
                                item.setProject_product_text(list2.getProjectNames());
                            } else if ("消耗".equals(list2.getCategoryName())) {
                                item.setConsume_product_amount(list2.getAmount());
                                item.setConsume_product_text(list2.getProjectNames());
                            }
                        }
                        action_list.add(item);
                    }
                    // Sorts ascending by arrive time, earliest visit first. Entries without an
                    // arrive time are placed last.
                    Collections.sort(action_list, new Comparator<ActionPlanEntity>() {
                        @Override
                        public int compare(ActionPlanEntity o1, ActionPlanEntity o2) {
                            if (StringUtils.isEmpty(o1.getArriveTime()) || StringUtils.isEmpty(o2.getArriveTime())) {
                                return (StringUtils.isEmpty(o1.getArriveTime()) ? 1 : 0) - (StringUtils.isEmpty(o2.getArriveTime()) ? 1 : 0);
                            }
                            Long one = Long.parseLong(o1.getArriveTime());
                            Long two = Long.parseLong(o2.getArriveTime());
                            return one.compareTo(two);
                        }
                    });
                    // Target totals per category, shown in the summary header above the list.
                    JSONObject targets = JSON.parseObject(data.getString("targets"));
                    content_layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // 头部数据:(金额（元）)
                    if (list_string.size() == 0) {
                        map.put("医美", targets.getLongValue("action_medical_beauty") + "");
                        map.put("生美", targets.getLongValue("action_health_beauty") + "");
                        map.put("产品", targets.getLongValue("action_project") + "");
                        map.put("消耗", targets.getLongValue("action_consume") + "");
                        medical_beauty.setText("医美" + " | " + FuncUtils.formatMoney5(targets.getLongValue("action_medical_beauty") + "") + "元");
                        health_beauty.setText("生美" + " | " + FuncUtils.formatMoney5(targets.getLongValue("action_health_beauty") + "") + "元");
                        project_target.setText("产品" + " | " + FuncUtils.formatMoney5(targets.getLongValue("action_project") + "") + "元");
                        consume_target.setText("消耗" + " | " + FuncUtils.formatMoney5(targets.getLongValue("action_consume") + "") + "元");
                    }
                    // The adapter is cleared and refilled and then set on the list again, so each
                    // response replaces the old cards instead of adding to them.
                    adapter.clear();
                    adapter.addAll(action_list);
                    listView.setAdapter(adapter);
                } else if ("1000".equals(object.getString("status"))) {
                    // 跳转到登录页面
                    UIHelper.showLogin(QueryActionPlanActivity.this);
                } else {
                    Log.i("getActionPlanListTAG", "失败返回数据:" + body.toString());
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("getActionPlanListTAG", "失败返回数据:" + request.toString());
            }
        }, this);
    }

    /**
     * 删除  --->>>>删除  行动计划
     */
    private void deleteAction(String customer_id, String arriveTime) {
        final ActionPlanEntity param1 = new ActionPlanEntity();
        param1.setCustomerId(customer_id);
        param1.setArriveTime(arriveTime);
        HttpClient.deleteActionPlan(param1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("getActionPlanListTAG", "成功返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                if ("0".equals(object.getString("status"))) {
                    Toast.makeText(QueryActionPlanActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                    getActionList(Integer.parseInt(date), list_string);
                } else if ("1000".equals(object.getString("status"))) {
                    // 跳转到登录页面
                    UIHelper.showLogin(QueryActionPlanActivity.this);
                } else {
                    Log.i("getActionPlanListTAG", "失败返回数据:" + body.toString());
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.i("getActionPlanListTAG", "失败返回数据:" + request.toString());
            }
        }, this);
    }

    /**
     * 按筛选数量显示结果布局
     */
    public List<TextView> show_screen_layout(int hashSize) {
        List<TextView> listText = new ArrayList<TextView>();
        // With one category only the 医美 view and the first row remain; the 产品 and 消耗 views are not
        // touched because their row is hidden.
        if (hashSize == 1) {
            listText.add(medical_beauty);
            medical_beauty.setVisibility(View.VISIBLE);
            health_beauty.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.query_layout1)).setVisibility(View.GONE);
            findViewById(R.id.view4).setVisibility(View.GONE);
        } else if (hashSize == 2) {
            listText.add(medical_beauty);
            listText.add(health_beauty);
            health_beauty.setVisibility(View.VISIBLE);
            medical_beauty.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.query_layout1)).setVisibility(View.GONE);
            findViewById(R.id.view5).setVisibility(View.GONE);
            findViewById(R.id.view4).setVisibility(View.VISIBLE);
        } else if (hashSize == 3) {
            listText.add(medical_beauty);
            listText.add(health_beauty);
            listText.add(project_target);
            consume_target.setVisibility(View.GONE);
            medical_beauty.setVisibility(View.VISIBLE);
            health_beauty.setVisibility(View.VISIBLE);
            project_target.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.query_layout1)).setVisibility(View.VISIBLE);
            findViewById(R.id.view6).setVisibility(View.GONE);
            findViewById(R.id.view5).setVisibility(View.VISIBLE);
            findViewById(R.id.view4).setVisibility(View.VISIBLE);
        } else if (hashSize == 4) {
            listText.add(medical_beauty);
            listText.add(health_beauty);
            listText.add(project_target);
            listText.add(consume_target);
            health_beauty.setVisibility(View.VISIBLE);
            consume_target.setVisibility(View.VISIBLE);
            findViewById(R.id.view6).setVisibility(View.VISIBLE);
            findViewById(R.id.view5).setVisibility(View.VISIBLE);
            findViewById(R.id.view4).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.query_layout1)).setVisibility(View.VISIBLE);
        } else {
            health_beauty.setVisibility(View.VISIBLE);
            consume_target.setVisibility(View.VISIBLE);
            findViewById(R.id.view6).setVisibility(View.VISIBLE);
            findViewById(R.id.view5).setVisibility(View.VISIBLE);
            findViewById(R.id.view4).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.query_layout1)).setVisibility(View.VISIBLE);
        }
        return listText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, so each picker has to finish with its own code; the
        // branches clear list_string so the reload is unfiltered and refreshes the header, except
        // the store branch, which keeps the current categories.
        switch (resultCode) {
            // 客户回调
            case RESULT_OK:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    customer_id = bundle.getString("customer_id");
                    Log.e("customername--->>", bundle.getString("customername"));
                    text_client_picture.setText(bundle.getString("customername"));
                    showLayout();
                    list_string.clear();
                    getActionList(Integer.parseInt(date), list_string);
                }
                break;
            // 选择时间
            case SELECTEDATE:
                if (data != null) {
                    String year = data.getStringExtra("date_year");
                    String month = data.getStringExtra("date_month");
                    String day = data.getStringExtra("date_day");
                    Log.i("日期------》", year + month + day);
                    // An empty day means a month was picked, so date is year plus month; otherwise
                    // the two-digit day is appended as well.
                    if (StringUtils.isEmpty(day)) {
                        this.date = year + DateTimeUtils.gainCurrentMonth1(Integer.parseInt(month));
                    } else {
                        this.date = year + DateTimeUtils.gainCurrentMonth1(Integer.parseInt(month)) + DateTimeUtils.gainCurrentMonth1(Integer.parseInt(day));
                    }
                    Log.i("日期------》", date);
                    text_arrival_date.setText(this.date);
                    // 经理和老板查前验证
                    if (RoleEnum.AREAMANAGER.getCode().equals(user.getRoleKey()) || RoleEnum.BOSS.getCode().equals(user.getRoleKey())) {
                        // Area managers and bosses reload only once a store or employee label has
                        // left its placeholder; other roles reload right away.
                        if (!text_store_picture.getText().toString().equals("门店") || !text_employee_picture.getText().toString().equals("员工")) {
                            showLayout();
                            list_string.clear();
                            getActionList(Integer.parseInt(date), list_string);
                        }
                    } else {
                        showLayout();
                        list_string.clear();
                        getActionList(Integer.parseInt(date), list_string);
                    }
                }
                break;
            // 选择员工
            case SELECTEMPLOYEE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    employee_id = bundle.getString("employee_id");
                    rolename = bundle.getString("rolename");
                    text_employee_picture.setText(bundle.getString("employee_name"));
                    showLayout();
                    list_string.clear();
                    getActionList(Integer.parseInt(date), list_string);
                }
                break;
            // 选择门店
            case SELECTSTORE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    this.store_name = bundle.getString("store_name");
                    this.store_id = bundle.getString("store_id");
                    this.store_id1 = bundle.getString("store_id1");
                    Log.i("store_id------>", store_id);
                    text_store_picture.setText(this.store_name);
                    // Reloads without calling showLayout and keeps list_string, so a category
                    // filter stays active after a store change.
                    getActionList(Integer.parseInt(date), list_string);
                }
                break;
            default:
                break;
        }
    }

    // 显示
    public void showLayout() {
        health_beauty.setVisibility(View.VISIBLE);
        consume_target.setVisibility(View.VISIBLE);
        findViewById(R.id.view6).setVisibility(View.VISIBLE);
        findViewById(R.id.view5).setVisibility(View.VISIBLE);
        findViewById(R.id.view4).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.query_layout1)).setVisibility(View.VISIBLE);
    }

    /**
     * Set on each move event and read again in onAnimationEnd to decide which finished slide to
     * finalize.
     */
    private boolean isDown = false;
    private boolean isUp = false;
    private boolean ismiddleUp = false;
    /**
     * True while the query handler bar is collapsed.
     */
    private boolean mIsTitleHide = false;
    /**
     * True while the summary block is collapsed.
     */
    private boolean mIsmiddleHide = false;
    /**
     * Set when a slide or regrow starts and cleared when it ends; while it is set, onTouch ignores
     * events.
     */
    private boolean mIsAnim = false;
    /**
     * The listener below declares its own lastY, so inside onTouch lastY means that one; lastX
     * here is the field.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * After a hide starts, the next ten move events test direction with the collapsed height plus
     * 20 px taken off, to allow for the list shifting up by that height.
     */
    private boolean isOneHide = false;
    private boolean isMiddleOneHide = false;
    private int OneHideCount = 0;
    private int MiddleOneHideCount = 0;
    /**
     * Height of the summary block, captured before the first slide; regrowing stops at this value.
     */
    private int middleheigth;

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        float lastY = 0;
        float currentY = 0;
        int lastDirection = 0; // 上次移动的方向
        int currentDirection = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the list keep scrolling even while touches are ignored.
            if (mIsAnim)
                return false;
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN: // 按下去的时候，记录按下的位置
                    lastY = y;
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                    isOneHide = false;
                    isMiddleOneHide = false;
                    OneHideCount = 0;
                    MiddleOneHideCount = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float dY = Math.abs(y - lastY);
                    final float dX = Math.abs(x - lastX);
                    boolean ismiddleDown;
                    // 本次移动是否向下
                    boolean down = y > lastY ? true : false;
                    if (isMiddleOneHide) {
                        // Example: a content height of 120, lastY 300 and y 430 gives 430 − 120 −
                        // 20 = 290, which is not above 300, so the move counts as upward.
                        down = y - content_layout.getHeight() - 20 > lastY ? true : false;
                        // Pre-increment, so the offset stops applying on the eleventh move after
                        // the hide.
                        if (++MiddleOneHideCount > 10) {
                            MiddleOneHideCount = 0;
                            isMiddleOneHide = false;
                        }
                    } else if (isOneHide) {
                        down = y - query_handler_layout.getHeight() - 20 > lastY ? true : false;
                        if (++OneHideCount > 10) {
                            OneHideCount = 0;
                            isOneHide = false;
                        }
                    }
                    // Updated before the gesture tests, so each test compares against the previous
                    // event only.
                    lastY = y;
                    lastX = x;

                    // A move counts only when it is over 8 px vertical and under 8 px horizontal
                    // since the last event; isUp and ismiddleUp need opposite title states, and
                    // the else-if order below picks at most one action per event.
                    isUp = dX < 8 && dY > 8 && !mIsTitleHide && !down;
                    isDown = dX < 8 && dY > 8 && mIsTitleHide && down;
                    ismiddleUp = dX < 8 && dY > 8 && mIsTitleHide && !mIsmiddleHide && !down;
                    // The summary block regrows only while the first visible row is 0, as reported
                    // by the scroll listener.
                    ismiddleDown = dX < 8 && dY > 8 && !mIsTitleHide && mIsmiddleHide && selectItemIndex == 0 && down;

                    if (isUp) {
                        // Taken before anything collapses, while the summary block still has its
                        // full height.
                        if (middleheigth == 0) {
                            middleheigth = content_layout.getHeight();
                        }
                        // Slides the whole query layout up by the handler bar's height; the bar is
                        // set GONE only in onAnimationEnd so the layout doesn't jump mid-slide.
                        float[] f = new float[]{0, -query_handler_layout.getHeight()};
                        isOneHide = true;
                        TranslateAnimation animator = new TranslateAnimation(0, 0, f[0], f[1]);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setDuration(300);
                        animator.setAnimationListener(QueryActionPlanActivity.this);
                        query_layout.startAnimation(animator);
                    } else if (isDown) {
                        // The bar is made visible first and then slides from −height to 0;
                        // onAnimationEnd only clears mIsAnim for this case.
                        mIsTitleHide = false;
                        float[] f = new float[]{-query_handler_layout.getHeight(), 0};
                        query_handler_layout.setVisibility(View.VISIBLE);
                        TranslateAnimation animator = new TranslateAnimation(0, 0, f[0], f[1]);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setDuration(300);
                        animator.setAnimationListener(QueryActionPlanActivity.this);
                        query_layout.startAnimation(animator);
                    } else if (ismiddleUp) {
                        float[] f = new float[]{0, -content_layout.getHeight()};
                        isMiddleOneHide = true;
                        TranslateAnimation animator = new TranslateAnimation(0, 0, f[0], f[1]);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setDuration(300);
                        animator.setAnimationListener(QueryActionPlanActivity.this);
                        query_layout.startAnimation(animator);
                    } else if (ismiddleDown) {
                        mIsmiddleHide = false;
                        // Restarts from height 0, and the handler grows it back 25 px per step up
                        // to middleheigth.
                        content_layout.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) content_layout.getLayoutParams()).height = 0;
                        threadUpdateUi(false);
                    } else {
                        // Leaves before mIsAnim is set, so moves that match no gesture do not
                        // block later touches.
                        break;
                    }
                    mIsAnim = true;
                    break;
            }
            return false;
        }
    };

    /**
     * Created on the activity's thread, so updataShowUi changes the layout on the UI thread; any
     * message other than what 1 is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updataShowUi();
                    break;
            }
        }
    };

    /**
     * Adds 25 px per step until middleheigth is reached, then snaps to it exactly and releases
     * mIsAnim; for middleheigth 120 the heights run 25, 50, 75, 100, then 125 is snapped to 120,
     * about five 100 ms steps.
     */
    public void updataShowUi() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content_layout.getLayoutParams();
        params.height += 25;
        content_layout.setLayoutParams(params);
        if (params.height < middleheigth) {
            threadUpdateUi(false);
        } else {
            params.setMargins(0, 0, 0, 0);
            params.height = middleheigth;
            content_layout.setLayoutParams(params);
            mIsAnim = false;
        }
    }

    /**
     * Each step posts one message after a 100 ms delay. What 1 triggers is a growth step; 0
     * has no case in the handler and does nothing.
     */
    public void threadUpdateUi(final boolean ismiddleUp) {
        handler.sendEmptyMessageDelayed(ismiddleUp ? 0 : 1, 100);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (isUp) {
            query_layout.clearAnimation();
            mIsTitleHide = true;
            query_handler_layout.setVisibility(View.GONE);
        } else if (ismiddleUp) {
            query_layout.clearAnimation();
            mIsmiddleHide = true;
            content_layout.setVisibility(View.GONE);
        }
        mIsAnim = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * True while the category panel is hidden; the screen toggle flips it and the filter submit
     * sets it back.
     */
    boolean screen_flag = true;
    /**
     * Records the first visible row for the touch listener; the scroll state is stored but not
     * read in this class.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        int lastPosition = 0;
        int state = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            state = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.e("TAG", "firstVisibleItem" + firstVisibleItem);
            selectItemIndex = firstVisibleItem;
        }
    };
    /**
     * Starts at 1 and is replaced in onCreate with 90% of the platform slop.
     */
    int touchSlop = 1;
    /**
     * Appended to the adapter when a category filter is submitted.
     */
    private List<ActionPlanEntity> get_item = new ArrayList<ActionPlanEntity>();
    /**
     * First visible row from the scroll listener; 0 means the list is at its top.
     */
    private int selectItemIndex;
}
