/*
 * Shows company-wide figures for one day: order counts and four sales amounts, each for that day
 * and for the month up to it. onCreate reads the optional jpush and backstage extras, initView
 * sets the header and the starting date in dateText, and loadData sends that date text to the
 * server and fills the ten figure labels from its data object. Picking a date in the dialog writes
 * it to dateText and reloads, so dateText is both the date on screen and the request parameter. A
 * non-empty backstage makes both the header back button and the back key open the home screen
 * before finishing.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.view.preventrepeatclick.DebounceClick;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.TargetEntity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.Calendar;

/**
 * @Title:公司业绩
 */
public class PerFormanceAndPlanCompanyActivity extends SwipeBackActivity implements  DatePickerDialog.OnDateSetListener{
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    // 今日订单数
    @Bind(R.id.today_orderCount)
    TextView todayOrderCount;
    // 本月累计订单数
    @Bind(R.id.month_orderCount)
    TextView monthOrderCount;
    // 今日消费(回款)
    @Bind(R.id.today_action_consume)
    TextView todayActionConsume;
    // 本月累计消费(回款)
    @Bind(R.id.month_action_consume)
    TextView monthActionConsume;
    // 今日大健康产品销售额
    @Bind(R.id.today_action_health_beauty)
    TextView todayActionHealthBeauty;
    // 本月累计大健康产品销售额
    @Bind(R.id.month_action_health_beauty)
    TextView monthActionHealthBeauty;
    // 今日美疗仪器销售额
    @Bind(R.id.today_action_medical_beauty)
    TextView todayActionMedicalBeauty;
    // 本月累计美疗仪器销售额
    @Bind(R.id.month_action_medical_beauty)
    TextView monthActionMedicalBeauty;
    // 今日整形项目销售额
    @Bind(R.id.today_action_project)
    TextView todayActionProject;
    // 本月累计整形项目销售额
    @Bind(R.id.month_action_project)
    TextView monthActionProject;
    @Bind(R.id.date_text)
    TextView dateText;
    /**
     * Only checked for being empty; when non-empty, the starting date comes from getLastDate
     * instead of today.
     */
    private String jpush;
    /**
     * When non-empty, leaving this screen opens the home screen first.
     */
    private String backstage;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performanceandplancompany);
        ButterKnife.bind(this);
        bundle=getIntent().getExtras();
        // Extras can be absent; the two fields then stay null.
        if(null!=bundle){
            jpush = bundle.getString("jpush");
            backstage=bundle.getString("backstage");
        }
        // initView must run first, because loadData reads the date from dateText.
        initView();
        loadData();
    }

    private void initView(){
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        textHeadTitle.setText(R.string.company_perfromance);
        btnRight.setText("详情");
        if(!StringUtils.isEmpty(jpush)){
            // getLastDate is given today's date in yyyy-MM-dd form, and its result becomes the
            // starting date.
            dateText.setText(DateTimeUtils.getLastDate(DateTimeUtils.gainCurrentDate("yyyy-MM-dd")));
        }else{
            dateText.setText(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
        }
        DebounceClick.onClick(dateText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on the current date, whatever dateText shows; Calendar's
                // zero-based month goes to it unchanged.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(PerFormanceAndPlanCompanyActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                dpd.setTitle("请选择时间");
                dpd.setAccentColor(ContextCompat.getColor(PerFormanceAndPlanCompanyActivity.this,R.color.color_red2));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    @OnClick({R.id.btnBack, R.id.btnRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // With backstage set, the home screen opens before this one finishes; otherwise it
                // only finishes.
                if(!StringUtils.isEmpty(backstage)){
                    UIHelper.showHome(PerFormanceAndPlanCompanyActivity.this);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.btnRight:
                // Opens the detail screen without finishing this one, so back returns here.
                UIHelper.showPerformanceAndPlan(PerFormanceAndPlanCompanyActivity.this);
                break;
            default:
                break;
        }
    }

    private void loadData(){
        TargetEntity companyEntity=new TargetEntity();
        // The date sent is whatever text dateText shows, which is yyyy-MM-dd from initView or the
        // string the dialog delivered.
        companyEntity.setDay(dateText.getText().toString());
        HttpClient.getCompanyTarget(companyEntity,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String result) {
                Log.i("getCompanyTarget", "成功返回数据:" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                if ("0".equals(jsonObject.getString("status"))) {
                    JSONObject data=JSON.parseObject(jsonObject.getString("data"));
                    // fastjson's getIntValue yields 0 for a missing key, so an absent count shows
                    // as "0单"; e.g. orderCount 12 shows "12单".
                    todayOrderCount.setText(data.getIntValue("orderCount")+"单");
                    monthOrderCount.setText(data.getIntValue("orderCountMonth")+"单");
                    // Each amount is read as a long, turned into a string and formatted by
                    // formatMoney6; a missing key gives 0.
                    todayActionConsume.setText(FuncUtils.formatMoney6(String.valueOf(data.getLongValue("action_consume"))));
                    monthActionConsume.setText(FuncUtils.formatMoney6(String.valueOf(data.getLongValue("action_consume_month"))));
                    todayActionHealthBeauty.setText(FuncUtils.formatMoney6(String.valueOf(data.getLongValue("action_health_beauty"))));
                    monthActionHealthBeauty.setText(FuncUtils.formatMoney6(String.valueOf(data.getLongValue("action_health_beauty_month"))));
                    todayActionMedicalBeauty.setText(FuncUtils.formatMoney6(String.valueOf(data.getLongValue("action_medical_beauty"))));
                    monthActionMedicalBeauty.setText(FuncUtils.formatMoney6(String.valueOf(data.getLongValue("action_medical_beauty_month"))));
                    todayActionProject.setText(FuncUtils.formatMoney6(String.valueOf(data.getLongValue("action_project"))));
                    monthActionProject.setText(FuncUtils.formatMoney6(String.valueOf(data.getLongValue("action_project_month"))));
                } else if("1000".equals(jsonObject.getString("status"))){
                     // Status 1000 opens the login screen instead of filling the labels.
                     UIHelper.showLogin(PerFormanceAndPlanCompanyActivity.this);
                }else {
                    Log.i("getCompanyTarget", "获取数据失败:" + result);
                }
            }

            @Override
            public void onFailure(Request request, IOException ex) {
                // Only logged; every label keeps its previous value.
                Log.i("getCompanyTarget", "失败返回数据:" + request.toString());
            }

        },PerFormanceAndPlanCompanyActivity.this,true);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String yearEnd) {
        // Only the yearEnd string is used; when beforeAndAfterDate accepts it, dateText is
        // replaced and the data reloads. Otherwise a toast is shown and dateText and the figures
        // stay as they were.
        if(DateTimeUtils.beforeAndAfterDate(yearEnd)){
            dateText.setText(yearEnd);
            loadData();
        }else{
            Toast.makeText(PerFormanceAndPlanCompanyActivity.this,"只能查看今天及以前的数据哦",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 从后台打开时，按返回键回到首页
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(backstage)) {
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            UIHelper.showHome(PerFormanceAndPlanCompanyActivity.this);
            finish();
            return true;
        } else {
            // Other keys, and back without backstage, get the normal handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
