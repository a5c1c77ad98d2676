/*
 * Lets the user add a schedule reminder, or view, edit, save and delete one fetched from the
 * server. onCreate takes the first locally stored user, or opens login, builds the date picker and
 * calls initView, which loads an existing schedule, prefills a special reminder from extras, or
 * picks a category by role, then lays out views through showAndGone. Much state lives in view
 * text: btnRight reading "编辑" marks read-only view mode, categoryName's label selects the
 * category, and the gray one of remindBefore and remindPeriod is the reminder that gets sent.
 * Saving runs validParam, then addAndUpdateDate.
 */
package com.valdatro.xibao.module.news.scheduleactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.materialwidget.PaperButton;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.entity.ScheduleEntity;
import com.valdatro.xibao.module.entity.ScheduleEnum;
import com.valdatro.xibao.module.ui.UIHelper;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnDateSetListener so the picker built in onCreate, which registers this activity as
 * its callback, reports the chosen time to onDateSet.
 */
public class NewsAddScheduleActivity extends SwipeBackActivity implements OnDateSetListener{

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.stale_image)
    ImageView staleImage;
    @Bind(R.id.category_name)
    TextView categoryName;
    /**
     * contentText shows the schedule text read-only, while inputContent is the editable copy;
     * btnRight and showAndGone swap which one is visible.
     */
    @Bind(R.id.content_text)
    TextView contentText;
    @Bind(R.id.input_content)
    EditText inputContent;
    /**
     * inputDate holds the extra text that addAndUpdateDate sends as spcontent for special
     * reminders; its watcher in initView mirrors it into contentText.
     */
    @Bind(R.id.input_date)
    EditText inputDate;
    @Bind(R.id.stale_image1)
    ImageView staleImage1;
    /**
     * The text "请选择" here means no time chosen, which validParam rejects; otherwise it is the
     * picker's formatted time, to which saving appends ":00".
     */
    @Bind(R.id.alert_date)
    TextView alertDate;
    @Bind(R.id.stale_image2)
    ImageView staleImage2;
    /**
     * remindPeriod and remindBefore show the chosen labels or "请选择" when unset; their text color,
     * set in the click listeners and showListDialog, records which one is active.
     */
    @Bind(R.id.remind_period)
    TextView remindPeriod;
    @Bind(R.id.stale_image3)
    ImageView staleImage3;
    @Bind(R.id.remind_before)
    TextView remindBefore;
    @Bind(R.id.remind_period_layout)
    RelativeLayout remindPeriodLayout;
    @Bind(R.id.storenames_name)
    TextView storenamesName;
    @Bind(R.id.storenames_red_text)
    TextView storenamesRedText;
    @Bind(R.id.stale_image4)
    ImageView staleImage4;
    @Bind(R.id.storenames_layout)
    RelativeLayout storenamesLayout;
    @Bind(R.id.roles_name)
    TextView rolesName;
    @Bind(R.id.roles_red_text)
    TextView rolesRedText;
    @Bind(R.id.stale_image5)
    ImageView staleImage5;
    @Bind(R.id.roles_layout)
    RelativeLayout rolesLayout;
    @Bind(R.id.promoter_name)
    TextView promoterName;
    @Bind(R.id.promoter_red_text)
    TextView promoterRedText;
    @Bind(R.id.stale_image6)
    ImageView staleImage6;
    @Bind(R.id.promoter_layout)
    RelativeLayout promoterLayout;
    @Bind(R.id.delete_btn)
    PaperButton deleteBtn;
    @Bind(R.id.remind_before_name)
    TextView remind_before_name;
    @Bind(R.id.remind_period_name)
    TextView remind_period_name;
    /**
     * A RadioButton whose background, not image, is swapped to show whether the period option is
     * selected.
     */
    @Bind(R.id.remind_period_image)
    RadioButton remind_period_image;
    @Bind(R.id.remind_before_image)
    ImageView remind_before_image;
    @Bind(R.id.alert_date_layout)
    RelativeLayout alertDateLayout;

    private DatabaseHelper dbHelper;
    /**
     * Reads the locally stored User rows; only the first row is ever used as the signed-in user.
     */
    private Dao<User, String> userDao;
    private List<User> users;
    private User user;
    /**
     * Schedule text from loadData; copied into inputContent when btnRight switches into edit mode.
     */
    private String content = "";
    /**
     * Creator account from loadData, compared with the signed-in user's account to decide who may
     * edit, delete or change the store and role rows.
     */
    private String accountName = "";
    /**
     * Store ids sent on company saves; filled by loadData or by the store picker result in
     * onActivityResult.
     */
    private String storeids = "";
    private String promoter = "";
    /**
     * Comma-separated role codes sent as roles on company saves; loadData copies them from the
     * server and onActivityResult converts picked role names into them.
     */
    private String rolesNames = "";
    /**
     * The intent extras; btnRightName, id, categoryId and others are read from it throughout, so
     * the screen needs to be started with extras.
     */
    private Bundle bundle;
    TimePickerDialog mDialogAll;
    /**
     * Prefix of the form "customer : content" for special reminders; the inputDate watcher and a
     * successful modify append the extra text after it.
     */
    private String date_content = "";

    /**
     * showListDialog tells which list was picked from only by its size (2, 13 or 4 entries here),
     * so these three lists must keep different lengths.
     */
    private List<String> remin_type = new ArrayList<String>(Arrays.asList("个人提醒", "公司提醒"));
    /**
     * addAndUpdateDate reads only the first character of hour, day and month labels, so each such
     * label here carries a one-digit count; minute labels are parsed whole after removing "分钟".
     */
    private List<String> remin_day = new ArrayList<String>(Arrays.asList("0分钟", "10分钟", "15分钟", "30分钟", "1小时", "2小时", "3小时", "6小时", "1天", "2天", "3天", "7天", "1个月"));
    /**
     * The chosen label is sent as remind_period in days, e.g. "1周" sends "7" (shown back as "7天").
     */
    private List<String> remin_work = new ArrayList<String>(Arrays.asList("0天", "1天", "1周", "1月"));
    /**
     * Ten years of 365 days in milliseconds, 10 × 365 × 86,400,000 = 315,360,000,000, with leap
     * days not counted; starting with 10L keeps the product in long arithmetic. The picker spans
     * now minus and plus this.
     */
    long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置主界面
        setContentView(R.layout.activity_addschedule);
        // Must follow setContentView, since binding looks the ids up in the layout just set.
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();

        // Opened here and released in onDestroy.
        dbHelper = DatabaseHelper.gainInstance(this, "xibao", 1);
        try {
            userDao = dbHelper.getDao(User.class);
            users = userDao.queryBuilder().query();
            // 没有用户主动去登录
            if (users == null || users.size() == 0 || StringUtils.isEmpty(users.get(0).getId())) {
                UIHelper.showLogin(this);
                // Returning here skips building the picker and initView, so none of the view setup
                // below runs.
                return;
            } else {
                // 获取用户信息
                user = users.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error is treated the same as having no user and also skips the rest of
            // onCreate.
            UIHelper.showLogin(this);
            return;
        }
//        日期选择器数据变量初始化
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis()-tenYears)
                .setMaxMillseconds(System.currentTimeMillis()+tenYears)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_red2))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_red2))
                .setWheelItemTextSize(12)
                .build();

        // Runs last because its branches read user's role and open the picker built above.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
