/*
 * Tests the schedule screens against the test server: adding company, personal and special-date
 * alerts, opening, editing and deleting saved ones, and the day list with its open and done
 * entries. Each test signs in as an account whose role decides what the add screen offers. It
 * builds the screen with string extras from extras(), drives the pickers and dialogs, and then
 * reads the saved rows back from the server's schedules table. openPicker and answer share the
 * toPicker field, so each answer must follow the openPicker that started that picker. List tests
 * first tap today's cell through tapToday and wait for the adapter, since nothing loads before a
 * day is picked.
 */
package com.valdatro.xibao.module.news.scheduleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kristain.common.utils.DateTimeUtils;
import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.Update_Action_Project_Activity;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.calendarview.CalendarDay;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Schedules and reminders (NewsAddScheduleActivity, NewsScheduleListActivity, StoreAndRoleActivity). */
public class ScheduleJobsTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    private static Intent extras(Class<?> cls, String... kv) {
        // Takes key/value pairs, so kv needs an even length. With an odd count, kv[k + 1] throws
        // ArrayIndexOutOfBoundsException.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        Bundle b = new Bundle();
        for (int k = 0; k < kv.length; k += 2) {
            b.putString(kv[k], kv[k + 1]);
        }
        return i.putExtras(b);
    }

    private JSONObject schedule(String id) {
        return server.getData().byId("schedules", id);
    }

    private JSONObject lastSchedule() {
        java.util.List<JSONObject> all = server.getData().table("schedules");
        // The newest saved schedule is taken to be the table's last row. On an empty table,
        // get(-1) throws.
        return all.get(all.size() - 1);
    }

    /**
     * Taps an item of the most recent AlertDialog, so the list dialog must have just been opened
     * by a click.
     */
    private static void pickFromList(int index) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(index);
    }

    /** Opens the date-time picker of the add screen and confirms its (current) time. */
    private static void pickNow(NewsAddScheduleActivity add) {
        // The picker is a DialogFragment tagged "all". The looper is idled so the fragment is
        // attached before it is looked up, and idled again so the positive click's work has run
        // before the form is read.
        click(add.findViewById(R.id.alert_date_layout));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("all");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent of the last picker started. answer passes it back so the result matches that
     * request.
     */
    private Intent toPicker;

    /** Opens the picker the add screen starts. */
    private StoreAndRoleActivity openPicker(NewsAddScheduleActivity add, int layoutId) {
        click(add.findViewById(layoutId));
        toPicker = shadowOf(add).getNextStartedActivity();
        // Fails fast if the layout started anything other than the store and role picker.
        assertEquals(StoreAndRoleActivity.class.getName(), toPicker.getComponent().getClassName());
        return Robolectric.buildActivity(StoreAndRoleActivity.class, toPicker).setup().get();
    }

    /** Submits the picker and hands its answer back to the add screen. */
    private void answer(NewsAddScheduleActivity add, StoreAndRoleActivity picker) {
        click(picker.findViewById(R.id.btnRight));
        assertTrue(picker.isFinishing());
        // Delivers the picker's result intent to the add screen as the result of toPicker, the way
        // the system would after finish.
        shadowOf(add).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter, whether or not the ListView has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tapToday(View v) {
        // Looks for a view whose tag equals today's CalendarDay and clicks it. The search goes
        // depth first and does not descend into a view it clicked.
        if (CalendarDay.today().equals(v.getTag())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tapToday(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private NewsScheduleListActivity todaysList(final ActivityController<NewsScheduleListActivity> c) {
        // Waits because the entries arrive from the server after the tap.
        final NewsScheduleListActivity list = c.setup().get();
        tapToday(list.findViewById(R.id.calendarView));
        waitFor("the day's schedule", () -> ((ListView) list.findViewById(R.id.listView)).getAdapter() != null);
        return list;
    }

    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.schedule_text)).getText().toString();
    }


    @Test
    public void bossCreatesACompanyAlertForPickedStoresAndRoles() throws Exception {
        signIn("laoban", "boss888");
        final NewsAddScheduleActivity add = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "title", "新增日程", "btnRightName", "保存")).setup().get();
        assertEquals("公司提醒", text(add, R.id.category_name));
        // A new schedule fills the originator from the signed-in account; for this boss the name
        // shown is 王总.
        assertEquals("发起人：王总", text(add, R.id.promoter_name));
        ((EditText) add.findViewById(R.id.input_content)).setText("月底盘点");
        pickNow(add);
        click(add.findViewById(R.id.remind_before_layout));
        // Item 4 is the one-hour option. It is saved as 60 in remindBefore, which counts minutes.
        pickFromList(4); // 1小时

        final StoreAndRoleActivity stores = openPicker(add, R.id.storenames_layout);
        // The store list fills from a request, so it is waited for before it is counted.
        waitFor("stores", () -> ((ListView) stores.findViewById(R.id.listView)).getAdapter() != null);
        // Three stores are offered; the trial store is left out.
        assertEquals(3, ((ListView) stores.findViewById(R.id.listView)).getAdapter().getCount()); // not the trial store
        click(stores.findViewById(R.id.all_select));
        // Selecting all gives storeids 1,2,3 below.
        answer(add, stores);

        StoreAndRoleActivity roles = openPicker(add, R.id.roles_layout);
        ListView roleList = (ListView) roles.findViewById(R.id.listView);
        ((CheckBox) row(roleList, 2).findViewById(R.id.cbx_select)).setChecked(true);
        ((CheckBox) row(roleList, 4).findViewById(R.id.cbx_select)).setChecked(true);
        // Ticking rows 2 and 4 gives 店长,美容师 in the form and STOREMANAGER,STAFF on the server. The
        // shown names and the stored keys follow the list order.
        answer(add, roles);
        assertEquals("店长,美容师", text(add, R.id.roles_name));

        // The row count is taken before saving so that exactly one new row is checked.
        int before = server.getData().table("schedules").size();
        click(add.findViewById(R.id.btnRight));
        waitFor("saved", add::isFinishing);
        assertEquals(before + 1, server.getData().table("schedules").size());
        JSONObject s = lastSchedule();
        assertEquals("COMPANYALERT", s.getString("category"));
        assertEquals("月底盘点", s.getString("content"));
        assertEquals("1,2,3", s.getString("storeids"));
        assertEquals("STOREMANAGER,STAFF", s.getString("roles"));
        assertEquals(60, s.getIntValue("remindBefore"));
        // pickNow confirmed the current time, so alertDay is today in the form that helper
        // produces.
        assertEquals(com.kristain.common.utils.DateTimeUtils.getCurrentMonthforDay(), s.getString("alertDay"));
    }

    // Personal alert of a beautician: a week-long remind period is kept as 7 days; the form's required fields.
    @Test
    public void personalAlertRulesAndItsRemindPeriod() throws Exception {
        signIn("mrs1", "mrs888");
        NewsAddScheduleActivity add = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "title", "新增日程", "btnRightName", "保存")).setup().get();
        assertEquals("个人提醒", text(add, R.id.category_name));
        // A beautician gets no store scope row.
        assertEquals(View.GONE, add.findViewById(R.id.storenames_layout).getVisibility());
        click(add.findViewById(R.id.category_layout));
        // Staff cannot switch category, so tapping the category row opens no dialog.
        assertNull("staff may not switch category", ShadowAlertDialog.getLatestAlertDialog());

        // Content is checked before the date, so the empty form gives the content toast first.
        click(add.findViewById(R.id.btnRight));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.input_content)).setText("复盘本周顾客");
        click(add.findViewById(R.id.btnRight));
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        pickNow(add);
        click(add.findViewById(R.id.remind_period_layout));
        // Item 2 is the one-week period, kept as remindPeriod "7", in days.
        pickFromList(2); // 1周
        click(add.findViewById(R.id.btnRight));
        waitFor("saved", add::isFinishing);
        JSONObject s = lastSchedule();
        assertEquals("PERSONALERT", s.getString("category"));
        assertEquals("7", s.getString("remindPeriod"));
        // With a period chosen and no remind-before picked, remindBefore stays 0.
        assertEquals(0, s.getIntValue("remindBefore"));

        // a store manager's company alert needs a scope and roles
        signIn("dianzhang1", "store888");
        NewsAddScheduleActivity company = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "title", "新增日程", "btnRightName", "保存")).setup().get();
        ((EditText) company.findViewById(R.id.input_content)).setText("店内消防检查");
        pickNow(company);
        click(company.findViewById(R.id.btnRight));
        // A store manager's new schedule is a company alert, which needs a scope. Saving without
        // one is refused and the screen stays open.
        assertEquals("请选择提醒范围", ShadowToast.getTextOfLatestToast());
        assertTrue(!company.isFinishing());
    }


    @Test
    public void customerSpecialDateAlertWithExtraText() throws Exception {
        signIn("mrs1", "mrs888");
        NewsAddScheduleActivity add = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "title", "特殊日期", "btnRightName", "保存", "categoryId", "4",
                        "customer_id", "1", "customer_name", "林小美", "content", "结婚纪念日", "alert_date", "2027.01.05"))
                .setup().get();
        assertEquals("特殊日期", text(add, R.id.category_name));
        // The alert_date extra in dots is shown with dashes.
        assertEquals("2027-01-05", text(add, R.id.alert_date));
        ((EditText) add.findViewById(R.id.input_date)).setText("送花");
        // The shown text is customer name, then content, then the extra text, as name : content |
        // extra. The extra text is saved separately as spcontent.
        assertEquals("林小美 : 结婚纪念日 | 送花", text(add, R.id.content_text));
        click(add.findViewById(R.id.btnRight));
        waitFor("saved", add::isFinishing);
        JSONObject s = lastSchedule();
        assertEquals("SPECIALERT", s.getString("category"));
        assertEquals("送花", s.getString("spcontent"));
        assertEquals("结婚纪念日", s.getString("content"));
        assertEquals("1", s.getString("customerid"));
        assertEquals("2027-01-05", s.getString("alertDay"));
    }


    @Test
    public void originatorOpensEditsAndSavesACompanyAlert() throws Exception {
        signIn("laoban", "boss888");
        final NewsAddScheduleActivity add = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "id", "1", "categoryId", "1", "btnRightName", "编辑", "title", "日程"))
                .setup().get();
        // Opening an existing id loads it from the server, so the form is checked only after the
        // content arrives.
        waitFor("schedule 1", () -> text(add, R.id.content_text).equals("本周六全员培训，请准时参加"));
        assertEquals("店长,顾问,美容师", text(add, R.id.roles_name));
        assertEquals("喜报一店(人民路),喜报二店(解放路),喜报三店(滨江店)", text(add, R.id.storenames_name));
        // In edit mode the originator label uses a half-width colon, unlike the add form's
        // full-width one.
        assertEquals("发起人:王总", text(add, R.id.promoter_name));
        assertEquals("30分钟", text(add, R.id.remind_before));
        assertEquals(View.VISIBLE, add.findViewById(R.id.delete_btn).getVisibility());

        // The first click switches to editing and relabels the button 保存; the second click saves.
        click(add.findViewById(R.id.btnRight));
        assertEquals("保存", text(add, R.id.btnRight));
        EditText input = (EditText) add.findViewById(R.id.input_content);
        assertEquals("本周六全员培训，请准时参加", input.getText().toString());
        input.setText("培训改到周日");
        click(add.findViewById(R.id.btnRight));
        // After a save, the screen stays open and flips back to 编辑.
        waitFor("saved", () -> text(add, R.id.btnRight).equals("编辑"));
        assertEquals("培训改到周日", schedule("1").getString("content"));
        // Roles untouched by the edit keep their stored value.
        assertEquals("STOREMANAGER,CONSULTANT,STAFF", schedule("1").getString("roles"));
        assertEquals("培训改到周日", text(add, R.id.content_text));
    }

    // A personal alert edited in its text only keeps its remind-before (no period: nothing overrides it).
    @Test
    public void editingAPersonalAlertKeepsItsRemindBefore() throws Exception {
        signIn("laoban", "boss888");
        final NewsAddScheduleActivity add = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "id", "2", "categoryId", "2", "btnRightName", "编辑", "title", "日程"))
                .setup().get();
        waitFor("schedule 2", () -> text(add, R.id.content_text).equals("与供应商谈年度合同"));
        click(add.findViewById(R.id.btnRight));
        ((EditText) add.findViewById(R.id.input_content)).setText("合同改到下周谈");
        click(add.findViewById(R.id.btnRight));
        waitFor("saved", () -> text(add, R.id.btnRight).equals("编辑"));
        assertEquals("合同改到下周谈", schedule("2").getString("content"));
        // Editing only the text keeps remindBefore at 30.
        assertEquals(30, schedule("2").getIntValue("remindBefore"));
    }

    // Delete; another account may not edit a company alert; an unknown id closes; an expired sign-in goes to login.
    @Test
    public void deleteOnlyOriginatorEditsUnknownIdAndExpiredSignIn() throws Exception {
        signIn("mrs1", "mrs888");
        final NewsAddScheduleActivity mine = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "id", "5", "categoryId", "2", "btnRightName", "编辑", "title", "日程"))
                .setup().get();
        waitFor("schedule 5", () -> text(mine, R.id.content_text).equals("给林小美回电话"));
        // Deleting closes the screen and removes row 5 from the server.
        click(mine.findViewById(R.id.delete_btn));
        waitFor("deleted", mine::isFinishing);
        assertNull(schedule("5"));

        final NewsAddScheduleActivity theirs = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "id", "1", "categoryId", "1", "btnRightName", "编辑", "title", "日程"))
                .setup().get();
        waitFor("schedule 1", () -> text(theirs, R.id.promoter_name).equals("发起人:王总"));
        // For a company alert mrs1 did not originate, both the edit and delete buttons are hidden.
        assertEquals(View.GONE, theirs.findViewById(R.id.btnRight).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.delete_btn).getVisibility());

        final NewsAddScheduleActivity unknown = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "id", "999", "categoryId", "2", "btnRightName", "编辑", "title", "日程"))
                .setup().get();
        // An id the server lacks closes the screen with a toast.
        waitFor("closed", unknown::isFinishing);
        assertEquals("日程不存在", ShadowToast.getTextOfLatestToast());

        // After expireSession, loading a schedule sends the user to the login screen.
        expireSession();
        final NewsAddScheduleActivity expired = Robolectric.buildActivity(NewsAddScheduleActivity.class,
                extras(NewsAddScheduleActivity.class, "id", "7", "categoryId", "2", "btnRightName", "编辑", "title", "日程"))
                .setup().get();
        next(expired, LoginNewsActivity.class);
    }


    @Test
    public void aPickedDayShowsOpenAndDoneEntries() throws Exception {
        signIn("mrs1", "mrs888");
        // Marks schedule 5 done before the list loads, so it appears in the done list and not the
        // open one.
        server.getData().byId("schedules", "5").put("checked", 1);
        NewsScheduleListActivity list = Robolectric.buildActivity(NewsScheduleListActivity.class).setup().get();
        // No adapter exists until a day is tapped.
        assertNull("nothing loads before a day is tapped", ((ListView) list.findViewById(R.id.listView)).getAdapter());
        tapToday(list.findViewById(R.id.calendarView));
        final ListView open = (ListView) list.findViewById(R.id.listView);
        waitFor("the day's schedule", () -> open.getAdapter() != null);
        ListView done = (ListView) list.findViewById(R.id.listView_normal);
        // Without the tick there are four open entries. With schedule 5 ticked, three are open and
        // one is done.
        assertEquals(3, open.getAdapter().getCount()); // company notice and two action plans
        assertEquals("本周六全员培训，请准时参加", rowText(row(open, 0)));
        // The company notice row has no tick box.
        assertEquals(View.GONE, row(open, 0).findViewById(R.id.cb_select).getVisibility());
        assertTrue(rowText(row(open, 1)).startsWith("林小美  |  "));
        assertEquals(1, done.getAdapter().getCount());
        TextView doneText = (TextView) row(done, 0).findViewById(R.id.schedule_text);
        assertEquals("给林小美回电话", doneText.getText().toString());
        // Done entries are struck through and greyed.
        assertTrue((doneText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(ContextCompat.getColor(list, R.color.color_grey_e6), doneText.getCurrentTextColor());
    }


    @Test
    public void tickAndUntickAnEntry() throws Exception {
        signIn("mrs1", "mrs888");
        NewsScheduleListActivity list = todaysList(Robolectric.buildActivity(NewsScheduleListActivity.class));
        ListView open = (ListView) list.findViewById(R.id.listView);
        final ListView done = (ListView) list.findViewById(R.id.listView_normal);
        // Unticked, schedule 5 is the fourth open row, index 3.
        assertEquals(4, open.getAdapter().getCount());
        assertEquals("给林小美回电话", rowText(row(open, 3)));
        ((CheckBox) row(open, 3).findViewById(R.id.cb_select)).setChecked(true);
        // Ticking saves at once. Once the server shows checked = 1, the lists have moved the row:
        // 3 open, 1 done.
        waitFor("ticked on the server", () -> schedule("5").getIntValue("checked") == 1);
        assertEquals(3, open.getAdapter().getCount());
        assertEquals(1, done.getAdapter().getCount());

        ((CheckBox) row(done, 0).findViewById(R.id.cb_select)).setChecked(false);
        // Unticking moves it back: 4 open, 0 done.
        waitFor("unticked on the server", () -> schedule("5").getIntValue("checked") == 0);
        assertEquals(4, open.getAdapter().getCount());
        assertEquals(0, done.getAdapter().getCount());

        // an action plan entry is ticked on its plan
        ((CheckBox) row(open, 1).findViewById(R.id.cb_select)).setChecked(true);
        // An action-plan row's tick goes to actionPlans row 1, not to a schedule.
        waitFor("plan ticked", () -> server.getData().byId("actionPlans", "1").getIntValue("checked") == 1);
    }


    @Test
    public void openAnEntryOrAddANewSchedule() throws Exception {
        signIn("mrs1", "mrs888");
        ActivityController<NewsScheduleListActivity> c = Robolectric.buildActivity(NewsScheduleListActivity.class);
        final NewsScheduleListActivity list = todaysList(c);
        ListView open = (ListView) list.findViewById(R.id.listView);

        // Clicking the row for schedule 5 opens the add screen in edit mode with its id and
        // category.
        open.performItemClick(row(open, 3), 3, 3);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsAddScheduleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));
        assertEquals("2", detail.getStringExtra("categoryId"));
        assertEquals("编辑", detail.getStringExtra("btnRightName"));
        final NewsAddScheduleActivity add = Robolectric.buildActivity(NewsAddScheduleActivity.class, detail).setup().get();
        waitFor("detail", () -> text(add, R.id.content_text).equals("给林小美回电话"));

        // Row 1 opens that customer's plan editor; the shown amounts and date come from the plan's
        // record.
        open.performItemClick(row(open, 1), 1, 1); // an action plan: that customer's plan for the alert day
        Intent plan = shadowOf(list).getNextStartedActivity();
        assertEquals(Update_Action_Project_Activity.class.getName(), plan.getComponent().getClassName());
        assertEquals("1", plan.getStringExtra("customer_id"));
        final Update_Action_Project_Activity edit = Robolectric.buildActivity(Update_Action_Project_Activity.class, plan).setup().get();
        waitFor("the plan", () -> "760.0元".equals(text(edit, R.id.health_beauty_money)));
        assertEquals("1800.0元", text(edit, R.id.medical_beauty_money));
        assertEquals(DateTimeUtils.gainCurrentDate("yyyy-MM-dd"), text(edit, R.id.select_date));

        // The list's right button opens a blank add screen with the save label.
        click(list.findViewById(R.id.btnRight));
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        assertEquals("保存", toAdd.getStringExtra("btnRightName"));
        assertEquals("新增日程", toAdd.getStringExtra("title"));
        // Giving schedule 7 to owner 6, mrs1's account id, adds a fifth entry for today on the
        // server.
        server.getData().byId("schedules", "7").put("owner_id", "6"); // a schedule added meanwhile
        // Pausing and resuming makes the list reload: the count goes from 4 to 5 only if resume
        // fetches again.
        c.pause().resume();
        waitFor("reloaded", () -> ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount() == 5);
    }
}
