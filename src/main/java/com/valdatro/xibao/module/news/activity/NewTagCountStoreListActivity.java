/*
 * Shows, for one store and day taken from the launch extras, a list of staff members with a count
 * for each. onCreate binds the views, builds the adapter and the row-click handler, and then sends
 * the request. A successful response is parsed, sorted by count in descending order, loaded into
 * the adapter and attached to the list. Tapping a row opens a further list for that staff member
 * on the same day. A response status of "1000" sends the user to the login screen instead.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewTagCountStoreListActivity extends SwipeBackActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.list_view)
    ListView listView;

    /**
     * Launch extras; "store_id" must be non-empty for any request to be sent, and "day" is
     * forwarded both to the request and to row clicks.
     */
    private Bundle bundle;
    QuickAdapter<OrderStoreEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_singlelist);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        bundle = this.getIntent().getExtras();
        // initView runs before loadDate, so the adapter already exists when the response callback
        // clears and fills it.
        initView();
        loadDate();
    }

    private void initView(){
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("员工详情");
        adapter = new QuickAdapter<OrderStoreEntity>(this,R.layout.storedaily_list_item){
            @Override
            protected void convert(BaseAdapterHelper helper, OrderStoreEntity item) {
                //员工名称
                helper.setText(R.id.name, item.getStaffName());
                // Concatenating with an empty string turns the int count into the text the helper
                // expects.
                helper.setText(R.id.centage, item.getCount()+"");
                // Rows alternate backgrounds by position: rows 0, 2 and 4 are white, and rows 1
                // and 3 use the grey colour.
                if(helper.getPosition()%2 == 0) {
                    helper.getView().setBackgroundColor(ContextCompat.getColor(NewTagCountStoreListActivity.this, R.color.white));
                }else{
                    helper.getView().setBackgroundColor(ContextCompat.getColor(NewTagCountStoreListActivity.this, R.color.color_grey_e6));
                }
            }
        };

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's attached adapter, which is set only after a
                // successful load, so rows exist to click only after that.
                OrderStoreEntity entity = (OrderStoreEntity)parent.getAdapter().getItem(position);
                // This local bundle shadows the field, which is why the field is reached through
                // the qualified this.
                Bundle bundle = new Bundle();

                bundle.putString("staffId",entity.getStaffId());
                bundle.putString("day",NewTagCountStoreListActivity.this.bundle.getString("day"));
                UIHelper.showNewTagCountList(NewTagCountStoreListActivity.this,bundle);
            }
        });
    }

    @OnClick(R.id.btnBack)
    public void onclick(){
        finish();
    }

    //加载列表
    private void loadDate(){
        if(!StringUtils.isEmpty(this.bundle.getString("store_id"))) {

            final OrderStoreEntity orderStoreEntity = new OrderStoreEntity();
            orderStoreEntity.setDay(this.bundle.getString("day"));
            // The "store_id" extra is sent in the entity's staffId field, alongside the day.
            orderStoreEntity.setStaffId(this.bundle.getString("store_id"));

            HttpClient.getNewTagStaff(orderStoreEntity, new
                    AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A failure is only logged, and the list keeps no adapter, so it stays
                            // empty.
                            Log.i("getStoreDailyListTAG", "失败返回数据:" + request.toString());
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("getStoreReportListTAG", "成功返回数据:" + content);
                            JSONObject jsonObject = JSON.parseObject(content);
                            // Status "0" means data is present, "1000" leads to login, and any
                            // other status is only logged.
                            if ("0".equals(jsonObject.getString("status"))) {
                                String result = jsonObject.getString("data");

                                List<OrderStoreEntity> helipads = JSONArray.parseArray(result, OrderStoreEntity.class);

                                // Sorts in descending order of count: for counts 3 and 7 the
                                // comparator returns 4, so the row with 7 comes first.
                                Collections.sort(helipads, new Comparator<OrderStoreEntity>() {
                                    @Override
                                    public int compare(OrderStoreEntity lhs, OrderStoreEntity rhs) {
                                        int first = lhs.getCount();
                                        int second = rhs.getCount();
                                        return second - first;
                                    }
                                });
                                // Clearing before addAll replaces the rows rather than appending,
                                // should the load run again.
                                adapter.clear();
                                adapter.addAll(helipads);

                                listView.setAdapter(adapter);
                            } else if ("1000".equals(jsonObject.getString("status"))) {
                                UIHelper.showLogin(NewTagCountStoreListActivity.this);
                            } else {
                                Log.i("getStoreDailyListTAG", "获取数据失败:" + content);
                            }
                        }
                    }

                    , this);

        }else{
            // Without a store id, no request is made and only a long toast is shown.
            Toast.makeText(this,"缺少请求参数[store_id]",Toast.LENGTH_LONG).show();
        }
    }
}