//        --------------------------------------------修改日程内容-----------------------------------------------
        if (bundle.getString("btnRightName").equals("编辑") && !StringUtils.isEmpty(bundle.getString("id"))) {
            loadData();
        } else if (!StringUtils.isEmpty(bundle.getString("categoryId"))) {
            // With extras customer_name "C" and content "X", date_content becomes "C : X" and is
            // shown as is until inputDate gets text.
            date_content = bundle.getString("customer_name") + " : " + bundle.getString("content");
            contentText.setText(date_content);
            // Dots in the passed alert_date are replaced with dashes before display.
            alertDate.setText(bundle.getString("alert_date").toString().replace(".", "-"));
            categoryName.setText(ScheduleEnum.getMsgByCode(bundle.getString("categoryId")));
            staleImage.setVisibility(View.GONE);
        } else if (user.getRoleKey().equals(RoleEnum.BOSS.getCode()) || user.getRoleKey().equals(RoleEnum.AREAMANAGER.getCode()) || user.getRoleKey().equals(RoleEnum.STOREMANAGER.getCode())) {
            categoryName.setText("公司提醒");
        } else {
            categoryName.setText("个人提醒");
            staleImage.setVisibility(View.GONE);
        }
//        -----------------------------------------设置按钮是否可见（默认可见）-------------------------------------------------------
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        // btnRight's text is the mode flag that showAndGone reads on the next line, so it must be
        // set before that call.
        btnRight.setText(bundle.getString("btnRightName"));
        textHeadTitle.setText(bundle.getString("title"));
        showAndGone();

//        ------------------------------提醒设置选择监听器------------------------------------
        remind_before_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes remind-before the active option by graying its labels and dimming the
                // period ones, but only off the company category, when a remind-before value
                // exists, and outside view mode; the gray color is what addAndUpdateDate later
                // checks.
                if (!categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName()) && !remindBefore.getText().equals("请选择") && !btnRight.getText().toString().equals("编辑")) {
                    remind_period_name.setTextColor(getResources().getColor(R.color.color_customer_gray));
                    remindPeriod.setTextColor(getResources().getColor(R.color.color_customer_gray));
                    remind_before_name.setTextColor(getResources().getColor(R.color.color_gray));
                    remindBefore.setTextColor(getResources().getColor(R.color.color_gray));
                    remind_before_image.setImageResource(R.drawable.btn_khlb_selected);
                    remind_period_image.setBackgroundResource(R.drawable.btn_nhlb_selected);
                }
            }
        });

        remind_period_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the listener above: makes the period the active option under the same
                // three conditions.
                if (!categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName()) && !remindPeriod.getText().equals("请选择") && !btnRight.getText().toString().equals("编辑")) {
                    remind_before_name.setTextColor(getResources().getColor(R.color.color_customer_gray));
                    remindBefore.setTextColor(getResources().getColor(R.color.color_customer_gray));
                    remind_period_name.setTextColor(getResources().getColor(R.color.color_gray));
                    remindPeriod.setTextColor(getResources().getColor(R.color.color_gray));
                    remind_before_image.setImageResource(R.drawable.btn_nhlb_selected);
                    remind_period_image.setBackgroundResource(R.drawable.btn_khlb_selected);
                }
            }
        });

