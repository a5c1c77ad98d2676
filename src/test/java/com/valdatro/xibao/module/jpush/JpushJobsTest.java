/*
 * Tests the push-message list and the handling of JPush broadcasts against the test server's seed
 * data. Each test signs in as a seed account and gets messages by adding them with JpushApi.push
 * or through an action on another screen. It then drives JpushListActivity or sends JPush-shaped
 * broadcasts through push(). Results are checked in started intents, the latest dialog, shared
 * preferences, and the isSee flag that the server keeps for each message and that the app sets
 * asynchronously. Started intents are read from the application's queue, and drainStarted empties
 * it so that starts from setup don't mix with those under test.
 */
package com.valdatro.xibao.module.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.entity.JpushEntity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.module.news.activity.UnAssignCustomListActivity;
import com.valdatro.xibao.module.news.scheduleactivity.NewsAddScheduleActivity;
import com.valdatro.xibao.module.workbench.activity.OrderDetailActivity;
import com.valdatro.xibao.module.workbench.activity.StaffPickerActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.AddOrderSaleLogActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.SaleLogOrderActivity;
import com.valdatro.xibao.stubserver.JpushApi;
import com.valdatro.xibao.wxapi.WebEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

public class JpushJobsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private JpushListActivity openList() {
        // HomeNewsFragment's message icon opens the list with an empty bundle.
        return Robolectric.buildActivity(JpushListActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
    }

    /**
     * Reads the server's live record of a message, so a change the app reports to the server shows
     * up here.
     */
    private JSONObject message(String id) {
        return server.getData().byId("pushMessages", id);
    }

    /**
     * Reading the application's queue picks up starts made from broadcast receivers as well as
     * from activities.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Empties the queue by discarding every start recorded so far.
     */
    private void drainStarted() {
        while (nextStarted() != null) {
        }
    }

    /**
     * Sends a broadcast shaped like a JPush one, with the action, the extras JSON, an alert text
     * and a message id; idling the main looper afterwards lets the registered receivers handle it
     * before the test checks anything.
     */
    private void push(String action, String extras) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        intent.putExtra(JPushInterface.EXTRA_ALERT, "通知");
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        app.sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTwentyAPageLoadsMoreAndFiltersByReadState() throws Exception {
        signIn("mrs1", "mrs888");
        // Twenty-one reminders for account 6 fill the first page at twenty and push older messages
        // onto the next page.
        for (int i = 0; i < 21; i++) {
            JpushApi.push(server.getData(), "6", "remind", "提醒回电" + i, "", "");
        }
        final JpushListActivity list = openList();
        waitFor("first page", () -> list.adapter.getCount() == 20);
        // The list is newest first, so reminder 20, the last one pushed, heads it.
        assertEquals("提醒回电20", list.adapter.getItem(0).getContent());

        // The listener is fetched by reflection and called directly, as reaching the last row
        // would do.
        Field f = list.listView.getClass().getDeclaredField("mOnLastItemVisibleListener");
        f.setAccessible(true);
        ((com.valdatro.xibao.common.view.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener) f.get(list.listView))
                .onLastItemVisible();
        // A total of 25 after the second page means account 6 holds 21 pushed messages plus 4 from
        // the seed, and the footer then says there is no more data.
        waitFor("second page", () -> list.adapter.getCount() == 25);
        assertEquals(app.getString(R.string.pull_to_refresh_no_more_data_label), list.listView.getText());

        // The title's right button opens a filter sheet as a dialog, and idling lets it appear.
        list.btnRight.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // performClick returns true only when the view has a click listener, so the assertion also
        // proves that the option responds.
        assertTrue(withText(sheet.getWindow().getDecorView(), "只看已读").performClick());
        int read = 0;
        // Summing isSee over account 6's records counts the read ones, since the check below
        // expects 1 on each read message.
        for (JSONObject m : server.getData().where("pushMessages", "account_id", "6")) {
            read += m.getIntValue("isSee");
        }
        final int expected = read;
        waitFor("read only", () -> list.adapter.getCount() == expected);
        for (int i = 0; i < list.adapter.getCount(); i++) {
            assertEquals(1, list.adapter.getItem(i).getIsSee());
        }
    }

