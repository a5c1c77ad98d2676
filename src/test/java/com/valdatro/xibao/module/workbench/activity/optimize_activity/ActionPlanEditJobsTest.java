/*
 * Robolectric tests of the project picker `Action_ProjectListActivity` and the plan editor
 * `Update_Action_Project_Activity`, checked against the stub server. The picker is given a
 * category through the `cid`, `name`, `count_money` and optional `listcat` extras, and answers
 * with result code 1. Its answer holds comma-terminated id, name and amount lists plus a total.
 * The editor loads a customer's plans for the day identified by the `month` extra, which holds the
 * plan's `arriveMs`, and saves them back. `plan()` reads the stored rows so the tests can see what
 * a save changed.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.workbench.activity.ActionPlanJobsTest;
import com.valdatro.xibao.module.workbench.activity.QueryActionPlanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ActionPlanEditJobsTest extends AppTest {

    /**
     * Returns the first row in `actionPlans` dated today whose customer and category both match,
     * or null once it is gone. The tests rely on at most one such row existing.
     */
    JSONObject plan(String customerId, String categoryId) {
        String day = ActionPlanJobsTest.today();
        for (JSONObject p : server.getData().table("actionPlans")) {
            if (customerId.equals(p.getString("customer_id")) && day.equals(p.getString("arriveDay"))
                    && categoryId.equals(p.getString("categoryId"))) {
                return p;
            }
        }
        return null;
    }

    // The projects of one category, found by pinyin, ticked with an amount, go back with ids, names,
    // amounts and the total.
    @Test
    public void picksProjectsOfACategoryFoundByPinyin() throws Exception {
        signIn("mrs1", "mrs888");
        // An empty `count_money` means no earlier total for this category.
        Intent in = new Intent().putExtra("cid", "10").putExtra("name", "医美").putExtra("count_money", "");
        final Action_ProjectListActivity pick = Robolectric.buildActivity(Action_ProjectListActivity.class, in).setup().get();
        // The 医美 category lists two projects before any search.
        waitFor("projects", () -> laidOut(pick, R.id.list_view).getChildCount() == 2);
        assertEquals("医美", text(pick, R.id.action_project));

        ((EditText) pick.findViewById(R.id.search_et_input)).setText("shuiguang");
        ListView tips = laidOut(pick, R.id.search_lv_tips);
        assertEquals(1, tips.getAdapter().getCount());
        tips.performItemClick(tips.getChildAt(0), 0, 0);
        ListView lv = laidOut(pick, R.id.list_view);
        assertEquals(1, lv.getChildCount());
        View row = lv.getChildAt(0);
        assertEquals("水光针", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        row.findViewById(R.id.cbx).performClick();
        ((EditText) row.findViewById(R.id.moneydetail)).setText("2000");
        pick.findViewById(R.id.btnRight).performClick();

        assertEquals(1, shadowOf(pick).getResultCode());
        Intent r = shadowOf(pick).getResultIntent();
        // Every list field ends with a comma even for one entry, e.g. "105,". The `moneys` total
        // has no comma and is a decimal string, "2000.0".
        assertEquals("105,", r.getStringExtra("projectIds"));
        assertEquals("水光针,", r.getStringExtra("projectNames"));
        assertEquals("2000.0,", r.getStringExtra("moneydetails"));
        assertEquals("2000.0", r.getStringExtra("moneys"));
        assertEquals("医美", r.getStringExtra("name"));
    }

    // Rule: a search result row shows its own project's amount, not the earlier amount of the list's first row,
    // so that amount is not submitted for the found project.
    @Test
    public void aSearchResultRowShowsItsOwnAmount() throws Exception {
        signIn("mrs1", "mrs888");
        // `pickedProject` supplies an earlier pick: project 101 with 760.0. This gives the list's
        // first row an amount before the search.
        ArrayList<CategroyEntity> listcat = pickedProject("101", "面部补水护理", "760.0");
        Intent in = new Intent().putExtra("cid", "9").putExtra("name", "生美").putExtra("count_money", "760.0")
                .putExtra("listcat", listcat);
        final Action_ProjectListActivity pick = Robolectric.buildActivity(Action_ProjectListActivity.class, in).setup().get();
        waitFor("projects", () -> laidOut(pick, R.id.list_view).getChildCount() == 3);

        ((EditText) pick.findViewById(R.id.search_et_input)).setText("jianjing");
        ListView tips = laidOut(pick, R.id.search_lv_tips);
        assertEquals(1, tips.getAdapter().getCount());
        tips.performItemClick(tips.getChildAt(0), 0, 0);
        View row = laidOut(pick, R.id.list_view).getChildAt(0);
        assertEquals("肩颈舒缓", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        // The found row's amount field is empty because nothing was entered for this project.
        assertEquals("", ((EditText) row.findViewById(R.id.moneydetail)).getText().toString());
        pick.findViewById(R.id.btnRight).performClick();
        // The found project, 肩颈舒缓, must not appear in the submitted ids, since it has no amount of
        // its own.
        assertFalse(shadowOf(pick).getResultIntent().getStringExtra("projectIds").contains("102"));
    }

    // A plan opened from the query shows its amounts; a changed 生美 amount is submitted and stored, the
    // other categories stay, and the query opens again.
    @Test
    public void editsAPlanOpenedFromTheQuery() throws Exception {
        signIn("mrs1", "mrs888");
        final QueryActionPlanActivity q = ActionPlanJobsTest.queryToday();
        waitFor("plans", () -> laidOut(q, R.id.query_action_list).getChildCount() > 0);
        // The first card's update button opens the editor with that card's customer and day.
        laidOut(q, R.id.query_action_list).getChildAt(0).findViewById(R.id.update_btn).performClick();
        Intent toEdit = shadowOf(q).getNextStartedActivity();
        assertEquals(Update_Action_Project_Activity.class.getName(), toEdit.getComponent().getClassName());

        final Update_Action_Project_Activity edit = Robolectric.buildActivity(Update_Action_Project_Activity.class, toEdit).setup().get();
        // The editor shows amounts with one decimal, unlike the whole numbers on the query cards.
        waitFor("plan detail", () -> "760.0元".equals(text(edit, R.id.health_beauty_money)));
        assertEquals("1800.0元", text(edit, R.id.medical_beauty_money));
        // The 生美 row is clicked again on each check until a started intent carries `cid` "9".
        // Peeking leaves that intent queued for `getNextStartedActivity` below.
        waitFor("categories", () -> {
            edit.findViewById(R.id.health_beauty_layout).performClick();
            Intent i = shadowOf(edit).peekNextStartedActivity();
            return i != null && "9".equals(i.getStringExtra("cid"));
        });
        Intent toProjects = shadowOf(edit).getNextStartedActivity();
        final Action_ProjectListActivity pick = Robolectric.buildActivity(Action_ProjectListActivity.class, toProjects).setup().get();
        waitFor("projects", () -> laidOut(pick, R.id.list_view).getChildCount() == 3);
        // The first project row is filled in with the plan's stored 760.0.
        EditText money = (EditText) laidOut(pick, R.id.list_view).getChildAt(0).findViewById(R.id.moneydetail);
        assertEquals("760.0", money.getText().toString());
        money.setText("900");
        pick.findViewById(R.id.btnRight).performClick();
        shadowOf(edit).receiveResult(toProjects, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("900.0元", text(edit, R.id.health_beauty_money));

        edit.findViewById(R.id.btnRight).performClick();
        // Only the 生美 plan takes the new 900. The 医美 plan of the same customer and day keeps 1800.
        waitFor("updated", () -> plan("1", "9") != null && plan("1", "9").getDoubleValue("amount") == 900);
        assertEquals(1800, plan("1", "10").getDoubleValue("amount"), 0.001);
        waitFor("query again", () -> edit.isFinishing());
        // After the save succeeds, the editor finishes and opens the query again.
        assertEquals(QueryActionPlanActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    // Rule: a customer's plan for a day is the signed-in account's own: the adviser's screen shows and saves its
    // own 生美 plan, and the beautician's plans of that customer and day stay hers.
    @Test
    public void anAdviserEditsOnlyItsOwnPlanOfTheDay() throws Exception {
        signIn("guwen1", "guwen888");
        // Serializing and parsing again makes a separate copy of plan 1. The edits below then
        // create a new plan 99 owned by the adviser (user and staff 5) with 300 as its first
        // amount, and plan 1 is left as it was.
        JSONObject mine = JSONObject.parseObject(server.getData().byId("actionPlans", "1").toJSONString());
        mine.put("id", "99");
        mine.put("user_id", "5");
        mine.put("staff_id", "5");
        mine.getJSONArray("moneys").set(0, "300");
        server.getData().table("actionPlans").add(mine);
        // The `month` extra carries the plan's `arriveMs` as a string, which identifies the day.
        Intent toEdit = new Intent().putExtra("customer_id", "1").putExtra("month", mine.getString("arriveMs"));
        final Update_Action_Project_Activity edit = Robolectric.buildActivity(Update_Action_Project_Activity.class, toEdit).setup().get();
        waitFor("the adviser's plan", () -> "300.0元".equals(text(edit, R.id.health_beauty_money)));
        // The adviser has no 医美 plan that day, so that amount stays blank.
        assertEquals("", text(edit, R.id.medical_beauty_money));
        edit.findViewById(R.id.btnRight).performClick();
        waitFor("saved", () -> edit.isFinishing());
        // Saving as the adviser leaves the beautician's plans 1 and 2 owned by user 6.
        assertEquals("6", server.getData().byId("actionPlans", "1").getString("user_id"));
        assertEquals("6", server.getData().byId("actionPlans", "2").getString("user_id"));
    }

    // Rules: the picker asks for nothing without a category id; a plan that is gone is not updated and the
    // screen stays.
    @Test
    public void noCategoryNoRequestAndAVanishedPlanIsNotUpdated() throws Exception {
        signIn("mrs1", "mrs888");
        // Without `cid`, the picker shows the missing-parameter toast and sends no request.
        Intent in = new Intent().putExtra("name", "产品");
        Robolectric.buildActivity(Action_ProjectListActivity.class, in).setup();
        assertEquals("缺少请求参数[cid]", ShadowToast.getTextOfLatestToast());

        long ms = plan("1", "9").getLongValue("arriveMs");
        Intent toEdit = new Intent().putExtra("customer_id", "1").putExtra("month", String.valueOf(ms));
        final Update_Action_Project_Activity edit = Robolectric.buildActivity(Update_Action_Project_Activity.class, toEdit).setup().get();
        waitFor("plan detail", () -> "760.0元".equals(text(edit, R.id.health_beauty_money)));
        // All of customer 1's plans are removed after the editor has loaded them but before the
        // save.
        server.getData().table("actionPlans").removeIf(p -> "1".equals(p.getString("customer_id")));
        edit.findViewById(R.id.btnRight).performClick();
        // The pause and the trivial wait give the update reply time to arrive before the screen
        // state is checked.
        Thread.sleep(300);
        waitFor("reply", () -> true);
        assertFalse(edit.isFinishing());
        // The refused update does not recreate the 生美 plan.
        assertTrue(plan("1", "9") == null);
    }
}
