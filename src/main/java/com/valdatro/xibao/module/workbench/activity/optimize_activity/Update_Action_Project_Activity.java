/*
 * Edits an existing monthly action plan for one customer: it loads the plan from the server, lets
 * the user re-pick projects in four categories and posts the changes back. onCreate first requires
 * a cached login user from the local database, then builds the views, fetches the project category
 * list and fetches the plan detail, in that order. The plan detail and later results from the
 * project picker fill shared per-category state: a selection list, a comma-terminated project id
 * string, a comma-terminated money string and a total shown as text ending in 元. Submitting reads
 * the four totals back from their TextViews and sends them with the id and money strings.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ActionPlanEntity;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.entity.CategroyEnum;
import com.valdatro.xibao.module.entity.PidMoney;
import com.valdatro.xibao.module.performance.fragment.CalendarDialogFragment;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SelectListener so that a date chosen in CalendarDialogFragment arrives in
 * onSelectComplete and is written into select_date.
 */
public class Update_Action_Project_Activity extends SwipeBackActivity implements CalendarDialogFragment.SelectListener {
    /**
     * The value 1 is passed as the request code when the project picker opens, and it is also the
     * result code that onActivityResult waits for. That switch tests resultCode, so the picker
     * must finish with result 1 or its data is not read.
     */
    public static final int REQUESTXMCODE = 1; //项目
    private Button btnBack;
    private TextView textHeadTitle;
    private TextView btnRight;
    private Bundle bundle;
    private CalendarSpinner select_date;
    private LinearLayout consume_target_layout;
    private LinearLayout health_beauty_layout;
    private LinearLayout medical_beauty_layout;
    private LinearLayout project_target_layout;
    private TextView consume_target_money;
    private TextView health_beauty_money;
    private TextView medical_beauty_money;
    private TextView project_target_money;
    /**
     * Holds the last total returned by the picker as the plain number string it sent, such as
     * 150.0. Only onActivityResult reads it.
     */
    private String money;
    private String adviser_id;
    /**
     * Holds the comma-terminated project ids for the 生美 category, such as p1,p2,. getActionDetail
     * fills it and a picker result replaces it. projectidym, projectidcp and projectidxh hold the
     * same for 医美, 产品 and 消耗.
     */
    private String projectids="";
    private String projectidym="";
    private String projectidcp="";
    private String projectidxh="";
    /**
     * Holds the comma-terminated money amounts for the 生美 category in arrival order, such as
     * 100,50.5,. The ym, cp and xh variants pair with the id fields of the same suffix.
     */
    private String moneydetail="";
    private String moneydetailym="";
    private String moneydetailcp="";
    private String moneydetailxh="";
    /**
     * Adviser id taken from the loaded plan detail and sent back unchanged on update. It stays
     * null if the detail request has not succeeded before submit.
     */
    private String adviserId;
    private TextView adviser_name;
    private String adviserName;
    private TextView check_adviser;
    /**
     * Running sums built only while the plan detail is parsed. Picker results in onActivityResult
     * set the shown totals directly and leave these untouched.
     */
    private double count_moneycp;
    private double count_moneysm;
    private double count_moneyxh;
    private double count_moneyym;


