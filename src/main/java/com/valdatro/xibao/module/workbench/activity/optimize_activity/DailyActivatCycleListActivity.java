/*
 * Lists the customers of one daily order type, split into groups, each drawn as a header, a
 * divider image and a full-height list appended to linearlayout. onCreate reads an
 * OrderDailyEntity from the "entity" extra, titles the screen from its type and calls getData,
 * which requests the first page and, on success, stores the groups in list and adds one block per
 * group. Tapping a customer opens a reminder screen only for today's date and the user's own
 * account. When that screen returns RESULT_OK, onActivityResult rebuilds every block from list
 * without the returned entry.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderDailyEntity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.SearchCustomer;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.DateTimeUtils;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

public class DailyActivatCycleListActivity extends SwipeBackActivity {

    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    private Bundle bundle;
    /**
     * Request filter from the launching extras; its day and type also drive the click rules and
     * the reminder extras.
     */
    OrderDailyEntity param;

    /**
     * Groups from the last successful response; each entry's customer field holds its customers as
     * a JSON array string, and onActivityResult rebuilds the screen from it.
     */
    List<SearchCustomer> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyactivatcyclelist);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        if(bundle!=null){
            param =(OrderDailyEntity) bundle.getSerializable("entity");
        }

        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText(OrderTypeEnum.getMsgByCode(param.getType()));
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        this.finish();
    }

    /**
     * Appends three views in order: a centred black header reading title plus "位", a line_bg
     * divider, and a WholeListView of the group's customers. title is "type,count", for example
     * type X with count 3 gives "X,3位", and the same string goes out with a click so the result
     * can find this group.
     */
    private void addFirstListview(final String title,List<SearchCustomer> list)
    {
        TextView textView=new TextView(this);
        LinearLayout.LayoutParams text_params=new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        text_params.setMargins(0,20,0,20);
        textView.setLayoutParams(text_params);
        textView.setText(title+"位");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        linearlayout.addView(textView);
        ImageView imageView=new ImageView(this);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,20,0,20);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.line_bg);
        linearlayout.addView(imageView);
        WholeListView listView =new WholeListView(this);
        listView.setDividerHeight(1);
        // Final so the click listener below reads items from this same group's adapter. Each row
        // hides the label and text1 views and shows the logo only when vip is "1".
        final QuickAdapter<SearchCustomer> adapter = new QuickAdapter<SearchCustomer>(this, R.layout.customer_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, SearchCustomer order) {
                if (order != null) {
                    helper.setVisible(R.id.customer_list_item_label,false);
                    helper.setVisible(R.id.text1,false);
                    helper.setText(R.id.custom_name, StringUtils.formatCustomerName(order.getName()))
                            .setText(R.id.custom_phone, FuncUtils.formatPhone(order.getMobile()))
                            .setText(R.id.shop_name, order.getStoreName())
                            .setText(R.id.beautician_name, StringUtils.formatNull(order.getStaffName()))
                            .setText(R.id.counselor_name, StringUtils.formatNull(order.getAdviser()));
                    if("1".equals(order.getVip())){
                        helper.getView().findViewById(R.id.logo).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView().findViewById(R.id.logo).setVisibility(View.GONE);
                    }

                }
            }
        };

        adapter.clear();
        adapter.addAll(list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Only when param's day is today and account_username equals userName does a tap open
            // the reminder screen; a past day on one's own account points to the home entry, and
            // any other account, on any day, gets the remind-them message. Both username extras
            // must be present for these equals calls.
            @Override
            public void onItemClick(AdapterView<?> parent,View view, int position, long id) {

                //当前时间不等于当前，并且用户为自己的情况下
                if(!param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))
                        &&bundle.getString("account_username").equals(bundle.getString("userName"))){
                    Toast.makeText(DailyActivatCycleListActivity.this,"请到首页入口完成此任务",Toast.LENGTH_SHORT).show();
                }else if(!param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))
                        &&!bundle.getString("account_username").equals(bundle.getString("userName"))){
                    Toast.makeText(DailyActivatCycleListActivity.this,"请提醒本人完成此任务",Toast.LENGTH_SHORT).show();
                }else if( !bundle.getString("account_username").equals(bundle.getString("userName"))
                        &&param.getDay().equals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))){
                    Toast.makeText(DailyActivatCycleListActivity.this,"请提醒本人完成此任务",Toast.LENGTH_SHORT).show();
                }else {
                    // The item comes from this group's adapter, so position counts within the
                    // group, not across groups; onActivityResult relies on that when removing it.
                    SearchCustomer shop = (SearchCustomer) adapter.getItem(position);
                    if (shop != null) {

                        Bundle b = new Bundle();
                        b.putString("customer_id", shop.getId());
                        b.putString("mobile", shop.getMobile());
                        b.putString("title", title);
                        b.putString("position", position + "");
                        b.putString("order_type", param.getType());
                        // Request code 0; the result comes back through onActivityResult, which
                        // checks only the result code and data.
                        UIHelper.showDailyRemind(DailyActivatCycleListActivity.this, 0, b);
                    }
                }

            }
        });

        linearlayout.addView(listView);

    }

    private void getData(){
        // Only the first page of 20 is requested; no later page is fetched in this class.
        param.setPage(1);
        param.setPageSize(20);

        HttpClient.getOrdersDaily(param,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String body) {
                        Log.i("getOrdersDailyTAG", "成功返回数据:" + body);
                        JSONObject object = JSON.parseObject(body);
                        // Status "0" holds the groups in data.list; "1000" opens login; other
                        // statuses and network failures are only logged, leaving the screen as it
                        // was.
                        if("0".equals(object.getString("status"))){
                            JSONObject data= JSON.parseObject(object.getString("data"));
                             list= JSONArray.parseArray(data.getString("list"), SearchCustomer.class);

                            // Existing blocks are removed before adding one per group, so a
                            // repeated response does not duplicate them; each group's customers
                            // are parsed from its own JSON string.
                            linearlayout.removeAllViews();
                            for(SearchCustomer list_loops:list){
                                List<SearchCustomer> list_date = JSONArray.parseArray(list_loops.getCustomer(), SearchCustomer.class);
                                addFirstListview(list_loops.getType()+","+list_loops.getCount(),list_date);
                            }

                        } else if("1000".equals(object.getString("status"))){
                            UIHelper.showLogin(DailyActivatCycleListActivity.this);
                        }else{
                            Log.i("getOrdersDailyTAG", "获取数据失败:" + body);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i("getOrdersDailyTAG", "失败返回数据:" + request.toString());
                    }
                },
                this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebuilds every group from list. An entry is removed only from the group whose
        // "type,count" equals the returned title. position must be an integer string within that
        // group.
        if(resultCode==RESULT_OK&&data!=null){
            Bundle b = data.getExtras();
            String title = b.getString("title");
            String position= b.getString("position");
            // Every block is removed and re-added, including groups that did not change.
            linearlayout.removeAllViews();
            for(SearchCustomer list_loops : list){
                List<SearchCustomer> list_date = JSONArray.parseArray(list_loops.getCustomer(), SearchCustomer.class);
                if(title.equals(list_loops.getType()+","+list_loops.getCount())){
                    // Example: title "X,3" with position "1" removes the second customer of that
                    // group, which is then shown with count 2 and the header "X,2位".
                    list_date.remove(Integer.parseInt(position));
                    // The group keeps what is left, so its label and a later result agree.
                    list_loops.setCustomer(JSON.toJSONString(list_date));
                    list_loops.setCount(String.valueOf(list_date.size()));
                }

                Log.e("list_date--->",""+list_date.size());
                addFirstListview(list_loops.getType()+","+list_loops.getCount(),list_date);
            }
        }
    }
}