    @Test
    public void tappingAMessageOpensItsScreenAndMarksItRead() throws Exception {
        signIn("laoban", "boss888");
        final JpushListActivity list = openList();
        waitFor("messages", () -> list.adapter.getCount() == 2);
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        // The schedule message may be either row, so pos is 0 or 1, and the other message is at 1
        // - pos.
        int pos = "schedule".equals(list.adapter.getItem(0).getParamkey()) ? 0 : 1;
        JpushEntity schedule = list.adapter.getItem(pos);
        assertEquals(0, schedule.getIsSee());
        // ListView item positions include header views, so the adapter position is shifted by the
        // header count.
        rows.performItemClick(null, pos + rows.getHeaderViewsCount(), 0);

        Intent next = nextStarted();
        assertEquals(NewsAddScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals(schedule.getMessageId(), next.getStringExtra("messageId"));
        // The tapped entity is marked read in memory at once, while the server record changes only
        // when the asynchronous report lands, so the next line waits for it.
        assertEquals(1, schedule.getIsSee());
        waitFor("marked read", () -> message(schedule.getId()).getIntValue("isSee") == 1);

        rows.performItemClick(null, (1 - pos) + rows.getHeaderViewsCount(), 0);
        next = nextStarted();
        assertEquals(WebEntryActivity.class.getName(), next.getComponent().getClassName());
        // The other message opens the web screen with a relative path and the signed-in account
        // name.
        assertEquals("/school/detail2?id=1", next.getStringExtra("url"));
        assertEquals("laoban", next.getStringExtra("account"));
    }

    @Test
    public void anAssignmentsMessageIsLabelledAndOpensTheCustomersToAssign() throws Exception {
        signIn("dianzhang1", "store888");
        // As store manager, assign customer 6 to an adviser; the assignment creates the message
        // that guwen1 checks below.
        Intent in = new Intent().putExtra(StaffPickerActivity.MODE, StaffPickerActivity.MODE_ASSIGN_CONSULTANT)
                .putExtra("store_id", "1").putExtra("selectCustomers", "6");
        final StaffPickerActivity picker = Robolectric.buildActivity(StaffPickerActivity.class, in).setup().get();
        final ListView people = (ListView) picker.findViewById(R.id.start_list);
        waitFor("advisers", () -> people.getAdapter().getCount() > 0);
        // Picking the first adviser sends the assignment, and the picker finishes once the reply
        // is in.
        people.performItemClick(null, 0, 0);
        waitFor("assigned", () -> picker.isFinishing());

        signIn("guwen1", "guwen888");
        final JpushListActivity list = openList();
        waitFor("messages", () -> list.adapter.getCount() == 3);
        int pos = 0;
        // The assignment message is found by its content, because its row among the three is not
        // fixed here.
        while (!"陈店长给你分配了1位顾客".equals(list.adapter.getItem(pos).getContent())) {
            pos++;
        }
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        View row = list.adapter.getView(pos, null, rows);
        // The row's label comes from the kind of message, here the assignment label.
        assertEquals("分配客户", ((TextView) row.findViewById(R.id.param)).getText().toString());
        rows.performItemClick(null, pos + rows.getHeaderViewsCount(), 0);
        assertEquals(UnAssignCustomListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSaleLogHandedInIsLabelledForItsAdviserAndOpensTheLogsToConfirm() throws Exception {
        signIn("mrs1", "mrs888");
        Intent in = new Intent().putExtra("customer_id", "1").putExtra("order_id", "1");
        final AddOrderSaleLogActivity add = Robolectric.buildActivity(AddOrderSaleLogActivity.class, in).setup().get();
        waitFor("adviser preset", () -> "刘顾问".equals(((TextView) add.findViewById(R.id.adviser_name)).getText().toString()));
        // The month index 11 is zero-based, as in a date picker, and matches the month 12 in the
        // text passed with it.
        add.onDateSet(null, 2026, 11, 10, "2026-12-10");
        add.findViewById(R.id.health_beauty_layout).performClick();
        // Feeds back the project picker's reply with result code 1: one health-and-beauty project,
        // 101, at an amount of 300, and an empty list.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1, new Intent().putExtra("name", "生美")
                .putExtra("projectIds", "101,").putExtra("moneydetails", "300,").putExtra("moneys", "300.0")
                .putExtra("list", new java.util.ArrayList<CategroyEntity>()));
        // The right button hands the log in, and the screen finishes once the server accepts it.
        add.findViewById(R.id.btnRight).performClick();
        waitFor("handed in", add::isFinishing);

        signIn("guwen1", "guwen888");
        final JpushListActivity list = openList();
        waitFor("messages", () -> list.adapter.getCount() > 0);
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        View row = list.adapter.getView(0, null, rows);
        // The hand-in message is the newest for the adviser, so it is row 0.
        assertEquals("张美容师提交了林小美的销售日志", list.adapter.getItem(0).getContent());
        assertEquals("销售确认", ((TextView) row.findViewById(R.id.param)).getText().toString());
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent next = nextStarted();
        assertEquals(SaleLogOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order extra carries "comfirm" as spelled, and adviser_id names the adviser the log
        // was handed to.
        assertEquals("comfirm", next.getStringExtra("order"));
        assertEquals("5", next.getStringExtra("adviser_id"));
    }

    @Test
    public void listWithoutOrWithExpiredSignInGoesToLogin() throws Exception {
        // With no stored user, opening the list starts login during setup, before any request.
        openList();
        assertEquals(LoginNewsActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("laoban", "boss888");
        HttpClient.setBaseUrl(server.getBaseUrl()); // drops the session cookie
        // A stored user whose session the server no longer knows is also sent to login, but only
        // after the failed reply, so next() waits for it.
        next(openList(), LoginNewsActivity.class);
    }

    @Test
    public void receivedNotificationLightsTheHomeBadgeAndAnArticlePushFlagsANewArticle() throws Exception {
        signIn("dianzhang1", "store888");
        // Marking every message of account 4 read on the server makes home load with the empty
        // badge, so the full badge seen below can come only from the push.
        for (JSONObject m : server.getData().where("pushMessages", "account_id", "4")) {
            m.put("isSee", 1);
        }
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ImageView badge = (ImageView) home.findViewById(R.id.jpush_message);
        waitFor("no unread", () -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.message_noll);

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key\":\"jingxt\",\"articleId\":\"1\",\"messageId\":\"9\"}");
        // No wait is needed, because push() has already idled the main looper after the broadcast.
        assertEquals(R.drawable.message_show, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // Both flags record that a notification arrived; opening a notification clears the first
        // one again, as the next test checks.
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("jpush_extras", false));
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("jpush_extras_main", false));
        boolean article = false;
        // An article push, with key jingxt, must also send a broadcast whose action is
        // com.valdatro.xibao.MainActivity.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            article |= "com.valdatro.xibao.MainActivity".equals(i.getAction());
        }
        assertTrue(article);
    }

    @Test
    public void openedNotificationGoesToItsScreenMarkedBackstageWhenInBackgroundAndIsReportedRead() throws Exception {
        signIn("dianzhang1", "store888");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the starts made during setup, so that the next started intent is the one the
        // opened notification causes.
        drainStarted();
        // JpushApi.push returns the server's own record, so the wait below reads its isSee
        // directly.
        final JSONObject order = JpushApi.push(server.getData(), "4", "newOrder", "新订单", "ORD1", "");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"key\":\"newOrder\",\"orderId\":\"ORD1\",\"Id\":\"ORD1\",\"messageId\":\"" + order.getString("id") + "\"}");
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ORD1", next.getStringExtra("code"));
        // With home in the foreground, the order screen gets no backstage extra.
        assertNull(next.getStringExtra("backstage"));
        waitFor("order message read", () -> order.getIntValue("isSee") == 1);
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("jpush_extras", true));

