/*
 * Shows one project's daily report. The header figures and the title come from the launching
 * intent's extras, and a list of entries is fetched from the server and shown through a
 * QuickAdapter. onCreate binds the views, builds the adapter, stores the extras in bundle and then
 * starts the request, while onResume refills the two money labels and the title from that bundle.
 * The response handler joins each entry's nested project names into one comma-separated string and
 * stores it, with the entry's amount, in one of four category slots chosen by categoryId. The
 * adapter's convert then shows only the slots whose text is non-empty.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.common.utils.StringFormatUtil;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.common.view.tagview.TagNoOpertContainerLayout;
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日汇报项目列表
 */
public class DailyReportProjectActivity extends SwipeBackActivity {


    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.day_money)
    TextView day_Money;
    @Bind(R.id.month_money)
    TextView month_money;
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Extras of the launching intent. onResume, loadData and the adapter's convert all read it,
     * convert for the date label of each row.
     */
    private   Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyreportproject);

        // Binding has to come before initView, which calls setVisibility on btnBack.
        ButterKnife.bind(this);
        initView();
       // Assigned after initView is safe because convert reads bundle only when rows are drawn,
       // which happens after a response arrives. It must be set before loadData, which reads it.
       bundle=getIntent().getExtras();
         loadData();
    }

     @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the labels are rebuilt from the same extras
        // each time the screen comes back.
        if (bundle!=null) {
           String dayMonth= bundle.getString("dayMoney");
            String monthMoney= bundle.getString("monthMoney");
            // Expects each extra to contain a full-width colon followed later by 元. The text
            // between them is passed as the part to colour with R.color.red, e.g. "今日：120元" passes
            // "120".
            StringFormatUtil       spanStr = new StringFormatUtil(this, dayMonth, dayMonth.substring(dayMonth.indexOf("：") + 1, dayMonth.indexOf("元")), R.color.red).fillColor();
            StringFormatUtil       spanStr1 = new StringFormatUtil(this, monthMoney, monthMoney.substring(monthMoney.indexOf("：") + 1, monthMoney.indexOf("元")), R.color.red).fillColor();
            day_Money.setText(spanStr.getResult());
            month_money.setText(spanStr1.getResult());
            textHeadTitle.setText(bundle.getString("projectName"));
             }
    }

    /**
     * Created once in initView and reused. loadData replaces its contents on each successful
     * response.
     */
    QuickAdapter<NurseTagEntity> adapter;
    private void initView() {
        btnBack.setVisibility(View.VISIBLE);

     // Rows use actionplan_item, whose delete and update buttons are hidden here because this
     // screen offers no edit actions.
     adapter =new QuickAdapter<NurseTagEntity>(this,R.layout.actionplan_item) {
         @Override
         protected void convert(BaseAdapterHelper helper, NurseTagEntity item) {
             helper.setVisible(R.id.delete_btn,false);
             helper.setVisible(R.id.update_btn,false);
             // Every row shows the same date, taken from the day extra, or 未知 when that extra is
             // empty.
             helper.setText(R.id.customername_text,item.getCustomerName()+" | ")
             .setText(R.id.staffname,"美容师:"+item.getCreaterName())
                     .setText(R.id.date_text,!StringUtils.isEmpty(bundle.getString("day"))?bundle.getString("day"):"未知")
             .setText(R.id.advisername,"顾问："+item.getAdviserName());



             // Each of the four category blocks follows this pattern. When its text is non-empty,
             // the block is shown with a highlighted amount and one tag per comma-separated name;
             // otherwise it is hidden. loadData fills one category per entry based on categoryId.
             if (!StringUtils.isEmpty(item.getMedical_product_text())){
                 // The formatted amount is the highlighted part, and the same value with 元
                 // appended is the full text. If formatMoney5 returns "300", the label reads
                 // "300元" with "300" in color_red2.
                 StringFormatUtil  spanStr   = new StringFormatUtil(DailyReportProjectActivity.this, FuncUtils.formatMoney5(item.getMedical_product_amount())+ "元", FuncUtils.formatMoney5(item.getMedical_product_amount()), R.color.color_red2).fillColor();
                 helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.VISIBLE);
                 ((TextView)helper.getView().findViewById(R.id.medical_beauty_money)).setText(spanStr.getResult());
                 // The joined text always ends in a comma, which String.split discards as a
                 // trailing empty string, so "A,B," yields two tags.
                 String[] product_text_list = item.getMedical_product_text().split(",");

                 TagNoOpertContainerLayout tcon_project_product = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.medical_beauty_product_content);
                 // Removing existing tags first keeps tags from a previous use of this row view
                 // from piling up with the new ones.
                 tcon_project_product.removeAllTags();
                 tcon_project_product.setTags(product_text_list);
             }else{
                 // Hiding explicitly matters when a row view that earlier showed this block is
                 // reused for an entry without it.
                 helper.getView().findViewById(R.id.medical_beauty_layout).setVisibility(View.GONE);
             }

             if (!StringUtils.isEmpty(item.getHealth_product_text())){
                 StringFormatUtil  spanStr   = new StringFormatUtil(DailyReportProjectActivity.this, FuncUtils.formatMoney5(item.getHealth_product_amount())+ "元", FuncUtils.formatMoney5(item.getHealth_product_amount()), R.color.color_red2).fillColor();
                 helper.getView().findViewById(R.id.health_beauty_layout).setVisibility(View.VISIBLE);
                 ((TextView)helper.getView().findViewById(R.id.health_beauty_money)).setText(spanStr.getResult());
                 String[] product_text_list = item.getHealth_product_text().split(",");

                 TagNoOpertContainerLayout tcon_project_product = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.health_beauty_product_content);
                tcon_project_product.removeAllTags();
                 tcon_project_product.setTags(product_text_list);
             }else{
                 helper.getView().findViewById(R.id.health_beauty_layout).setVisibility(View.GONE);
             }


             if (!StringUtils.isEmpty(item.getProject_product_text())){
                 StringFormatUtil  spanStr   = new StringFormatUtil(DailyReportProjectActivity.this, FuncUtils.formatMoney5(item.getProject_product_amount())+ "元", FuncUtils.formatMoney5(item.getProject_product_amount()), R.color.color_red2).fillColor();
                 helper.getView().findViewById(R.id.project_target_layout).setVisibility(View.VISIBLE);
                 ((TextView)helper.getView().findViewById(R.id.project_target_money)).setText(spanStr.getResult());
                 String[] product_text_list = item.getProject_product_text().split(",");

                 TagNoOpertContainerLayout tcon_project_product = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.project_target_product_content);
                 tcon_project_product.removeAllTags();
                 tcon_project_product.setTags(product_text_list);
             }else{
                 helper.getView().findViewById(R.id.project_target_layout).setVisibility(View.GONE);
             }

             if (!StringUtils.isEmpty(item.getConsume_product_text())){
                 StringFormatUtil  spanStr   = new StringFormatUtil(DailyReportProjectActivity.this, FuncUtils.formatMoney5(item.getConsume_product_amount())+ "元", FuncUtils.formatMoney5(item.getConsume_product_amount()), R.color.color_red2).fillColor();
                 helper.getView().findViewById(R.id.consume_target_layout).setVisibility(View.VISIBLE);
                 ((TextView)helper.getView().findViewById(R.id.consume_target_money)).setText(spanStr.getResult());
                 String[] product_text_list = item.getConsume_product_text().split(",");

                 TagNoOpertContainerLayout tcon_project_product = (TagNoOpertContainerLayout) helper.getView().findViewById(R.id.consume_target_product_content);
                 tcon_project_product.removeAllTags();
                 tcon_project_product.setTags(product_text_list);
             }else{
                 helper.getView().findViewById(R.id.consume_target_layout).setVisibility(View.GONE);
             }
         }
     };


    }


    @OnClick(R.id.btnBack)
    public void onClick() {

        // Closes this screen and returns to the one that launched it.
        finish();
    }

    private void loadData(){
        // Request parameters come only from the extras. Without a bundle no field is set, and the
        // account check below decides whether anything is sent.
        NurseTagEntity param = new NurseTagEntity();
        if(bundle!=null) {
            param.setAccount(bundle.getString("account"));
            param.setDay(bundle.getString("day"));
            param.setCategoryId(bundle.getString("categoryId"));
        }

        // An empty account skips the network call and shows a toast naming the missing parameter.
        if (!StringUtils.isEmpty(param.getAccount())) {
            HttpClient.getSaleLogProject(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String body) {
                    Log.i("getSaleLogProjectTAG", "返回数据:" + body);
                    JSONObject data = JSON.parseObject(body);
                    // Status "0" means success, "1000" sends the user to the login screen, and any
                    // other status shows the failure toast.
                    if ("0".equals(data.getString("status"))) {
                        List<NurseTagEntity> list = JSONArray.parseArray(data.getString("data"),    NurseTagEntity.class);
                        List<NurseTagEntity> listtmp=new ArrayList<NurseTagEntity>();
                        if (list!=null&&list.size()>0){

                            for (int i=0;i<list.size();i++){
                                NurseTagEntity item=  list.get(i);

                                // Each entry's projectList holds a JSON array in string form, and
                                // its names are joined with a trailing comma. Names A and B give
                                // "A,B,". A null or empty list leaves an empty string, which
                                // convert treats as "hide this block".
                                List<NurseTagEntity> productlist = JSONArray.parseArray(list.get(i).getProjectList(),    NurseTagEntity.class);
                                String product_text="";
                                 if (productlist!=null&&productlist.size()>0){
                                     for (int j=0;j<productlist.size();j++){
                                         product_text+=productlist.get(j).getName()+",";
                                     }
                                   }
                                // categoryId picks the slot: 10 medical, 9 health, 11 project, 12
                                // consume. Any other id writes no slot for the entry.
                                if(bundle.getString("categoryId").equals("10")){
                                    item.setMedical_product_amount(list.get(i).getAmount());
                                    item.setMedical_product_text(product_text);
                                }else if(bundle.getString("categoryId").equals("9")){
                                    item.setHealth_product_amount(list.get(i).getAmount());
                                    item.setHealth_product_text(product_text);
                                }else if(bundle.getString("categoryId").equals("11")){
                                    item.setProject_product_amount(list.get(i).getAmount());
                                    item.setProject_product_text(product_text);
                                }else if(bundle.getString("categoryId").equals("12")){
                                    item.setConsume_product_amount(list.get(i).getAmount());
                                    item.setConsume_product_text(product_text);
                                }

                                listtmp.add(item);
                            }
                        }

                        // Clearing before adding replaces the rows instead of appending to them.
                        // The adapter is attached to the ListView only here, so the list stays
                        // empty until a successful load.
                        adapter.clear();
                        adapter.addAll(listtmp);
                        listView.setAdapter(adapter);
                    } else if ("1000".equals(data.getString("status"))){
                        UIHelper.showLogin(DailyReportProjectActivity.this);
                    }else{
                        Toast.makeText(DailyReportProjectActivity.this,"获取失败",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // Network failures are logged, and a failure toast is shown to the user.
                    Log.i("getSaleLogProjectTAG","失败返回数据:"+request.toString() );
                    Toast.makeText(DailyReportProjectActivity.this,"获取失败",Toast.LENGTH_SHORT).show();

                }
            }, DailyReportProjectActivity.this);
        } else {
            Toast.makeText(this,"缺少请求参数[account]",Toast.LENGTH_SHORT).show();
        }
    }
   }
