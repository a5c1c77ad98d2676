/*
 * Shows a list of one store's staff, each with a count, sorted from highest count to lowest; the
 * store comes from the launching intent's extras. onCreate binds the views, then initView builds
 * the adapter and calls loadDate for the first list. Tapping the right header button hides it and
 * calls loadDateMonth, which asks a different endpoint and also adds up the counts. Both loaders
 * need a non-empty store_id, share the adapter and the count_name header, and treat status "0" as
 * data, "1000" as a login prompt and anything else as a log line only.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderStoreOnLineUserListActivity extends SwipeBackActivity {

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.relative_layout)
    RelativeLayout layout;
    /**
     * Shared by both loaders; each clears and refills it, so the list only ever shows the latest
     * response.
     */
    QuickAdapter<OrderStoreEntity> adapter;
    @Bind(R.id.count_name)
    TextView count_name;
    /**
     * Intent extras, read once in onCreate; initView and both loaders call getString on it
     * directly, so this screen must be started with extras.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_product_list);
        // Must come before initView, which touches the bound views.
        ButterKnife.bind(this);
        bundle=this.getIntent().getExtras();
        initView();
    }


    @OnClick({R.id.btnBack})
    public void onClick() {
        finish();
    }

    @OnClick({R.id.btnRight})
    public void onclick() {
        // Hiding the button stops a second month load, and it also switches the row suffix in
        // convert from 单 to 次, because convert checks this visibility.
        btnRight.setVisibility(View.GONE);
        btnRight.setEnabled(false);
        loadDateMonth();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        btnRight.setText("本月");
        // The title is replaced only when store_name is non-empty; otherwise the layout's own text
        // stays.
        if(!StringUtils.isEmpty(bundle.getString("store_name"))){
            textHeadTitle.setText(bundle.getString("store_name"));
        }
        adapter=new QuickAdapter<OrderStoreEntity>(this,R.layout.stateslist_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderStoreEntity item) {
                // The content text set in this chain is always overwritten by the branch below,
                // which picks the suffix from btnRight's visibility at the moment each row is
                // drawn.
                helper.setText(R.id.name,item.getStaffName()).setText(R.id.role, RoleEnum.getMsgByCode(item.getRoleKey())).
                        setText(R.id.content,item.getCount()+"单");
                // Still visible means the first load's data is showing, so rows read like "4单";
                // after onclick the same count shows as "4次".
                if(btnRight.getVisibility() == View.VISIBLE){
                    helper.setText(R.id.content,item.getCount()+"单");
                }else{
                    helper.setText(R.id.content,item.getCount()+"次");
                }
            }
        };
        loadDate();
    }

    /**
     * @Title:加载员工数据
     */
    private void loadDate() {
        // store_id is required; without it only a toast is shown and the list stays empty.
        if(!StringUtils.isEmpty(bundle.getString("store_id"))){
            final OrderStoreEntity e = new OrderStoreEntity();
            e.setStoreId(bundle.getString("store_id"));
            // day and type are passed on as read from the extras, even if they are absent.
            e.setDay(bundle.getString("day"));
            e.setType(bundle.getString("type"));
            HttpClient.getOnLineNoOrderUser(e, new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(String result) {
                    Log.i("getStoreReportListTAG", "成功返回数据:" + result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    if ("0".equals(jsonObject.getString("status"))) {
                        List<OrderStoreEntity> data = JSONArray.parseArray(jsonObject.getString("data"), OrderStoreEntity.class);
                        // The header shows the number of people, e.g. five entries give 共5人.
                        count_name.setText("共"+data.size()+"人");
                        // Subtracting first from second sorts in descending order: counts 3, 7, 5
                        // become 7, 5, 3.
                        Collections.sort(data,new Comparator<OrderStoreEntity>(){
                            public int compare(OrderStoreEntity arg0, OrderStoreEntity arg1) {
                                return arg1.getCount()-arg0.getCount();
                            }
                        });
                        adapter.clear();
                        adapter.addAll(data);
                        // Setting the adapter again after addAll makes the ListView redraw with
                        // the new rows.
                        listView.setAdapter(adapter);
                    } else if("1000".equals(jsonObject.getString("status"))){
                         UIHelper.showLogin(OrderStoreOnLineUserListActivity.this);
                    }else {
                        Log.i("getStoreDailyListTAG", "获取数据失败:" + result);
                    }
                }

                @Override
                public void onFailure(Request request, IOException ex) {
                    // Only logged; the list and the header keep what they showed before.
                    Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
                }
            },this);
        }else{
            Toast.makeText(OrderStoreOnLineUserListActivity.this, "缺少请求参数[store_id]", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @Title:加载本月员工数据
     */
    private void loadDateMonth() {
        if(!StringUtils.isEmpty(bundle.getString("store_id"))){
            final OrderStoreEntity e = new OrderStoreEntity();
            e.setStoreId(bundle.getString("store_id"));
            // Unlike loadDate, no type is sent here.
            e.setDay(bundle.getString("day"));
            HttpClient.getCountNoOrderUser(e, new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(String result) {
                    Log.i("getStoreReportListTAG", "成功返回数据:" + result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    if ("0".equals(jsonObject.getString("status"))) {
                        List<OrderStoreEntity> data = JSONArray.parseArray(jsonObject.getString("data"), OrderStoreEntity.class);
                        // Total of all counts for the header: three people with 2, 3 and 5 give
                        // 共3人/10次.
                        int number=0;
                        for (OrderStoreEntity entity:data){
                            number+=entity.getCount();
                        }
                        count_name.setText("共"+data.size()+"人/"+number+"次");
                        Collections.sort(data,new Comparator<OrderStoreEntity>(){
                            public int compare(OrderStoreEntity arg0, OrderStoreEntity arg1) {
                                return arg1.getCount()-arg0.getCount();
                            }
                        });
                        adapter.clear();
                        adapter.addAll(data);
                        // Notifies the adapter before resetting it on the ListView, so the new
                        // rows are drawn.
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                    } else if("1000".equals(jsonObject.getString("status"))){
                        UIHelper.showLogin(OrderStoreOnLineUserListActivity.this);
                    }else {
                        Log.i("getStoreDailyListTAG", "获取数据失败:" + result);
                    }
                }

                @Override
                public void onFailure(Request request, IOException ex) {
                    Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
                }
            },this);
        }else{
            // Same guard as loadDate: a missing store_id only shows a toast.
            Toast.makeText(OrderStoreOnLineUserListActivity.this, "缺少请求参数[store_id]", Toast.LENGTH_LONG).show();
        }
    }

}
