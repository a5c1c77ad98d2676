/*
 * Tests the statistics screens against the stub server's seeded data for the boss, area-manager,
 * store-manager and staff roles: store rankings by start-work ratio, staff on duty, headcount, tag
 * counts, order counts, zero-order staff, and actual against planned performance. Static helpers
 * open activities with string extras, flatten view trees into "|"-separated text with ";" after
 * each list row, count and render list rows, tap items and drive the date picker. Expected figures
 * depend on how far the seeded days lie back from LocalDate.now(), which is why TODAY and
 * WHOLE_SEED_IN_MONTH are computed once when the class loads. The last tests cover an expired
 * session, missing extras, future dates and the back key on screens opened from a push.
 */
package com.valdatro.xibao.module.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.OrderStoreSunEnum;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.entity.RoleEnum;
import com.valdatro.xibao.module.workbench.activity.OrdersListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.OrdersDailyListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;


/** Store, staff, order and performance statistics. */
public class StatsJobsTest extends AppTest {

    /**
     * ISO text of the local day, the same form the screens use in their "day" extras and date
     * labels.
     */
    private static final String TODAY = LocalDate.now().toString();
    /** The seed's days run from two days back: month-to-date figures hold all of them after the 2nd. */
    private static final boolean WHOLE_SEED_IN_MONTH = LocalDate.now().getDayOfMonth() > 2;

