/*
 * Robolectric tests that drive the action-plan screens against the stub server: adding a plan for
 * a customer found by search, querying a day's plans by category, a boss's store and staff
 * filters, deleting a day's plans, the customer filter, and the date and sign-in rules. Each test
 * signs in first, then clicks through real activities. Each started intent is captured and either
 * built into the next activity or answered with receiveResult. Stored results are read back from
 * `server.getData()` through `plans()`, which matches on the string `today()` produces.
 * `queryToday()` and `today()` are public so the edit tests in `optimize_activity` can reuse them.
 */
package com.valdatro.xibao.module.workbench.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.module.news.activity.FastTrackActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.provider.db.entity.User;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.Action_ProjectListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActionPlanJobsTest extends AppTest {

    /**
     * The `%1$` index reuses the one Calendar argument for all three fields, giving a four-digit
     * year and a zero-padded two-digit month and day. That is the shape `plans()` compares against
     * the stored `arriveDay` values.
     */
    public static String today() {
        return String.format("%1$tY-%1$tm-%1$td", Calendar.getInstance());
    }

    /**
     * Scans every row of the stub server's `actionPlans` table and keeps the rows whose
     * `customer_id` and `arriveDay` both match, so plans of other days are ignored. If nothing
     * matches, the result is an empty list, not null. `customerId` must not be null, because
     * `equals` is called on it.
     */
    static List<JSONObject> plans(com.valdatro.xibao.stubserver.DataStore db, String customerId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : db.table("actionPlans")) {
            if (customerId.equals(p.getString("customer_id")) && today().equals(p.getString("arriveDay"))) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * The cast fails with ClassCastException if the id names a widget that is not a TextView. The
     * call throws NullPointerException if no view with that id exists under `v`.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the query as the signed-in user and picks today's day through the date picker. */
    public static QueryActionPlanActivity queryToday() {
        QueryActionPlanActivity q = Robolectric.buildActivity(QueryActionPlanActivity.class).setup().get();
        // Clicking the arrival-date row starts the date picker. Its intent is taken next so the
        // fake result below is routed back as the answer to that request.
        q.findViewById(R.id.arrival_date_layout).performClick();
        Intent toDate = shadowOf(q).getNextStartedActivity();
        Calendar c = Calendar.getInstance();
        // The extras are strings. The month gets 1 added because `Calendar.MONTH` counts from 0,
        // so March is sent as "3". These values are not zero-padded, unlike the output of
        // `today()`.
        Intent date = new Intent().putExtra("date_year", "" + c.get(Calendar.YEAR))
                .putExtra("date_month", "" + (c.get(Calendar.MONTH) + 1)).putExtra("date_day", "" + c.get(Calendar.DAY_OF_MONTH));
        // `SELECTEDATE` is passed as the result code, not `RESULT_OK`. This is the code the query
        // screen's result handler is given for a picked date.
        shadowOf(q).receiveResult(toDate, QueryActionPlanActivity.SELECTEDATE, date);
        return q;
    }

    static ListView rows(Activity a) {
        // The list is laid out before it is returned, so the callers' `getChildCount` and
        // `getChildAt` see real row views.
        return laidOut(a, R.id.query_action_list);
    }

    /** 查询客户 of the fast track: a name (none is a mistake) finds the customer, whose row opens a new plan. */
    Intent searchCustomer(String name) throws Exception {
        // Uses the user stored by the preceding `signIn` to fill the role, id and company extras
        // passed to the fast track screen.
        User u = storedUser();
        Intent in = new Intent().putExtra("rolekey", u.getRoleKey()).putExtra("user_id", u.getId()).putExtra("company_id", u.getCompany_id());
        FastTrackActivity fast = Robolectric.buildActivity(FastTrackActivity.class, in).setup().get();
        click(fast.findViewById(R.id.search_consumer_layout));
        CustomerSearchActivity search = Robolectric.buildActivity(CustomerSearchActivity.class,
                next(fast, CustomerSearchActivity.class)).setup().get();
        // The first submit happens while the name field is still empty. It must only raise the
        // toast below and start no screen.
        click(search.findViewById(R.id.customer_search_submit));
        assertEquals("请输入顾客姓名或手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.customer_search_name)).setText(name);
        click(search.findViewById(R.id.customer_search_submit));
        MyCustomerListActivity list = Robolectric.buildActivity(MyCustomerListActivity.class,
                next(search, MyCustomerListActivity.class)).create().start().resume().visible().get();
        final ListView lv = (ListView) list.findViewById(android.R.id.list);
        // The "共1条" count proves exactly one customer matched before a row is clicked.
        waitFor("customers", () -> "共1条".equals(text(list.getWindow().getDecorView(), R.id.list_sum)));
        laidOut(list, android.R.id.list);
        // With one customer found, that customer sits at position 1, so position 0 holds a row in
        // front of it. The click starts the add-plan screen.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        // Returns the intent the list started for the add screen. The caller builds
        // `Add_Action_Project_Activity` from it.
        return next(list, Add_Action_Project_Activity.class);
    }

    // A customer found by 查询客户 gets a plan, with the adviser the
    // server proposes and 生美 projects picked with an amount, stored for the chosen day.
    @Test
    public void searchedCustomerGetsAPlanWithProjectsAmountAndAdviser() throws Exception {
        // Signing in as mrs1 is what makes the stored `user_id` "6" asserted further down.
        signIn("mrs1", "mrs888");
        Intent in = searchCustomer("杨");
        // The search for 杨 resolves to customer 3, whose plans are later looked up with
        // `plans(..., "3")`.
        assertEquals("3", in.getStringExtra("customer_id"));
        final Add_Action_Project_Activity add = Robolectric.buildActivity(Add_Action_Project_Activity.class, in).setup().get();
        waitFor("adviser", () -> "刘顾问".equals(text(add.getWindow().getDecorView(), R.id.adviser_name)));

        // A save with neither a date nor a project is refused with the date toast first.
        add.findViewById(R.id.btnRight).performClick();
        assertEquals("请选择时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.select_date).performClick();
        // Idling the main looper lets the picker dialog show, so `getLatestDialog` returns it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DatePickerDialog dpd = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // `DatePickerDialog` takes a 0-based month, so the raw `Calendar.MONTH` value is passed
        // here, without the +1 used in `queryToday`.
        dpd.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(today(), text(add.getWindow().getDecorView(), R.id.select_date));
        // Once a date is set, the next missing piece is the project, so the toasts show the order
        // of checks: date, then project.
        add.findViewById(R.id.btnRight).performClick();
        assertEquals("请选择项目", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.health_beauty_layout).performClick();
        Intent toProjects = shadowOf(add).getNextStartedActivity();
        assertEquals(Action_ProjectListActivity.class.getName(), toProjects.getComponent().getClassName());
        final Action_ProjectListActivity pick = Robolectric.buildActivity(Action_ProjectListActivity.class, toProjects).setup().get();
        final ListView lv = (ListView) pick.findViewById(R.id.list_view);
        // 生美 has three projects. Row 1 is the one whose id, 102, is asserted on the stored plan.
        waitFor("projects", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        laidOut(pick, R.id.list_view);
        View row = lv.getChildAt(1);
        row.findViewById(R.id.cbx).performClick();
        ((EditText) row.findViewById(R.id.moneydetail)).setText("320");
        pick.findViewById(R.id.btnRight).performClick();
        // The picker answers with result code 1, not `RESULT_OK`, and that code and intent are
        // handed back unchanged.
        assertEquals(1, shadowOf(pick).getResultCode());
        shadowOf(add).receiveResult(toProjects, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The typed "320" comes back formatted as a decimal, "320.0元".
        assertEquals("320.0元", text(add.getWindow().getDecorView(), R.id.health_beauty_money));

        add.findViewById(R.id.btnRight).performClick();
        // The save is only seen in the stub server, so the test waits until customer 3 has a plan
        // dated today.
        waitFor("plan stored", () -> !plans(server.getData(), "3").isEmpty());
        JSONObject p = plans(server.getData(), "3").get(0);
        // Category 9 is 生美, adviser 5 is the 刘顾问 proposed on load, and user 6 is the signed-in
        // mrs1.
        assertEquals("9", p.getString("categoryId"));
        assertEquals("[\"102\"]", p.getJSONArray("projects").toJSONString());
        assertEquals(320, p.getDoubleValue("amount"), 0.001);
        assertEquals("5", p.getString("adviser_id"));
        assertEquals("6", p.getString("user_id"));
        assertTrue(add.isFinishing());
        // After saving, the screen finishes without starting another one.
        assertEquals("back to the customer list", null, shadowOf(add).getNextStartedActivity());

        // 返回 of a blank form leaves it too, back to the list
        Add_Action_Project_Activity blank = Robolectric.buildActivity(Add_Action_Project_Activity.class, in).setup().get();
        blank.findViewById(R.id.btnBack).performClick();
        assertTrue(blank.isFinishing());
        assertEquals(null, shadowOf(blank).getNextStartedActivity());
    }

    // Today's plans of the signed-in beautician, one card per customer visit, with the category totals;
    // then filtered to one category.
    @Test
    public void queriesPlansByDayAndCategory() throws Exception {
        signIn("mrs1", "mrs888");
        final QueryActionPlanActivity q = queryToday();
        // The first card is only read once the reply has filled the list.
        waitFor("plans", () -> rows(q).getChildCount() > 0);
        View card = rows(q).getChildAt(0);
        // The customer label keeps a trailing " | " separator after the name.
        assertEquals("林小美 | ", text(card, R.id.customername_text));
        assertEquals("760元", text(card, R.id.health_beauty_money));
        assertEquals("1800元", text(card, R.id.medical_beauty_money));
        assertEquals(View.GONE, card.findViewById(R.id.project_target_layout).getVisibility());
        assertEquals("医美 | 1800元", text(q.getWindow().getDecorView(), R.id.medical_beauty));
        assertEquals("生美 | 760元", text(q.getWindow().getDecorView(), R.id.health_beauty));

        // Opening the filter, ticking `cb_cure_good` and submitting reloads the list. The filtered
        // card hides its 生美 part but still shows the 1800元 医美 amount.
        q.findViewById(R.id.screen_layout).performClick();
        ((CheckBox) q.findViewById(R.id.cb_cure_good)).setChecked(true);
        q.findViewById(R.id.submit_image_cb).performClick();
        waitFor("filtered", () -> rows(q).getChildCount() > 0
                && rows(q).getChildAt(0).findViewById(R.id.health_beauty_layout).getVisibility() == View.GONE);
        assertEquals("1800元", text(rows(q).getChildAt(0), R.id.medical_beauty_money));
    }

    // For a boss, the employee filter lists the people of the store picked first.
    @Test
    public void aBossPicksAStoreThenOneOfItsPeople() throws Exception {
        signIn("laoban", "boss888");
        final QueryActionPlanActivity q = queryToday();
        q.findViewById(R.id.store_picture_layout).performClick();
        final StorePickerActivity stores = Robolectric.buildActivity(StorePickerActivity.class,
                shadowOf(q).getNextStartedActivity()).setup().get();
        final ListView storeList = (ListView) stores.findViewById(R.id.start_list);
        waitFor("stores", () -> storeList.getCount() > 0);
        shadowOf(storeList).performItemClick(0);
        shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivityForResult().intent, shadowOf(stores).getResultCode(),
                shadowOf(stores).getResultIntent());
        q.findViewById(R.id.employee_picture_layout).performClick();
        final StaffPickerActivity people = Robolectric.buildActivity(StaffPickerActivity.class,
                shadowOf(q).getNextStartedActivity()).setup().get();
        final ListView peopleList = (ListView) people.findViewById(R.id.start_list);
        // The staff picker is expected to list three people for the store picked above.
        waitFor("the store's people", () -> peopleList.getCount() == 3);
        // Each item's text starts with the person's name, followed by a space.
        assertEquals("张美容师", peopleList.getAdapter().getItem(1).toString().split(" ")[0]);
    }

    // Deleting a card removes that customer's plans of that day, and the list reloads.
    @Test
    public void deletesAPlanByCustomerAndDay() throws Exception {
        signIn("mrs1", "mrs888");
        final QueryActionPlanActivity q = queryToday();
        waitFor("plans", () -> rows(q).getChildCount() > 0);
        // Customer 1 has two plans today, so deleting one card must remove both of them.
        assertEquals(2, plans(server.getData(), "1").size());
        rows(q).getChildAt(0).findViewById(R.id.delete_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The delete asks for confirmation, and the dialog's "确定" button carries it out.
        withText(d.getWindow().getDecorView(), "确定").performClick();
        waitFor("deleted", () -> plans(server.getData(), "1").isEmpty());
        // After the deletion, the query reloads and shows no cards.
        waitFor("reloaded", () -> rows(q).getChildCount() == 0);
    }

    // The customer filter opens the customer list, which finds customers and answers the pick; the
    // query then shows that customer's plans only.
    @Test
    public void picksTheCustomerFilterFromTheCustomerList() throws Exception {
        signIn("mrs1", "mrs888");
        final QueryActionPlanActivity q = queryToday();
        waitFor("plans", () -> rows(q).getChildCount() > 0);
        q.findViewById(R.id.client_picture_layout).performClick();
        Intent toList = shadowOf(q).getNextStartedActivity();
        assertEquals(MyCustomerListActivity.class.getName(), toList.getComponent().getClassName());

        final MyCustomerListActivity list = Robolectric.buildActivity(MyCustomerListActivity.class, toList)
                .create().start().resume().visible().get();
        // Marking the query as the calling activity makes the list answer a pick with a result
        // instead of opening a new plan.
        shadowOf(list).setCallingActivity(q.getComponentName());
        final ListView lv = (ListView) list.findViewById(android.R.id.list);
        waitFor("customers", () -> lv.getCount() > 3);
        assertTrue(text(list.getWindow().getDecorView(), R.id.list_sum).startsWith("共"));
        laidOut(list, android.R.id.list);
        // Position 0 holds a row in front of the customers, so the first customer is child 1.
        View first = lv.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.logo).getVisibility());
        first.findViewById(R.id.date_layout).performClick();
        lv.performItemClick(first, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("1", picked.getStringExtra("customer_id"));
        assertEquals("林小美", picked.getStringExtra("customername"));
        assertTrue(list.isFinishing());

        // Handing the pick back sets the client filter label to the chosen name.
        shadowOf(q).receiveResult(toList, Activity.RESULT_OK, picked);
        assertEquals("林小美", text(q.getWindow().getDecorView(), R.id.text_client_picture));
    }

    // Rules: a query before any date needs a date first; an expired sign-in sends the user to login.
    @Test
    public void datesComeFirstAndAnExpiredSignInGoesToLogin() throws Exception {
        signIn("mrs1", "mrs888");
        QueryActionPlanActivity q = Robolectric.buildActivity(QueryActionPlanActivity.class).setup().get();
        // Opening the customer filter before any date is picked is refused with a toast and starts
        // nothing.
        q.findViewById(R.id.client_picture_layout).performClick();
        assertEquals("请您选择日期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(q).getNextStartedActivity());

        // The session is expired before the query loads. The reply then sends the user to
        // `LoginNewsActivity`, and no adapter is ever set on the list.
        expireSession();
        final QueryActionPlanActivity q2 = queryToday();
        next(q2, LoginNewsActivity.class);
        assertEquals("no plans listed", null, rows(q2).getAdapter());
    }
}