//        特别提醒充分表达内容修改后即时更新
        inputDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With date_content "C : X" and typed text "Y", contentText shows "C : X | Y";
                // clearing the field shows "C : X" again.
                if (!StringUtils.isEmpty(s)) {
                    contentText.setText(date_content + " | " + s.toString());
                } else {
                    contentText.setText(date_content);
                }
            }
        });

//        日期选择器监听器
        DebounceClick.onClick(alertDateLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only outside view mode and never for special reminders, whose
                // time comes from the extras or the loaded schedule.
                if(!btnRight.getText().equals("编辑") && !categoryName.getText().toString().equals(ScheduleEnum.SPECIALERT.getName())){
                    mDialogAll.show(getSupportFragmentManager(), "all");
                }
            }
        });
    }

//    -------------------------------------------------------------可显示/隐藏元素------------------------------------------------------
    private void showAndGone(){
//        编辑
        if (btnRight.getText().toString().equals("编辑")) {
            // Lays out the screen from two inputs: btnRight's text chooses view mode ("编辑") or
            // add/edit mode, and then the category decides which rows show. It is called from
            // initView, after a category is picked in showListDialog, and after a successful
            // modify. In view mode the delete button and read-only content show and the edit
            // markers and inputs hide.
            deleteBtn.setVisibility(View.VISIBLE);
            staleImage.setVisibility(View.GONE);
            staleImage1.setVisibility(View.GONE);
            staleImage2.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            inputContent.setVisibility(View.GONE);
            inputDate.setVisibility(View.GONE);
            // Uses the categoryId extra, not the loaded category, so view mode needs that extra
            // present.
            if (bundle.getString("categoryId").equals(ScheduleEnum.COMPANYALERT.getCode())){
                remindPeriodLayout.setVisibility(View.GONE);
                staleImage4.setVisibility(View.GONE);
                staleImage5.setVisibility(View.GONE);
                staleImage6.setVisibility(View.GONE);
                rolesRedText.setVisibility(View.GONE);
                storenamesRedText.setVisibility(View.GONE);
                promoterRedText.setVisibility(View.GONE);
                remind_before_image.setImageResource(R.drawable.icon_schedule_orange_image);
            } else {
                // Non-company schedules in view mode show both reminder labels in gray and hide
                // the store, role and promoter rows.
                remind_before_name.setTextColor(getResources().getColor(R.color.color_gray));
                remindBefore.setTextColor(getResources().getColor(R.color.color_gray));
                remind_period_name.setTextColor(getResources().getColor(R.color.color_gray));
                remindPeriod.setTextColor(getResources().getColor(R.color.color_gray));
                storenamesLayout.setVisibility(View.GONE);
                rolesLayout.setVisibility(View.GONE);
                staleImage3.setVisibility(View.GONE);
                promoterLayout.setVisibility(View.GONE);
                remind_before_image.setImageResource(R.drawable.btn_nhlb_selected);
            }

        } else {
            // Add and edit mode: the layout follows the category label, so picking another
            // category re-runs this method.
            deleteBtn.setVisibility(View.GONE);
//        添加
            if (categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName())) {
                inputContent.setVisibility(View.VISIBLE);
                remindPeriodLayout.setVisibility(View.GONE);
                storenamesLayout.setVisibility(View.VISIBLE);
                rolesLayout.setVisibility(View.VISIBLE);
                promoterLayout.setVisibility(View.VISIBLE);
                promoterRedText.setVisibility(View.GONE);
                promoterName.setText("发起人：" + user.getUsername());
                remind_before_image.setImageResource(R.drawable.icon_schedule_orange_image);
            } else if (categoryName.getText().toString().equals(ScheduleEnum.PERSONALERT.getName())) {
                inputContent.setVisibility(View.VISIBLE);
                remindPeriodLayout.setVisibility(View.VISIBLE);
                storenamesLayout.setVisibility(View.GONE);
                rolesLayout.setVisibility(View.GONE);
                promoterLayout.setVisibility(View.GONE);
                remind_before_image.setImageResource(R.drawable.btn_nhlb_selected);
            } else {
                contentText.setVisibility(View.VISIBLE);
                inputDate.setVisibility(View.VISIBLE);
                remindPeriodLayout.setVisibility(View.VISIBLE);
                storenamesLayout.setVisibility(View.GONE);
                rolesLayout.setVisibility(View.GONE);
                promoterLayout.setVisibility(View.GONE);
                remind_before_image.setImageResource(R.drawable.btn_nhlb_selected);
            }
        }
    }

    //    ---------------------------------------- 根据消息获取日程详情接口--------------------------------------------
    private void loadData() {
        // Fetches one schedule by the id extra and fills the views from the response; it only
        // fills views and fields, and layout changes come from showAndGone and btnRight.
        if (!StringUtils.isEmpty(bundle.getString("id"))) {
            ScheduleEntity param = new ScheduleEntity();
            // parseInt throws on a non-numeric id extra.
            param.setId(Integer.parseInt(bundle.getString("id")));
            if (!StringUtils.isEmpty(bundle.getString("messageId", null))) {
                param.setMessageId(bundle.getString("messageId"));
            }
            // Asynchronous: the handler runs after the request finishes, so the views stay as
            // initView left them until then.
            HttpClient.getNewsScheduleDateList(param, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String body) {
                    Log.i("getNewsScheduleDateList", "成功返回数据:" + body);
                    JSONObject jsonResult = JSON.parseObject(body);
                    // Status "0" is success, "1000" sends to login, and "1" shows the server
                    // message and closes the screen; other statuses do nothing here.
                    if ("0".equals(jsonResult.getString("status"))) {
                        JSONObject data = JSON.parseObject(jsonResult.getString("data"));
                        content = data.getString("content");
                        accountName = data.getString("accountname");
                        if (data.getString("categoryId").equals(ScheduleEnum.SPECIALERT.getCode())) {
                            // An empty customer name falls back to "无"; for example customer "C"
                            // and content "X" give "C  :  X", with the loaded extra text appended
                            // directly after.
                            date_content = StringUtils.isEmpty(data.getString("customername")) ? "无 : " + data.getString("content") : data.getString("customername") + "  :  " + data.getString("content");
                            contentText.setText(date_content + data.getString("spcontent"));
                            inputDate.setText(data.getString("spcontent"));
                        } else {
                            contentText.setText(content);
                        }
                        categoryName.setText(ScheduleEnum.getMsgByCode(data.getString("categoryId")));
                        alertDate.setText(DateTimeUtils.formatDateByMill(data.getLongValue("alertDate"), "yyyy-MM-dd HH:mm"));
                        // No period reads as unset, so that saving keeps the remind-before value.
                        remindPeriod.setText("0".equals(data.getString("remindPeriod")) ? "请选择" : data.getString("remindPeriod") + "天");
                        // Converts minutes to the largest fitting unit with integer division: 90
                        // gives "1小时", 2880 gives "2天", 43200 gives "1个月"; a negative value leaves
                        // the text unchanged.
                        if (data.getInteger("remindBefore") >= 0 && data.getInteger("remindBefore") < 60) {
                            remindBefore.setText(data.getInteger("remindBefore") + "分钟");
                        } else if (data.getInteger("remindBefore") >= 60 && data.getInteger("remindBefore") < 1440) {
                            remindBefore.setText(data.getInteger("remindBefore") / 60 + "小时");
                        } else if (data.getInteger("remindBefore") >= 1440 && data.getInteger("remindBefore") < 43200) {
                            remindBefore.setText(data.getInteger("remindBefore") / 1440 + "天");
                        } else if (data.getInteger("remindBefore") >= 43200) {
                            remindBefore.setText(data.getInteger("remindBefore") / 43200 + "个月");
                        }
//                        选择了对应提醒范围说说明属于公司提醒
                        if (data.getString("categoryId").equals(ScheduleEnum.COMPANYALERT.getCode())) {
                            storenamesName.setText(data.getString("storenames"));
                            storeids = data.getString("storeids");
//                            岗位编码转名称
                            String roles_name = "";
                            // Role codes are mapped to names and joined with commas; the trailing
                            // comma is cut off below, so "a,b" shows as two names separated by one
                            // comma.
                            String[] roles = data.getString("roles").split(",");
                            for (int i = 0; i < roles.length; i++) {
                                roles_name += RoleEnum.getMsgByCode(roles[i]) + ",";
                            }
                            rolesNames = data.getString("roles");
                            rolesName.setText(roles_name.substring(0, roles_name.length() - 1));
                            promoter = data.getString("name");
                            promoterName.setText("发起人:" + promoter);
                            // Only the creator keeps the right button; anyone else loses both edit
                            // and delete.
                            if(accountName.equals(user.getAccountname())){
                                btnRight.setVisibility(View.VISIBLE);
                            } else {
                                btnRight.setVisibility(View.GONE);
                                deleteBtn.setVisibility(View.GONE);
                            }
                        }
                    } else if ("1000".equals(jsonResult.getString("status"))) {
                        UIHelper.showLogin(NewsAddScheduleActivity.this);
                    } else if ("1".equals(jsonResult.getString("status"))) {
                        Toast.makeText(NewsAddScheduleActivity.this, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                        Log.i("getNewsScheduleDateList", "失败请求数据:" + body);
                    }

                }

                @Override
                public void onFailure(Request request, IOException error) {
                    // Network failures are only logged, so the screen stays as initView left it.
                    Log.i("ModifyScheduleTAG", "失败返回数据:" + request.toString());
                }

            }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[id]", Toast.LENGTH_LONG).show();
        }
    }

    // ---------------------------------------------------添加和修改------------------------------------------------------

    private void addAndUpdateDate() {
        // Builds a ScheduleEntity from the current view text and posts it as an add when the id
        // extra is empty, or as a modify with that id otherwise.
        ScheduleEntity param = new ScheduleEntity();
        // ":00" adds seconds to the minute-precision text from the picker or loadData.
        param.setAlert_date(alertDate.getText().toString() + ":00");
        param.setCategoryId(ScheduleEnum.getCodeByMsg(categoryName.getText().toString()));
        // Company reminders send the input content, stores and roles, convert remind-before
        // whatever its color, and always send period "0".
        if (categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName())) {
            param.setContent(inputContent.getText().toString());
            param.setStoreids(storeids);
            param.setStorenames(storenamesName.getText().toString());
            param.setRoles(rolesNames);
            // Labels become minutes using only the first digit for hours, days and months: "2小时"
            // gives 120, "3天" gives 4320, "1个月" gives 43200, while "15分钟" gives 15 and "请选择" gives
            // 0.
            if (remindBefore.getText().toString().equals("请选择")) {
                param.setRemind_before("0");
            } else if (remindBefore.getText().toString().contains("小时")) {
                param.setRemind_before(String.valueOf((Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60)));
            } else if (remindBefore.getText().toString().contains("天")) {
                param.setRemind_before(String.valueOf((Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60 * 24)));
            } else if (remindBefore.getText().toString().contains("个月")) {
                param.setRemind_before(String.valueOf((Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60 * 24 * 30)));
            } else {
                param.setRemind_before(remindBefore.getText().toString().replace("分钟", ""));
            }
            param.setRemind_period("0");
//            其他的目前不提交
            param.setCustomerid("0");
        } else {
            // Special reminders send the extra text, and the customer fields from the extras when
            // a customer name was passed.
            if (ScheduleEnum.getCodeByMsg(categoryName.getText().toString()).equals(ScheduleEnum.SPECIALERT.getCode())) {
                param.setSpcontent(inputDate.getText().toString());
                if (!StringUtils.isEmpty(bundle.getString("customer_name"))) {
                    param.setCustomerid(bundle.getString("customer_id"));
                    param.setCustomername(bundle.getString("customer_name"));
                    param.setContent(bundle.getString("content"));
                }
                // Only the option drawn in color_gray is sent, and it sets the other to "0".
                if (remindBefore.getCurrentTextColor() == getResources().getColor(R.color.color_gray) && !remindBefore.getText().toString().equals("请选择")) {
                    if (remindBefore.getText().toString().contains("小时")) {
                        param.setRemind_before(String.valueOf(Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60));
                    } else if (remindBefore.getText().toString().contains("天")) {
                        param.setRemind_before(String.valueOf(Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60 * 24));
                    } else if (remindBefore.getText().toString().contains("个月")) {
                        param.setRemind_before(String.valueOf(Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60 * 24 * 30));
                    } else {
                        param.setRemind_before(remindBefore.getText().toString().replace("分钟", ""));
                    }
                    param.setRemind_period("0");
                }
                // With "1月" active, digits "1" times 30 sends period "30" and before "0". If both
                // options are gray, this block runs second, so the period wins.
                if (remindPeriod.getCurrentTextColor() == getResources().getColor(R.color.color_gray) && !remindPeriod.getText().toString().equals("请选择")) {
                    param.setRemind_period(String.valueOf(Integer.parseInt(remindPeriod.getText().toString().replaceAll("\\D", "")) * (remindPeriod.getText().toString().endsWith("周") ? 7 : remindPeriod.getText().toString().endsWith("月") ? 30 : 1)));
                    param.setRemind_before("0");
                }
//        如果提前xxx天提醒跟提醒周期都是请选择需要置0
                if (remindBefore.getText().toString().equals("请选择") && remindPeriod.getText().toString().equals("请选择")) {
                    param.setRemind_period("0");
                    param.setRemind_before("0");
                }
            } else {
                // Personal reminders follow the same gray-option rules as the special branch, with
                // content taken from inputContent and customerid set to "0".
                param.setContent(inputContent.getText().toString());
                if (remindBefore.getCurrentTextColor() == getResources().getColor(R.color.color_gray) && !remindBefore.getText().toString().equals("请选择")) {
                    if (remindBefore.getText().toString().contains("小时")) {
                        param.setRemind_before(String.valueOf(Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60));
                    } else if (remindBefore.getText().toString().contains("天")) {
                        param.setRemind_before(String.valueOf(Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60 * 24));
                    } else if (remindBefore.getText().toString().contains("个月")) {
                        param.setRemind_before(String.valueOf(Integer.parseInt(remindBefore.getText().toString().substring(0, 1)) * 60 * 24 * 30));
                    } else {
                        param.setRemind_before(remindBefore.getText().toString().replace("分钟", ""));
                    }
                    param.setRemind_period("0");
                    //            其他的目前不提交
                    param.setCustomerid("0");
                }
                if (remindPeriod.getCurrentTextColor() == getResources().getColor(R.color.color_gray) && !remindPeriod.getText().toString().equals("请选择")) {
                    param.setRemind_period(String.valueOf(Integer.parseInt(remindPeriod.getText().toString().replaceAll("\\D", "")) * (remindPeriod.getText().toString().endsWith("周") ? 7 : remindPeriod.getText().toString().endsWith("月") ? 30 : 1)));
                    param.setRemind_before("0");
                    //            其他的目前不提交
                    param.setCustomerid("0");
                }
//        如果提前xxx天提醒跟提醒周期都是请选择需要置0
                if (remindBefore.getText().toString().equals("请选择") && remindPeriod.getText().toString().equals("请选择")) {
                    param.setRemind_period("0");
                    param.setRemind_before("0");
                    //            其他的目前不提交
                    param.setCustomerid("0");
                }
            }
        }
