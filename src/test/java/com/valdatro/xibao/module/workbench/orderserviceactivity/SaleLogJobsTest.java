/*
 * Robolectric tests for sale logs and service records. They cover adding a sale log to an order,
 * with the project and memo screens, and listing logs with totals. They also cover an adviser's
 * review (通过/驳回), deletion requests and service records of a customer. The in-test server's data
 * is used both to set cases up and to check what the screens sent. Sale-log states are read from
 * statusSaleAdviser: a pending log reads 0, and the tests expect 1 after approval, 2 once deletion
 * is asked, 4 after a rejected new log, 5 after a rejected deletion and 3 after an approved one.
 * Results of the picker and memo screens are often built with projects() and memo() and fed to
 * onActivityResult directly, so each screen is tested alone.
 */
package com.valdatro.xibao.module.workbench.orderserviceactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.entity.JpushEntity;
import com.valdatro.xibao.module.jpush.JpushListActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Sale logs of orders and customers, their review, sale memos and service records. */
public class SaleLogJobsTest extends AppTest {

    /**
     * The memo is at least 30 characters, the length the memo and record screens require.
     * writeEditDeleteSaleMemo cuts it to 29 characters to hit that rule.
     */
    private static final String MEMO = "顾客本次购买面部补水护理疗程，皮肤干燥缺水，建议每周到店护理两次，并搭配精华使用。";

    /**
     * kv holds key/value pairs, so an odd length throws ArrayIndexOutOfBoundsException at kv[k +
     * 1]. The explicit class name gives the intent a component, which tests that inspect
     * getComponent() rely on.
     */
    private static Intent extras(Class<?> screen, String... kv) {
        Intent i = new Intent();
        i.setClassName("com.valdatro.xibao", screen.getName());
        for (int k = 0; k < kv.length; k += 2) {
            i.putExtra(kv[k], kv[k + 1]);
        }
        return i;
    }

    private List<JSONObject> rows(String table, String field, String value) {
        return server.getData().where(table, field, value);
    }

