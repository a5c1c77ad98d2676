/*
 * Fills a one-screen list with people fetched from the server and returns the one tapped to the
 * caller. onCreate reads the mode and calls one of two loaders. Each loader rebuilds the shared
 * rows list from the response and calls show, which rebuilds the adapter from rows, so list
 * position i always maps to rows[i]. A tap goes to pick. For the store-single and employee modes,
 * pick answers at once. For any other mode it first calls assign, which waits for the server to
 * confirm before answering.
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
import com.valdatro.xibao.module.entity.NurseTagEntity;
import com.valdatro.xibao.module.entity.OrderStoreEntity;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.ui.UIHelper;
import com.kristain.common.utils.StringUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one person. The mode extra says whose list and what the answer is:
 * <ul>
 * <li>{@link #MODE_STORE_SINGLE}: the advisers (staffTitle "顾问列表") or beauticians ("美容师列表") of
 * store_id; answers with username, adviser_id and accountName.</li>
 * <li>{@link #MODE_EMPLOYEE}: the people under user_id; answers with employee_id, rolename and
 * employee_name.</li>
 * <li>{@link #MODE_ASSIGN_CONSULTANT}: the consultants of store_id, and
 * {@link #MODE_ASSIGN_STAFF}: the people under user_id. The customers in selectCustomers are
 * assigned to the one picked; answers with selectedIds.</li>
 * </ul>
 * The result code is the {@link UIHelper#RESULT_CODE} extra.
 */
public class StaffPickerActivity extends SwipeBackActivity {
    /**
     * Extra key for the mode; onCreate and pick compare its value against the four constants
     * below. An absent or unknown value loads the people under user_id, and a tap then takes the
     * assign path.
     */
    public static final String MODE = "start_picker_mode";
    public static final String MODE_STORE_SINGLE = "store_single";
    public static final String MODE_EMPLOYEE = "employee";
    public static final String MODE_ASSIGN_CONSULTANT = "assign_consultant";
    public static final String MODE_ASSIGN_STAFF = "assign_staff";