    /**
     * Opened in onCreate and released in onDestroy.
     */
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    private User user;
    /**
     * Current selection for each category, passed to the picker so it can show what is already
     * chosen: list_xh for 消耗, list_sm for 生美, list_ym for 医美, list_cp for 产品.
     */
    private List<CategroyEntity> list_xh = new ArrayList<CategroyEntity>();
    private List<CategroyEntity> list_sm = new ArrayList<CategroyEntity>();
    private List<CategroyEntity> list_ym = new ArrayList<CategroyEntity>();
    private List<CategroyEntity> list_cp = new ArrayList<CategroyEntity>();
    /**
     * Project categories from the server. Null until initData succeeds; until then, every category
     * id looked up from it is null.
     */
    List<CategroyEntity> categroylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_action_plan_project);

        // The helper is kept in a field so that onDestroy can release it.
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);

        //从sqlite中获取权限参数
        try {
            //获取操作类
            userDao = dbHelper.getDao(User.class);
            //查询全部个人资料信息
            List<User> listAll = userDao.queryBuilder().query();

            //获取缓存登录信息
            if (listAll == null || listAll.size() == 0 || StringUtils.isEmpty(listAll.get(0).getId())) {
                // Returning here skips initview, so no button listeners are set and the submit
                // path can never run without a user.
                UIHelper.showLogin(this);
                return;
            } else
                user = listAll.get(0);

        } catch (SQLException e) {
            // On a database error the login screen is opened and setup stops, as above.
            e.printStackTrace();
            UIHelper.showLogin(this);
            return;
        }
        // The extras must be read before initview and getActionDetail, because both parse the
        // month extra from this bundle.
        bundle = this.getIntent().getExtras();
        // Both requests start only after the views exist, because their callbacks write into the
        // total TextViews.
        initview();
        initData();
        getActionDetail();

    }

    //初始化控件
    private void initview() {
        btnBack = (Button) findViewById(R.id.btnBack);
        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        btnRight = (TextView) findViewById(R.id.btnRight);

        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);

        textHeadTitle.setText("修改行动计划表");
        btnRight.setText("提交");

        select_date = (CalendarSpinner) findViewById(R.id.select_date);
        // The month extra is a millisecond timestamp stored as a decimal string; Long.parseLong
        // throws if it is missing or not numeric. getActionDetail sends the same value formatted
        // as yyyyMMdd.
        select_date.setText(DateTimeUtils.formatDateTime(Long.parseLong(bundle.getString("month")), "yyyy-MM-dd"));

        //项目和顾问
        consume_target_layout = (LinearLayout) findViewById(R.id.consume_target_layout);
        health_beauty_layout = (LinearLayout) findViewById(R.id.health_beauty_layout);
        medical_beauty_layout = (LinearLayout) findViewById(R.id.medical_beauty_layout);
        project_target_layout = (LinearLayout) findViewById(R.id.project_target_layout);

        consume_target_money = (TextView) findViewById(R.id.consume_target_money);
        health_beauty_money = (TextView) findViewById(R.id.health_beauty_money);
        medical_beauty_money = (TextView) findViewById(R.id.medical_beauty_money);
        project_target_money = (TextView) findViewById(R.id.project_target_money);

        LinearLayout project_adviser_layout= (LinearLayout) findViewById(R.id.project_adviser_layout);
        // The adviser row is hidden because the adviser id comes from the loaded plan and is sent
        // back unchanged.
        project_adviser_layout.setVisibility(View.GONE);

        //头部的返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If all four totals are empty, the activity closes at once; any non-empty total
                // asks for confirmation first. So a loaded plan with a non-zero total in any
                // category always prompts.
                if (StringUtils.isEmpty(consume_target_money.getText().toString()) && (StringUtils.isEmpty(health_beauty_money.getText().toString())) && StringUtils.isEmpty(medical_beauty_money.getText().toString()) && StringUtils.isEmpty(project_target_money.getText().toString())) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Update_Action_Project_Activity.this);
                    builder.setMessage("确认要退出吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: the date still shows its placeholder text, then all
                // four totals are empty, then all four show exactly 0.0元. The update is sent only
                // when none of these matches.
                if ("选择到店时间".equals(select_date.getText().toString())) {
                    Toast.makeText(Update_Action_Project_Activity.this, "请选择到店时间", Toast.LENGTH_LONG).show();
                }
                else if (StringUtils.isEmpty(consume_target_money.getText().toString()) && StringUtils.isEmpty(health_beauty_money.getText().toString()) && StringUtils.isEmpty(medical_beauty_money.getText().toString()) && StringUtils.isEmpty(project_target_money.getText().toString())) {
                    Toast.makeText(Update_Action_Project_Activity.this, "请选择项目", Toast.LENGTH_LONG).show();
                } else if (consume_target_money.getText().toString().equals("0.0元") && health_beauty_money.getText().toString().equals("0.0元") && medical_beauty_money.getText().toString().equals("0.0元") && project_target_money.getText().toString().equals("0.0元")) {
                    Toast.makeText(Update_Action_Project_Activity.this, "项目金额为0不能提交", Toast.LENGTH_LONG).show();
                } else {
                    doUpdateActionPlan();
                }
            }
        });

        // The plan date cannot be changed here, so tapping it only shows a notice and does not
        // open a calendar.
        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Update_Action_Project_Activity.this, "时间不能修改哦", Toast.LENGTH_SHORT).show();
            }
        });

        consume_target_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category row opens the picker with request code 1, the category id looked
                // up by name, the name itself, the current total without 元 (150.5 from 150.5元, or
                // an empty string) and that category's current list. The name comes back in the
                // result and selects the branch in onActivityResult.
                UIHelper.showAaction_ProjectList(Update_Action_Project_Activity.this, 1, getCategoryIdByName(categroylist, "消耗"), "消耗", consume_target_money.getText().toString().replace("元",""), list_xh);
            }
        });
        health_beauty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(Update_Action_Project_Activity.this, 1, getCategoryIdByName(categroylist, "生美"), "生美", health_beauty_money.getText().toString().replace("元", ""), list_sm);
            }
        });
        medical_beauty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(Update_Action_Project_Activity.this, 1, getCategoryIdByName(categroylist, "医美"), "医美", medical_beauty_money.getText().toString().replace("元", ""), list_ym);
            }
        });
        project_target_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(Update_Action_Project_Activity.this, 1, getCategoryIdByName(categroylist, "产品"), "产品", project_target_money.getText().toString().replace("元", ""), list_cp);
            }
        });

    }

    //初始化数据 获取项目列表
    private void initData() {
        CategroyEntity param = new CategroyEntity();
        // Only categories of the project type are requested; the result feeds the name lookups on
        // the category rows.
        param.setCatetype(CategroyEnum.PROJECT.code);
        HttpClient.getCateGoryList(param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String body) {

                Log.i("getCateGoryListTAG", "成功返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                String status = object.getString("status");
                // Status 0 means success, with the list under data.list. Status 1000 sends the
                // user to login, and any other status is only logged.
                if ("0".equals(status)) {
                    JSONObject data = JSON.parseObject(object.getString("data"));

                    // Stored for later taps. A row tapped before this runs passes a null category
                    // id to the picker.
                    categroylist = JSONArray.parseArray(data.getString("list"), CategroyEntity.class);
                } else if ("1000".equals(status)) {
                    UIHelper.showLogin(Update_Action_Project_Activity.this);
                } else {
                    Log.i("getCateGoryListTAG", "获取数据失败:" + body.toString());
                }
            }

            @Override
            public void onFailure(Request request, IOException arg1) {
                Log.i("getCateGoryListTAG", "失败返回数据:" + request.toString());
            }
        }, Update_Action_Project_Activity.this);
    }

    //获取项目编码
    private String getCategoryIdByName(List<CategroyEntity> list, String categroryName) {
        // Scans the list in order and returns the id of the first category whose name equals the
        // given one exactly. Returns null for a null or empty list, or when no name matches.
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(categroryName)) {
                return list.get(i).getId();
            }
        }
        return null;
    }
    //获取详情
    private void getActionDetail() {
        final ActionPlanEntity param=new ActionPlanEntity();
        // The customer id is sent only when the extra is non-empty. The month is always sent,
        // formatted as yyyyMMdd from the same millisecond extra.
        if(!StringUtils.isEmpty(bundle.getString("customer_id"))){
            param.setCustomerId(bundle.getString("customer_id"));//客户id
        }
        param.setMonth(DateTimeUtils.formatDateTime(Long.parseLong(bundle.getString("month")),"yyyyMMdd"));

        HttpClient.getActionPlanDetail(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("getActionPlandeileTAG", "成功返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                String status = object.getString("status");
                if ("0".equals(status)) {
                        JSONObject data=JSON.parseObject(object.getString("data"));
                        // Kept for doUpdateActionPlan, which sends it back unchanged.
                        adviserId=data.getString("adviserid");

                        // Each category's saved projects arrive as a separate list of project id
                        // and money pairs. A missing key gives a null list, and that category is
                        // skipped.
                        List<PidMoney> pidmoneyListSM=JSONArray.parseArray(data.getString("pidmoneyListSM"),PidMoney.class);//项目编码list
                        List<PidMoney> pidmoneyListYM=JSONArray.parseArray(data.getString("pidmoneyListYM"),PidMoney.class);
                        List<PidMoney> pidmoneyListCP=JSONArray.parseArray(data.getString("pidmoneyListCP"),PidMoney.class);
                        List<PidMoney> pidmoneyListXH=JSONArray.parseArray(data.getString("pidmoneyListXH"),PidMoney.class);

                        // Each pair becomes a CategroyEntity carrying only id and money, so the
                        // picker can preselect it. Ids and moneys are appended with a trailing
                        // comma, and moneys are summed as doubles. For example, pairs (p1, 100)
                        // and (p2, 50.5) give p1,p2, and 100,50.5, and a total of 150.5, shown as
                        // 150.5元. These fields are appended to, not reset, and that is correct
                        // only because this request runs once, from onCreate.
                        if(pidmoneyListSM!=null&&!pidmoneyListSM.isEmpty()){
                            for (PidMoney pidmoneylistsm:pidmoneyListSM ) {
                                CategroyEntity catSM = new CategroyEntity();
                                catSM.setId(pidmoneylistsm.getProjectid());
                                catSM.setMoneydetail(pidmoneylistsm.getMoney());
                                list_sm.add(catSM);
                                if(!StringUtils.isEmpty(pidmoneylistsm.getProjectid())){
                                    projectids=projectids+pidmoneylistsm.getProjectid()+",";
                                    Log.e("projects---->:",projectids);
                                }
                                if(!StringUtils.isEmpty(pidmoneylistsm.getMoney())){
                                    moneydetail=moneydetail+pidmoneylistsm.getMoney()+",";
                                }
                                if(!StringUtils.isEmpty(pidmoneylistsm.getMoney())){
                                    count_moneysm=count_moneysm+Double.parseDouble(pidmoneylistsm.getMoney());
                                }
                            }
                            // A zero total shows as an empty string, not 0.0元, so the back and
                            // submit checks treat the category as unselected. A whole total such
                            // as 100 shows as 100.0元, because that is how a double converts to a
                            // string.
                            if(count_moneysm==0){
                                health_beauty_money.setText("");
                            }else {
                                health_beauty_money.setText(count_moneysm+"元");
                            }
                        }

                    if(pidmoneyListCP!=null&&!pidmoneyListCP.isEmpty()){
                        for (PidMoney pidmoneylistcp:pidmoneyListCP) {
                            CategroyEntity catcp = new CategroyEntity();
                            catcp.setId(pidmoneylistcp.getProjectid());
                            catcp.setMoneydetail(pidmoneylistcp.getMoney());
                            list_cp.add(catcp);
                            // In this category, the id and money strings grow only for pairs with
                            // a non-empty project id, but the total below counts every pair that
                            // has a money value.
                            if(!StringUtils.isEmpty(pidmoneylistcp.getProjectid())){
                                if(!StringUtils.isEmpty(pidmoneylistcp.getProjectid())){
                                    projectidcp=projectidcp+pidmoneylistcp.getProjectid()+",";
                                }
                                if(!StringUtils.isEmpty(pidmoneylistcp.getMoney())){
                                    moneydetailcp=moneydetailcp+pidmoneylistcp.getMoney()+",";
                                }

                            }
                            if(!StringUtils.isEmpty(pidmoneylistcp.getMoney())){
                                count_moneycp=count_moneycp+Double.parseDouble(pidmoneylistcp.getMoney());
                            }
                        }
                            if(count_moneycp==0){
                                project_target_money.setText("");
                            }
                            else{
                                project_target_money.setText(count_moneycp+"元");
                            }
                        }

                    if(pidmoneyListXH!=null&&!pidmoneyListXH.isEmpty()){
                        for (PidMoney pidmoneylistxh:pidmoneyListXH) {
                            CategroyEntity catxh = new CategroyEntity();
                            catxh.setId(pidmoneylistxh.getProjectid());
                            catxh.setMoneydetail(pidmoneylistxh.getMoney());
                            list_xh.add(catxh);
                            // As in the 生美 branch, the id and money strings grow independently, so
                            // a pair with one field empty adds to only one of them.
                            if(!StringUtils.isEmpty(pidmoneylistxh.getProjectid())){
                                projectidxh = projectidxh + pidmoneylistxh.getProjectid() + ",";
                            }
                            if(!StringUtils.isEmpty(pidmoneylistxh.getMoney())){
                                moneydetailxh = moneydetailxh + pidmoneylistxh.getMoney() + ",";
                            }
                            if(!StringUtils.isEmpty(pidmoneylistxh.getMoney())){
                                count_moneyxh=count_moneyxh+Double.parseDouble(pidmoneylistxh.getMoney());
                            }
                        }
                            if(count_moneyxh==0){
                                consume_target_money.setText("");
                            }
                            else{
                                consume_target_money.setText(count_moneyxh+"元");
                            }
                    }

                    // The 医美 list is handled the same way and fills list_ym, projectidym,
                    // moneydetailym and medical_beauty_money.
                    if(pidmoneyListYM!=null&&!pidmoneyListYM.isEmpty()){
                        for (PidMoney pidmoneylistym:pidmoneyListYM) {
                            CategroyEntity catym = new CategroyEntity();
                            catym.setId(pidmoneylistym.getProjectid());
                            catym.setMoneydetail(pidmoneylistym.getMoney());
                            list_ym.add(catym);
                            if(!StringUtils.isEmpty(pidmoneylistym.getProjectid())){
                                projectidym = projectidym + pidmoneylistym.getProjectid() + ",";
                            }
                            if(!StringUtils.isEmpty(pidmoneylistym.getMoney())){
                                moneydetailym = moneydetailym + pidmoneylistym.getMoney() + ",";
                            }

                            if(!StringUtils.isEmpty(pidmoneylistym.getMoney())){
                                count_moneyym=count_moneyym+Double.parseDouble(pidmoneylistym.getMoney());
                            }

                    }
                        if(count_moneyym==0){
                            medical_beauty_money.setText("");
                        }
                        else {
                            medical_beauty_money.setText(count_moneyym+"元");
                        }
                 }

                }else if ("1000".equals(status)) {
                    UIHelper.showLogin(Update_Action_Project_Activity.this);
                } else {
                    Log.i("getActionPlanListTAG", "失败返回数据:" + body.toString());
                }
            }

            @Override
            public void onFailure(Request request, IOException arg1) {
                Log.i("getActionPlanListTAG", "失败返回数据:" + request.toString());
            }
        }, Update_Action_Project_Activity.this);
    }

    //修改行动计划
    private void doUpdateActionPlan() {
        final ActionPlanEntity param = new ActionPlanEntity();
        // The customer id is set here without the emptiness check that getActionDetail uses.
        param.setCustomerId(bundle.getString("customer_id"));
        param.setAdviserId(adviserId);//顾问id
        param.setUserId(user.getId());//员工id
        // Sends the date exactly as displayed: the yyyy-MM-dd form from initview, unless
        // onSelectComplete has replaced it.
        param.setArriveTime(select_date.getText().toString());//到店时间

        // Id and detail strings go out only when non-empty, with their trailing comma kept. A
        // category with an empty string leaves that field unset on the request.
        if(!StringUtils.isEmpty(projectids)){
            param.setProjectids(projectids);//生美项目编码
        }
        if(!StringUtils.isEmpty(projectidcp)){
            param.setProjectidcp(projectidcp);
        }
        if(!StringUtils.isEmpty(projectidxh)){
            param.setProjectidxh(projectidxh);
        }
        if(!StringUtils.isEmpty(projectidym)){
            param.setProjectidym(projectidym);//医美项目编码
        }
//        ------------------------------------金额-----------------------
        if(!StringUtils.isEmpty(health_beauty_money.getText().toString())){
            param.setAmount(health_beauty_money.getText().toString().trim().replace("元", ""));
        }else {
            param.setAmount("0");
        }
        if(!StringUtils.isEmpty(consume_target_money.getText().toString())){
            param.setAmountxh(consume_target_money.getText().toString().replace("元", ""));
        }else {
            param.setAmountxh("0");
        }
        if(!StringUtils.isEmpty(medical_beauty_money.getText().toString())){
            param.setAmountym(medical_beauty_money.getText().toString().replace("元", ""));
        }else {
            param.setAmountym("0");
        }
        if(!StringUtils.isEmpty(project_target_money.getText().toString())){
            param.setAmountcp(project_target_money.getText().toString().replace("元", ""));
        }else {
            param.setAmountcp("0");
        }
//        ------------------------------------------各项目的明细金额----------------------

        if(!StringUtils.isEmpty(moneydetailym)){
            param.setMoneydetailym(moneydetailym);
        }
        if(!StringUtils.isEmpty(moneydetailcp)){
            param.setMoneydetailcp(moneydetailcp);
        }
        if(!StringUtils.isEmpty(moneydetailxh)){
            param.setMoneydetailxh(moneydetailxh);
        }
        if(!StringUtils.isEmpty(moneydetail)){
            param.setMoneydetail(moneydetail);
        }

        Log.e("param-->", param.toString());
        // The request goes out only with a non-empty user id. Otherwise a notice names the missing
        // uid parameter.
        if (!StringUtils.isEmpty(param.getUserId())) {
            HttpClient.updateActionPlan(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    Log.i("addActionPlanTAG", "成功返回数据:" + body);
                    JSONObject object = JSON.parseObject(body);
                    String status = object.getString("status");
                    if ("0".equals(status)) {
                        Toast.makeText(Update_Action_Project_Activity.this, "修改成功", Toast.LENGTH_LONG).show();

                        // MApplication.select_activity decides how the activity exits. When true,
                        // the plan query screen opens with the same extras before finishing; when
                        // false, the activity just finishes and returns to its caller.
                        if (MApplication.select_activity == false) {
                            finish();
                        } else if (MApplication.select_activity == true) {
                            UIHelper.showQueryActionPlan1(Update_Action_Project_Activity.this, bundle);
                            finish();
                        }
                        Log.e("selsect_activity", MApplication.select_activity+"");
                    } else if ("1000".equals(status)) {
                        // Session expired: the user is sent to login, and this screen stays open
                        // with its edits.
                        UIHelper.showLogin(Update_Action_Project_Activity.this);
                    } else {
                        Log.i("addActionPlanTAG", "获取数据失败:" + body);
                        Toast.makeText(Update_Action_Project_Activity.this, "修改失败，请重试", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Request request, IOException arg1) {
                    Log.i("addActionPlanTAG", "失败返回数据:" + request.toString());
                    // On a network failure the edits stay in place, so submitting again resends
                    // the same values.
                    Toast.makeText(Update_Action_Project_Activity.this, "修改失败，请重试", Toast.LENGTH_LONG).show();
                }
            }, Update_Action_Project_Activity.this);
        } else {
            Toast.makeText(Update_Action_Project_Activity.this, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();
        }
    }
    //保存项目结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch tests resultCode, so any result of 1 is handled no matter which request started
        // it. A null intent is ignored.
        switch (resultCode) {
            case REQUESTXMCODE:
                if (data != null) {
                    Bundle b = data.getExtras();
                    // The picker sends the total as a number string; exactly 0.0 clears the field,
                    // and anything else is shown with 元. The name extra chooses which category's
                    // list, ids, money details and total are replaced as a whole.
                    money = b.getString("moneys");

                    if (b.getString("name").equals("消耗")) {
                        list_xh = (List<CategroyEntity>) b.getSerializable("list");
                        projectidxh = b.getString("projectIds");

                        if (money.equals("0.0")) {
                            consume_target_money.setText("");
                        } else {
                            consume_target_money.setText(money + "元");
                        }
                        moneydetailxh = b.getString("moneydetails");


                    } else if (b.getString("name").equals("生美")) {
                        list_sm = (List<CategroyEntity>) b.getSerializable("list");
                        if (money.equals("0.0")) {
                            health_beauty_money.setText("");
                        } else {
                            health_beauty_money.setText(money + "元");
                        }
                        projectids = b.getString("projectIds");
                        moneydetail = b.getString("moneydetails");

                    } else if (b.getString("name").equals("医美")) {
                        list_ym = (List<CategroyEntity>) b.getSerializable("list");
                        moneydetailym = b.getString("moneydetails");
                        if (money.equals("0.0")) {
                            medical_beauty_money.setText("");

                        } else {
                            medical_beauty_money.setText(money + "元");
                        }
                        projectidym = b.getString("projectIds");
                    } else if (b.getString("name").equals("产品")) {
                        list_cp = (List<CategroyEntity>) b.getSerializable("list");
                        moneydetailcp = b.getString("moneydetails");
                        if (money.equals("0.0")) {
                            project_target_money.setText("");
                        } else {
                            project_target_money.setText(money + "元");
                        }
                        projectidcp = b.getString("projectIds");
                    }
                }
                break;
        }
    }
    @Override
    public void onSelectComplete(String date) {
        // Writes a date picked in CalendarDialogFragment into the date field; the field's own
        // click handler never opens that dialog.
        select_date.setText(date);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what the helper holds. The null check covers an activity destroyed before
        // onCreate assigned it.
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }
}