    /**
     * This is a depth-first search that returns the view itself if it is a ListView, else the
     * first ListView among its descendants, else null. It reaches the list whose long-click
     * listener is set when listView is a wrapper.
     */
    private static android.widget.ListView innerList(View v) {
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView f = innerList(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * This builds the result the project picker returns. Ids and amounts are parallel
     * comma-terminated strings, moneys is their total, and list is an empty category list. For
     * example, ids 101,102, with amounts 300,80, give a total of 380.0.
     */
    private static Intent projects(String name, String ids, String details, String moneys) {
        Intent r = new Intent();
        r.putExtra("name", name);
        r.putExtra("projectIds", ids);
        r.putExtra("moneydetails", details);
        r.putExtra("moneys", moneys);
        r.putExtra("list", (Serializable) new ArrayList<CategroyEntity>());
        return r;
    }

    /**
     * This builds the result the memo screen returns: a memo for the category in projectId.
     */
    private static Intent memo(String projectId, String text) {
        Intent r = new Intent();
        r.putExtra("projectId", projectId);
        r.putExtra("saleMemo", text);
        return r;
    }

    private int status(int saleLog) {
        return server.getData().byId("saleLogs", String.valueOf(saleLog)).getIntValue("statusSaleAdviser");
    }

    /**
     * This is a linear scan of the adapter by id. It assumes the log is in the list and returns
     * its adapter position.
     */
    private static int position(SaleLogOrderActivity a, int saleLog) {
        int pos = 0;
        while (a.adapter.getItem(pos).getId() != saleLog) {
            pos++;
        }
        return pos;
    }

    /** Opens the review of a sale log that awaits it, in a 确认销售日志 list, and taps 通过 (again) or 驳回 (after_bo). */
    private static void review(SaleLogOrderActivity a, int saleLog, int button) {
        View row = a.adapter.getView(position(a, saleLog), null, a.listView);
        // Only rows whose button reads 审批 await review, so a log that does not await review fails
        // here. The button then opens a dialog, and button picks 通过 (again) or 驳回 (after_bo) in
        // it.
        assertEquals("审批", ((TextView) row.findViewById(R.id.shen_pi)).getText().toString());
        click(row.findViewById(R.id.shen_pi));
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** Long-presses a sale log of a customer's list and confirms its deletion; waits for the request; gives its position. */
    private int delete(SaleLogOrderActivity a, int saleLog) {
        int p = position(a, saleLog);
        // The inner ListView counts one row before the adapter's items, so adapter position p is
        // list position p + 1.
        android.widget.ListView lv = innerList(a.listView);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, p + 1, 0);
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The request is asynchronous. The wait ends when the server marks the log 2, deletion
        // asked.
        waitFor("deletion asked", () -> status(saleLog) == 2);
        return p;
    }

    /** The ids of a beautician's sale logs that her figures count, in the list the targets open (type results). */
    private List<Integer> counted(String staffId) {
        // The type results list shows the logs counted in the beautician's figures. A list_sum
        // ending in 元 is taken as the sign it has loaded. The ids are gathered in list order, and
        // callers compare them with assertEquals, so the order matters too.
        SaleLogOrderActivity a = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "results", "type", "results", "title", "销售日志", "staffId", staffId)).setup().get();
        waitFor("sale logs", () -> text(a, R.id.list_sum).endsWith("元"));
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            ids.add(a.adapter.getItem(i).getId());
        }
        return ids;
    }

    /** A beautician adds a sale log to an order: date, 生美 projects, her adviser preset, a memo. */
    @Test
    public void addSaleLogToOrder() throws Exception {
        signIn("mrs1", "mrs888");
        // The new log is appended to the table, so it is read back at index before.
        int before = server.getData().table("saleLogs").size();
        AddOrderSaleLogActivity a = Robolectric.buildActivity(AddOrderSaleLogActivity.class,
                extras(AddOrderSaleLogActivity.class, "customer_id", "1", "order_id", "1")).setup().get();
        // The beautician's adviser is filled in by a request, so the test waits for the name.
        waitFor("adviser preset", () -> "刘顾问".equals(((TextView) a.findViewById(R.id.adviser_name)).getText().toString()));
        click(a.findViewById(R.id.health_beauty_layout));
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals("9", picker.getStringExtra("cid"));
        assertEquals("生美", picker.getStringExtra("name"));
        // onDateSet is called directly, as the date picker would. The month index 11 is December
        // in the picker's zero-based months, and the string argument is what gets stored as
        // projectDay.
        a.onDateSet(null, 2026, 11, 10, "2026-12-10");
        // Request code 1 with result code 1 is the project picker's answer
        // (pickProjectsOfACategory asserts code 1). The total 380.0 is shown with 元.
        a.onActivityResult(1, 1, projects("生美", "101,102,", "300,80,", "380.0"));
        assertEquals("380.0元", ((TextView) a.findViewById(R.id.health_beauty_money)).getText().toString());
        // Request code 2 with result code 2 is the memo screen's answer (writeEditDeleteSaleMemo
        // asserts code 2).
        a.onActivityResult(2, 2, memo("9", MEMO));
        click(a.findViewById(R.id.btnRight));
        waitFor("sale log stored", () -> server.getData().table("saleLogs").size() == before + 1);
        JSONObject s = server.getData().table("saleLogs").get(before);
        assertEquals("9", s.getString("categoryId"));
        // Stored as 380, where 380.0 is shown; adviser 5 comes from the preset and staff 6 is the
        // signed-in beautician.
        assertEquals("380", s.getString("amount"));
        assertEquals("1", s.getString("order_id"));
        assertEquals("5", s.getString("adviser_id"));
        assertEquals("6", s.getString("staff_id"));
        assertEquals("2026-12-10", s.getString("projectDay"));
        assertEquals(MEMO, s.getString("saleMemo"));
        waitFor("closed", a::isFinishing);
    }

    /** Sale-log rules: date and projects required; a consultant must pick the beautician; edited or deleted memos. */
    @Test
    public void addSaleLogRulesAndMemoChanges() throws Exception {
        // A consultant has no beautician preset, so one must be picked before saving.
        signIn("guwen1", "guwen888");
        int before = server.getData().table("saleLogs").size();
        AddOrderSaleLogActivity a = Robolectric.buildActivity(AddOrderSaleLogActivity.class,
                extras(AddOrderSaleLogActivity.class, "customer_id", "1", "order_id", "1")).setup().get();
        assertEquals("选择美容师", ((TextView) a.findViewById(R.id.check_adviser)).getText().toString());
        // The checks run in order, one toast per tap: first the time, then the projects, then the
        // beautician.
        click(a.findViewById(R.id.btnRight));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        a.onDateSet(null, 2026, 11, 10, "2026-12-10");
        click(a.findViewById(R.id.btnRight));
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        // Projects of two categories are picked, and each category becomes its own sale log, hence
        // before + 2.
        a.onActivityResult(1, 1, projects("消耗", "110,", "200,", "200.0"));
        a.onActivityResult(1, 1, projects("产品", "106,", "680,", "680.0"));
        click(a.findViewById(R.id.btnRight));
        assertEquals("请选择美容师", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.check_adviser));
        Intent staffPicker = shadowOf(a).getNextStartedActivity();
        assertEquals("美容师列表", staffPicker.getStringExtra("staffTitle"));
        Intent picked = new Intent();
        picked.putExtra("username", "张美容师");
        picked.putExtra("adviser_id", "6");
        picked.putExtra("accountName", "mrs1");
        // Request code 0 with RESULT_OK is the staff picker's answer. adviser_id 6 here is the
        // beautician who becomes the log's staff_id.
        a.onActivityResult(0, Activity.RESULT_OK, picked);
        // two memos, then the first is edited and the second deleted, as AddSaleLogRemarkActivity hands them back
        a.onActivityResult(2, 2, memo("12", MEMO));
        a.onActivityResult(2, 2, memo("11", MEMO + "产品"));
        Intent edit = memo(null, MEMO + "修改");
        edit.putExtra("update", "update");
        edit.putExtra("type", "update");
        edit.putExtra("position", "0");
        // An update at position 0 rewrites the first memo added (category 12). The delete at
        // position 1 then removes the second (category 11), so that log is stored with an empty
        // memo.
        a.onActivityResult(2, 2, edit);
        Intent delete = new Intent();
        delete.putExtra("update", "update");
        delete.putExtra("type", "delete");
        delete.putExtra("position", "1");
        a.onActivityResult(2, 2, delete);
        click(a.findViewById(R.id.btnRight));
        waitFor("sale logs stored", () -> server.getData().table("saleLogs").size() == before + 2);
        // The category 11 log is stored first, before the category 12 one.
        JSONObject cp = server.getData().table("saleLogs").get(before);
        JSONObject xh = server.getData().table("saleLogs").get(before + 1);
        assertEquals("11", cp.getString("categoryId"));
        assertEquals("", cp.getString("saleMemo"));
        assertEquals("12", xh.getString("categoryId"));
        assertEquals(MEMO + "修改", xh.getString("saleMemo"));
        assertEquals("6", xh.getString("staff_id"));
        // A log made by the consultant is expected to carry createType 1.
        assertEquals(1, xh.getIntValue("createType"));
    }

    /** Pick 生美 projects with an amount each, searched by pinyin, and hand them back. */
    @Test
    public void pickProjectsOfACategory() {
        // Without cid, the screen reports the missing parameter with a toast, and it is built
        // anyway.
        AddOrderProjectListActivity missing = Robolectric.buildActivity(AddOrderProjectListActivity.class,
                extras(AddOrderProjectListActivity.class, "name", "生美")).setup().get();
        assertEquals("缺少请求参数[cid]", ShadowToast.getTextOfLatestToast());
        assertNotNull(missing);
        try {
            signIn("mrs1", "mrs888");
        } catch (Exception e) {
            // signIn throws a checked exception, and this test declares none, so it is rethrown as
            // an assertion failure.
            throw new AssertionError(e);
        }
        AddOrderProjectListActivity a = Robolectric.buildActivity(AddOrderProjectListActivity.class,
                extras(AddOrderProjectListActivity.class, "name", "生美", "cid", "9", "count_money", "")).setup().get();
        waitFor("projects", () -> a.adapter != null && a.adapter.getCount() == 3);
        EditText search = (EditText) a.findViewById(R.id.search_et_input);
        // The search is typed in two steps. After jjsh, one suggestion matches by pinyin.
        search.setText("jj");
        search.setText("jjsh");
        assertEquals(1, ((android.widget.ListView) a.findViewById(R.id.search_lv_tips)).getAdapter().getCount());
        View row = a.adapter.getView(1, null, (ViewGroup) a.findViewById(R.id.list_view));
        ((EditText) row.findViewById(R.id.moneydetail)).setText("260");
        click(a.findViewById(R.id.btnRight));
        // The picker finishes with result code 1, the code AddOrderSaleLogActivity's
        // onActivityResult is fed with.
        assertEquals(1, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("102,", r.getStringExtra("projectIds"));
        assertEquals("肩颈舒缓,", r.getStringExtra("projectNames"));
        assertEquals("260,", r.getStringExtra("moneydetails"));
        // moneys is the sum of the typed amounts, here one of 260.
        assertEquals(260.0, Double.parseDouble(r.getStringExtra("moneys")), 0.001);
        assertEquals("生美", r.getStringExtra("name"));

        // opened again with that selection, the amount re-typed: the project is handed back once
        ArrayList<CategroyEntity> listcat = pickedProject("102", "肩颈舒缓", "260");
        Intent again = extras(AddOrderProjectListActivity.class, "name", "生美", "cid", "9", "count_money", "260");
        // The earlier selection is handed back under listcat, and the row shows its amount again.
        again.putExtra("listcat", listcat);
        AddOrderProjectListActivity b = Robolectric.buildActivity(AddOrderProjectListActivity.class, again).setup().get();
        waitFor("projects again", () -> b.adapter != null && b.adapter.getCount() == 3);
        EditText amount = (EditText) b.adapter.getView(1, null, (ViewGroup) b.findViewById(R.id.list_view)).findViewById(R.id.moneydetail);
        assertEquals("260", amount.getText().toString());
        // Appending 0 changes 260 to 2600. The project still appears once in projectIds, with the
        // new amount.
        amount.append("0");
        click(b.findViewById(R.id.btnRight));
        assertEquals("102,", shadowOf(b).getResultIntent().getStringExtra("projectIds"));
        assertEquals("2600,", shadowOf(b).getResultIntent().getStringExtra("moneydetails"));
    }

    /** Write a 生美 memo (30 characters at least), then edit and delete one. */
    @Test
    public void writeEditDeleteSaleMemo() {
        AddSaleLogRemarkActivity a = Robolectric.buildActivity(AddSaleLogRemarkActivity.class,
                extras(AddSaleLogRemarkActivity.class, "projectName", "生美")).setup().get();
        // The delete button stays hidden for a new memo and shows only in update mode.
        assertEquals(View.GONE, a.findViewById(R.id.paperButton_commit).getVisibility());
        EditText text = (EditText) a.findViewById(R.id.service_info);
        click(a.findViewById(R.id.btnRight));
        assertEquals("详细档案内容不能为空", ShadowToast.getTextOfLatestToast());
        text.setText(MEMO.substring(0, 29));
        click(a.findViewById(R.id.btnRight));
        assertEquals("详细档案内容不能少于30个字", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        text.setText(MEMO);
        click(a.findViewById(R.id.btnRight));
        assertEquals(2, shadowOf(a).getResultCode());
        // projectId 9 is returned for 生美 even though no cid was passed.
        assertEquals("9", shadowOf(a).getResultIntent().getStringExtra("projectId"));
        assertEquals(MEMO, shadowOf(a).getResultIntent().getStringExtra("saleMemo"));

        AddSaleLogRemarkActivity e = Robolectric.buildActivity(AddSaleLogRemarkActivity.class,
                extras(AddSaleLogRemarkActivity.class, "update", "update", "saleMemo", MEMO, "position", "1")).setup().get();
        assertEquals(MEMO, ((EditText) e.findViewById(R.id.service_info)).getText().toString());
        click(e.findViewById(R.id.paperButton_commit));
        Intent r = shadowOf(e).getResultIntent();
        assertEquals("delete", r.getStringExtra("type"));
        assertEquals("1", r.getStringExtra("position"));
    }

    /** Write a new service record for a customer, then edit the text of an existing one. */
    @Test
    public void writeAndEditServiceRecord() throws Exception {
        signIn("mrs1", "mrs888");
        AddOrderServiceRecordActivity a = Robolectric.buildActivity(AddOrderServiceRecordActivity.class,
                extras(AddOrderServiceRecordActivity.class, "customer_id", "3")).setup().get();
        ((EditText) a.findViewById(R.id.service_info)).setText(MEMO);
        click(a.findViewById(R.id.btnRight));
        // Customer 3 has one record in the fixture, so the new one is the second, at index 1.
        waitFor("record added", () -> rows("serviceRecords", "customer_id", "3").size() == 2);
        assertEquals(MEMO, rows("serviceRecords", "customer_id", "3").get(1).getString("serviceInfo"));
        waitFor("closed", a::isFinishing);

        Intent i = extras(AddOrderServiceRecordActivity.class, "serviceInfo", "面部补水护理一次");
        // id is passed as an int extra, which makes the screen edit record 1 instead of adding
        // one.
        i.putExtra("id", 1);
        AddOrderServiceRecordActivity e = Robolectric.buildActivity(AddOrderServiceRecordActivity.class, i).setup().get();
        ((EditText) e.findViewById(R.id.service_info)).setText("面部补水护理一次，已预约下周");
        click(e.findViewById(R.id.btnRight));
        // The server row changes before the screen's reply toast, so both are awaited.
        waitFor("record edited", () -> "面部补水护理一次，已预约下周".equals(server.getData().byId("serviceRecords", "1").getString("serviceInfo")));
        waitFor("the reply", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Service-record rules: text required, 30 characters for a new one, server refusal shown, expired sign-in. */
    @Test
    public void serviceRecordRulesAndErrors() throws Exception {
        signIn("mrs4", "123456");
        AddOrderServiceRecordActivity a = Robolectric.buildActivity(AddOrderServiceRecordActivity.class,
                extras(AddOrderServiceRecordActivity.class, "customer_id", "1")).setup().get();
        click(a.findViewById(R.id.btnRight));
        assertEquals("详细档案内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.service_info)).setText("太短");
        click(a.findViewById(R.id.btnRight));
        assertEquals("详细档案内容不能少于30个字", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.service_info)).setText(MEMO);
        // The new record is refused by the server. The screen stays open and no row is added for
        // customer 1.
        click(a.findViewById(R.id.btnRight));   // customer 1 is of store 1, mrs4 works in store 2
        waitFor("refusal", () -> "顾客不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(1, rows("serviceRecords", "customer_id", "1").size());

        expireSession();
        // The same save with an expired session sends the user to LoginNewsActivity.
        click(a.findViewById(R.id.btnRight));
        next(a, LoginNewsActivity.class);
    }

    /** A customer's service records: own ones editable, others read-only, add one; view-only mode. */
    @Test
    public void serviceRecordsOfACustomer() throws Exception {
        signIn("mrs1", "mrs888");
        OrderServiceRecordActivity a = Robolectric.buildActivity(OrderServiceRecordActivity.class,
                extras(OrderServiceRecordActivity.class, "customer_id", "1")).setup().get();
        waitFor("records", () -> a.adapter.getCount() == 1);
        View row = a.adapter.getView(0, null, a.listView);
        // The record was written by the signed-in beautician, so its update button shows.
        assertEquals("张美容师", ((TextView) row.findViewById(R.id.createrName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.update).getVisibility());
        click(row.findViewById(R.id.update));
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The edit intent carries the record's id as an int and its current text.
        assertEquals(1, edit.getIntExtra("id", 0));
        assertEquals("面部补水护理一次，皮肤状态良好", edit.getStringExtra("serviceInfo"));
        click(a.findViewById(R.id.btnRight));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddOrderServiceRecordActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("customer_id"));

        OrderServiceRecordActivity other = Robolectric.buildActivity(OrderServiceRecordActivity.class,
                extras(OrderServiceRecordActivity.class, "customer_id", "2")).setup().get();
        waitFor("records of 2", () -> other.adapter.getCount() == 1);
        View r2 = other.adapter.getView(0, null, other.listView);
        // Customer 2's fixture record shows no update button for this user.
        assertEquals(View.GONE, r2.findViewById(R.id.update).getVisibility());

        // back from the add screen with more than a page of records: the list starts again at page 1
        for (int k = 0; k < 21; k++) {
            JSONObject rec = new JSONObject(true);
            rec.put("id", server.getData().nextId("serviceRecords"));
            rec.put("customer_id", "2");
            rec.put("store_id", "1");
            rec.put("serviceInfo", "记录" + k);
            rec.put("creater_id", "6");
            rec.put("createMs", System.currentTimeMillis() + 1000 + k);
            server.getData().table("serviceRecords").add(rec);
        }
        org.robolectric.android.controller.ActivityController<OrderServiceRecordActivity> c =
                Robolectric.buildActivity(OrderServiceRecordActivity.class, extras(OrderServiceRecordActivity.class, "customer_id", "2")).setup();
        waitFor("first page", () -> c.get().adapter.getCount() == 20);
        c.pause();
        List<JSONObject> all = server.getData().table("serviceRecords");
        // While the screen is paused, the newest record is changed on the server.
        all.get(all.size() - 1).put("serviceInfo", "刚修改的记录");
        c.resume();
        // After resume, the list holds 20 rows again rather than 40, and row 0 shows the changed
        // text. So resume reloads from page 1 and does not append.
        waitFor("page 1 again", () -> c.get().adapter.getCount() == 20
                && "刚修改的记录".equals(c.get().adapter.getItem(0).getServiceInfo()));

        OrderServiceRecordActivity see = Robolectric.buildActivity(OrderServiceRecordActivity.class,
                extras(OrderServiceRecordActivity.class, "customer_id", "1", "seeServicerecord", "1")).setup().get();
        waitFor("read-only records", () -> see.adapter.getCount() == 1);
        assertEquals(View.GONE, see.findViewById(R.id.btnRight).getVisibility());
        assertEquals(View.GONE, see.adapter.getView(0, null, see.listView).findViewById(R.id.update).getVisibility());
    }

    /** Sale logs of a category and day for a store, with the total amount. */
    @Test
    public void saleLogsFilteredWithTotal() throws Exception {
        signIn("dianzhang1", "store888");
        double sum = 0;
        int n = 0;
        // The expected count and sum are computed from the server's logs of category 9, store 1
        // and today's date, the same filters passed to the screen.
        for (JSONObject s : rows("saleLogs", "categoryId", "9")) {
            if ("1".equals(s.getString("store_id")) && s.getString("projectDay").equals(com.kristain.common.utils.DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))) {
                sum += s.getDoubleValue("amount");
                n++;
            }
        }
        final int count = n;
        assertTrue(count > 0);
        SaleLogOrderActivity a = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "results", "title", "生美销售", "categoryId", "9", "store_id", "1",
                "day", com.kristain.common.utils.DateTimeUtils.gainCurrentDate("yyyy-MM-dd"))).setup().get();
        waitFor("sale logs", () -> a.adapter.getCount() == count);
        // The total is shown as formatMoney8 of the summed amounts, followed by 元.
        assertEquals(com.valdatro.xibao.common.utils.FuncUtils.formatMoney8(String.valueOf(sum)) + "元",
                ((TextView) a.findViewById(R.id.list_sum)).getText().toString());
        View row = a.adapter.getView(0, null, a.listView);
        assertTrue(((TextView) row.findViewById(R.id.project)).getText().toString().startsWith("生美"));
    }

    /** An adviser approves a pending sale log; the row leaves the list and the total drops. */
    @Test
    public void adviserApprovesPendingSaleLog() throws Exception {
        signIn("guwen1", "guwen888");
        // This confirmation list holds the logs awaiting adviser 5 in store 1.
        SaleLogOrderActivity a = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "comfirm", "type", "comfirm", "title", "确认销售日志", "adviser_id", "5", "store_id", "1")).setup().get();
        waitFor("sale logs", () -> a.adapter.getCount() > 0);
        int count = a.adapter.getCount();
        // Log 2 is pending in the fixture, and 通过 sets it to 1, removes its row and records the
        // adviser as reviewer.
        review(a, 2, R.id.again);
        waitFor("confirmed", () -> status(2) == 1);
        waitFor("row gone", () -> a.adapter.getCount() == count - 1);
        assertEquals("5", server.getData().byId("saleLogs", "2").getString("reviewer_id"));
    }

    /** An approval whose request fails is reported, and the total it lowered is shown again. */
    @Test
    public void failedApprovalRestoresTotal() throws Exception {
        signIn("guwen1", "guwen888");
        SaleLogOrderActivity a = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "comfirm", "type", "comfirm", "title", "确认销售日志", "adviser_id", "5", "store_id", "1")).setup().get();
        waitFor("sale logs", () -> a.adapter.getCount() > 0 && text(a, R.id.list_sum).endsWith("元"));
        String total = text(a, R.id.list_sum);
        // With the server stopped, the approval request fails.
        server.stop();
        review(a, 2, R.id.again);
        waitFor("failure told", () -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // The total goes back to its value before the tap.
        assertEquals(total, text(a, R.id.list_sum));
    }

    /**
     * 驳回 and deletions: 驳回 on a new log counts no sale and tells the beautician; from that message she asks to
     * delete two sales, which await the adviser's review in 销程提醒; 驳回 keeps a sale counted and 通过 drops it.
     */
    @Test
    public void rejectedLogsAndDeletionRequestsAreReviewed() throws Exception {
        signIn("guwen1", "guwen888");
        List<Integer> counted = counted("6");
        // Log 2 awaits review and is not yet counted, while logs 1 and 5 are.
        assertTrue(counted.contains(1) && counted.contains(5) && !counted.contains(2));
        SaleLogOrderActivity pending = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "comfirm", "type", "comfirm", "title", "确认销售日志", "adviser_id", "5", "store_id", "1")).setup().get();
        waitFor("sale logs", () -> pending.adapter.getCount() > 0);
        review(pending, 2, R.id.after_bo);
        waitFor("rejected", () -> "已驳回".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected new log reads 4 and leaves the counted ids unchanged.
        assertEquals(4, status(2));
        assertEquals(counted, counted("6"));

        signIn("mrs1", "mrs888");
        Activity messages = Robolectric.buildActivity(JpushListActivity.class,
                new Intent().putExtras(new android.os.Bundle())).setup().get();
        final android.widget.ListView list = (android.widget.ListView) messages.findViewById(android.R.id.list);
        // The wait is for a message row beyond the list's header and footer views. The first item
        // after the headers is the rejection notice, not yet seen.
        waitFor("messages", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        JpushEntity told = (JpushEntity) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("sale_log_reject", told.getParamkey());
        assertEquals(0, told.getIsSee());
        // Clicking the notice opens the beautician's own sale-log list.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        SaleLogOrderActivity own = Robolectric.buildActivity(SaleLogOrderActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        waitFor("her sale logs", () -> own.adapter.getCount() > 0);
        delete(own, 1);
        // Both deletion requests set their logs to 2, and they now await the adviser.
        delete(own, 5);

        signIn("guwen1", "guwen888");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("badge", () -> "3".equals(text(home, R.id.sale_log_sum))); // log 8 and the two deletions
        click(home.findViewById(R.id.sale_log_layout));
        SaleLogOrderActivity review = Robolectric.buildActivity(SaleLogOrderActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The review list holds the same three items the home badge counts.
        waitFor("awaiting review", () -> review.adapter.getCount() == 3);
        review(review, 1, R.id.after_bo);
        // the reply takes the row out of the list; only then do the rows have the positions the next review sends
        waitFor("deletion rejected", () -> status(1) == 5 && review.adapter.getCount() == 2);
        // 通过 on a deletion request sets the log to 3, and it is no longer counted.
        review(review, 5, R.id.again);
        waitFor("deletion approved", () -> status(5) == 3);
        // Integer.valueOf picks remove(Object), so the id 5 is removed, not the element at index
        // 5.
        counted.remove(Integer.valueOf(5));
        assertEquals(counted, counted("6"));
    }

    /** Review rules: a pending log's 审批 opens no review for a beautician, where it does for an adviser; an expired sign-in sends the user to login. */
    @Test
    public void reviewRefusedForBeauticianAndExpiredSignIn() throws Exception {
        signIn("mrs1", "mrs888");
        SaleLogOrderActivity a = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "comfirm", "title", "确认销售日志", "store_id", "1")).setup().get();
        waitFor("sale logs", () -> a.adapter.getCount() > 0);
        // This finds the first log that reads 0, one still pending.
        int p = 0;
        while (a.adapter.getItem(p).getStatusSaleAdviser() != 0) {
            p++;
        }
        View row = a.adapter.getView(p, null, a.listView);
        assertEquals("审批", ((TextView) row.findViewById(R.id.shen_pi)).getText().toString());
        click(row.findViewById(R.id.shen_pi));
        // For a beautician, 审批 opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        signIn("guwen1", "guwen888"); // the same row opens the review for an adviser
        SaleLogOrderActivity g = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "comfirm", "title", "确认销售日志", "store_id", "1")).setup().get();
        waitFor("sale logs", () -> g.adapter.getCount() > 0);
        // The adviser's list is expected to hold that log at the same position p.
        click(g.adapter.getView(p, null, g.listView).findViewById(R.id.shen_pi));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        expireSession();
        // With an expired session, the list sends the user to login as it opens.
        SaleLogOrderActivity b = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "comfirm", "title", "确认销售日志")).setup().get();
        next(b, LoginNewsActivity.class);
    }

    /** A customer's sale logs: delete one's own, filter by a date range, add one. */
    @Test
    public void customerSaleLogsDeleteFilterAdd() throws Exception {
        signIn("mrs1", "mrs888");
        SaleLogOrderActivity a = Robolectric.buildActivity(SaleLogOrderActivity.class, extras(SaleLogOrderActivity.class,
                "order", "customerDetil", "title", "林小美的销售日志", "customer_id", "1", "order_id", "0")).setup().get();
        waitFor("sale logs", () -> a.adapter.getCount() > 0);
        // Log 1 belongs to the signed-in beautician. The returned adapter position is used to read
        // the row back.
        final int p = delete(a, 1);
        waitFor("row marked", () -> a.adapter.getItem(p).getStatusSaleAdviser() == 2);
        android.widget.ListView lv = innerList(a.listView);
        // A log already marked 2 cannot be deleted again, so the second long press only shows a
        // toast.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, p + 1, 0);
        assertEquals("该销售日志当前不能删除", ShadowToast.getTextOfLatestToast());

        // Two dialogs are built only so that onDateSet can tell start from end by their titles;
        // the year, month and day passed are ignored.
        DatePickerDialog start = DatePickerDialog.newInstance(a, 2026, 0, 1);
        start.setTitle("请选择开始时间");
        DatePickerDialog end = DatePickerDialog.newInstance(a, 2026, 0, 1);
        end.setTitle("请选择结束时间");
        String from = rows("saleLogs", "customer_id", "1").get(0).getString("projectDay");
        // Start and end are the same day, the first log's projectDay, so only that day's logs
        // should remain.
        a.onDateSet(start, 0, 0, 0, from);
        a.onDateSet(end, 0, 0, 0, from);
        int n = 0;
        for (JSONObject s : rows("saleLogs", "customer_id", "1")) {
            n += from.equals(s.getString("projectDay")) ? 1 : 0;
        }
        final int count = n;
        waitFor("range", () -> a.adapter.getCount() == count);
        for (int i = 0; i < a.adapter.getCount(); i++) {
            assertEquals(from, com.kristain.common.utils.DateTimeUtils.formatDateByMill(a.adapter.getItem(i).getProjectDate(), "yyyy-MM-dd"));
        }

        click(a.findViewById(R.id.imageRight));
        // imageRight opens a popup window, and its linear2 item starts adding a sale log for this
        // customer and order 0.
        click(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear2));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddOrderSaleLogActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("customer_id"));
        assertEquals("0", add.getStringExtra("order_id"));
    }

    /** The sale logs of one order, and adding one to it. */
    @Test
    public void saleLogsOfOneOrder() throws Exception {
        signIn("mrs1", "mrs888");
        SaleLogOrderByIdActivity a = Robolectric.buildActivity(SaleLogOrderByIdActivity.class,
                extras(SaleLogOrderByIdActivity.class, "order_id", "1", "customer_id", "1")).setup().get();
        // Every log of order 1 on the server is expected in the list.
        final int count = rows("saleLogs", "order_id", "1").size();
        waitFor("sale logs", () -> a.adapter.getCount() == count);
        View row = a.adapter.getView(0, null, a.listView);
        // The row's project text names the customer, marked (顾客).
        assertTrue(((TextView) row.findViewById(R.id.project)).getText().toString().contains("林小美(顾客)"));
        click(a.findViewById(R.id.btnRight));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddOrderSaleLogActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("order_id"));
    }
}
