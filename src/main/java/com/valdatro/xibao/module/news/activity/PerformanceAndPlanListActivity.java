/*
 * Shows the users of one store as a list on the today-performance screen and opens a per-user
 * screen when a row is tapped. onCreate binds the views and keeps the launch extras. initView then
 * sets up the header and an adapter that renders each user's name and role, starts loadData and
 * registers the row listener. loadData fetches the store's users by the store_id extra, sorts them
 * by the first letter of each role name after conversion through CnToCharUntil.getSpell, and hands
 * them to the adapter. Row clicks copy categoryId, date and store_id from the same extras into the
 * next screen's Bundle.
 */
package com.valdatro.xibao.module.news.activity;

import android.os.Bundle;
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
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.CnToCharUntil;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @ClassName: PerformanceAndPlanListActivity
 * @Title: PerformanceAndPlanListActivity
 * @Package com.valdatro.xibao.module.news.activity
 * @Description: [今日业绩,目标]列表显示
 */
public class PerformanceAndPlanListActivity extends SwipeBackActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.list_view)
    ListView listView;
    /**
     * Created in initView but attached to the list view only after a successful load, so the list
     * stays empty until data arrives.
     */
    QuickAdapter<OrderStoreEntity> adapter;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_product_list);
        ButterKnife.bind(this);
        // The extras are kept in a field because both loadData and every row click read keys from
        // them.
        bundle = getIntent().getExtras();
        initView();
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        this.finish();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText(R.string.today_performance);
        //实现Listview的填充
        adapter = new QuickAdapter<OrderStoreEntity>(this, R.layout.adviser_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderStoreEntity item) {
                helper.setText(R.id.name, item.getUsername())
                        .setText(R.id.rolename, item.getRoleName());
            }
        };
        loadData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 注册Listview的监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The entity comes from the adapter, so it matches the sorted order shown on
                // screen.
                OrderStoreEntity entity = (OrderStoreEntity) (parent.getAdapter().getItem(position));
                Bundle b = new Bundle();
                b.putString("categoryId", bundle.getString("categoryId"));
                b.putString("account", entity.getAccountname());
                b.putString("date", bundle.getString("date"));
                b.putString("store_id", bundle.getString("store_id"));
                // Only the staff and consultant roles add an id, under different keys (staffId or
                // adviser_id); any other role opens the next screen without a user id.
                if (entity.getRoleKey().equals(RoleEnum.STAFF.getCode())) {
                    b.putString("staffId", entity.getId() + "");
                } else if (entity.getRoleKey().equals(RoleEnum.CONSULTANT.getCode())) {
                    b.putString("adviser_id", entity.getId() + "");
                }
                UIHelper.showPerformanceAndPlanUserList(PerformanceAndPlanListActivity.this, b);
            }
        });
    }

    private void loadData() {
        // Without a store_id no request is sent, and a long toast names the missing parameter.
        if (!StringUtils.isEmpty(bundle.getString("store_id"))) {
            OrderStoreEntity param = new OrderStoreEntity();
            param.setStoreId(bundle.getString("store_id"));
            HttpClient.getUserStore(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    Log.i("getUserStore", "成功返回数据:" + content);
                    JSONObject jsonObject = JSON.parseObject(content);
                    // Status "0" parses the data array, "1000" sends the user to the login screen,
                    // and any other status is only logged, leaving the list as it was.
                    if ("0".equals(jsonObject.getString("status"))) {
                        List<OrderStoreEntity> list = JSONArray.parseArray(jsonObject.getString("data"), OrderStoreEntity.class);
                        Collections.sort(list, new Comparator<OrderStoreEntity>() {
                            @Override
                            public int compare(OrderStoreEntity o1, OrderStoreEntity o2) {
                                // Only the first character of each role name's getSpell result is
                                // compared, ignoring case. For example, results starting with "d"
                                // and "G" order d before G. Roles sharing a first letter compare
                                // equal, and because Collections.sort is stable they keep the
                                // server's order.
                                String one_date = CnToCharUntil.getSpell(o1.getRoleName(), true).substring(0, 1);
                                String two_date = CnToCharUntil.getSpell(o2.getRoleName(), true).substring(0, 1);
                                //使用字符比较,包括A-Za—z
                                int one = one_date.compareToIgnoreCase(two_date);

                                return one;
                            }
                        });
                        // Clearing before adding makes each successful load replace the rows
                        // rather than append to them.
                        adapter.clear();
                        adapter.addAll(list);
                        listView.setAdapter(adapter);
                    } else if ("1000".equals(jsonObject.getString("status"))) {
                        UIHelper.showLogin(PerformanceAndPlanListActivity.this);
                    } else {
                        Log.i("getUserStore", "获取数据失败:" + content);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure is logged and shown. Rows from an earlier load stay on screen.
                    Log.i("getUserStore", "失败返回数据:" + request.toString());
                    Toast.makeText(PerformanceAndPlanListActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }, PerformanceAndPlanListActivity.this);
        } else {
            Toast.makeText(this, "缺少请求参数[store_id]", Toast.LENGTH_LONG).show();
        }
    }

}
