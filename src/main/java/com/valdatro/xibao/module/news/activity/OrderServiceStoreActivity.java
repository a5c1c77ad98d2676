/*
 * Lists stores with an order count for the order type passed in the launch extras, under a title
 * chosen by that type. onCreate binds the views, sends the request, sets the title and row-click
 * handler, and then creates the adapter. The success callback sorts stores by count in descending
 * order, fills the adapter and attaches it to the list. Tapping a store opens a per-store list
 * with forwarded extras, and the FINISHED type is mapped to TODAYFINISH. When the extras carry
 * "backstage", both the header back button and the hardware back key open the home screen before
 * finishing.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.OrderEntity;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderServiceStoreActivity extends SwipeBackActivity{

    /**
     * Launch extras; this class reads "order_type", "backstage", "user_id" and "rolekey" from
     * them.
     */
    private Bundle bundle;

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.list_view)
    ListView listView;

    QuickAdapter<OrderStoreEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_singlelist);
        ButterKnife.bind(this);
        this.bundle = this.getIntent().getExtras();

        this.loadDate();
        this.initView();

        adapter = new QuickAdapter<OrderStoreEntity>(this,R.layout.storedaily_list_item){
            @Override
            protected void convert(BaseAdapterHelper helper, OrderStoreEntity item) {

                //名称
                helper.setText(R.id.name, item.getStoreName());
                //单数
                if(bundle.getString("order_type").equals(OrderTypeEnum.NEWORDER.getCode())||bundle.getString("order_type").equals(OrderTypeEnum.FINISHED.getCode())) {
                    helper.setText(R.id.centage, item.getCount()+" / "+item.getTotal()+" 单");
                }else{
                    helper.setText(R.id.centage, item.getCount()+"单");
                }
            }
        };
    }

    @OnClick(R.id.btnBack)
    public void onclick(){
        // A non-empty "backstage" extra routes back to the home screen first; otherwise the
        // activity simply finishes.
        if(!StringUtils.isEmpty(bundle.getString("backstage"))) {
            UIHelper.showHome(this);
            finish();
        }else {
            finish();
        }
    }

    private void initView(){
        btnBack.setVisibility(View.VISIBLE);
        findViewById(R.id.hander_layout).setVisibility(View.GONE);
        //标题
        if(OrderTypeEnum.NEWORDER.getCode().equals(bundle.getString("order_type"))){
            textHeadTitle.setText(R.string.boss_today_service_person);
        }else {
            textHeadTitle.setText(OrderTypeEnum.getMsgByCode(bundle.getString("order_type")));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderStoreEntity entity = (OrderStoreEntity)parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();

                // FINISHED is forwarded as TODAYFINISH, together with a "bossTitle" flag; any
                // other type is passed on unchanged.
                if(OrderServiceStoreActivity.this.bundle.getString("order_type").equals(OrderTypeEnum.FINISHED.getCode())){
                    bundle.putString("order_type", OrderTypeEnum.TODAYFINISH.getCode());
                    bundle.putString("bossTitle","bossTitle");
                }else{
                    bundle.putString("order_type", OrderServiceStoreActivity.this.bundle.getString("order_type"));
                }
                bundle.putString("store_id", entity.getStoreId());
                bundle.putString("store_name", entity.getStoreName());
                // "user_id" and "rolekey" pass through from this activity's own extras, while the
                // store id and name come from the tapped row.
                bundle.putString("user_id", OrderServiceStoreActivity.this.bundle.getString("user_id"));
                // The tapped store's count is forwarded as text under "month_total".
                bundle.putString("month_total", entity.getCount() + "");
                bundle.putString("rolekey", OrderServiceStoreActivity.this.bundle.getString("rolekey"));

                UIHelper.showOrderServiceStoreList(OrderServiceStoreActivity.this,bundle);
            }
        });
    }
    //加载列表
    private void loadDate(){
        // Without an order type, no request is made and only a toast is shown.
        if(!StringUtils.isEmpty(this.bundle.getString("order_type"))) {

            final OrderEntity orderEntity = new OrderEntity();
            // The order type is the only field set on the request entity.
            orderEntity.setOrder_type(this.bundle.getString("order_type"));

            HttpClient.getCountStore(orderEntity, new
                    AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("getStoreReportListTAG", "成功返回数据:" + content);
                            JSONObject jsonObject = JSON.parseObject(content);
                            if ("0".equals(jsonObject.getString("status"))) {
                                String result = jsonObject.getString("data");

                                List<OrderStoreEntity> helipads = JSONArray.parseArray(result, OrderStoreEntity.class);

                                // Sorts in descending order of count: for counts 2 and 9 the
                                // comparator returns 7, so the store with 9 is listed first.
                                Collections.sort(helipads, new Comparator<OrderStoreEntity>() {
                                    @Override
                                    public int compare(OrderStoreEntity lhs, OrderStoreEntity rhs) {
                                        int first = lhs.getCount();
                                        int second = rhs.getCount();
                                        return second - first;
                                    }
                                });
                                // Clearing before addAll keeps the list from accumulating
                                // duplicates if the load repeats.
                                adapter.clear();
                                adapter.addAll(helipads);

                                // The adapter is attached only here, so the list stays empty after
                                // a failure or a non-zero status.
                                listView.setAdapter(adapter);
                            } else if ("1000".equals(jsonObject.getString("status"))) {
                                UIHelper.showLogin(OrderServiceStoreActivity.this);
                            } else {
                                Log.i("getStoreDailyListTAG", "获取数据失败:" + content);
                            }
                        }
                    }

                    , this);

        }else{
            Toast.makeText(this,"缺少请求参数[order_type]",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when "backstage" is set; all other keys, and back without
        // that extra, go to the default handling.
        boolean status = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!StringUtils.isEmpty(bundle.getString("backstage"))) {
                UIHelper.showHome(this);
                finish();
                status = true;
            }
        }
        // Returning true after redirecting stops the superclass from also handling the back press.
        if(!status) {
            status = super.onKeyDown(keyCode, event);
        }

        return status;
    }
}