    /**
     * Turns alternating key and value arguments into string extras. The count must be even, or the
     * last key reads past the end of the array and throws.
     */
    static Bundle extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    /**
     * A null bundle opens the screen with no extras at all, as the missing-extras and headcount
     * cases need.
     */
    static <T extends Activity> T open(Class<T> cls, Bundle b) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        if (b != null) {
            i.putExtras(b);
        }
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Checks that the started intent targets cls before building it, so a jump to the wrong screen
     * fails with a clear message.
     */
    static <T extends Activity> T open(Intent i, Class<T> cls) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The texts of a view tree, "|"-separated; a list shows its adapter's rows, ";"-separated. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /**
     * Skips a view that is not VISIBLE, together with its whole subtree, so GONE and INVISIBLE
     * parts add nothing. ListView is tested before ViewGroup because it is one: its rows come from
     * the adapter through getView(i, null, parent), so every row counts, not only those laid out.
     * Each row ends with ';'. Example: a row of two TextViews "第1名" and "喜报一店" gives "第1名|喜报一店|;".
     * Buttons and EditTexts are TextViews and contribute too.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ListView) {
            ListAdapter a = ((ListView) v).getAdapter();
            // A list whose adapter is not set yet adds nothing, so texts can be polled before the
            // reply arrives.
            for (int i = 0; a != null && i < a.getCount(); i++) {
                collect(a.getView(i, null, (ViewGroup) v), sb);
                sb.append(';');
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static String rows(Activity a, int listId) {
        return texts(a.findViewById(listId));
    }

    /**
     * Gives 0 while the adapter is unset, so waitFor conditions such as count(...) == 3 can be
     * polled safely before the server replies.
     */
    static int count(Activity a, int listId) {
        ListAdapter ad = ((ListView) a.findViewById(listId)).getAdapter();
        return ad == null ? 0 : ad.getCount();
    }

    /**
     * Renders a fresh view for the position, which lets the test read a row that is off screen.
     * The adapter must already be set.
     */
    static View row(Activity a, int listId, int pos) {
        ListView lv = (ListView) a.findViewById(listId);
        return lv.getAdapter().getView(pos, null, lv);
    }

    /**
     * Passes a null view and id 0. The list's item-click listener receives only the position.
     */
    static void tap(Activity a, int listId, int pos) {
        ListView lv = (ListView) a.findViewById(listId);
        lv.performItemClick(null, pos, 0);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps the screen's date view and picks the day in the date picker it opens. */
    static void pickDate(Activity a, int id, LocalDate day) {
        // The click opens the picker fragment. executePendingTransactions commits it so the tag
        // lookup finds it.
        click(a, id);
        a.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) f.getDialog();
        // DatePickerDialog months count from 0, so a LocalDate month value of 3 becomes 2.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posts, such as a refused-date toast or a new
        // request, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the next started intent and removes it from the queue, or gives null when nothing
     * was started. Two calls in a row therefore see different intents.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * A row counts as marked when its percentage text holds at least one ForegroundColorSpan. A
     * plain String is not Spanned, so it counts as unmarked.
     */
    static boolean marked(View row) {
        CharSequence t = ((TextView) row.findViewById(R.id.centage)).getText();
        return t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), ForegroundColorSpan.class).length > 0;
    }

    @Test
    public void bossRanksAllStoresByStartWorkRatioForADay() throws Exception {
        signIn("laoban", "boss888");
        final AllStatesStoreActivity a = open(AllStatesStoreActivity.class, extras("company_id", "1", "uid", "1"));
        // Three rows: the seed's trial store belongs to another company and is not listed.
        waitFor("ranking", () -> count(a, R.id.store_listview) == 3);
        // today two stores have everyone at work and share rank 1; store 3 has 2 of 3; the trial store is not the company's
        assertEquals("第1名|喜报一店(人民路)|(100%)|;第1名|喜报二店(解放路)|(100%)|;"
                + "第3名|喜报三店(滨江店)|(66.67%)|;", rows(a, R.id.store_listview));
        // Today's 66.67% row is not marked, while two days back the 33.33% row is.
        assertFalse(marked(row(a, R.id.store_listview, 2)));

        // Kept as text to compare with the "day" extra passed to the store screen.
        String day = LocalDate.now().minusDays(2).toString();
        pickDate(a, R.id.select_date, LocalDate.now().minusDays(2));
        // Waits for a figure that appears only in that day's data, so the comparison does not run
        // on today's rows.
        waitFor("ranking of the day", () -> rows(a, R.id.store_listview).contains("(33.33%)"));
        assertEquals("第1名|喜报二店(解放路)|(100%)|;第2名|喜报一店(人民路)|(75%)|;第3名|喜报三店(滨江店)|(33.33%)|;",
                rows(a, R.id.store_listview));
        assertFalse(marked(row(a, R.id.store_listview, 1)));
        assertTrue(marked(row(a, R.id.store_listview, 2)));

        // The row is tapped after picking the date, so the store screen must receive the picked
        // day and not today.
        tap(a, R.id.store_listview, 2);
        Intent toStore = next(a);
        assertEquals(StatesStoreListActivity.class.getName(), toStore.getComponent().getClassName());
        assertEquals("3", toStore.getStringExtra("store_id"));
        assertEquals(day, toStore.getStringExtra("day"));
        // The right-hand button leads to the staff headcount screen.
        click(a, R.id.btnRight);
        assertEquals(StatesStaffListActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void areaManagerSeesItsStoresAndAllStores() throws Exception {
        signIn("quyu1", "area888");
        final StatesStoreActivity a = open(StatesStoreActivity.class, extras("company_id", "1", "uid", "2"));
        // Two lists load independently: the stores of the area manager (2) and all the company's
        // stores (3). The wait holds until both are filled.
        waitFor("both lists", () -> count(a, R.id.listView_Store) == 2 && count(a, R.id.listView) == 3);
        assertEquals("第1名|喜报一店(人民路)|100%|;第1名|喜报二店(解放路)|100%|;", rows(a, R.id.listView_Store));
        assertTrue(rows(a, R.id.listView), rows(a, R.id.listView).endsWith("第3名|喜报三店(滨江店)|66.67%|;"));

        tap(a, R.id.listView, 2);
        // A store outside the area can be seen in the ranking but not opened. The tap shows a
        // toast and starts nothing.
        assertEquals("您不能查看其他门店详情", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        tap(a, R.id.listView_Store, 1);
        Intent toStore = next(a);
        assertEquals(StatesStoreListActivity.class.getName(), toStore.getComponent().getClassName());
        assertEquals("2", toStore.getStringExtra("store_id"));
        // Opened from the area view, the store screen is given today's day.
        assertEquals(TODAY, toStore.getStringExtra("day"));
    }

    @Test
    public void oneStoresStaffOnDutyWithOrdersOrUnscheduledAndADateChange() throws Exception {
        signIn("dianzhang1", "store888");
        final StatesStoreListActivity a = open(StatesStoreListActivity.class, extras("store_id", "1",
                "store_name", "喜报一店(人民路)", "day", TODAY, "storeName", "storeName"));
        // The wait is for all four staff rows, and the count reads "at work / total".
        waitFor("staff", () -> count(a, R.id.list_view) == 4);
        assertEquals("喜报一店(人民路)", text(a, R.id.textHeadTitle));
        assertEquals("4 / 4", text(a, R.id.count_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnRight).getVisibility());
        // The first row is 张美容师, a beautician with 3 orders today.
        assertTrue(rows(a, R.id.list_view), rows(a, R.id.list_view).startsWith("张美容师|美容师|3单|;"));

        // five days ago only 张美容师 worked
        pickDate(a, R.id.btnRight, LocalDate.now().minusDays(5));
        waitFor("the day's staff", () -> "1 / 4".equals(text(a, R.id.count_name)));
        String rows = rows(a, R.id.list_view);
        // On that day 张美容师 worked with no orders, and 孙丽 shows 未排班 for having no shift.
        assertTrue(rows, rows.startsWith("张美容师|美容师|0单|;") && rows.contains("孙丽|美容师|未排班|"));
    }

    @Test
    public void companyStaffHeadcountAsOfToday() throws Exception {
        signIn("laoban", "boss888");
        final StatesStaffListActivity a = open(StatesStaffListActivity.class, null);
        waitFor("headcount", () -> text(a, R.id.date_text_count).contains(TODAY));
        // the company's 3 store managers, 3 advisers and 5 beauticians (not the trial store's), all beauticians at work today
        assertEquals("3人", text(a, R.id.store_names));
        assertEquals("3人", text(a, R.id.avatar_name));
        assertEquals("5人", text(a, R.id.staff_count));
        assertEquals("5人", text(a, R.id.on_staffName));
        assertEquals("截止到" + TODAY + ",共有11人 。", text(a, R.id.date_text_count));
    }

    @Test
    public void tagsAddedPerStorePerStaffAndOnePersonsTags() throws Exception {
        signIn("laoban", "boss888");
        // Rows start with an empty text, which collect still adds as "|".
        final NewTagCountActivity stores = open(NewTagCountActivity.class, null);
        waitFor("stores", () -> count(stores, R.id.store_listview) == 3);
        assertTrue(rows(stores, R.id.store_listview).startsWith("|喜报一店(人民路)|6个标签|;"));
        tap(stores, R.id.store_listview, 0);
        final NewTagCountStoreListActivity staff = open(next(stores), NewTagCountStoreListActivity.class);
        waitFor("staff", () -> count(staff, R.id.list_view) == 4);
        assertTrue(rows(staff, R.id.list_view).startsWith("|张美容师|3|;|孙丽|3|;"));
        tap(staff, R.id.list_view, 0);
        Intent toTags = next(staff);
        // The first staff row of store 1 belongs to staff 6, whose tags open next.
        assertEquals("6", toTags.getStringExtra("staffId"));
        final NewTagCountListActivity tags = open(toTags, NewTagCountListActivity.class);
        waitFor("tags", () -> text(tags, R.id.speciallog_count).contains("1"));
        assertEquals("特殊日期|特殊日期( 1 )|结婚纪念日|私密生活|私密生活( 1 )|养猫|护理日志|护理日志( 1 )|皮肤偏干|",
                texts(tags.findViewById(R.id.speciallog_layout).getRootView()).replaceFirst("^.*?特殊日期\\|", "特殊日期|"));
        // The topic section is hidden because this person has no topic tags.
        assertEquals(View.GONE, tags.findViewById(R.id.topiclog_layout).getVisibility());
    }

    /** The order list OrdersListActivity hands the intent on to: its "共N条" once loaded. */
    private String orderList(Intent toList) {
        // OrdersListActivity starts OrdersDailyListActivity with the same request. The total text
        // is read once it begins with 共.
        Intent i = next(open(toList, OrdersListActivity.class));
        final OrdersDailyListActivity l = open(i, OrdersDailyListActivity.class);
        waitFor("orders", () -> text(l, R.id.list_sum).startsWith("共"));
        return text(l, R.id.list_sum);
    }

    @Test
    public void storesOrderCountsForATypeAndOneStorePerStaff() throws Exception {
        signIn("laoban", "boss888");
        final OrderServiceStoreActivity a = open(OrderServiceStoreActivity.class, extras("order_type",
                OrderTypeEnum.FINISHED.getCode(), "user_id", "1", "rolekey", RoleEnum.BOSS.getCode()));
        waitFor("stores", () -> count(a, R.id.list_view) == 3);
        // "4 / 6 单" is the store's first row as the FINISHED order type shows it.
        assertTrue(rows(a, R.id.list_view), rows(a, R.id.list_view).startsWith("|喜报一店(人民路)|4 / 6 单|;"));
        tap(a, R.id.list_view, 0);
        Intent toStore = next(a);
        // Opening a store switches the type to TODAYFINISH and passes the month total along as
        // text.
        assertEquals(OrderTypeEnum.TODAYFINISH.getCode(), toStore.getStringExtra("order_type"));
        assertEquals("4", toStore.getStringExtra("month_total"));

        final OrderServiceStoreListActivity s = open(toStore, OrderServiceStoreListActivity.class);
        waitFor("staff", () -> count(s, R.id.listview) == 2);
        assertEquals("4单", text(s, R.id.centage));
        assertEquals("|张美容师|2单|;|孙丽|2单|;", rows(s, R.id.listview));
        click(s, R.id.linearlayout);
        Intent storeOrders = next(s);
        assertEquals(OrdersListActivity.class.getName(), storeOrders.getComponent().getClassName());
        assertEquals("1", storeOrders.getStringExtra("store_id"));
        // The store-wide entry marks its intent with bossTitle, and the list must hold the store's
        // 4 orders.
        assertEquals("bossTitle", storeOrders.getStringExtra("bossTitle"));
        assertEquals("共4条", orderList(storeOrders));
        tap(s, R.id.listview, 1);
        Intent personOrders = next(s);
        // The second staff row is staff 7, with 2 orders.
        assertEquals("7", personOrders.getStringExtra("staffId"));
        assertEquals("共2条", orderList(personOrders));

        // new orders: today's over this month's
        final OrderServiceStoreActivity n = open(OrderServiceStoreActivity.class, extras("order_type",
                OrderTypeEnum.NEWORDER.getCode(), "user_id", "1", "rolekey", RoleEnum.BOSS.getCode()));
        waitFor("stores", () -> count(n, R.id.list_view) == 3);
        String first = rows(n, R.id.list_view).split(";")[0];
        // The month total depends on today's date, so the number after the slash is matched as
        // \d+. Parentheses and pipes are escaped.
        assertTrue(first, first.matches("\\|喜报一店\\(人民路\\)\\|6 / \\d+ 单\\|"));
        // Extracts that number. Today's 6 new orders are part of this month, so it cannot be below
        // 6.
        assertTrue(first, Integer.parseInt(first.replaceAll("^.*6 / (\\d+) 单.*$", "$1")) >= 6);
    }

    @Test
    public void zeroOrderStaffPerStoreAndForOneStoreSwitchableToTheMonth() throws Exception {
        signIn("laoban", "boss888");
        final OrderStoreOnLineActivity a = open(OrderStoreOnLineActivity.class,
                extras("type", OrderStoreSunEnum.ZEROORDERTYPE.getCode()));
        waitFor("stores", () -> count(a, R.id.store_listview) == 3);
        String stores = rows(a, R.id.store_listview);
        // Store 1 has no zero-order staff today and store 2 has one. The month counts vary with
        // the date, so they are matched and not fixed.
        assertTrue(stores, stores.matches("0人\\|喜报一店\\(人民路\\)\\|\\( 本月共\\d+人次 \\)\\|;"
                + "1人\\|喜报二店\\(解放路\\)\\|\\( 本月共\\d+人次 \\)\\|;.*"));
        // Captures the monthly count of store 2's row to compare with the store screen after
        // switching to the month.
        String month = stores.replaceFirst("^.*?;1人\\|喜报二店\\(解放路\\)\\|\\( 本月共(\\d+)人次.*$", "$1");
        tap(a, R.id.store_listview, 1);
        Intent toStore = next(a);
        assertEquals(TODAY, toStore.getStringExtra("day"));

        // The day extra is today, so the list first shows the one zero-order person today.
        final OrderStoreOnLineUserListActivity s = open(toStore, OrderStoreOnLineUserListActivity.class);
        waitFor("the day's zero-order staff", () -> count(s, R.id.list_view) == 1);
        assertEquals("共1人", text(s, R.id.count_name));
        click(s, R.id.btnRight);
        waitFor("the month", () -> text(s, R.id.count_name).contains("次"));
        // Switching to the month hides the switch button. The count becomes "共1人/N次", where N
        // equals the store row's monthly count.
        assertEquals(View.GONE, s.findViewById(R.id.btnRight).getVisibility());
        assertEquals("共1人/" + month + "次", text(s, R.id.count_name));
        assertTrue(rows(s, R.id.list_view), rows(s, R.id.list_view).endsWith("|" + month + "次|;"));
    }

    @Test
    public void companyOrdersAndMoneyTodayAndMonthToDate() throws Exception {
        signIn("laoban", "boss888");
        final PerFormanceAndPlanCompanyActivity a = open(PerFormanceAndPlanCompanyActivity.class, null);
        // The wait is on the order count because all figures come in one reply.
        waitFor("figures", () -> text(a, R.id.today_orderCount).endsWith("单"));
        assertEquals(TODAY, text(a, R.id.date_text));
        assertEquals("16单", text(a, R.id.today_orderCount));
        assertEquals("3,800", text(a, R.id.today_action_health_beauty));
        // The seed reaches two days back, so before the 3rd some seeded days fall in the previous
        // month and the month-to-date figures differ. They are checked only when every seeded day
        // is in this month.
        if (WHOLE_SEED_IN_MONTH) {
            assertEquals("25单", text(a, R.id.month_orderCount));
            assertEquals("2,250", text(a, R.id.month_action_project));
        }
        click(a, R.id.btnRight);
        assertEquals(PerformanceAndPlanActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void perStoreActualAgainstPlanForTheDayAndTheMonth() throws Exception {
        signIn("laoban", "boss888");
        final PerformanceAndPlanActivity a = open(PerformanceAndPlanActivity.class, null);
        // An array holds the lists because the lambda can only capture effectively final
        // variables, but it must assign them.
        final ListView[] lists = new ListView[2];
        waitFor("both tabs", () -> {
            // Fragment 0 is the day tab and fragment 1 the month tab. Each is read again on every
            // poll until both adapters hold three stores.
            lists[0] = (ListView) a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
            lists[1] = (ListView) a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
            return lists[0].getAdapter() != null && lists[0].getAdapter().getCount() == 3
                    && lists[1].getAdapter() != null && lists[1].getAdapter().getCount() == 3;
        });
        assertTrue(texts(lists[0]), texts(lists[0]).startsWith("喜报一店(人民路)( 8单 )|消费(回款)|0万( 实际 ) / 0万( 计划 )|"
                + "大健康产品|0.08万( 实际 ) / 0.15万( 计划 )|"));
        // Passes without checking when the seed spans two months, for the same reason as in the
        // company figures.
        assertTrue(texts(lists[1]), !WHOLE_SEED_IN_MONTH || texts(lists[1]).startsWith("喜报一店(人民路)( 12单 )|"));
        View first = lists[0].getAdapter().getView(0, null, lists[0]);
        // Tapping a category inside a store row opens that category's people list for the store
        // and the day shown.
        first.findViewById(R.id.sm_layout).performClick();
        Intent toList = next(a);
        assertEquals(PerformanceAndPlanListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("9", toList.getStringExtra("categoryId"));
        assertEquals("1", toList.getStringExtra("store_id"));
        assertEquals(TODAY, toList.getStringExtra("date"));

        // five days ago store 1 had one order
        pickDate(a, R.id.btnRight, LocalDate.now().minusDays(5));
        // Five days back store 1 had one order, so its first row must no longer read 8 orders.
        waitFor("the day's figures", () -> !texts(lists[0]).startsWith("喜报一店(人民路)( 8单 )"));
        assertFalse(texts(lists[0]).contains("( 8单 )"));
    }

    @Test
    public void onePersonsActualFinishedSalesAndActionPlan() throws Exception {
        signIn("laoban", "boss888");
        final PerformanceAndPlanListActivity a = open(PerformanceAndPlanListActivity.class,
                extras("categoryId", "9", "store_id", "1", "date", TODAY));
        waitFor("people", () -> count(a, R.id.list_view) == 4);
        // The store's four people in order: manager, adviser and two beauticians.
        assertEquals("陈店长|店长|;刘顾问|顾问|;张美容师|美容师|;孙丽|美容师|;", rows(a, R.id.list_view));
        tap(a, R.id.list_view, 1);
        // The adviser row passes adviser_id and not staffId.
        assertEquals("5", next(a).getStringExtra("adviser_id"));
        tap(a, R.id.list_view, 2);
        Intent toPerson = next(a);
        assertEquals("6", toPerson.getStringExtra("staffId"));
        assertEquals("mrs1", toPerson.getStringExtra("account"));

        final PerFormanceAndPlanUserListActivity p = open(toPerson, PerFormanceAndPlanUserListActivity.class);
        // The day view totals 380.00.
        waitFor("actual total", () -> "共380.00元".equals(text(p, R.id.money_count)));
        final ListView plan = (ListView) p.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.listView);
        // The plan tab, fragment 1, has one entry of 760.
        waitFor("plan", () -> plan.getAdapter() != null && plan.getAdapter().getCount() == 1);
        assertTrue(texts(plan), texts(plan).contains("760元"));
        click(p, R.id.month_rb);
        // The month button switches the total to 760.00 at once, with no wait.
        assertEquals("共760.00元", text(p, R.id.money_count));
        String actual = texts(p.getSupportFragmentManager().getFragments().get(0).getView());
        // The actual tab lists the sale that was reviewed by the adviser.
        assertTrue(actual, actual.contains("刘顾问审核") && actual.contains("380.00元"));
    }

    // Rule: leaving a person's performance before its lists arrive does not crash when they arrive.
    @Test
    public void leavingAPersonsPerformanceBeforeItsListsArrive() throws Exception {
        signIn("laoban", "boss888");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PerFormanceAndPlanUserListActivity.class)
                .putExtras(extras("categoryId", "9", "staffId", "6", "account", "mrs1", "date", TODAY));
        // Building the screen and taking it through pause, stop and destroy while holding the data
        // lock means any reply is produced only after onDestroy.
        synchronized (server.getData()) { // the server answers only once the screen is gone
            Robolectric.buildActivity(PerFormanceAndPlanUserListActivity.class, i).setup().pause().stop().destroy();
        }
        // The lock is released and the replies get time to arrive. The waitFor call's condition
        // holds at once, and the test fails only if handling the late replies throws.
        Thread.sleep(500);
        waitFor("the replies", () -> true);
    }

    @Test
    public void staffMenuOfFourCategoriesOpensThePersonsPerformance() throws Exception {
        signIn("mrs1", "mrs888");
        // The staff member's menu of categories. text_sm is the category with id 9.
        StaffPerformanceandPlanActivity a = open(StaffPerformanceandPlanActivity.class, extras("account", "mrs1",
                "rolekey", RoleEnum.STAFF.getCode(), "user_id", "6", "store_id", "1"));
        click(a, R.id.text_sm);
        Intent i = next(a);
        assertEquals(PerFormanceAndPlanUserListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("9", i.getStringExtra("categoryId"));
        assertEquals("6", i.getStringExtra("staffId"));
        final PerFormanceAndPlanUserListActivity p = open(i, PerFormanceAndPlanUserListActivity.class);
        // The person screen has a date button when opened from the staff menu.
        assertEquals(View.VISIBLE, p.findViewById(R.id.btnRight).getVisibility());
        waitFor("actual total", () -> "共380.00元".equals(text(p, R.id.money_count)));
        // three days ago 张美容师 sold nothing in this category
        pickDate(p, R.id.btnRight, LocalDate.now().minusDays(3));
        waitFor("the day's total", () -> !"共380.00元".equals(text(p, R.id.money_count)));
        assertEquals("共0.00元", text(p, R.id.money_count));

        StaffPerformanceandPlanActivity c = open(StaffPerformanceandPlanActivity.class, extras("account", "guwen1",
                "rolekey", RoleEnum.CONSULTANT.getCode(), "user_id", "5", "store_id", "1"));
        // For a consultant, the text_cp entry opens category 11 with adviser_id and no staffId.
        click(c, R.id.text_cp);
        Intent ci = next(c);
        assertEquals("11", ci.getStringExtra("categoryId"));
        assertEquals("5", ci.getStringExtra("adviser_id"));
        assertNull(ci.getStringExtra("staffId"));
    }

    /**
     * The message is the screen's simple name, so a failure shows which screen did not go to
     * login. A null intent is reported as a null class name.
     */
    static void assertLogin(Activity a) {
        Intent i = next(a);
        assertEquals(a.getClass().getSimpleName(), LoginNewsActivity.class.getName(),
                i == null ? null : i.getComponent().getClassName());
    }

    @Test
    public void anExpiredSignInSendsEachScreenToLogin() throws Exception {
        // Nothing signs in here, so every screen's request is answered as an expired session.
        final Activity[] screens = {
                open(AllStatesStoreActivity.class, extras("uid", "1")),
                open(StatesStoreActivity.class, extras("company_id", "1", "uid", "2")),
                open(StatesStoreListActivity.class, extras("store_id", "1", "day", TODAY)),
                open(StatesStaffListActivity.class, null),
                open(NewTagCountActivity.class, null),
                open(NewTagCountStoreListActivity.class, extras("store_id", "1", "day", TODAY)),
                open(NewTagCountListActivity.class, extras("staffId", "6", "day", TODAY)),
                open(OrderServiceStoreActivity.class, extras("order_type", OrderTypeEnum.NEWORDER.getCode())),
                open(OrderServiceStoreListActivity.class, extras("order_type", OrderTypeEnum.NEWORDER.getCode(),
                        "store_id", "1", "month_total", "month_total")),
                open(OrderStoreOnLineActivity.class, extras("type", "0")),
                open(OrderStoreOnLineUserListActivity.class, extras("store_id", "1", "day", TODAY, "type", "0")),
                open(PerFormanceAndPlanCompanyActivity.class, null),
                open(PerformanceAndPlanListActivity.class, extras("store_id", "1")),
                open(PerFormanceAndPlanUserListActivity.class, extras("account", "mrs1", "categoryId", "9",
                        "staffId", "6", "date", TODAY))};
        waitFor("replies", () -> {
            for (Activity a : screens) {
                // Peeks without removing, so assertLogin can still take the same intent
                // afterwards.
                if (shadowOf(a).peekNextStartedActivity() == null) {
                    return false;
                }
            }
            return true;
        });
        for (Activity a : screens) {
            assertLogin(a);
        }
    }

    @Test
    public void missingExtrasAreNamedAndNoRequestIsSent() {
        // Each case holds the screen, the extras it gets without one required key, and the toast
        // naming that key.
        Object[][] cases = {
                {AllStatesStoreActivity.class, extras("company_id", "1"), "缺少请求参数[uid]"},
                {StatesStoreActivity.class, extras("uid", "2"), "缺少请求参数[cid]"},
                {StatesStoreListActivity.class, extras("day", TODAY), "缺少请求参数[store_id]"},
                {NewTagCountStoreListActivity.class, extras("day", TODAY), "缺少请求参数[store_id]"},
                {NewTagCountListActivity.class, extras("day", TODAY), "缺少请求[staffId]"},
                {OrderStoreOnLineActivity.class, extras(), "缺少请求参数[type]"},
                {OrderStoreOnLineUserListActivity.class, extras("day", TODAY), "缺少请求参数[store_id]"},
                {PerformanceAndPlanListActivity.class, extras("date", TODAY), "缺少请求参数[store_id]"}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) c[0], (Bundle) c[1]);
            // The toast appears while the screen is created, before any idling.
            assertEquals(a.getClass().getSimpleName(), c[2], ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            // After idling, nothing is started, not even login, which shows no request reached the
            // server.
            assertNull(a.getClass().getSimpleName(), next(a));
        }
    }

    @Test
    public void aFutureDateIsRefusedAndAnOtherStatusLeavesTheListEmpty() throws Exception {
        signIn("quyu1", "area888");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        final OrderStoreOnLineActivity zero = open(OrderStoreOnLineActivity.class, extras("type", "0"));
        waitFor("stores", () -> count(zero, R.id.store_listview) == 2);
        // Tomorrow is refused with a toast, and the label keeps today.
        pickDate(zero, R.id.select_date, tomorrow);
        assertEquals("只能查看今天及以前的数据哦", ShadowToast.getTextOfLatestToast());
        assertEquals(TODAY, text(zero, R.id.select_date));
        final PerFormanceAndPlanCompanyActivity company = open(PerFormanceAndPlanCompanyActivity.class, null);
        // The company figures refuse the future date the same way, without a toast being checked.
        pickDate(company, R.id.date_text, tomorrow);
        assertEquals(TODAY, text(company, R.id.date_text));

        // store 3 is not the area manager's: the server answers status "1", the screen stays empty
        final StatesStoreListActivity other = open(StatesStoreListActivity.class, extras("store_id", "3", "day", TODAY));
        final StatesStoreListActivity own = open(StatesStoreListActivity.class, extras("store_id", "2", "day", TODAY));
        // Waiting for own store's four rows gives the earlier request for store 3 time to be
        // answered too. Its list stays empty and nothing is started.
        waitFor("own store", () -> count(own, R.id.list_view) == 4);
        assertEquals(0, count(other, R.id.list_view));
        assertNull(next(other));
    }

    @Test
    public void openedFromAPushInTheBackgroundBackGoesHome() throws Exception {
        signIn("laoban", "boss888");
        // Each screen gets "backstage" = "1", as when opened from a push while the app was in the
        // background. The company screen also gets "jpush".
        Activity[] screens = {
                open(StatesStoreListActivity.class, extras("store_id", "1", "day", TODAY, "backstage", "1")),
                open(OrderServiceStoreActivity.class, extras("order_type", OrderTypeEnum.NEWORDER.getCode(),
                        "backstage", "1")),
                open(OrderStoreOnLineActivity.class, extras("type", "0", "backstage", "1")),
                open(PerFormanceAndPlanCompanyActivity.class, extras("jpush", "jpush", "backstage", "1"))};
        for (Activity a : screens) {
            // onKeyDown is called directly with a back key-down event, so back must start home and
            // finish the screen.
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Intent i = next(a);
            assertEquals(a.getClass().getSimpleName(), MainActivity.class.getName(),
                    i == null ? null : i.getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }
}
