/*
 * Lists the stores returned for a company and hands the tapped one back to the caller. loadData
 * fills three parallel collections from the same response array: storelist for the parsed stores,
 * rows for the raw JSON objects, and the adapter for the names. A tap at position i reads index i
 * from both storelist and rows.
 */
package com.valdatro.xibao.module.workbench.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.view.swipebacklayout.SwipeBackActivity;
import com.valdatro.xibao.module.entity.StoreEntity;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one store of the company of user_id. Answers with the {@link UIHelper#RESULT_CODE} extra
 * as result code and store_name, store_id (the store manager's account, under which the employee
 * picker lists the store's people) and store_id1 (the store's id).
 */
public class StorePickerActivity extends SwipeBackActivity {
    private Bundle bundle;
    private ArrayAdapter<String> adapter;
    /**
     * Parsed stores, in the same order as the adapter's names.
     */
    private List<StoreEntity> storelist = new ArrayList<StoreEntity>();
    /**
     * The raw JSON objects of the same data array, kept so fields outside the parsed entity, such
     * as manager_id, can be read by position.
     */
    private JSONArray rows = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_detail);
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        ((TextView) findViewById(R.id.start_title)).setText("选择门店");
        findViewById(R.id.start_content).setVisibility(View.GONE);
        findViewById(R.id.start_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.start_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions past the parsed list; rows holds the same array, so the
                // same index is valid there.
                if (position < storelist.size()) {
                    StoreEntity store = storelist.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("store_name", store.getName());
                    // For a tapped store whose raw object holds manager_id "m1" and whose parsed
                    // id is 12, the answer carries store_id "m1" and store_id1 "12".
                    intent.putExtra("store_id", rows.getJSONObject(position).getString("manager_id"));
                    intent.putExtra("store_id1", "" + store.getId());
                    // Without the RESULT_CODE extra the answer uses RESULT_OK.
                    setResult(bundle.getInt(UIHelper.RESULT_CODE, RESULT_OK), intent);
                    finish();
                }
            }
        });
        loadData();
    }

    private void loadData() {
        // No request is made without user_id; the list stays empty.
        if (StringUtils.isEmpty(bundle.getString("user_id"))) {
            Toast.makeText(this, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();
            return;
        }
        StoreEntity param = new StoreEntity();
        // user_id is sent as the store parameter's numeric id, so it must be a decimal integer
        // string.
        param.setId(Integer.parseInt(bundle.getString("user_id")));
        HttpClient.getCompanyStoreList(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String responseInfo) {
                JSONObject jsonObject = JSON.parseObject(responseInfo);
                if ("0".equals(jsonObject.getString("status"))) {
                    List<StoreEntity> list = JSONArray.parseArray(jsonObject.getString("data"), StoreEntity.class);
                    // Both are cleared together so positions never mix old and new stores.
                    storelist.clear();
                    adapter.clear();
                    if (list != null) {
                        // Replaced only when the data parsed to a list, so rows and storelist
                        // always come from the same response.
                        rows = jsonObject.getJSONArray("data");
                        storelist.addAll(list);
                        for (StoreEntity store : list) {
                            adapter.add(store.getName());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if ("1000".equals(jsonObject.getString("status"))) {
                    UIHelper.showLogin(StorePickerActivity.this);
                } else {
                    Toast.makeText(StorePickerActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException error) {
                Log.i("StorePicker", "失败返回数据:" + String.valueOf(request));
            }
        }, this);
    }
}