//        新增
        if (StringUtils.isEmpty(bundle.getString("id"))) {
            // Success shows a toast and closes the screen; status "1000" opens login, and other
            // statuses and network failures are only logged.
            HttpClient.AddSchedule(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    Log.i("AddScheduleTAG", "成功返回数据:" + body);
                    JSONObject jsonResult = JSON.parseObject(body);
                    if ("0".equals(jsonResult.getString("status"))) {
                        Toast.makeText(NewsAddScheduleActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else if ("1000".equals(jsonResult.getString("status"))) {
                        UIHelper.showLogin(NewsAddScheduleActivity.this);
                    } else {
                        Log.i("AddScheduleTAG", "新增日程失败:" + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException error) {
                    Log.i("AddScheduleTAG", "失败返回数据:" + request.toString());
                }

            }, this);

        } else if (!StringUtils.isEmpty(bundle.getString("id"))) {
            // parseInt throws on a non-numeric id extra.
            param.setId(Integer.parseInt(bundle.getString("id")));
            //        修改
            HttpClient.ModifySchedule(param, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String body) {
                    Log.i("ModifyScheduleTAG", "成功返回数据:" + body);

                    JSONObject jsonResult = JSON.parseObject(body);
                    if ("0".equals(jsonResult.getString("status"))) {
                        Toast.makeText(NewsAddScheduleActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        JSONObject data = JSON.parseObject(jsonResult.getString("data"));
                        // After saving, switches back to view mode and re-lays out, then rebuilds
                        // contentText from the inputs, since it is not refreshed from the server.
                        btnRight.setText("编辑");
                        showAndGone();
                        if (categoryName.getText().toString().equals(ScheduleEnum.SPECIALERT.getName())) {
                            contentText.setText(date_content + " | " + inputDate.getText().toString());
                        } else {
                            contentText.setText(inputContent.getText().toString());
                        }
                    } else if ("1000".equals(jsonResult.getString("status"))) {
                        UIHelper.showLogin(NewsAddScheduleActivity.this);
                    } else {
                        Log.i("ModifyScheduleTAG", "修改 日程失败:" + body);
                    }

                }

                @Override
                public void onFailure(Request request, IOException error) {
                    Log.i("ModifyScheduleTAG", "失败返回数据:" + request.toString());
                }

            }, this);

        } else {
            Toast.makeText(this, "缺少请求参数[id]", Toast.LENGTH_LONG).show();
        }
    }

    // ----------------------------------------------删除日程接口-----------------------------------------------
    private void deleteSchedule() {
        // Deletes the schedule named by the id extra; parseInt throws on a non-numeric id before
        // any request is made.
        ScheduleEntity param = new ScheduleEntity();
        param.setId(Integer.parseInt(bundle.getString("id")));
        if (!StringUtils.isEmpty(param.getId() + "")) {
            HttpClient.deleteSchedule(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    Log.i("deleteScheduleTAG", "成功返回数据:" + body);
                    JSONObject jsonResult = JSON.parseObject(body);
                    // Success closes the screen; status "1000" opens login; any other status shows
                    // a failure toast, and a network failure shows the request as text.
                    if ("0".equals(jsonResult.getString("status"))) {
                        Toast.makeText(NewsAddScheduleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if ("1000".equals(jsonResult.getString("status"))) {
                        UIHelper.showLogin(NewsAddScheduleActivity.this);
                    } else {
                        Toast.makeText(NewsAddScheduleActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Request request, IOException error) {
                    Toast.makeText(NewsAddScheduleActivity.this, request.toString(), Toast.LENGTH_LONG).show();
                    Log.i("deleteScheduleTAG", "失败返回数据:" + request.toString());
                }

            }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[id]", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when every check passes; the first failing check shows its toast and the
     * rest are skipped.
     */
    private boolean validParam() {
        boolean flag = false;
        // Every category except the special reminder needs typed content; all need a chosen date,
        // and company reminders also need stores and roles chosen.
        if (!categoryName.getText().toString().equals(ScheduleEnum.SPECIALERT.getName())) {
            if (StringUtils.isEmpty(inputContent.getText().toString())) {
                Toast.makeText(NewsAddScheduleActivity.this, "请输入内容", Toast.LENGTH_LONG).show();
            } else if (alertDate.getText().toString().equals("请选择")) {
                Toast.makeText(NewsAddScheduleActivity.this, "请选择日期", Toast.LENGTH_LONG).show();
            } else if (categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName()) && storenamesName.getText().toString().equals("请选择提醒范围")) {
                Toast.makeText(NewsAddScheduleActivity.this, "请选择提醒范围", Toast.LENGTH_LONG).show();
            } else if (categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName()) && rolesName.getText().toString().equals("请选择岗位")) {
                Toast.makeText(NewsAddScheduleActivity.this, "请选择岗位", Toast.LENGTH_LONG).show();
            } else {
                flag = true;
            }
        } else {
            // Special reminders skip the content check, as their content comes from the extras or
            // the loaded schedule.
            if (alertDate.getText().toString().equals("请选择")) {
                Toast.makeText(NewsAddScheduleActivity.this, "请选择日期", Toast.LENGTH_LONG).show();
            } else if (categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName()) && storenamesName.getText().toString().equals("请选择提醒范围")) {
                Toast.makeText(NewsAddScheduleActivity.this, "请选择提醒范围", Toast.LENGTH_LONG).show();
            } else if (categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName()) && rolesName.getText().toString().equals("请选择岗位")) {
                Toast.makeText(NewsAddScheduleActivity.this, "请选择岗位", Toast.LENGTH_LONG).show();
            } else {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Handles every view the binder routes here, told apart by id.
     */
    @OnClick({R.id.delete_btn, R.id.category_layout, R.id.remind_before_layout, R.id.remind_period_layout, R.id.storenames_layout, R.id.roles_layout, R.id.btnBack, R.id.btnRight})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.delete_btn://删除
                deleteSchedule();
                break;
            case R.id.category_layout://选择日程类型
//                如果是编辑页面编辑状态或者添加页面可以操作，否则不能点击
                if(!btnRight.getText().equals("编辑") && !bundle.getString("btnRightName").equals("编辑") && !categoryName.getText().toString().equals(ScheduleEnum.SPECIALERT.getName())
                        && (!bundle.getString("btnRightName").equals("保存") || (!user.getRoleKey().equals(RoleEnum.STAFF.getCode()) && !user.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())))){
                    showListDialog(categoryName, remin_type);
                }
                break;
            case R.id.remind_before_layout://提前xxx分钟提醒设置
                // The reminder lists open only outside view mode.
                if (!btnRight.getText().equals("编辑")) {
                    showListDialog(remindBefore, remin_day);
                }
                break;
            case R.id.remind_period_layout://提醒周期
                if (!btnRight.getText().equals("编辑")) {
                    showListDialog(remindPeriod, remin_work);
                }
                break;
            case R.id.storenames_layout://提醒范围
//                当日程不是发起人编辑时不能操作（对日程添加修改操作）
                if (btnRight.getVisibility() == View.GONE && !accountName.equals(user.getAccountname()) && categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName())||((btnRight.getText().toString().equals("编辑") && accountName.equals(user.getAccountname())))){

                } else {
                    // This local bundle hides the field, so the extras are not changed; the picker
                    // screen gets only these values.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "通知范围");
                    bundle.putString("user_id", user.getId());
                    // Both pickers use request code 0, so onActivityResult tells them apart by the
                    // returned title.
                    UIHelper.showStoreAndRole(NewsAddScheduleActivity.this, bundle, 0);
                }
                break;
            case R.id.roles_layout://通知岗位
//                当日程不是发起人编辑时不能操作（对日程添加修改操作）
                if (btnRight.getVisibility() == View.GONE && !accountName.equals(user.getAccountname()) && categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName())||((btnRight.getText().toString().equals("编辑") && accountName.equals(user.getAccountname())))){

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "通知岗位范围");
                    UIHelper.showStoreAndRole(NewsAddScheduleActivity.this, bundle, 0);
                }
                break;
            case R.id.btnBack:
                // With a backstage extra, going back opens the home screen before closing; the
                // back key in onKeyDown does the same.
                if (!StringUtils.isEmpty(bundle.getString("backstage"))) {
                    UIHelper.showHome(NewsAddScheduleActivity.this);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btnRight:
                // First tap in view mode switches to edit mode ("保存") and shows the edit markers;
                // a later tap validates and saves.
                if (btnRight.getText().equals("编辑")) {
                    btnRight.setText("保存");
                    staleImage.setVisibility(View.VISIBLE);
                    staleImage1.setVisibility(View.VISIBLE);
                    staleImage2.setVisibility(View.VISIBLE);
                    staleImage3.setVisibility(View.VISIBLE);
                    staleImage4.setVisibility(View.VISIBLE);
                    staleImage5.setVisibility(View.VISIBLE);
                    staleImage6.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.GONE);

                    // Special reminders edit only the extra text; other categories swap the
                    // read-only content for inputContent prefilled with the loaded text.
                    if (bundle.getString("categoryId").equals(ScheduleEnum.SPECIALERT.getCode())){
                        inputDate.setVisibility(View.VISIBLE);
                    } else {
                        contentText.setVisibility(View.GONE);
                        inputContent.setVisibility(View.VISIBLE);
                        inputContent.setText(content);
                    }
                } else {
//                    参数验证
                    if (validParam()) {
                        addAndUpdateDate();
                    }
                }
                break;
            default:
                return;
        }
    }

    //    -----------------------------------列表选择对话框------------------------------------
    public void showListDialog(final TextView view, final List<String> list) {
        // Shows the list in a dialog and writes the picked label into the given view, then runs
        // follow-up steps chosen by which list it was.
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        listDialog.setAdapter(adapter,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        view.setText(list.get(which));
                        // Two entries means the category list, so the layout is redone for the new
                        // category.
                        if (list.size() == remin_type.size()) {
                            showAndGone();
                        } else {
                            if (list.size() == remin_day.size()) {
                                // Off the company category, picking remind-before while a period
                                // is set keeps only one: a toast warns and remind-before becomes
                                // the gray, active option.
                                if (!categoryName.getText().toString().equals(ScheduleEnum.COMPANYALERT.getName())) {
                                    remind_before_image.setImageResource(R.drawable.btn_khlb_selected);
                                    // 提前提醒与提醒周期只能二选一
                                    if (!remindPeriod.getText().equals("请选择")) {
                                        Toast.makeText(NewsAddScheduleActivity.this, "提前几天提醒和提醒周期只能二选一", Toast.LENGTH_LONG).show();
                                        remind_period_name.setTextColor(getResources().getColor(R.color.color_customer_gray));
                                        remindPeriod.setTextColor(getResources().getColor(R.color.color_customer_gray));
                                        remind_before_name.setTextColor(getResources().getColor(R.color.color_gray));
                                        remindBefore.setTextColor(getResources().getColor(R.color.color_gray));
                                        remind_before_image.setImageResource(R.drawable.btn_khlb_selected);
                                        remind_period_image.setBackgroundResource(R.drawable.btn_nhlb_selected);
                                    }
                                } else {
                                    remind_before_image.setImageResource(R.drawable.icon_schedule_orange_image);
                                }
                            } else {
                                // The period list: if a remind-before value is also set, a toast
                                // warns and the period becomes the gray, active option.
                                remind_period_image.setBackgroundResource(R.drawable.btn_khlb_selected);
                                if (!remindBefore.getText().equals("请选择")) {
                                    Toast.makeText(NewsAddScheduleActivity.this, "提前几天提醒和提醒周期只能二选一", Toast.LENGTH_LONG).show();
                                    remind_before_name.setTextColor(getResources().getColor(R.color.color_customer_gray));
                                    remindBefore.setTextColor(getResources().getColor(R.color.color_customer_gray));
                                    remind_period_name.setTextColor(getResources().getColor(R.color.color_gray));
                                    remindPeriod.setTextColor(getResources().getColor(R.color.color_gray));
                                    remind_before_image.setImageResource(R.drawable.btn_nhlb_selected);
                                    remind_period_image.setBackgroundResource(R.drawable.btn_khlb_selected);
                                }
                            }
                        }
                    }
                });
        listDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (resultCode == -1) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The picker returns the title it was opened with, which tells store results from
                // role results.
                if (bundle.getString("title").equals("通知范围")) {
                    storenamesName.setText("");
                    storenamesName.setText(bundle.getString("text"));
                    storeids = bundle.getString("store_id");
                    storenamesRedText.setVisibility(View.GONE);
                } else {
                    // The role picker returns names in text; they are mapped to codes for saving,
                    // so names "A,B" store as their two codes joined by a comma, while the names
                    // themselves are shown.
                    String roles_name = "";
                    String rolesIds = bundle.getString("text");
                    // An empty role result leaves the previous roles untouched.
                    if (!StringUtils.isEmpty(rolesIds)) {
                        String[] roles = rolesIds.split(",");
                        for (int i = 0; i < roles.length; i++) {
                            roles_name += RoleEnum.getCodeByMsg(roles[i]) + ",";
                        }
                        rolesNames = roles_name.substring(0, roles_name.length() - 1);
                        rolesName.setText("");
                        rolesName.setText(bundle.getString("text"));
                        rolesRedText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dbHelper stays null when onCreate failed before opening it.
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }

    //    日期选择器回调
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The formatted text becomes alertDate, which addAndUpdateDate later extends with ":00".
        String text = DateTimeUtils.formatDateTime1(millseconds);
        alertDate.setText(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键事件
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(NewsAddScheduleActivity.this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