    /**
     * Launch extras, or an empty bundle when there were none, so every later getString simply
     * returns null instead of failing on a missing bundle.
     */
    private Bundle bundle;
    private String mode;
    /**
     * Shows one display string per entry of rows, in the same order; it is only ever refilled by
     * show.
     */
    private ArrayAdapter<String> adapter;
    /** One row per list line: id, name, account name, role name. */
    private final List<String[]> rows = new ArrayList<String[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_detail);
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        mode = bundle.getString(MODE);
        String title = bundle.getString("staffTitle");
        // A staffTitle extra wins. Otherwise the title comes from the mode: assign-consultant gets
        // the consultant title, assign-staff the beautician title, and anything else the generic
        // one.
        if (StringUtils.isEmpty(title)) {
            title = MODE_ASSIGN_CONSULTANT.equals(mode) ? "选择顾问"
                    : MODE_ASSIGN_STAFF.equals(mode) ? "选择美容师" : "选择员工";
        }
        ((TextView) findViewById(R.id.start_title)).setText(title);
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
                // The adapter and rows are rebuilt together by show, so a valid position always
                // indexes the same person; the check skips any position past the end of rows.
                if (position < rows.size()) {
                    pick(rows.get(position));
                }
            }
        });
        // Only these two modes need the people of a store; every other mode, including a missing
        // one, lists the people under user_id.
        if (MODE_STORE_SINGLE.equals(mode) || MODE_ASSIGN_CONSULTANT.equals(mode)) {
            loadStorePeople();
        } else {
            loadSubPeople();
        }
    }

    /** The people of store_id, kept to one role. */
    private void loadStorePeople() {
        // Without store_id no request is sent and the list stays empty.
        if (StringUtils.isEmpty(bundle.getString("store_id"))) {
            Toast.makeText(this, "缺少请求参数[store_id]", Toast.LENGTH_LONG).show();
            return;
        }
        // Any staffTitle other than the beautician one, including none, keeps consultants. The
        // assign-consultant mode therefore lists consultants unless it is given that title.
        final String roleKey = "美容师列表".equals(bundle.getString("staffTitle"))
                ? RoleEnum.STAFF.getCode() : RoleEnum.CONSULTANT.getCode();
        OrderStoreEntity param = new OrderStoreEntity();
        param.setStoreId(bundle.getString("store_id"));
        HttpClient.getUserStore(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject jsonObject = JSON.parseObject(content);
                if ("0".equals(jsonObject.getString("status"))) {
                    List<OrderStoreEntity> list = JSONArray.parseArray(jsonObject.getString("data"), OrderStoreEntity.class);
                    // Cleared before refilling so a second response replaces the list rather than
                    // appending to it.
                    rows.clear();
                    if (list != null) {
                        for (OrderStoreEntity item : list) {
                            // Compared in this order, a person with no role key is simply left
                            // out.
                            if (roleKey.equals(item.getRoleKey())) {
                                rows.add(new String[]{"" + item.getId(), item.getUsername(), item.getAccountname(), item.getRoleName()});
                            }
                        }
                    }
                    show();
                } else if ("1000".equals(jsonObject.getString("status"))) {
                    // Any other status than "0" or "1000" falls through to the failure toast
                    // below.
                    UIHelper.showLogin(StaffPickerActivity.this);
                } else {
                    Toast.makeText(StaffPickerActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException exception) {
                Log.i("StaffPicker", "失败返回数据:" + String.valueOf(request));
                Toast.makeText(StaffPickerActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /** The people under user_id. */
    private void loadSubPeople() {
        UserParam param = new UserParam();
        param.setUid(bundle.getString("user_id"));
        // The uid is read back from the parameter just set, so an empty or missing user_id stops
        // here without a request.
        if (StringUtils.isEmpty(param.getUid())) {
            Toast.makeText(this, "缺少请求参数[uid]", Toast.LENGTH_LONG).show();
            return;
        }
        HttpClient.getSubPersonList(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                if ("0".equals(json.getString("status"))) {
                    List<UserParam> list = JSONArray.parseArray(json.getString("data"), UserParam.class);
                    rows.clear();
                    if (list != null) {
                        for (UserParam item : list) {
                            // Unlike the store list, every person returned is kept, with no role
                            // filter.
                            rows.add(new String[]{"" + item.getId(), item.getUsername(), item.getAccountname(), item.getRoleName()});
                        }
                    }
                    show();
                } else if ("1000".equals(json.getString("status"))) {
                    UIHelper.showLogin(StaffPickerActivity.this);
                } else {
                    Toast.makeText(StaffPickerActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException exception) {
                Log.i("StaffPicker", "失败返回数据:" + String.valueOf(request));
                Toast.makeText(StaffPickerActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }
        }, this, false);
    }

    private void show() {
        adapter.clear();
        for (String[] row : rows) {
            // A row with username "Li" and role name "顾问" shows as "Li  顾问". A row with no role
            // name shows the username alone, and a null username becomes "".
            adapter.add(text(row[1]) + (StringUtils.isEmpty(row[3]) ? "" : "  " + row[3]));
        }
        adapter.notifyDataSetChanged();
        // The list is still refreshed first, so an earlier result is cleared before the toast.
        if (rows.size() == 0) {
            Toast.makeText(this, "没有可选的人员", Toast.LENGTH_SHORT).show();
        }
    }

    private void pick(String[] row) {
        // Without the RESULT_CODE extra the answer uses RESULT_OK.
        int resultCode = bundle.getInt(UIHelper.RESULT_CODE, RESULT_OK);
        Intent intent = new Intent();
        if (MODE_STORE_SINGLE.equals(mode)) {
            intent.putExtra("username", row[1]);
            intent.putExtra("adviser_id", row[0]);
            intent.putExtra("accountName", row[2]);
        } else if (MODE_EMPLOYEE.equals(mode)) {
            intent.putExtra("employee_id", row[0]);
            intent.putExtra("rolename", row[3]);
            intent.putExtra("employee_name", row[1]);
        } else {
            // Returns without setResult, so the caller gets nothing until the server confirms the
            // assignment.
            assign(row, resultCode);
            return;
        }
        setResult(resultCode, intent);
        finish();
    }

    /** Assigns the customers in selectCustomers to the one picked, then answers with their ids. */
    private void assign(String[] row, final int resultCode) {
        // With no customers chosen the screen stays open and nothing is sent.
        final String selectCustomers = bundle.getString("selectCustomers");
        if (StringUtils.isEmpty(selectCustomers)) {
            Toast.makeText(this, "请选择顾客", Toast.LENGTH_LONG).show();
            return;
        }
        NurseTagEntity param = new NurseTagEntity();
        param.setCustomerId(selectCustomers);
        param.setStoreId(bundle.getString("store_id"));
        // The picked id goes in as the adviser id only for assign-consultant; assign-staff and any
        // other mode send it as the staff id.
        if (MODE_ASSIGN_CONSULTANT.equals(mode)) {
            param.setAdviserId(row[0]);
        } else {
            param.setStaffId(row[0]);
        }
        HttpClient.assignCustomers(param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                if ("0".equals(json.getString("status"))) {
                    Toast.makeText(StaffPickerActivity.this, "分配成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("selectedIds", selectCustomers);
                    // The same result code pick read from the extras, captured as final for this
                    // callback. The answer echoes the selectCustomers string unchanged.
                    setResult(resultCode, intent);
                    finish();
                } else if ("1000".equals(json.getString("status"))) {
                    UIHelper.showLogin(StaffPickerActivity.this);
                } else {
                    // The server's own msg is shown when it has one; on any failure the screen
                    // stays open so another person can be picked.
                    Toast.makeText(StaffPickerActivity.this, StringUtils.isEmpty(json.getString("msg")) ? "分配失败" : json.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException exception) {
                Toast.makeText(StaffPickerActivity.this, "分配失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Keeps "null" out of the list text.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
