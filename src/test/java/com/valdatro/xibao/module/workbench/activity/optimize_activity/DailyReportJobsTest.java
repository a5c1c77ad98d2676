/*
 * Robolectric tests of the daily report screens against the stub server. They cover the boss's
 * store ranking, the area manager's store lists, store and staff history ranks, a store's report
 * detail, one employee's report with day stepping and tag notes, the sign-in and missing-extra
 * rules, and pull-to-refresh. `open` builds a screen from key/value extras. `rowText` and
 * `clickRow` build row views straight from the adapter, so lists need no layout pass. Expected
 * dates come from the device clock through `TODAY` and `dayBefore`, so the tests agree with the
 * stub server's data dated relative to today.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kristain.common.utils.DateTimeUtils;
import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.module.workbench.activity.OrdersListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Store rankings, a store's report detail, histories. */
public class DailyReportJobsTest extends AppTest {

    /**
     * Computed once when the class loads, in the same yyyy-MM-dd shape as the `date` extras and
     * labels compared below.
     */
    static final String TODAY = DateTimeUtils.gainCurrentDate("yyyy-MM-dd");

    /**
     * Extras come in key, value pairs. An odd count makes the last key read past the array and
     * throw ArrayIndexOutOfBoundsException, and no extras gives an empty intent.
     */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String rowText(ListView lv, int index, int id) {
        // `getView` with a null convertView makes a fresh row, so a row can be read even if the
        // list was never laid out.
        return ((TextView) lv.getAdapter().getView(index, null, lv).findViewById(id)).getText().toString();
    }

