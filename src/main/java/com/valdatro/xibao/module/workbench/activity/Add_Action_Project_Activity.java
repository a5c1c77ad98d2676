/*
 * Collects an action plan for one customer (an arrival date, an adviser and four category amounts)
 * and posts it to the server. onCreate first requires a logged-in user row in the local database,
 * then wires the views and loads the project categories, which also supply a default adviser. Each
 * category row opens a project picker, and the picker's result fills that category's amount text,
 * id string, detail string and selection list. The submit handler checks the date and amounts, and
 * doAddActionPlan then builds the request from those fields. The displayed amount texts are the
 * shared state that the back button, validation and submission all read.
 */
package com.valdatro.xibao.module.workbench.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.calendarview.CalendarDay;
import com.valdatro.xibao.common.view.materialspinner.CalendarSpinner;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.ActionPlanEntity;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.entity.CategroyEnum;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

/**
 * Description：通过新建行动计划页面填写相关的信息，包括时间、项目选择、顾问选择
 */
public class Add_Action_Project_Activity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener{
    /**
     * Request code for the project picker; onActivityResult reads the picker's reply by matching
     * this same value as the result code.
     */
    public static final int REQUESTXMCODE = 1;//项目页面requestCode
    private String adviserId;//顾问id
    CalendarDay calendar = CalendarDay.today();
    private String money;//项目金额
    private String moneydetailcp;//（产品）项目详情，格式：项目id:项目名字:项目金额,项目id:项目名字:项目金额
    private String moneydetailxh;//（消耗）项目详情，格式：项目id:项目名字:项目金额,项目id:项目名字:项目金额
    private String moneydetailym;//（医美）项目详情，格式：项目id:项目名字:项目金额,项目id:项目名字:项目金额
    private String moneydetail;//（生美）项目详情，格式：项目id:项目名字:项目金额,项目id:项目名字:项目金额
    private String adviser_id; //顾问id
    private User user;
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    private Button btnBack;
    private TextView btnRight;
    private TextView textHeadTitle;
    private CalendarSpinner select_date;//时间选择
    private LinearLayout consume_target_layout;//消耗目标
    private LinearLayout health_beauty_layout;//生美目标
    private LinearLayout medical_beauty_layout;//医美目标
    private LinearLayout project_target_layout;//产品层
    private TextView consume_target_money;//消耗目标金额显示
    private TextView health_beauty_money;//生美目标金额显示
    private TextView medical_beauty_money;//医美目标金额显示
    private TextView project_target_money;//产品目标金额显示
    /**
     * Null until the category request succeeds; the row click handlers then pass a null category
     * id.
     */
    List<CategroyEntity> categroylist;//请求相关接口列表数据
    private TextView adviser_name;//顾问名字输入
    private TextView check_adviser;//点击选择顾问
    private String adviserName; //从接口中的获取顾问名字
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_action_plan_project);
        // The user table is expected to hold the signed-in user as its first row; a missing row or
        // empty id sends the user to login.
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            List<User> users = userDao.queryBuilder().query();
            // The early returns skip initview and initData, so none of the views or listeners are
            // set up on this path.
            if (users == null || users.size() == 0 || StringUtils.isEmpty(users.get(0).getId())) {
                UIHelper.showLogin(this);
                return;
            }
            user = users.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
            UIHelper.showLogin(this);
            return;
        }
        // These are the caller's extras; customer_id is read from them on submit.
        bundle = getIntent().getExtras();
        Log.e("user：--vv--》id" , user.getId());
        initview();
        initData();

    }

    /**
     * 初始化控件
     */
    private void initview() {
        btnBack = (Button) findViewById(R.id.btnBack);
        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        btnRight = (TextView) findViewById(R.id.btnRight);
        // Both header buttons are shown here, with the right one acting as the submit button.
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        textHeadTitle.setText("填写行动计划表");
        btnRight.setText("提交");

        select_date = (CalendarSpinner) findViewById(R.id.select_date);

        consume_target_layout = (LinearLayout) findViewById(R.id.consume_target_layout);//消耗目标
        health_beauty_layout = (LinearLayout) findViewById(R.id.health_beauty_layout);//生美目标
        medical_beauty_layout = (LinearLayout) findViewById(R.id.medical_beauty_layout);//医美目标
        project_target_layout = (LinearLayout)findViewById(R.id.project_target_layout);//产品目标

        consume_target_money = (TextView) findViewById(R.id.consume_target_money);//消耗目标金额
        health_beauty_money = (TextView) findViewById(R.id.health_beauty_money);//生美目标金额
        medical_beauty_money = (TextView) findViewById(R.id.medical_beauty_money);//医美目标金额
        project_target_money = (TextView) findViewById(R.id.project_target_money);//产品目标金额

        adviser_name = (TextView) findViewById(R.id.adviser_name);//选择顾问
        check_adviser = (TextView) findViewById(R.id.check_adviser);//点击选择顾问

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without asking only when all four amounts are empty. Either way this
                // screen finishes, back to the one that opened it.
                if(StringUtils.isEmpty(consume_target_money.getText().toString())
                        &&StringUtils.isEmpty(health_beauty_money.getText().toString())
                        &&StringUtils.isEmpty(medical_beauty_money.getText().toString())
                        &&StringUtils.isEmpty(project_target_money.getText().toString())){
                    finish();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(Add_Action_Project_Activity.this);
                    builder.setMessage("确认要退出吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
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
                // The checks run in order: the placeholder text 时间 means no date has been picked;
                // then all four amounts empty; then all four showing exactly 0.0元. Only a screen
                // that passes all three reaches doAddActionPlan.
                if ("时间".equals(select_date.getText().toString())) {
                    Toast.makeText(Add_Action_Project_Activity.this, "请选择时间", Toast.LENGTH_LONG).show();
                } else if (StringUtils.isEmpty(consume_target_money.getText().toString())
                        && StringUtils.isEmpty(health_beauty_money.getText().toString())
                        && StringUtils.isEmpty(medical_beauty_money.getText().toString())
                        && StringUtils.isEmpty(project_target_money.getText().toString())) {
                    Toast.makeText(Add_Action_Project_Activity.this, "请选择项目", Toast.LENGTH_LONG).show();
                } else if (consume_target_money.getText().toString().equals("0.0元")
                        && health_beauty_money.getText().toString().equals("0.0元")
                        && medical_beauty_money.getText().toString().equals("0.0元")
                        && project_target_money.getText().toString().equals("0.0元") ){
                    Toast.makeText(Add_Action_Project_Activity.this,"项目金额为0不能提交",Toast.LENGTH_LONG).show();
                }else{
                    doAddActionPlan();
                }
            }
        });
        check_adviser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local bundle shadows the field holding the caller's extras, so customer_id
                // in the field is untouched.
                Bundle bundle = new Bundle();
                bundle.putString("store_id",user.getStore_id());
                bundle.putString("staffTitle","顾问列表");
                // Opened with request code 0; the adviser pick comes back with RESULT_OK and is
                // read in onActivityResult.
                UIHelper.showConsultantStoreSingleList(Add_Action_Project_Activity.this, 0, bundle);
            }
        });

        //选择时间的监听
        DebounceClick.onClick(select_date, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date each time, not on the last chosen date.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(Add_Action_Project_Activity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(Add_Action_Project_Activity.this, R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        consume_target_layout.setOnClickListener(new View.OnClickListener() {//消耗目标
            @Override
            public void onClick(View v) {
                // Passes the category id looked up by name (null if the list is not loaded or has
                // no such name), the title, the shown amount without its 元 suffix (for example
                // 150.5元 becomes 150.5, and empty stays empty) and the list returned by the last
                // pick for this category (null before the first pick).
                UIHelper.showAaction_ProjectList(Add_Action_Project_Activity.this, REQUESTXMCODE, getCategoryIdByName(categroylist, "消耗"), "消耗", consume_target_money.getText().toString().replace("元",""), list_xh);
            }
        });

        health_beauty_layout.setOnClickListener(new View.OnClickListener() {//生美目标
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(Add_Action_Project_Activity.this, REQUESTXMCODE, getCategoryIdByName(categroylist, "生美"), "生美", health_beauty_money.getText().toString().replace("元",""), list_sm);
            }
        });

        medical_beauty_layout.setOnClickListener(new View.OnClickListener() {//医美目标
            @Override
            public void onClick(View v) {
                UIHelper.showAaction_ProjectList(Add_Action_Project_Activity.this, REQUESTXMCODE, getCategoryIdByName(categroylist, "医美"), "医美", medical_beauty_money.getText().toString().replace("元",""), list_ym);

            }
        });

        project_target_layout.setOnClickListener(new View.OnClickListener() {//产品目标
            @Override
            public void onClick(View v) {
                // Same call as the other three rows; only the category name, amount view and
                // stored list differ.
                UIHelper.showAaction_ProjectList(Add_Action_Project_Activity.this, REQUESTXMCODE, getCategoryIdByName(categroylist, "产品"), "产品", project_target_money.getText().toString().replace("元",""), list_cp);
            }
        });

    }

    /**
     * 接口请求，获取项目列表
     */
    private void initData() {
        // Asks only for project-type categories, and the same response also carries the default
        // adviser.
        CategroyEntity param = new CategroyEntity();
        param.setCatetype(CategroyEnum.PROJECT.code);
        HttpClient.getCateGoryList(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                Log.i("getCateGoryListTAG", "成功返回数据:" + body);
                JSONObject object = JSON.parseObject(body);
                // Status 0 is success and 1000 means the session needs a new login; any other
                // status is only logged.
                if ("0".equals(object.getString("status"))) {
                    JSONObject data = JSON.parseObject(object.getString("data"));
                    categroylist = JSONArray.parseArray(data.getString("list"), CategroyEntity.class);
                    if (!StringUtils.isEmpty(data.getString("adviserName"))) {
                        adviser_name.setText(data.getString("adviserName"));
                    }
                    // adviserId is replaced even when the response has no adviser, so the field
                    // may become null. Whichever lands last, this response or an adviser pick,
                    // sets the id that is submitted.
                    adviserName = data.getString("adviserName");
                    adviserId = data.getString("adviserId");
                    Log.e("adviserId--->", "" + adviserId);
                } else if ("1000".equals(object.getString("status"))) {
                    UIHelper.showLogin(Add_Action_Project_Activity.this);
                } else {
                    Log.i("getCateGoryListTAG", "获取数据失败:" + body);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is only logged; categroylist stays null and the rows then open
                // with a null category id.
                Log.i("getCateGoryListTAG", "失败返回数据:" + request.toString());
            }

        }, this);
    }

    /**
     * 根据项目名字 获取项目id
     *
     * @categroyName 项目名字
     */
    private String getCategoryIdByName(List<CategroyEntity> list, String categroryName) {
        // A null or empty list (for example before initData has answered) gives null rather than
        // an exception.
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            // Linear scan by exact name; the first match wins, and no match gives null.
            if (list.get(i).getName().equals(categroryName)) {
                return list.get(i).getId();
            }
        }
        return null;
    }

    /**
     * 项目id，项目金额，客户id，时间。接口请求，提交。
     */
    private void doAddActionPlan() {
        ActionPlanEntity param = new ActionPlanEntity();
        // Requires the opening intent to carry extras, since bundle is read directly here.
        param.setCustomerId(bundle.getString("customer_id"));
        param.setAdviserId(adviserId);
        param.setUserId(user.getId());
        param.setArriveTime(select_date.getText().toString());
        // The 生美 ids are sent through setProjectids; each id and detail string is set only when
        // non-empty, so untouched categories keep the entity's defaults.
        if(!StringUtils.isEmpty(projectIds)){
            param.setProjectids(projectIds);
        }
        if(!StringUtils.isEmpty(projectidcp)){
            param.setProjectidcp(projectidcp);
        }
        if(!StringUtils.isEmpty(projectidxh)){
            param.setProjectidxh(projectidxh);
        }
        if(!StringUtils.isEmpty(projectidym)){
            param.setProjectidym(projectidym);
        }
        // Each amount drops its 元 suffix, and empty sends "0"; for example 200元 sends "200". Only
        // the 生美 text is trimmed first.
        if (!StringUtils.isEmpty(health_beauty_money.getText().toString())){//生美目标金额
            param.setAmount(health_beauty_money.getText().toString().trim().replace("元",""));
        }else{
            param.setAmount("0");
        }
        if (!StringUtils.isEmpty(consume_target_money.getText().toString())) {//消耗目标金额
            param.setAmountxh(consume_target_money.getText().toString().replace("元",""));
        }else {
            param.setAmountxh("0");
        }
        if (!StringUtils.isEmpty(medical_beauty_money.getText().toString())) {//医美目标金额
            param.setAmountym(medical_beauty_money.getText().toString().replace("元",""));
        }else{
            param.setAmountym("0");
        }
        if (!StringUtils.isEmpty(project_target_money.getText().toString())) {//产品目标金额
            param.setAmountcp(project_target_money.getText().toString().replace("元",""));
        }else{
            param.setAmountcp("0");
        }

        // The detail strings use the id:name:amount list format described on the fields and are
        // forwarded unchanged.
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

        Log.e("param-->" ,param.toString());

        // The request goes out only with a user id. On success this screen closes, back to the
        // one that opened it.
        if (!StringUtils.isEmpty(param.getUserId())) {
            HttpClient.addActionPlan(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    Log.i("addActionPlanTAG", "成功返回数据:" + body);
                    JSONObject object = JSON.parseObject(body);
                    // On status 0 a toast is shown before the screen closes.
                    if ("0".equals(object.getString("status"))) {
                        Toast.makeText(Add_Action_Project_Activity.this, "添加成功", Toast.LENGTH_LONG).show();
                        finish();

                    } else if ("1000".equals(object.getString("status"))) {
                        UIHelper.showLogin(Add_Action_Project_Activity.this);
                    } else {
                        // For other statuses the server's msg is shown and the screen stays open,
                        // so the user can submit again.
                        Toast.makeText(Add_Action_Project_Activity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                        Log.i("addActionPlanTAG", "获取数据失败:" + body);
                    }
                }
                @Override
                public void onFailure(Request request, IOException e) {
                    // A transport failure is only logged, with no toast, and the form keeps its
                    // values.
                    Log.i("addActionPlanTAG", "失败返回数据:" + request.toString());
                }
            }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Each list is the selection the picker returned for its category and is handed back to the
     * picker on the next open of that row.
     */
    private List<CategroyEntity> list_xh;//消耗目标列表
    private List<CategroyEntity> list_sm;//生美目标列表
    private List<CategroyEntity> list_ym;//医美目标列表
    private List<CategroyEntity> list_cp;//产品目标列表
    private String projectids;
    private String projectidxh;//返回的消耗目标项目id
    private String projectidym;//返回的医美目标项目id
    private String projectidcp;//返回的产品目标项目id

    /**
     * Holds the 生美 ids, and this is the field doAddActionPlan reads; projectids above is never
     * assigned.
     */
    String projectIds;//返回的生美目标项目id

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is on the result code: RESULT_OK (-1) is an adviser pick and 1 is a project
        // pick, whatever request code started the screen.
        switch (resultCode) {
            case RESULT_OK://选择顾问返回
                // The adviser reply must carry username and adviser_id; the shown name and the id
                // to submit are replaced together.
                if(data != null){
                    Bundle bundle2 = data.getExtras();
                    adviser_name.setText(bundle2.getString("username"));//顾问名字
                    adviserId = bundle2.getString("adviser_id");
                }
                break;
            case REQUESTXMCODE://项目页面 resultCode
                if (data != null) {
                    Bundle bundle1 = data.getExtras();
                    // moneys must be a numeric string, because Double.parseDouble throws on null
                    // or non-numeric text, and name must be present and match one of the four
                    // category names.
                    money = bundle1.getString("moneys");
                    if(bundle1.getString("name").equals("消耗")){
                        list_xh = (List<CategroyEntity>) bundle1.getSerializable("list");
                        projectidxh = bundle1.getString("projectIds");
                        // A zero total clears the text instead of showing 0元; for example "0" or
                        // "0.00" gives an empty field, which submit then treats as unset and sends
                        // as "0". A total of "150" shows 150元.
                        if(Double.parseDouble(money) == 0.0){
                            consume_target_money.setText("");
                        }else{
                            consume_target_money.setText(money + "元");
                        }
                        moneydetailxh = bundle1.getString("moneydetails");
                    }else if(bundle1.getString("name").equals("生美")){
                        // 生美 stores its ids in projectIds and its details in moneydetail, unlike
                        // the other three, which use suffixed fields.
                        list_sm = (List<CategroyEntity>) bundle1.getSerializable("list");
                        if(Double.parseDouble(money) == 0.0){
                            health_beauty_money.setText("");
                        }else{
                            health_beauty_money.setText(money + "元");
                        }
                        projectIds = bundle1.getString("projectIds");
                        moneydetail = bundle1.getString("moneydetails");
                    }else if(bundle1.getString("name").equals("医美")){
                        list_ym = (List<CategroyEntity>) bundle1.getSerializable("list");
                        moneydetailym = bundle1.getString("moneydetails");
                        if(Double.parseDouble(money) == 0.0){
                            medical_beauty_money.setText("");
                        }else{
                            medical_beauty_money.setText(money + "元");
                        }
                        projectidym = bundle1.getString("projectIds");
                    }else if(bundle1.getString("name").equals("产品")){
                        list_cp = (List<CategroyEntity>) bundle1.getSerializable("list");
                        moneydetailcp = bundle1.getString("moneydetails");
                        if(Double.parseDouble(money) == 0.0){
                            project_target_money.setText("");
                        }else{
                            project_target_money.setText(money + "元");
                        }
                        projectidcp = bundle1.getString("projectIds");
                    }
                }
                break;
        }
    }



    @Override
    public void onDateSet(DatePickerDialog view, int year,int monthOfYear, int dayOfMonth, String date) {//选择时间
        // The picker's formatted date string replaces the 时间 placeholder and is later sent
        // unchanged as the arrival time.
        select_date.setText(date);
    }
}