        // Pausing and stopping home puts the app in the background before the second notification.
        main.pause().stop();
        final JSONObject art = JpushApi.push(server.getData(), "4", "jingxt", "新文章", "2", "");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"key\":\"jingxt\",\"articleId\":\"2\",\"messageId\":\"" + art.getString("id") + "\"}");
        next = nextStarted();
        assertEquals(WebEntryActivity.class.getName(), next.getComponent().getClassName());
        // When the app is in the background, the web screen gets the home extra instead.
        assertEquals("home", next.getStringExtra("home"));
        waitFor("article message read", () -> art.getIntValue("isSee") == 1);
        WebEntryActivity web = Robolectric.buildActivity(WebEntryActivity.class, next).setup().get();
        // The web screen builds its address from the articleId, so the loaded URL ends with the
        // article path for id 2.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/cms/articleInfo?articleId=2"));
    }

    /** The store manager is on the home screen, overlays are allowed, and a loginOut push arrives. */
    private Dialog logoutDialogOnHome() throws Exception {
        signIn("dianzhang1", "store888");
        Robolectric.buildActivity(MainActivity.class).setup();
        drainStarted();
        ShadowSettings.setCanDrawOverlays(true);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key\":\"loginOut\"}");
        // The dialog is taken right after push() has idled the looper, with no wait, so the
        // receiver must already have shown it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void logoutPushDeletesTheStoredUserAndOpensLoginAndLaterPushesGoToLogin() throws Exception {
        Dialog dialog = logoutDialogOnHome();
        // The again button confirms the logout: the stored user row is deleted and login is
        // started.
        dialog.findViewById(R.id.again).performClick();
        assertNull(storedUser());
        assertEquals(LoginNewsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With no stored user, even opening an order notification leads to login instead of the
        // order.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"key\":\"newOrder\",\"orderId\":\"ORD1\"}");
        assertEquals(LoginNewsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSecondLogoutPushAfterSigningInAgainShowsTheDialogAgain() throws Exception {
        Dialog first = logoutDialogOnHome();
        first.findViewById(R.id.again).performClick();
        assertNull(storedUser());

        // Signing in again stores a user, and the second loginOut push must then be handled as a
        // new one.
        signIn("dianzhang1", "store888");
        drainStarted();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key\":\"loginOut\"}");
        Dialog second = ShadowDialog.getLatestDialog();
        // The dialog must be a new one that is showing; getting the first object back would mean
        // no dialog was shown for the second push.
        assertTrue("no logout dialog for the second push", second != first && second.isShowing());
        second.findViewById(R.id.again).performClick();
        assertNull(storedUser());
        assertEquals(LoginNewsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
