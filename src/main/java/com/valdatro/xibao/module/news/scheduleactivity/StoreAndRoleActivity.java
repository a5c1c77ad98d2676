/*
 * Lets the user pick either job roles from a fixed five-item list or stores fetched from the
 * server, then returns the chosen names (and store ids) to the caller as comma-joined extras. The
 * title extra decides the mode throughout: initView, the header checkbox and each click branch
 * compare it to the one fixed title that selects roles. Checked state lives in two position-keyed
 * maps, which the adapters read when drawing rows and write when a row's checkbox changes. Every
 * position must have a false entry before its rows are drawn; initView fills the role map and
 * getStoreList fills the store map once the response arrives.
 */
package com.valdatro.xibao.module.news.scheduleactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.valdatro.xibao.module.entity.StoreEntity;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StoreAndRoleActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Bind(R.id.all_select)
    TextView allSelect;
    @Bind(R.id.cbx_select)
    CheckBox cbxSelect;
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Adapter for the fixed role names, attached to the list only in role mode.
     */
    QuickAdapter<String> role_adapter;
    /**
     * Adapter for stores, filled and attached in the getStoreList success callback.
     */
    QuickAdapter<StoreEntity> store_adapter;
    /**
     * Intent extras captured in onCreate; title and user_id are read from here.
     */
    private Bundle bundle;
    /**
     * Stores parsed from the server; null until a successful response, which is why the store
     * loops test it.
     */
    private List<StoreEntity> storelist;
    private ArrayList<String> roleList = new ArrayList<String>(Arrays.asList(new String[]{
            "老板", "区域总经理", "店长", "顾问", "美容师"
    }));
    /**
     * Checked state per store row; keys are indexes into storelist.
     */
    private Map<Integer, Boolean> store_select = new HashMap<>();
    /**
     * Checked state per role row; keys are indexes into roleList.
     */
    private Map<Integer, Boolean> role_select = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeandrole);
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Captured before initView, which reads the title from it at once.
        bundle = getIntent().getExtras();
        initView();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        textHeadTitle.setText(bundle.getString("title"));
        btnRight.setText("提交");
        store_adapter = new QuickAdapter<StoreEntity>(StoreAndRoleActivity.this, R.layout.storeandrole_list_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, StoreEntity item) {
                // The stored Boolean is unboxed for setChecked, so store_select must already hold
                // an entry for this position.
                helper.setText(R.id.select, item.getName());
                ((CheckBox) helper.getView().findViewById(R.id.cbx_select)).setChecked(store_select.get(helper.getPosition()));
                ((CheckBox) helper.getView().findViewById(R.id.cbx_select)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            store_select.put(helper.getPosition(), true);
                        } else {
                            store_select.put(helper.getPosition(), false);
                        }
                    }
                });
            }
        };
        // Same row pattern as the store adapter, backed by role_select and the role name strings.
        role_adapter = new QuickAdapter<String>(StoreAndRoleActivity.this, R.layout.storeandrole_list_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, String item) {
                helper.setText(R.id.select, item);
                ((CheckBox) helper.getView().findViewById(R.id.cbx_select)).setChecked(role_select.get(helper.getPosition()));
                ((CheckBox) helper.getView().findViewById(R.id.cbx_select)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            role_select.put(helper.getPosition(), true);
                        } else {
                            role_select.put(helper.getPosition(), false);
                        }
                    }
                });
            }
        };
        // Role mode puts false at indexes 0 to 4 before adding the five names, so each row finds
        // an entry; store mode leaves both to the network callback.
        if (bundle.getString("title").equals("通知岗位范围")) {
            for (int x = 0; x < roleList.size(); x++) {
                role_select.put(x, false);
            }
            role_adapter.addAll(roleList);
            listView.setAdapter(role_adapter);
        } else {
            getStoreList();
        }
        // The header checkbox copies its own state into every entry of the active mode's map and
        // refreshes that adapter so visible rows redraw; in store mode the loop ends at once while
        // storelist is null.
        cbxSelect.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (roleList != null || roleList.size() > 0) {
                        if (bundle.getString("title").equals("通知岗位范围")) {
                            for (int i = 0; i < roleList.size(); i++) {
                                role_select.put(i, true);
                            }
                            role_adapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; storelist != null && i < storelist.size(); i++) {
                                store_select.put(i, true);
                            }
                            store_adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (roleList != null || roleList.size() > 0) {
                        if (bundle.getString("title").equals("通知岗位范围")) {
                            for (int i = 0; i < roleList.size(); i++) {
                                role_select.put(i, false);
                            }
                            role_adapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; storelist != null && i < storelist.size(); i++) {
                                store_select.put(i, false);
                            }
                            store_adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /****************************************************
     * [方法名] : getStoreList
     *
     * [功能说明] : 获取门店列表
     *
     ****************************************************/
    private void getStoreList() {
        StoreEntity param = new StoreEntity();
        // A request is sent only when user_id is non-empty; a non-numeric value makes parseInt
        // throw NumberFormatException.
        if (!StringUtils.isEmpty(bundle.getString("user_id"))) {
            param.setId(Integer.parseInt(bundle.getString("user_id")));
            HttpClient.getCompanyStoreList(param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String responseInfo) {
                    Log.i("getCompanyStoreListTAG", "成功返回数据:" + responseInfo);
                    JSONObject jsonObject = JSON.parseObject(responseInfo);
                    // Status "0" means data holds the store array; each position gets a false
                    // entry before the adapter is filled, matching what convert reads.
                    if ("0".equals(jsonObject.getString("status"))) {
                        storelist = JSONArray.parseArray(jsonObject.getString("data"), StoreEntity.class);
                        for (int i = 0; i < storelist.size(); i++) {
                            store_select.put(i, false);
                        }
                        // Clearing first makes a repeated response replace the rows instead of
                        // appending to them.
                        store_adapter.clear();
                        store_adapter.addAll(storelist);
                        listView.setAdapter(store_adapter);

                    } else if ("1000".equals(jsonObject.getString("status"))) {
                        UIHelper.showLogin(StoreAndRoleActivity.this);
                    } else {
                        Log.i("getCompanyStoreListTAG", "获取数据失败:" + responseInfo);
                    }
                }

                @Override
                public void onFailure(Request request, IOException error) {
                    Log.i("getCompanyStoreListTAG", "失败返回数据:" + request.toString());
                }
            }, this);
        } else {
            Toast.makeText(this, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();

        }
    }

    @OnClick({R.id.btnBack, R.id.all_select, R.id.btnRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                // The launching intent is reused as the result, so the extras it already carried
                // go back along with the new ones.
                Intent intent = this.getIntent();
                String text = "";
                String store_id = "";
                if (bundle.getString("title").equals("通知岗位范围")) {
                    // Keys come in the map's iteration order, and the joined names follow that
                    // order.
                    Iterator<Integer> it = role_select.keySet().iterator();
                    while (it.hasNext()) {
                        Integer key = it.next();
                        if (role_select.get(key)) {
                            // With roles 0 and 2 checked, text becomes the first name, a comma,
                            // the third name and a trailing comma, which is cut before it is
                            // stored.
                            text += roleList.get(key) + ",";
                        }
                    }
                } else {
                    Iterator<Integer> it = store_select.keySet().iterator();
                    while (it.hasNext()) {
                        Integer key = it.next();
                        if (store_select.get(key)) {
                            // Names and ids are built in the same pass, so the nth name and nth id
                            // belong to one store; ids 7 and 12 give "7,12," which is sent as
                            // "7,12".
                            text += storelist.get(key).getName() + ",";
                            store_id += storelist.get(key).getId() + ",";
                        }
                    }
                    if (!StringUtils.isEmpty(store_id)) {
                        intent.putExtra("store_id", store_id.substring(0, store_id.length() - 1));
                    }
                }
                // With nothing checked, text stays empty, so the toast is shown and the activity
                // stays open without setting a result.
                if (StringUtils.isEmpty(text)) {
                    Toast.makeText(this, "请选择通知范围", Toast.LENGTH_LONG).show();
                    return;
                }
                // text is non-empty here, so dropping its last character removes only the trailing
                // comma.
                intent.putExtra("text", text.substring(0, text.length() - 1));
                // The title is echoed back so the result states which mode produced it.
                intent.putExtra("title", bundle.getString("title"));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.all_select:
                // Unlike the header checkbox, this branch only selects and leaves cbxSelect's
                // checked state unchanged.
                if (bundle.getString("title").equals("通知岗位范围")) {
                    for (int i = 0; i < roleList.size(); i++) {
                        role_select.put(i, true);
                    }
                    role_adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; storelist != null && i < storelist.size(); i++) {
                        store_select.put(i, true);
                    }
                    store_adapter.notifyDataSetChanged();


                }
                break;

        }
    }
}