    static void clickRow(ListView lv, int position) {
        // The position is passed as both the position and the item id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /**
     * The id may name the ListView itself or a wrapper such as the pull-to-refresh view, whose
     * inner list has id `android.R.id.list`.
     */
    static ListView list(Activity a, int id) {
        android.view.View v = a.findViewById(id);
        if (v instanceof ListView) {
            return (ListView) v;
        }
        return (ListView) v.findViewById(android.R.id.list);
    }

    static String dayBefore(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // `Calendar.add` carries across month and year ends. For example, one day before the first
        // of a month gives the last day of the previous month.
        c.add(java.util.Calendar.DAY_OF_MONTH, -days);
        return DateTimeUtils.formatDateTime(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void bossSeesStoresRankedByRateAndOpensOne() throws Exception {
        signIn("laoban", "boss888");
        BossReportStoreActivity a = open(BossReportStoreActivity.class, "uid", "1");
        ListView lv = list(a, R.id.store_listview);
        waitFor("stores", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        assertEquals(3, lv.getAdapter().getCount()); // the company's stores, not the trial store
        // Starting above 100 lets the first rate pass. Each "(x%)" label is stripped of brackets
        // and percent sign, and every rate must be no higher than the one before it, so the
        // ranking is descending.
        double last = 101;
        for (int i = 0; i < 3; i++) {
            String c = rowText(lv, i, R.id.centage);
            double rate = Double.parseDouble(c.replaceAll("[()%]", ""));
            assertTrue(c, rate <= last);
            last = rate;
        }
        clickRow(lv, 0);
        Intent it = next(a);
        assertEquals(StoreReportDetailActivity.class.getName(), it.getComponent().getClassName());
        // A store opened from the ranking is shown for today.
        assertEquals(TODAY, it.getStringExtra("date"));
        assertEquals(rowText(lv, 0, R.id.name), it.getStringExtra("store_name"));
    }

    @Test
    public void areaManagerSeesManagedAndAllStores() throws Exception {
        signIn("quyu1", "area888");
        StoreDailyListActivity a = open(StoreDailyListActivity.class, "uid", "2", "company_id", "1");
        ListView mine = list(a, R.id.listView_Store);
        ListView all = list(a, R.id.listView);
        waitFor("stores", () -> mine.getAdapter() != null && mine.getAdapter().getCount() > 0);
        // The first list holds the two stores the area manager runs, and the second holds at least
        // the company's three stores.
        assertEquals(2, mine.getAdapter().getCount());
        assertTrue(all.getAdapter().getCount() >= 3);
        clickRow(mine, 1);
        Intent it = next(a);
        assertEquals(StoreReportDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(rowText(mine, 1, R.id.name), it.getStringExtra("store_name"));
        clickRow(all, 0);
        // A row of the all-stores list starts nothing.
        assertEquals(null, next(a));
    }

    @Test
    public void storeHistoryRanksPickADay() throws Exception {
        signIn("dianzhang1", "store888");
        StoreHistoryRankActivity a = open(StoreHistoryRankActivity.class, "store_id", "1", "store_name", "一店", "date", TODAY);
        ListView lv = list(a, R.id.listView);
        waitFor("history", () -> lv.getAdapter().getCount() > 2);
        // The history covers 30 days. Row 1 is today, shown with dots instead of dashes, and row 2
        // is the day before.
        assertEquals("共30条", ((TextView) a.findViewById(R.id.list_sum)).getText().toString());
        assertEquals(TODAY.replace('-', '.'), rowText(lv, 1, R.id.name));
        clickRow(lv, 2);
        // Without the `factTrack` extra, a picked day is returned as the result and the history
        // screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(dayBefore(1), shadowOf(a).getResultIntent().getStringExtra("date"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void storeDetailSplitsAccountsAndOpensReports() throws Exception {
        signIn("dianzhang1", "store888");
        StoreReportDetailActivity a = open(StoreReportDetailActivity.class, "store_id", "1", "store_name", "一店", "date", TODAY);
        ListView done = list(a, R.id.listView_Store);
        ListView open = list(a, R.id.listView);
        waitFor("accounts", () -> done.getAdapter() != null && done.getAdapter().getCount() > 0);
        java.util.List<String> finished = new java.util.ArrayList<>();
        for (int i = 0; i < done.getAdapter().getCount(); i++) {
            finished.add(rowText(done, i, R.id.account_name));
        }
        // The first list holds the accounts whose report is finished, and the second holds those
        // still open.
        assertTrue(finished.toString(), finished.contains("mrs1") && finished.contains("guwen1"));
        assertTrue(open.getAdapter().getCount() > 0);
        assertEquals("dianzhang1", rowText(open, 0, R.id.account_name));
        int row = finished.indexOf("mrs1");
        // Opening mrs1's finished report passes the account, role name and user id 6.
        clickRow(done, row);
        Intent it = next(a);
        assertEquals(DailyReportActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("mrs1", it.getStringExtra("account"));
        assertEquals("美容师", it.getStringExtra("roleName"));
        assertEquals("6", it.getStringExtra("user_id"));
        // `btnRight` opens the signed-in store manager's own report.
        click(a, R.id.btnRight);
        it = next(a);
        assertEquals("dianzhang1", it.getStringExtra("account"));
        assertEquals("店长", it.getStringExtra("roleName"));
    }

    static DailyReportActivity report(String account, String name, String role) {
        // The store and `user_id` are fixed at store 1 and 6, whatever account is passed.
        return open(DailyReportActivity.class, "account", account, "account_username", name, "roleName", role,
                "date", TODAY, "store_id", "1", "user_id", "6");
    }

    @Test
    public void employeeReportForADayAndSteppingDays() throws Exception {
        signIn("dianzhang1", "store888");
        DailyReportActivity a = report("mrs1", "张美容师", "美容师");
        // The test waits for both the task count and the month figure, because they fill in
        // separately.
        waitFor("report", () -> text(a, R.id.count_off).contains("项") && text(a, R.id.havedone_counttostore_month).startsWith("截止:"));
        assertEquals("张美容师的日报", text(a, R.id.textHeadTitle));
        assertEquals("完成", text(a, R.id.isfinish));
        // the day's orders by service type: 1 and 2 in the store, 3 at home; 4 yesterday and 5 the day before in the store
        assertEquals("今日:2次", text(a, R.id.havedone_counttostore));
        assertEquals("今日:1次", text(a, R.id.havedone_counttodoor));
        int dayOfMonth = Integer.parseInt(DateTimeUtils.gainCurrentDate("dd"));
        // Today contributes 2 in-store orders, and orders 4 and 5 count only if their day falls in
        // this month. On the 1st the figure is 2+0=2, on the 2nd it is 2+min(1,2)=3, and from the
        // 3rd on it is 4.
        assertEquals("截止:" + (2 + Math.min(dayOfMonth - 1, 2)) + "次", text(a, R.id.havedone_counttostore_month));
        assertEquals("共2条", visits(a, R.id.havedone_counttostore_layout));
        assertEquals("共1条", visits(a, R.id.havedone_counttodoor_layout));
        assertTrue(text(a, R.id.havedone_saleHealthBeauty).contains("380"));
        assertEquals("(3项)", text(a, R.id.count_off));
        // `next_day` does not move past today.
        click(a, R.id.next_day);
        assertEquals(TODAY, text(a, R.id.date_text));
        click(a, R.id.pre_day);
        assertEquals(dayBefore(1), text(a, R.id.date_text));
        // Yesterday has its own tag note and a single in-store order.
        waitFor("yesterday's tag", () -> "服务细致，继续保持".equals(text(a, R.id.tag_context)));
        assertEquals("今日:1次", text(a, R.id.havedone_counttostore));
        assertEquals("共1条", visits(a, R.id.havedone_counttostore_layout));
        // Tapping the date opens the staff history, where another day can be picked.
        click(a, R.id.date_text);
        Intent it = next(a);
        assertEquals(StaffHistoryRankActivity.class.getName(), it.getComponent().getClassName());
    }

    /** Clicks a visit figure of the report; gives the "共N条" of the order list it opens (through OrdersListActivity). */
    String visits(DailyReportActivity a, int figure) {
        // The figure opens `OrdersListActivity`. That screen is built only to take the intent it
        // starts, which leads to `OrdersDailyListActivity`, where the count is read.
        click(a, figure);
        Intent toList = next(a);
        assertEquals(OrdersListActivity.class.getName(), toList.getComponent().getClassName());
        Intent toOrders = next(Robolectric.buildActivity(OrdersListActivity.class, toList).setup().get());
        OrdersDailyListActivity l = Robolectric.buildActivity(OrdersDailyListActivity.class, toOrders).setup().get();
        waitFor("orders", () -> text(l, R.id.list_sum).startsWith("共"));
        return text(l, R.id.list_sum);
    }

    @Test
    public void ownReportGetsATagNote() throws Exception {
        signIn("guwen1", "guwen888");
        DailyReportActivity a = report("guwen1", "刘顾问", "顾问");
        // The adviser has 0 open tasks, and the tag picker defaults to 表扬.
        waitFor("report and tags", () -> "(0项)".equals(text(a, R.id.count_off)) && "表扬".equals(text(a, R.id.select_tag)));
        ((TextView) a.findViewById(R.id.tag_text)).setText("今天客户都跟进了");
        ((TextView) a.findViewById(R.id.select_tag)).setText("鼓励");
        click(a, R.id.submit_btn);
        waitFor("tag shown; last toast " + toast(), () -> "今天客户都跟进了".equals(text(a, R.id.tag_context)));
        JSONObject rec = server.getData().byId("dailyReports", "2");
        // The note is stored with tag id 2 for 鼓励, and the input is cleared after the note is
        // shown.
        assertEquals("2", rec.getJSONArray("tags").getJSONObject(0).getString("tagId"));
        assertEquals("", text(a, R.id.tag_text));
    }

    @Test
    public void staffHistoryPicksADay() throws Exception {
        signIn("dianzhang1", "store888");
        StaffHistoryRankActivity a = open(StaffHistoryRankActivity.class, "account", "mrs1", "account_username", "张美容师");
        ListView lv = list(a, R.id.listView);
        waitFor("history", () -> lv.getAdapter().getCount() > 2);
        assertEquals("共30条", text(a, R.id.list_sum));
        // Row 1 (today) is finished, and row 3, two days back, is not.
        assertEquals("完成", rowText(lv, 1, R.id.centage));
        assertEquals(dayBefore(2).replace('-', '.'), rowText(lv, 3, R.id.name));
        assertEquals("未完成", rowText(lv, 3, R.id.centage));
        clickRow(lv, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(dayBefore(1), shadowOf(a).getResultIntent().getStringExtra("date"));
    }
    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withoutSignInTheRankingsSendToLoginAndMissingExtrasOnlyWarn() throws Exception {
        // None of these screens are opened after a sign-in. Each one must send the user to
        // `LoginNewsActivity`.
        Activity[] screens = {
                open(BossReportStoreActivity.class, "uid", "1"),
                open(StoreDailyListActivity.class, "uid", "2", "company_id", "1"),
                open(StaffHistoryRankActivity.class, "account", "mrs1"),
                open(StoreHistoryRankActivity.class, "store_id", "1")};
        for (Activity a : screens) {
            next(a, com.valdatro.xibao.module.news.activity.LoginNewsActivity.class);
        }
        // Each open leaves out a required extra, and its toast is checked straight after so that
        // the latest toast belongs to that screen.
        open(BossReportStoreActivity.class, "store_id", "1");
        assertEquals("缺少请求参数[uid]", toast());
        open(StoreDailyListActivity.class, "uid", "2");
        assertEquals("缺少请求参数[cid]", toast());
        open(StaffHistoryRankActivity.class, "account_username", "x");
        assertEquals("缺少请求参数[account]", toast());
        open(StoreHistoryRankActivity.class, "store_name", "x");
        assertEquals("缺少请求参数[store_id]", toast());
    }

    @Test
    public void storeHistoryFastTrackOpensTheDayAndDetailFollowsAPickedDay() throws Exception {
        signIn("quyu1", "area888");
        // With `factTrack` set, picking a day opens that day's store detail instead of returning a
        // result.
        StoreHistoryRankActivity h = open(StoreHistoryRankActivity.class, "store_id", "2", "store_name", "二店", "factTrack", "factTrack");
        ListView lv = list(h, R.id.listView);
        waitFor("history", () -> lv.getAdapter().getCount() > 2);
        clickRow(lv, 2);
        Intent it = next(h);
        assertEquals(StoreReportDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(dayBefore(1), it.getStringExtra("date"));
        assertEquals("2", it.getStringExtra("store_id"));

        StoreReportDetailActivity d = Robolectric.buildActivity(StoreReportDetailActivity.class, it).setup().get();
        ListView done = list(d, R.id.listView_Store);
        waitFor("accounts", () -> done.getAdapter() != null && done.getAdapter().getCount() > 0);
        assertEquals(dayBefore(1), text(d, R.id.select_date));
        // mrs3 is among the accounts finished yesterday at store 2.
        assertTrue(accounts(done).contains("mrs3"));
        click(d, R.id.btnRight);
        // `btnRight` starts nothing for the area manager here.
        assertEquals(null, next(d));
        click(d, R.id.select_date);
        Intent toHistory = next(d);
        assertEquals(StoreHistoryRankActivity.class.getName(), toHistory.getComponent().getClassName());
        // A history answer with today's date changes the label and reloads the split, and mrs3 is
        // not among today's finished accounts.
        shadowOf(d).receiveResult(toHistory, Activity.RESULT_OK, new Intent().putExtra("store_id", "2").putExtra("date", TODAY));
        assertEquals(TODAY, text(d, R.id.select_date));
        waitFor("today's split", () -> !accounts(done).contains("mrs3"));
    }

    static java.util.List<String> accounts(ListView lv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A list with no adapter yet gives an empty list.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            out.add(rowText(lv, i, R.id.account_name));
        }
        return out;
    }

    @Test
    public void tagNotesOnlyForTodaysFinishedOwnReportWithTextAndAKnownTag() throws Exception {
        signIn("mrs1", "mrs888");
        DailyReportActivity a = report("mrs1", "张美容师", "美容师");
        waitFor("report", () -> text(a, R.id.count_off).contains("项") && "表扬".equals(text(a, R.id.select_tag)));
        ((TextView) a.findViewById(R.id.tag_text)).setText("备注");
        click(a, R.id.submit_btn);
        // A note is refused while tasks are open, and the toast gives the open count.
        assertEquals("未完成还有(3项)", toast());
        click(a, R.id.pre_day);
        click(a, R.id.submit_btn);
        // Switching to yesterday makes the note refused for its date.
        assertEquals(a.getString(R.string.daily_date_commit), toast());

        signIn("guwen1", "guwen888");
        DailyReportActivity b = report("guwen1", "刘顾问", "顾问");
        waitFor("report", () -> "(0项)".equals(text(b, R.id.count_off)) && "表扬".equals(text(b, R.id.select_tag)));
        click(b, R.id.submit_btn);
        // An empty note is refused before anything is sent.
        assertEquals("请填写日报内容", toast());
        ((TextView) b.findViewById(R.id.tag_text)).setText("备注");
        // Tag 1 is deleted from the server after the screen loaded its tags, so the submit is
        // refused and no tag is stored.
        server.getData().table("reportTags").remove(server.getData().byId("reportTags", "1"));
        click(b, R.id.submit_btn);
        waitFor("refused", () -> b.getString(R.string.addTag_failure).equals(toast()));
        assertEquals(0, server.getData().byId("dailyReports", "2").getJSONArray("tags").size());
    }

    @Test
    public void tenUnfinishedTasksStillRefuseTheTagNote() throws Exception {
        for (int i = 0; i < 10; i++) { // customers of the adviser not yet given to a beautician
            JSONObject cu = new JSONObject();
            cu.put("id", server.getData().nextId("customers"));
            cu.put("store_id", "1");
            cu.put("adviser_id", "5");
            server.getData().table("customers").add(cu);
        }
        signIn("guwen1", "guwen888");
        DailyReportActivity a = report("guwen1", "刘顾问", "顾问");
        // The ten new customers show up as ten open tasks, and the note is refused with that
        // count.
        waitFor("report", () -> "(10项)".equals(text(a, R.id.count_off)) && "表扬".equals(text(a, R.id.select_tag)));
        ((TextView) a.findViewById(R.id.tag_text)).setText("备注");
        click(a, R.id.submit_btn);
        assertEquals("未完成还有(10项)", toast());
        assertEquals(0, server.getData().byId("dailyReports", "2").getJSONArray("tags").size());
    }

    @Test
    public void pullToRefreshAfterTheFirstPageReloadsItInsteadOfAppendingTheNext() throws Exception {
        signIn("dianzhang1", "store888");
        StoreHistoryRankActivity a = open(StoreHistoryRankActivity.class, "store_id", "1", "store_name", "一店");
        ListView lv = list(a, R.id.listView);
        View pull = a.findViewById(R.id.listView);
        // 20 rows between the list's empty header and its footer
        waitFor("first page", () -> lv.getAdapter().getCount() == 22);
        // After the pull, the refresh label shows and then clears. The count stays at 22 because
        // the first page is loaded again, not a second page added after it.
        pullDown(pull);
        assertNotNull(withText(pull, "正在刷新..."));
        waitFor("refresh done", () -> withText(pull, "正在刷新...") == null);
        assertEquals(22, lv.getAdapter().getCount());
    }

    /** A finger drags the list down well past the refresh height and lets go. */
    static void pullDown(View v) {
        // One step is 100dp converted to pixels by the display density. Three moves take the
        // finger 300dp down from its start before the finger is lifted there.
        float step = 100 * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1, 0));
        for (int i = 1; i <= 3; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 100, 1 + step * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1 + step * 3, 0));
    }
}
