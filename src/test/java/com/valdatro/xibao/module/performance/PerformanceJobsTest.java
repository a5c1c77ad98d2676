/*
 * Robolectric tests of the performance screens: the home tab's category rows, the store and staff
 * target lists, stepping between months, drilling down through next levels by comma-separated
 * account uids, opening a person's sale log, and an expired session leading to login. Expected
 * figures are recomputed from the server's DataStore tables by target and sum and formatted with
 * FuncUtils.formatMoney6, so rows a test adds before opening or reselecting a screen show up in
 * the expected values. Drill-downs pass each screen's next intent into a freshly built activity.
 */
package com.valdatro.xibao.module.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kristain.common.utils.DateTimeUtils;
import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.FuncUtils;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.module.performance.activity.StaffAimDetailActivity;
import com.valdatro.xibao.module.performance.activity.StoreAimDetailActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.SaleLogOrderActivity;
import com.valdatro.xibao.stubserver.DataStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PerformanceJobsTest extends AppTest {

    /**
     * A yyyyMM string: the year is its first four characters and the month its last two.
     */
    private final String month = DataStore.thisMonth();

    private <T extends Activity> T open(Class<T> screen, String uids) {
        // Only month and uids differ between callers; the title, drawable, ARGB colour and
        // categoryId 12 are the same every time.
        Intent intent = new Intent().putExtra("month", month).putExtra("uids", uids).putExtra("target_title", "消耗")
                .putExtra("target_Image", R.drawable.date_photo).putExtra("target_color", 0xFFF08487)
                .putExtra("categoryId", "12");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(Activity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // getView with a null convertView builds a fresh row from the adapter's data, so a row can
        // be read before the list is laid out.
        return list.getAdapter().getView(i, null, list);
    }

    private static int rows(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // Gives -1 while no adapter is set, so a wait for a count of 0 cannot pass before data
        // arrives.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the 查看下级 of a shown row, once it is shown, and gives the screen it opens. */
    private Intent seeJunior(Activity a, final int i, Class<?> screen) {
        // Visibility needs real child views, so this polls until the laid-out list has at least i
        // + 1 children; index 0 needs one child.
        waitFor("row " + i, () -> laidOut(a, R.id.list_view).getChildCount() > i);
        View button = ((ListView) a.findViewById(R.id.list_view)).getChildAt(i).findViewById(R.id.paper_button);
        assertTrue("查看下级 shown", button.isShown());
        button.performClick();
        return next(a, screen);
    }

    private static int monthOf(String yyyyMM) {
        // Drops the four-digit year, so a month part of 07 gives 7.
        return Integer.parseInt(yyyyMM.substring(4));
    }

    @Test
    public void targetPlanAndAchievedPerAccountAndStepMonths() throws Exception {
        signIn("laoban", "boss888");
        final StoreAimDetailActivity a = open(StoreAimDetailActivity.class, "4,8");
        // Uids 4,8 give one row per account, two in all.
        waitFor("rows", () -> rows(a) == 2);
        View r = row(a, 0);
        assertEquals("陈店长", text(r, R.id.account_name));
        assertEquals("喜报一店(人民路)", text(r, R.id.store_name));
        assertEquals("20,000", text(r, R.id.aim_money));
        assertTrue(text(r, R.id.sale_circle).endsWith("%"));
        // The date text is the first-to-last-day range DateTimeUtils builds from the year and
        // month of the shown month.
        assertEquals(DateTimeUtils.getFirstDayOfLastDayInMonth(Integer.parseInt(month.substring(0, 4)), monthOf(month)),
                text(r, R.id.date_text));

        final String last = DateTimeUtils.getLastMonth(month);
        a.findViewById(R.id.pre_month).performClick();
        // After one step back, the first row's date must contain .MM.01 for the previous month.
        waitFor("last month", () -> rows(a) == 2 && text(row(a, 0), R.id.date_text).contains(
                "." + last.substring(4) + ".01"));
        a.findViewById(R.id.pre_month).performClick(); // no targets two months back
        // A month with no target shows the placeholder text in the rate field instead of a
        // percentage.
        waitFor("no target", () -> "请设定目标".equals(text(row(a, 0), R.id.sale_circle)));
        a.findViewById(R.id.next_month).performClick();
        waitFor("back to last month", () -> "20,000".equals(text(row(a, 0), R.id.aim_money)));
    }

    /** This month's 生美 target of an account in the stand-in's data, as the rows show it. */
    private String target(String account) {
        long sum = 0;
        for (JSONObject t : server.getData().where("targets", "account_id", account)) {
            // Target rows of other months add 0, several rows of this month add up, and no rows
            // give a sum of 0 before formatting.
            sum += month.equals(t.getString("month")) ? t.getLongValue("target_health_beauty") : 0;
        }
        return FuncUtils.formatMoney6(sum + "");
    }

    /** This month's 生美 amounts in the stand-in's data: confirmed sale logs, or action plans, whose field is value. */
    private String sum(String table, String field, String value) {
        // Only sale logs are filtered by adviser status; action plans count whatever their status.
        boolean sales = "saleLogs".equals(table);
        long sum = 0;
        for (JSONObject s : server.getData().where(table, field, value)) {
            int status = s.getIntValue("statusSaleAdviser");
            // Category 9 only, with sale status 1 or 5; a date such as yyyy-MM-15 loses its dashes
            // and matches when it starts with month.
            if ("9".equals(s.getString("categoryId")) && (!sales || status == 1 || status == 5)
                    && s.getString(sales ? "projectDay" : "arriveDay").replace("-", "").startsWith(month)) {
                sum += s.getLongValue("amount");
            }
        }
        return FuncUtils.formatMoney6(sum + "");
    }

    @Test
    public void fromHomeThePerformanceTabOpensTheUsersRowItsNextLevelAndTheSaleLogs() throws Exception {
        signIn("dianzhang1", "store888");
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.start_main_performance));
        final ListView tab = (ListView) home.findViewById(R.id.start_performance_list);
        // The tab has four category rows; row 1 is the one the account's figures are checked in.
        assertEquals(4, tab.getAdapter().getCount());
        // Waits until row 1's target equals the target of account 4, meaning the tab's data has
        // loaded.
        waitFor("the user's figures", () -> target("4").equals(text(tab.getAdapter().getView(1, null, tab), R.id.aim_money)));
        View mine = tab.getAdapter().getView(1, null, tab);
        assertEquals("生美", text(mine, R.id.categoryName));
        assertEquals(sum("saleLogs", "store_id", "1"), text(mine, R.id.complete_money));
        assertEquals(sum("actionPlans", "store_id", "1"), text(mine, R.id.plan_money));
        assertFalse(laidOut(home, R.id.start_performance_list).getChildAt(1).findViewById(R.id.paper_button).isShown()); // the row opens the detail
        click(home.findViewById(R.id.start_main_home));
        assertFalse(tab.isShown());
        // A JSON round trip copies sale 1, so setting id 98 leaves the original row as it was.
        JSONObject sale = JSONObject.parseObject(server.getData().byId("saleLogs", "1").toJSONString());
        sale.put("id", "98");
        server.getData().table("saleLogs").add(sale); // a new confirmed 生美 sale of the store
        final String withSale = sum("saleLogs", "store_id", "1");
        // Reselecting the tab must fetch again: the completed amount then includes the added sale
        // 98.
        click(home.findViewById(R.id.start_main_performance));
        assertTrue(tab.isShown());
        waitFor("the new sale", () -> withSale.equals(text(tab.getAdapter().getView(1, null, tab), R.id.complete_money)));

        mine.findViewById(R.id.all_layout).performClick();
        // The row opens the store list for this month with only account 4.
        Intent detail = next(home, StoreAimDetailActivity.class);
        assertEquals(month, detail.getStringExtra("month"));
        assertEquals("4", detail.getStringExtra("uids"));
        final StoreAimDetailActivity a = Robolectric.buildActivity(StoreAimDetailActivity.class, detail).setup().get();
        waitFor("rows", () -> rows(a) == 1);
        View r = row(a, 0);
        assertEquals("陈店长", text(r, R.id.account_name));
        assertEquals(target("4"), text(r, R.id.aim_money));
        assertEquals(sum("saleLogs", "store_id", "1"), text(r, R.id.complete_money));
        assertEquals(sum("actionPlans", "store_id", "1"), text(r, R.id.plan_money));
        // Tapping the row opens that store's category-9 sale log for the month, titled with the
        // row's name.
        r.findViewById(R.id.all_layout).performClick();
        Intent log = shadowOf(a).getNextStartedActivity();
        assertEquals(SaleLogOrderActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("1", log.getStringExtra("store_id"));
        assertEquals("9", log.getStringExtra("categoryId"));
        assertEquals(DateTimeUtils.parseDate2(month), log.getStringExtra("day"));
        assertEquals("陈店长的销售日志", log.getStringExtra("title"));

        Intent down = seeJunior(a, 0, StaffAimDetailActivity.class);
        // The next level below account 4 is accounts 5, 6 and 7.
        assertEquals("5,6,7", down.getStringExtra("uids"));

        final StaffAimDetailActivity staff = Robolectric.buildActivity(StaffAimDetailActivity.class, down).setup().get();
        waitFor("adviser and staff rows", () -> rows(staff) == 3);
        for (int i = 0; i < 3; i++) {
            View s = row(staff, i);
            s.findViewById(R.id.all_layout).performClick();
            log = shadowOf(staff).getNextStartedActivity();
            String name = text(s, R.id.account_name);
            assertEquals(name + "的销售日志", log.getStringExtra("title"));
            // The adviser row is sent with adviser_id 5 and no staffId; the other two rows get
            // staffId 6 or 7 and no adviser_id.
            assertEquals("刘顾问".equals(name) ? "5" : null, log.getStringExtra("adviser_id"));
            assertEquals("张美容师".equals(name) ? "6" : "孙丽".equals(name) ? "7" : null, log.getStringExtra("staffId"));
            String id = "刘顾问".equals(name) ? "5" : log.getStringExtra("staffId");
            // The adviser's figures are summed by adviser_id, the others' by staff_id.
            String field = "刘顾问".equals(name) ? "adviser_id" : "staff_id";
            assertEquals(name, target(id), text(s, R.id.aim_money));
            assertEquals(name, sum("saleLogs", field, id), text(s, R.id.complete_money));
            assertEquals(name, sum("actionPlans", field, id), text(s, R.id.plan_money));
        }
    }

    @Test
    public void aBossDrillsDownFromTheTabThroughShownNextLevelsToAPersonsSaleLogOfTheRowsSum() throws Exception {
        signIn("laoban", "boss888");
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.start_main_performance));
        final ListView tab = (ListView) home.findViewById(R.id.start_performance_list);
        // getChildAt is used below, so this waits for all four rows to be laid out, not just for
        // the adapter.
        waitFor("the tab's rows", () -> laidOut(home, R.id.start_performance_list).getChildCount() == 4);
        assertEquals("产品", text(tab.getChildAt(3), R.id.categoryName));
        tab.getChildAt(3).findViewById(R.id.all_layout).performClick();
        final StoreAimDetailActivity boss = Robolectric.buildActivity(StoreAimDetailActivity.class,
                next(home, StoreAimDetailActivity.class)).setup().get();
        Intent areas = seeJunior(boss, 0, StoreAimDetailActivity.class);
        assertEquals("2,3", areas.getStringExtra("uids")); // the trial company's 体验区域经理 is not the boss's
        final StoreAimDetailActivity area = Robolectric.buildActivity(StoreAimDetailActivity.class, areas).setup().get();
        Intent stores = seeJunior(area, 0, StoreAimDetailActivity.class);
        assertEquals("4,8", stores.getStringExtra("uids"));
        final StoreAimDetailActivity a = Robolectric.buildActivity(StoreAimDetailActivity.class, stores).setup().get();
        // a second adviser of the store, whom none of its beauticians has
        JSONObject second = (JSONObject) server.getData().account("5").clone();
        second.put("id", "30");
        second.put("username", "何顾问");
        server.getData().table("accounts").add(second);
        Intent down = seeJunior(a, 0, StaffAimDetailActivity.class);

        JSONObject before = JSONObject.parseObject(server.getData().byId("saleLogs", "4").toJSONString());
        before.put("id", "99");
        // Moved to the 15th of last month, this copied sale must not count in this month's rows or
        // log.
        before.put("projectDay", DateTimeUtils.parseDate2(DateTimeUtils.getLastMonth(month)) + "-15");
        server.getData().table("saleLogs").add(before); // a sale of last month
        final StaffAimDetailActivity staff = Robolectric.buildActivity(StaffAimDetailActivity.class, down).setup().get();
        // Four rows: the staff of the earlier level plus the added adviser, which comes last.
        waitFor("advisers and staff rows", () -> rows(staff) == 4);
        assertEquals("何顾问", text(row(staff, 3), R.id.account_name));
        // The first row's next level lists that adviser's two beauticians.
        final StaffAimDetailActivity his = Robolectric.buildActivity(StaffAimDetailActivity.class,
                seeJunior(staff, 0, StaffAimDetailActivity.class)).setup().get();
        waitFor("刘顾问's beauticians", () -> rows(his) == 2);
        assertEquals("张美容师", text(row(his, 0), R.id.account_name));
        assertEquals("孙丽", text(row(his, 1), R.id.account_name));
        View none = laidOut(staff, R.id.list_view).getChildAt(3).findViewById(R.id.paper_button);
        assertTrue("查看下级 shown", none.isShown());
        // Clears intents left by earlier drill-downs so the assertNull below only sees what this
        // tap starts.
        shadowOf(staff).clearNextStartedActivities();
        none.performClick();
        // An adviser with no beauticians still shows the button, but tapping it only gives a
        // toast.
        waitFor("toast", () -> "没有其他用户".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(staff).getNextStartedActivity());
        // the month's log holds the sales the row counts: confirmed ones of this month (the seed has an unconfirmed one)
        final View person = row(staff, 1);
        assertEquals("张美容师", text(person, R.id.account_name));
        assertEquals("产品", text(person, R.id.categoryName));
        // Grouping commas are removed so the amount parses as a number.
        final String done = text(person, R.id.complete_money).replace(",", "");
        assertTrue(Double.parseDouble(done) > 0);
        person.findViewById(R.id.all_layout).performClick();
        final SaleLogOrderActivity sales = Robolectric.buildActivity(SaleLogOrderActivity.class,
                shadowOf(staff).getNextStartedActivity()).setup().get();
        final TextView sum = (TextView) sales.findViewById(R.id.list_sum);
        // Waits until the log's total text ends with its currency suffix, meaning the list has
        // loaded.
        waitFor("the month's sales", () -> sum.getText().toString().endsWith("元"));
        // The log's total must equal the row's completed amount exactly, with a delta of 0.
        assertEquals(Double.parseDouble(done), Double.parseDouble(sum.getText().toString().replace("元", "")), 0);
    }

    @Test
    public void anExpiredSignInOpensTheLogin() throws Exception {
        signIn("laoban", "boss888");
        HttpClient.setBaseUrl(server.getBaseUrl()); // drops the session cookie
        // Any screen opened after the cookie is gone sends the user back to login.
        final StaffAimDetailActivity expired = open(StaffAimDetailActivity.class, "6");
        next(expired, LoginNewsActivity.class);
    }
}
