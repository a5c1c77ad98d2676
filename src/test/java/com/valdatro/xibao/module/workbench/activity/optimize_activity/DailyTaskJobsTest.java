/*
 * Robolectric tests that follow each figure of a daily report into the list screen it opens, act
 * on rows there, and then check the server data, the reopened report and a reloaded list. A
 * typical path runs through three helpers. fromReport opens a report, waits for it to load, clicks
 * a figure and returns the started intent. start checks that intent's target and builds that
 * screen. done plays the order detail through 处理完成 and hands its result back to the list. Report,
 * open, list, clickRow and rowText come from DailyReportJobsTest, and signIn, waitFor, text and
 * server come from AppTest. Expected counts such as 共1条 follow the fixture data on the in-test
 * server, so editing that data changes these assertions.
 */
package com.valdatro.xibao.module.workbench.activity.optimize_activity;

import static com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyReportJobsTest.TODAY;
import static com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyReportJobsTest.clickRow;
import static com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyReportJobsTest.list;
import static com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyReportJobsTest.open;
import static com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyReportJobsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.module.workbench.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What lies behind the figures of a daily report. */
public class DailyTaskJobsTest extends AppTest {

    /** Opens the report of account on today's date and clicks one of its figures; gives the started intent. */
    Intent fromReport(String account, String name, String role, int figure) throws Exception {
        // The report is built for the given account, name and role on TODAY, so every figure
        // clicked here belongs to that day.
        DailyReportActivity a = DailyReportJobsTest.report(account, name, role);
        // The report fills in asynchronously. The count_off text containing 项 is taken as the sign
        // that it has loaded, and only then is a figure clicked.
        waitFor("report", () -> text(a, R.id.count_off).contains("项"));
        DailyReportJobsTest.click(a, figure);
        // getNextStartedActivity takes the intent off the shadow's queue, so callers get the
        // intent this click started and cannot read it twice.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Asserting the target class first makes a figure that opens the wrong screen fail with a
     * clear message rather than at the cast. setup() then runs the screen through create, start
     * and resume.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A fresh row view of the list (positions as the list counts them). */
    static View row(ListView lv, int position) {
        // A null convertView makes the adapter inflate a new view each time. A held row therefore
        // keeps its own state, such as an expanded sub-list, while later calls give different
        // views. The adapter holds two rows besides the data: one order gives a count of 3 and
        // none gives 2. This is why the tests wait for a count above 2 and read the first entry at
        // position 1.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The sub-list a row shows once expanded. */
    static ListView subList(View row) {
        // The first child of linearlayout1 is taken as the sub-list, and an empty container means
        // the row has not been expanded yet.
        ViewGroup box = (ViewGroup) row.findViewById(R.id.linearlayout1);
        return box.getChildCount() == 0 ? null : (ListView) box.getChildAt(0);
    }

    @Test
    public void saleLogProjectsOfACategory() throws Exception {
        signIn("dianzhang1", "store888");
        // The project screen is opened directly, with its extras given as key/value pairs. The day
        // and month amounts come from those extras, not from the server, which is why day_money
        // echoes them at the end.
        DailyReportProjectActivity a = open(DailyReportProjectActivity.class, "account", "mrs1", "day", TODAY,
                "categoryId", "9", "dayMoney", "今日：380元", "monthMoney", "截止：760元", "projectName", "生美金额");
        ListView lv = list(a, R.id.listView);
        waitFor("projects", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // The fixture holds one 生美 (category 9) sale on TODAY for this account, so exactly one
        // project row is expected.
        assertEquals(1, lv.getAdapter().getCount());
        View r = row(lv, 0);
        assertEquals("林小美 | ", ((TextView) r.findViewById(R.id.customername_text)).getText().toString());
        assertEquals(View.VISIBLE, r.findViewById(R.id.health_beauty_layout).getVisibility());
        assertTrue(((TextView) r.findViewById(R.id.health_beauty_money)).getText().toString().contains("380"));
        // A sale-log project row shows its amount block and hides the target block.
        assertEquals(View.GONE, r.findViewById(R.id.project_target_layout).getVisibility());
        assertEquals("今日：380元", text(a, R.id.day_money));
        assertEquals("生美金额", text(a, R.id.textHeadTitle));
    }

    @Test
    public void finishedServiceOrdersExpandToTagGroups() throws Exception {
        signIn("mrs1", "mrs888");
        // 处理完成 of a nursing task: one more served, in the figure and in its list
        OrdersDailyListActivity todo = start(OrdersDailyListActivity.class,
                fromReport("mrs1", "张美容师", "美容师", R.id.havedone_tagsnursingNot_layout));
        // These are the open nursing tasks behind the 'not yet done' figure. Clicking the first
        // one at position 1 starts its order detail for a result.
        ListView open = list(todo, R.id.listView);
        waitFor("orders", () -> open.getAdapter().getCount() > 2);
        clickRow(open, 1);
        done(todo, shadowOf(todo).getNextStartedActivity());
        // The report is opened anew so that its figures are fetched after the order was finished.
        DailyReportActivity report = DailyReportJobsTest.report("mrs1", "张美容师", "美容师");
        waitFor("report", () -> text(report, R.id.count_off).contains("项"));
        // 2次 is the fixture's one finished nursing service plus the one just finished.
        assertEquals("2次", text(report, R.id.havedone_tagsnursing));
        OrderServiceActivity a = start(OrderServiceActivity.class,
                fromReport("mrs1", "张美容师", "美容师", R.id.havedone_tagsnursing_layout));
        ListView lv = list(a, R.id.listView);
        waitFor("orders", () -> lv.getAdapter().getCount() > 2);
        // The served list must agree with the figure: two orders.
        assertEquals("共2条", text(a, R.id.list_sum));
        View r = row(lv, 1);
        // pull_up_button expands the row, which loads its tag groups into the row's sub-list
        // asynchronously.
        r.findViewById(R.id.pull_up_button).performClick();
        waitFor("tag groups", () -> subList(r).getAdapter() != null);
        ListView groups = subList(r);
        // The fixture order has four tag groups, and the first is the nursing log.
        assertEquals(4, groups.getAdapter().getCount());
        View g = groups.getAdapter().getView(0, null, groups);
        assertEquals("护理日志", ((TextView) g.findViewById(R.id.tag_nurse)).getText().toString());
    }

    /** Opens the detail a list started for a result and taps 处理完成; gives the detail once it has answered. */
    Activity done(Activity list, Intent toDetail) {
        // Only a started OrderDetailActivity can be completed this way, so anything else fails
        // here.
        assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> c =
                Robolectric.buildActivity(OrderDetailActivity.class, toDetail);
        // The calling activity is set on the instance before setup(), so the detail already sees,
        // while it is created, that it was started for a result by the list.
        shadowOf(c.get()).setCallingActivity(list.getComponentName());
        OrderDetailActivity d = c.setup().get();
        click(d.findViewById(R.id.start_done));
        // Tapping start_done sends a request, and the detail finishes only once the reply has
        // come, so the test waits for that.
        waitFor("done", () -> d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // receiveResult delivers the detail's result to the list's onActivityResult, which is what
        // makes the list drop the row. Without it, list_sum would keep its old count.
        shadowOf(list).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        return d;
    }

    @Test
    public void openTasksOfADayOpenTheOrderAndDropWhenDone() throws Exception {
        signIn("mrs1", "mrs888");
        OrdersDailyListActivity a = start(OrdersDailyListActivity.class,
                fromReport("mrs1", "张美容师", "美容师", R.id.havedoneNot_tagsRemind_layout));
        ListView lv = list(a, R.id.listView);
        waitFor("orders", () -> lv.getAdapter().getCount() > 2);
        // One open reminder task is in the fixture, and its adapter count is 3 with the two extra
        // rows.
        assertEquals("共1条", text(a, R.id.list_sum));
        clickRow(lv, 1);
        Intent it = shadowOf(a).getNextStartedActivity();
        // The detail intent carries the order id under code, here order 6.
        assertEquals("6", it.getStringExtra("code"));
        done(a, it);
        assertEquals("共0条", text(a, R.id.list_sum));
        // Only the two extra rows remain once the finished order is dropped.
        assertEquals(2, lv.getAdapter().getCount());

        DailyReportActivity r = DailyReportJobsTest.report("mrs1", "张美容师", "美容师");
        // The report is expected to show (2项) after the order is finished. The test waits for
        // exactly this text, not just for the report to load, and the figure for this task then
        // reads 0次.
        waitFor("report", () -> "(2项)".equals(text(r, R.id.count_off)));
        assertEquals("0次", text(r, R.id.havedoneNot_tagsRemind));
        // Reopening from the figure checks that the emptied list comes from the server and is not
        // only the in-memory change.
        OrdersDailyListActivity again = start(OrdersDailyListActivity.class, fromReport("mrs1", "张美容师", "美容师", R.id.havedoneNot_tagsRemind_layout));
        waitFor("reloaded", () -> "共0条".equals(text(again, R.id.list_sum)));
    }

    @Test
    public void ordersWithTheirSaleLogs() throws Exception {
        signIn("mrs1", "mrs888");
        // The sale-log list reads its type, account and day from the serialized entity extra built
        // by entity(). No report is involved here.
        SaleLogFinishActivity a = Robolectric.buildActivity(SaleLogFinishActivity.class, new Intent().putExtra("entity",
                entity(com.valdatro.xibao.module.entity.OrderTypeEnum.SALELOG.getCode(), "mrs1"))).setup().get();
        ListView lv = list(a, R.id.listView);
        waitFor("orders", () -> lv.getAdapter().getCount() > 2);
        assertEquals("共1条", text(a, R.id.list_sum));
        // Only the first three characters are compared, because the name view carries more text
        // after the name.
        assertEquals("林小美", ((TextView) row(lv, 1).findViewById(R.id.custom_name)).getText().toString().substring(0, 3));
        View r = row(lv, 1);
        r.findViewById(R.id.pull_up_button).performClick();
        waitFor("sale logs", () -> subList(r).getAdapter() != null);
        // The order has two sale logs, shown once the row is expanded.
        assertEquals(2, subList(r).getAdapter().getCount());
    }

    @Test
    public void activatedCustomersExpandToTheirLog() throws Exception {
        signIn("mrs1", "mrs888");
        ActiveLogCustomListActivity a = start(ActiveLogCustomListActivity.class,
                fromReport("mrs1", "张美容师", "美容师", R.id.havedone_tagsActive_layout));
        ListView lv = list(a, R.id.listView);
        waitFor("customers", () -> lv.getAdapter().getCount() > 2);
        assertEquals("共1条", text(a, R.id.list_sum));
        View r = row(lv, 1);
        r.findViewById(R.id.pull_up_button).performClick();
        waitFor("log", () -> subList(r).getAdapter() != null);
        ListView logs = subList(r);
        // The activated customer has one log entry, and its text is checked.
        assertEquals(1, logs.getAdapter().getCount());
        assertEquals("微信问候沉睡顾客", rowText(logs, 0, R.id.text));
    }

    @Test
    public void customersToActivateGroupedByPeriod() throws Exception {
        signIn("mrs1", "mrs888");
        DailyActivatCycleListActivity a = start(DailyActivatCycleListActivity.class,
                fromReport("mrs1", "张美容师", "美容师", R.id.havedoneNot_tagsActive_layout));
        // Each period group is added to linearlayout as views. A TextView header reads period and
        // head count, and the group's ListView sits two children after its header, which is why i
        // + 2 is taken.
        ViewGroup box = (ViewGroup) a.findViewById(R.id.linearlayout);
        waitFor("groups", () -> box.getChildCount() > 0);
        ListView group = null;
        // The loop keeps the last header that matches; the fixture has one group for 30 days.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof TextView && "30天未到店,1位".equals(((TextView) box.getChildAt(i)).getText().toString())) {
                group = (ListView) box.getChildAt(i + 2);
            }
        }
        assertEquals(1, group.getAdapter().getCount());
        assertTrue(rowText(group, 0, R.id.custom_name).startsWith("杨"));
        clickRow(group, 0);
        Intent it = shadowOf(a).getNextStartedActivity();
        // Clicking the customer starts a detail whose customer_id is 3; done completes it.
        assertEquals("3", it.getStringExtra("customer_id"));
        done(a, it);
        // The header is rebuilt with the new count, 0位, after the result comes back.
        assertTrue(withText(box, "30天未到店,0位") != null);

        DailyReportActivity r = DailyReportJobsTest.report("mrs1", "张美容师", "美容师");
        waitFor("report", () -> text(r, R.id.count_off).contains("项"));
        // The report's to-activate figure falls to 0次 once the only customer is handled.
        assertEquals("0次", text(r, R.id.havedoneNot_tagsActive));
        DailyActivatCycleListActivity again = start(DailyActivatCycleListActivity.class,
                fromReport("mrs1", "张美容师", "美容师", R.id.havedoneNot_tagsActive_layout));
        waitFor("reloaded", () -> withText(again.findViewById(R.id.linearlayout), "30天未到店,0位") != null);
    }

    @Test
    public void unassignedCustomersGoToAnAdviser() throws Exception {
        signIn("dianzhang1", "store888");
        UnDailyAssignCustomListActivity a = start(UnDailyAssignCustomListActivity.class,
                fromReport("dianzhang1", "陈店长", "店长", R.id.havedone_distributeNot_layout));
        ListView lv = list(a, R.id.listView);
        waitFor("customers", () -> lv.getAdapter().getCount() > 2);
        assertTrue(rowText(lv, 1, R.id.custom_name).startsWith("徐"));
        // btnRight with no customer ticked only shows a toast and starts nothing.
        a.findViewById(R.id.btnRight).performClick();
        assertEquals("请选择顾客", ShadowToast.getTextOfLatestToast());
        // Clicking a row ticks that customer, and btnRight then hands the ticked ids to the staff
        // picker.
        clickRow(lv, 1);
        a.findViewById(R.id.btnRight).performClick();
        Intent toPicker = shadowOf(a).getNextStartedActivity();
        // The ticked ids travel as a string; here one customer, id 6.
        assertEquals("6", toPicker.getStringExtra("selectCustomers"));
        com.valdatro.xibao.module.workbench.activity.StaffPickerActivity picker =
                Robolectric.buildActivity(com.valdatro.xibao.module.workbench.activity.StaffPickerActivity.class, toPicker).setup().get();
        ListView people = (ListView) picker.findViewById(R.id.start_list);
        waitFor("advisers", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        // Picking the first adviser sends the assignment; the picker finishes once the server has
        // answered.
        clickRow(people, 0);
        waitFor("assigned", () -> picker.isFinishing());
        // On the server, customer 6 now has adviser 5, the first adviser in the picker.
        assertEquals("5", server.getData().byId("customers", "6").getString("adviser_id"));
        // The picker's result code and intent are handed to the list as they are, and the list
        // then drops the assigned customer, leaving only the two extra rows.
        shadowOf(a).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, lv.getAdapter().getCount());

        // handed to the adviser: not the store manager's to assign any more, but the adviser's
        DailyReportActivity r = DailyReportJobsTest.report("dianzhang1", "陈店长", "店长");
        waitFor("report", () -> text(r, R.id.count_off).contains("项"));
        assertEquals("0次", text(r, R.id.havedone_distributeNot));
        // and it is the store manager's assignment of the day, in the figure and in its list
        assertEquals("1次", text(r, R.id.havedone_distribute));
        ActiveLogCustomListActivity given = start(ActiveLogCustomListActivity.class,
                fromReport("dianzhang1", "陈店长", "店长", R.id.havedone_distribute_layout));
        ListView lv3 = list(given, R.id.listView);
        waitFor("assigned", () -> lv3.getAdapter().getCount() > 2);
        assertEquals("共1条", text(given, R.id.list_sum));
        assertTrue(rowText(lv3, 1, R.id.custom_name).startsWith("徐"));
        UnDailyAssignCustomListActivity again = start(UnDailyAssignCustomListActivity.class,
                fromReport("dianzhang1", "陈店长", "店长", R.id.havedone_distributeNot_layout));
        // With nothing left, the screen's listView field shows 暂无数据 instead of rows.
        waitFor("reloaded", () -> "暂无数据".equals(again.listView.getText()));
        // After the assignment, the same figure for the adviser lists the customer.
        signIn("guwen1", "guwen888");
        UnDailyAssignCustomListActivity adviser = start(UnDailyAssignCustomListActivity.class,
                fromReport("guwen1", "刘顾问", "顾问", R.id.havedone_distributeNot_layout));
        ListView lv2 = list(adviser, R.id.listView);
        waitFor("the adviser's customers", () -> lv2.getAdapter().getCount() > 2);
        assertTrue(rowText(lv2, 1, R.id.custom_name).startsWith("徐"));
    }

    /**
     * The list screens read the type, account and day of an OrderDailyEntity from the entity
     * extra. The day is always TODAY here.
     */
    static com.valdatro.xibao.module.entity.OrderDailyEntity entity(String type, String account) {
        com.valdatro.xibao.module.entity.OrderDailyEntity e = new com.valdatro.xibao.module.entity.OrderDailyEntity();
        e.setType(type);
        e.setAccountName(account);
        e.setDay(TODAY);
        return e;
    }

    @Test
    public void withoutSignInTheTaskListsSendToLogin() {
        Class<?>[] screens = {OrdersDailyListActivity.class, OrderServiceActivity.class, ActiveLogCustomListActivity.class,
                SaleLogFinishActivity.class, DailyActivatCycleListActivity.class, UnDailyAssignCustomListActivity.class};
        // types is paired by index with screens, so both arrays must keep the same length and
        // order.
        String[] types = {"remindorder", "serviceorderfinish", "activatefinish", "salelog", "active", "customerdis"};
        for (int i = 0; i < screens.length; i++) {
            Intent in = new Intent().putExtra("entity", entity(types[i], "mrs1"))
                    .putExtra("account_username", "张美容师").putExtra("userName", "张美容师");
            // The cast is unchecked because screens holds plain Class objects. Each screen is
            // expected to send straight to LoginNewsActivity without a session.
            Activity a = (Activity) Robolectric.buildActivity((Class<? extends Activity>) screens[i], in).setup().get();
            next(a, com.valdatro.xibao.module.news.activity.LoginNewsActivity.class);
        }
        Activity p = open(DailyReportProjectActivity.class, "account", "mrs1", "categoryId", "9", "dayMoney", "今日：0元", "monthMoney", "截止：0元");
        // The project screen starts login only after its request is refused, so the test waits for
        // any started activity.
        waitFor("login", () -> shadowOf(p).peekNextStartedActivity() != null);
    }

    @Test
    public void ordersOfADayOnlyLetTheirOwnerActToday() throws Exception {
        signIn("dianzhang1", "store888");
        // Signed in as the store manager, this list of tasks belongs to another account.
        OrdersDailyListActivity other = start(OrdersDailyListActivity.class,
                fromReport("mrs1", "张美容师", "美容师", R.id.havedoneNot_tagsRemind_layout));
        ListView lv = list(other, R.id.listView);
        waitFor("orders", () -> lv.getAdapter().getCount() > 2);
        clickRow(lv, 1);
        assertEquals("请提醒本人完成此任务", ShadowToast.getTextOfLatestToast());
        // A refused row starts nothing; the test also asserts the toast.
        assertEquals(null, shadowOf(other).getNextStartedActivity());

        signIn("mrs1", "mrs888");
        DailyReportActivity r = DailyReportJobsTest.report("mrs1", "张美容师", "美容师");
        waitFor("report", () -> text(r, R.id.count_off).contains("项"));
        // pre_day moves the report one day back, and the figure then opens that past day's list,
        // which also refuses to act.
        DailyReportJobsTest.click(r, R.id.pre_day);
        DailyReportJobsTest.click(r, R.id.havedone_tagsRevisitNot_layout);
        OrdersDailyListActivity past = start(OrdersDailyListActivity.class, shadowOf(r).getNextStartedActivity());
        ListView lv2 = list(past, R.id.listView);
        waitFor("orders", () -> lv2.getAdapter().getCount() > 2);
        clickRow(lv2, 1);
        assertEquals("请到首页入口完成此任务", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(past).getNextStartedActivity());
    }

    @Test
    public void revisitOrdersExpandToVisitLogsAndARefusedReplyWarns() throws Exception {
        signIn("mrs1", "mrs888");
        OrderServiceActivity a = start(OrderServiceActivity.class,
                fromReport("mrs1", "张美容师", "美容师", R.id.havedone_tagsRevisit_layout));
        ListView lv = list(a, R.id.listView);
        waitFor("orders", () -> lv.getAdapter().getCount() > 2);
        View r = row(lv, 1);
        r.findViewById(R.id.pull_up_button).performClick();
        waitFor("visit logs", () -> subList(r).getAdapter() != null);
        // Expanding a revisit order shows its visit logs, and the first log's text is checked.
        assertEquals("护理后电话回访，顾客满意", rowText(subList(r), 0, R.id.text));

        // For an account the server does not know, the project screen gets a refusal and shows
        // 获取失败.
        open(DailyReportProjectActivity.class, "account", "nobody", "categoryId", "9", "dayMoney", "今日：0元", "monthMoney", "截止：0元");
        waitFor("refused", () -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tickedCustomersDoNotCarryOverToTheNextVisit() throws Exception {
        signIn("dianzhang1", "store888");
        // The same intent is used to open two screens. A customer ticked in the first must not
        // show up ticked in the second.
        Intent in = fromReport("dianzhang1", "陈店长", "店长", R.id.havedone_distributeNot_layout);
        UnDailyAssignCustomListActivity first = start(UnDailyAssignCustomListActivity.class, in);
        ListView lv = list(first, R.id.listView);
        waitFor("customers", () -> lv.getAdapter().getCount() > 2);
        clickRow(lv, 1);
        UnDailyAssignCustomListActivity again = start(UnDailyAssignCustomListActivity.class, in);
        ListView lv2 = list(again, R.id.listView);
        waitFor("customers", () -> lv2.getAdapter().getCount() > 2);
        // The first customer's checkbox starts unchecked in the new screen, so btnRight still
        // warns that no customer is chosen.
        assertEquals(false, ((android.widget.CheckBox) row(lv2, 1).findViewById(R.id.selected_btn)).isChecked());
        again.findViewById(R.id.btnRight).performClick();
        assertEquals("请选择顾客", ShadowToast.getTextOfLatestToast());
    }
}
