/*
 * Robolectric tests of MainActivity's home screen for store manager, boss, area manager,
 * beautician and adviser accounts, run against a local server whose data tables the tests edit
 * directly. Each test signs in through home(), which waits for the badges to load. Tests then
 * change rows in server.getData() and make home fetch again by pausing and resuming the controller
 * or by tapping refresh, polling with waitFor until the views show the change. click() and
 * assertOpens() compare the Intent a tap starts against a target screen and its string extras, and
 * listed() follows a reminder tile through its screens to count the rows it lists.
 * MApplication.select_login is static state shared across these activities and is set before each
 * activity is built.
 */
package com.valdatro.xibao.module.news.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.common.view.circlephoto.AvatarImageView;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.OrderTypeEnum;
import com.valdatro.xibao.module.performance.adapter.BaseAdapterHelper;
import com.valdatro.xibao.module.jpush.JpushListActivity;
import com.valdatro.xibao.module.news.activity.AllStatesStoreActivity;
import com.valdatro.xibao.module.news.activity.FastTrackActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.module.news.activity.NewTagCountActivity;
import com.valdatro.xibao.module.news.activity.OrderServiceStoreActivity;
import com.valdatro.xibao.module.news.activity.OrderServiceStoreListActivity;
import com.valdatro.xibao.module.news.activity.OrderStoreOnLineUserListActivity;
import com.valdatro.xibao.module.news.activity.PerFormanceAndPlanCompanyActivity;
import com.valdatro.xibao.module.news.activity.StaffPerformanceandPlanActivity;
import com.valdatro.xibao.module.news.activity.StatesStoreActivity;
import com.valdatro.xibao.module.news.activity.StatesStoreListActivity;
import com.valdatro.xibao.module.news.activity.UnAssignCustomListActivity;
import com.valdatro.xibao.module.news.scheduleactivity.NewsScheduleListActivity;
import com.valdatro.xibao.module.workbench.activity.ActivatCycleActivity;
import com.valdatro.xibao.module.workbench.activity.OrdersListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.DailyActivatCycleListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.OrdersDailyListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.BossReportStoreActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StoreDailyListActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StoreReportDetailActivity;
import com.valdatro.xibao.module.workbench.orderserviceactivity.SaleLogOrderActivity;
import com.valdatro.xibao.stubserver.DataStore;
import com.kristain.common.utils.DateTimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Iterator;

public class HomeJobsTest extends AppTest {

    /**
     * Returns the resource id that the ImageView's current drawable was built from, read through
     * the Robolectric shadow, so icons can be compared with R.drawable ids.
     */
    private static int drawableOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Signs in as the login screen does (which also sets select_login) and opens home until its badges are in. */
    private ActivityController<MainActivity> home(String account, String password) throws Exception {
        // Sets the static flag before building the activity, because MainActivity is expected to
        // read it during setup.
        signIn(account, password);
        MApplication.select_login = true;
        final ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The text gets its suffix only once home data has arrived, so it marks the end of
        // loading. The controller is returned so callers can pause and resume it to make home
        // fetch again.
        waitFor("home data", () -> text(c.get(), R.id.today_addTag_text).endsWith("个新增标签"));
        return c;
    }

    private static JSONObject order(String store, String staff, String kind) {
        JSONObject o = new JSONObject();
        // The id is "9" followed by the nanosecond clock modulo 100000000, up to eight digits. For
        // example, 123456789012 gives 56789012, so the id is "956789012".
        o.put("id", "9" + System.nanoTime() % 100000000);
        o.put("code", "T" + o.getString("id"));
        o.put("store_id", store);
        o.put("staff_id", staff);
        o.put("customer_id", "1");
        o.put("kind", kind);
        o.put("status", "0");
        // Dating the order today puts it into today's figures and badges, which is what the tests
        // count.
        o.put("createDay", DataStore.todayText());
        o.put("createMs", System.currentTimeMillis());
        return o;
    }

    /**
     * The tap runs at once, and the shadow returns the oldest started Intent not yet taken, or
     * null. Callers therefore clear queued intents first so they get the one this tap started.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void dashboardFiguresRefreshOnTapAreStampedAndKeptForTheNextVisit() throws Exception {
        MainActivity home = home("dianzhang1", "store888").get();
        waitFor("figures", () -> text(home, R.id.today_work_person_sum).contains(" / "));
        // Reads the current service count so the test can expect exactly one more after the new
        // service order for store "1" and staff "6".
        int before = Integer.parseInt(text(home, R.id.today_service_person_sum));
        server.getData().table("orders").add(order("1", "6", "service"));

        // Captures the minute before the tap. The check below also accepts the minute after, since
        // a minute boundary can pass while waiting for the refresh.
        String clock = "截至 " + DateTimeUtils.gainCurrentDate("HH:mm");
        home.findViewById(R.id.flash_image).performClick();
        waitFor("refreshed figures", () -> text(home, R.id.today_service_person_sum).equals(String.valueOf(before + 1)));
        String stamp = text(home, R.id.flash_date);
        assertTrue(stamp, stamp.equals(clock) || stamp.equals("截至 " + DateTimeUtils.gainCurrentDate("HH:mm")));

        // the next visit, with no fresh fetch, shows the kept figures and the time they were taken
        MApplication.select_login = false;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(String.valueOf(before + 1), text(again, R.id.today_service_person_sum));
        assertEquals(text(home, R.id.today_work_person_sum), text(again, R.id.today_work_person_sum));
        assertEquals(stamp, text(again, R.id.flash_date));
    }

    @Test
    public void layoutsByRoleAndAnExpiredSignInSendsToLogin() throws Exception {
        MainActivity boss = home("laoban", "boss888").get();
        // The boss sees the boss and add-tag layouts, while the store manager, report and customer
        // sections stay out of view.
        assertEquals(View.VISIBLE, boss.findViewById(R.id.boss_layout).getVisibility());
        assertEquals(View.VISIBLE, boss.findViewById(R.id.today_addTag_layout).getVisibility());
        assertEquals(View.GONE, boss.findViewById(R.id.store_manager_layout).getVisibility());
        assertFalse(boss.findViewById(R.id.report_layout).isShown() || boss.findViewById(R.id.customer_layout).isShown());
        // Counts must be plain digits inside the fixed wording. A missing or non-numeric count
        // fails the match.
        assertTrue(text(boss, R.id.company_schedule_text).matches("共有\\d+个事件"));
        assertTrue(text(boss, R.id.staff_report_text).matches("\\d+个员工未提交日报"));

        MainActivity staff = home("mrs1", "mrs888").get();
        assertEquals(View.VISIBLE, staff.findViewById(R.id.staff_layout).getVisibility());
        // The beautician gets the staff layout and no refresh image, so the refresh path belongs
        // to managers.
        assertEquals(View.GONE, staff.findViewById(R.id.boss_layout).getVisibility());
        assertEquals(View.GONE, staff.findViewById(R.id.flash_image).getVisibility());
        assertFalse(staff.findViewById(R.id.today_addTag_layout).isShown() || staff.findViewById(R.id.customer_layout).isShown());
        // a beautician's month figures come with the badges
        assertTrue(text(staff, R.id.month_completed_person_sum).matches("\\d+"));

        // the server no longer knows the session: the figures' reply sends the user to login
        expireSession();
        MApplication.select_login = true;
        MainActivity expired = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first started activity is taken and dropped so that next() looks at the one started
        // after the figures' reply.
        shadowOf(expired).getNextStartedActivity(); // the advertisement
        next(expired, LoginNewsActivity.class);
    }

    @Test
    public void badgesShowTheServersCounts() throws Exception {
        ActivityController<MainActivity> c = home("dianzhang1", "store888");
        MainActivity home = c.get();
        // Every listed badge must be shown and hold a positive number without a leading zero. The
        // regex [1-9]\d* rejects "0", "05" and "99+".
        for (int id : new int[]{R.id.order_remark_sum, R.id.sale_log_sum, R.id.customer_sum, R.id.service_sum,
                R.id.return_sum, R.id.activate_sum, R.id.schedule_sum}) {
            assertTrue(home.getResources().getResourceEntryName(id), home.findViewById(id).isShown());
            assertTrue(text(home, id).matches("[1-9]\\d*"));
        }
        assertTrue(text(home, R.id.report_text).matches("\\d+个员工未提交日报"));
        // Reminder orders feed notice_sum, so adding one "remind" order and resuming should raise
        // the badge by exactly one.
        final int reminders = Integer.parseInt(text(home, R.id.notice_sum));
        server.getData().table("orders").add(order("1", "6", "remind"));
        c.pause().resume();
        waitFor("one more reminder", () -> text(c.get(), R.id.notice_sum).equals(String.valueOf(reminders + 1)));
    }

    /** A badge's number (0 when hidden). */
    private static int badge(Activity a, int id) {
        // Hidden counts as 0, matching the rule that a zero badge is hidden rather than showing
        // "0".
        return a.findViewById(id).getVisibility() == View.VISIBLE ? Integer.parseInt(text(a, id)) : 0;
    }

    /**
     * How many rows the list a reminder tile opens holds: its "共N条", the customers of its groups for 激活顾客, or the
     * sale logs of 销程提醒's 确认销售日志.
     */
    private int listed(Activity home, int tile) {
        Intent i = click(home, tile);
        // The sale-log tile opens its list directly. Other tiles pass through an intermediate
        // screen that starts the list.
        if (tile == R.id.sale_log_layout) {
            SaleLogOrderActivity l = Robolectric.buildActivity(SaleLogOrderActivity.class, i).setup().get();
            // Child 1 of the container is the ListView below the pull header. The adapter count is
            // read after the wait, when the rows have loaded.
            ListView rows = (ListView) ((ViewGroup) l.findViewById(R.id.listView)).getChildAt(1); // below the pull header
            // The sum ends with the currency suffix only after loading, so counting earlier could
            // give zero rows.
            waitFor("sale logs", () -> text(l, R.id.list_sum).endsWith("元"));
            // Header and footer views are adapter items too, so they are subtracted to get the
            // data rows alone.
            return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
        }
        if (tile != R.id.activate_customers_layout) {
            // OrdersListActivity forwards to OrdersDailyListActivity, and the Intent it starts is
            // replayed to open the real list.
            Intent toOrders = next(Robolectric.buildActivity(OrdersListActivity.class, i).setup().get(), OrdersDailyListActivity.class);
            OrdersDailyListActivity l = Robolectric.buildActivity(OrdersDailyListActivity.class, toOrders).setup().get();
            waitFor("orders", () -> text(l, R.id.list_sum).startsWith("共"));
            // Strips every non-digit from the "共N条" text, so "共12条" gives 12.
            return Integer.parseInt(text(l, R.id.list_sum).replaceAll("\\D", ""));
        }
        // The activation tile opens ActivatCycleActivity, which forwards to the daily list grouped
        // by days away.
        Intent toCustomers = next(Robolectric.buildActivity(ActivatCycleActivity.class, i).setup().get(), DailyActivatCycleListActivity.class);
        ViewGroup box = (ViewGroup) Robolectric.buildActivity(DailyActivatCycleListActivity.class, toCustomers).setup().get()
                .findViewById(R.id.linearlayout);
        waitFor("groups", () -> box.getChildCount() > 0);
        int n = 0;
        for (int k = 0; k < box.getChildCount(); k++) {
            String head = box.getChildAt(k) instanceof TextView ? ((TextView) box.getChildAt(k)).getText().toString() : "";
            // Only TextView headers in the form "N天未到店,M位" count, adding M. For example,
            // "30天未到店,3位" adds 3, and rows or other text add 0.
            n += head.matches("\\d+天未到店,\\d+位") ? Integer.parseInt(head.replaceAll("^.*,(\\d+)位$", "$1")) : 0;
        }
        return n;
    }

    @Test
    public void reminderTilesListTheRowsTheirBadgesCount() throws Exception {
        // a sleeping customer of the store (周婷, mrs2's) activated today is no longer one to activate
        JSONObject woken = new JSONObject();
        // Logs today's activation of customer "4" by staff "7", so that customer should drop from
        // both the activation badge and its list.
        woken.put("id", "99");
        woken.put("customer_id", "4");
        woken.put("staff_id", "7");
        woken.put("kind", "active");
        woken.put("sendDay", DataStore.todayText());
        server.getData().table("contactLogs").add(woken);
        int[] tiles = {R.id.order_remark_layout, R.id.notice_log_layout, R.id.service_log_layout, R.id.return_log_layout,
                R.id.activate_customers_layout, R.id.sale_log_layout};
        int[] badges = {R.id.order_remark_sum, R.id.notice_sum, R.id.service_sum, R.id.return_sum, R.id.activate_sum,
                R.id.sale_log_sum};
        // Both a store manager and a beautician are checked, since the tiles list rows for each
        // role's own scope.
        for (String[] who : new String[][]{{"dianzhang1", "store888"}, {"mrs1", "mrs888"}}) {
            MainActivity home = home(who[0], who[1]).get();
            // Drops intents started while home loaded, so each click() returns the tile's own
            // Intent.
            shadowOf(home).clearNextStartedActivities();
            for (int k = 0; k < tiles.length; k++) {
                String what = who[0] + " " + home.getResources().getResourceEntryName(badges[k]);
                assertEquals(what, badge(home, badges[k]), listed(home, tiles[k]));
                // Requiring a positive badge keeps the equality above from passing trivially as 0
                // equals 0.
                assertTrue(what, badge(home, badges[k]) > 0);
            }
        }
    }

    @Test
    public void badgeRuleHidesZeroAndCapsAboveAHundred() throws Exception {
        ActivityController<MainActivity> c = home("dianzhang1", "store888");
        // Removes every "remind" order through the iterator, since removing from the table inside
        // a for-each loop could throw ConcurrentModificationException. With none left, the notice
        // badge should be hidden.
        for (Iterator<JSONObject> it = server.getData().table("orders").iterator(); it.hasNext(); ) {
            if ("remind".equals(it.next().getString("kind"))) {
                it.remove();
            }
        }
        // 101 revisit orders push the return count past 99, which the badge should show capped as
        // "99+".
        for (int i = 0; i < 101; i++) {
            server.getData().table("orders").add(order("1", "6", "revisit"));
        }
        c.pause().resume();
        waitFor("badges", () -> text(c.get(), R.id.return_sum).equals("99+"));
        assertEquals(View.GONE, c.get().findViewById(R.id.notice_sum).getVisibility());
    }

    @Test
    public void avatarUploadAndTheServersBackground() throws Exception {
        MainActivity home = home("dianzhang1", "store888").get();
        // Loading home copies the company's background picture address from the server into shared
        // preferences.
        assertEquals(server.getData().company.getString("backgroundPicture"),
                SharedPreferencesUtils.getInstance().getString("backgroundPicture", null));

        // The first fragment attached to the home activity is taken to be HomeNewsFragment.
        HomeNewsFragment fragment = (HomeNewsFragment) home.getSupportFragmentManager().getFragments().get(0);
        // A camera result carries its thumbnail bitmap in the "data" extra. The 400 by 300 size
        // gives the crop a non-square input.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // The result is delivered straight to the fragment, because no camera runs under
        // Robolectric.
        fragment.onActivityResult(AvatarImageView.REQUEST_CAMERA, Activity.RESULT_OK, photo);
        waitFor("upload toast", () -> "设置新的头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload the server holds the new avatar address on the account, and the stored
        // user must carry the same address.
        String url = server.getData().accountByName("dianzhang1").getString("avatarApp");
        assertEquals(url, storedUser().getAvatar());
        // the stand-in serves the cropped file itself at that address, and home shows what it loads from there
        byte[] cropped = Files.readAllBytes(new File(home.getCacheDir(), "avatar_dianzhang1.jpg").toPath());
        // The sized address from getURLWithSize must serve back the exact bytes of the cropped
        // file.
        try (InputStream in = new URL(BaseAdapterHelper.getURLWithSize(url)).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
        final ImageView avatar = (ImageView) home.findViewById(R.id.avatarIv);
        waitFor("the served avatar", () -> {
            // Picasso hands results over in batches after a delay: let the clock run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Only a drawable of Picasso's own class proves the image was loaded from the address,
            // rather than being a placeholder set earlier.
            return avatar.getDrawable() != null && avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    @Test
    public void unreadMessagesIconAndTheMessageList() throws Exception {
        ActivityController<MainActivity> c = home("dianzhang1", "store888");
        // While the account has unseen push messages, the message icon uses the message_show
        // drawable.
        waitFor("unread icon", () -> drawableOf(c.get(), R.id.jpush_message) == R.drawable.message_show);
        // Marks every push message of account "4" as seen, so the next fetch should switch the
        // icon to message_noll.
        for (JSONObject m : server.getData().where("pushMessages", "account_id", "4")) {
            m.put("isSee", 1);
        }
        c.pause().resume();
        waitFor("read icon", () -> drawableOf(c.get(), R.id.jpush_message) == R.drawable.message_noll);
        // Clears intents from the resume so the click returns the one the message icon starts.
        shadowOf(c.get()).clearNextStartedActivities();
        assertEquals(JpushListActivity.class.getName(), click(c.get(), R.id.jpush_message).getComponent().getClassName());
    }

    /**
     * Checks that the view is shown, then that tapping it starts the target screen. Extras are key
     * and value pairs read as strings; an odd count throws ArrayIndexOutOfBoundsException, and a
     * missing or non-string extra reads as null and fails.
     */
    private static void assertOpens(Activity a, int id, Class<?> target, String... extras) {
        assertTrue(a.getResources().getResourceEntryName(id) + " shown", a.findViewById(id).isShown());
        Intent i = click(a, id);
        assertNotNull(a.getResources().getResourceEntryName(id), i);
        assertEquals(a.getResources().getResourceEntryName(id), target.getName(), i.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k], extras[k + 1], i.getStringExtra(extras[k]));
        }
    }

    @Test
    public void storeManagerTilesOpenTheirScreens() throws Exception {
        MainActivity h = home("dianzhang1", "store888").get();
        // Waits for the figures so the month and today totals passed in extras match what the
        // screen shows.
        waitFor("figures", () -> text(h, R.id.today_work_person_sum).contains(" / "));
        shadowOf(h).clearNextStartedActivities();
        String today = DateTimeUtils.gainCurrentDate("yyyy-MM-dd");
        // The month_total extra must equal the displayed figure, so the list screen opens with the
        // same total.
        assertOpens(h, R.id.month_completed_layout, OrderServiceStoreListActivity.class, "order_type", OrderTypeEnum.MONTHFINISH.getCode(),
                "store_id", "1", "user_id", "4", "month_total", text(h, R.id.month_completed_person_sum));
        assertOpens(h, R.id.today_one_layout, OrderServiceStoreListActivity.class, "order_type", OrderTypeEnum.TODAYFINISH.getCode(),
                "month_total", text(h, R.id.today_one_person_sum));
        assertOpens(h, R.id.today_work_layout, StatesStoreListActivity.class, "store_id", "1", "day", today);
        assertOpens(h, R.id.today_zero_layout, OrderStoreOnLineUserListActivity.class, "store_id", "1", "day", today);
        assertOpens(h, R.id.notice_log_layout, OrdersListActivity.class, "order_type", OrderTypeEnum.REMINDORDER.getCode(), "user_id", "4");
        assertOpens(h, R.id.order_remark_layout, OrdersListActivity.class, "order_type", OrderTypeEnum.UNREMARK.getCode(), "accountname", "陈店长");
        assertOpens(h, R.id.report_layout, StoreDailyListActivity.class, "storeid", "1", "uid", "4");
        assertOpens(h, R.id.sale_log_layout, SaleLogOrderActivity.class, "type", "comfirm", "store_id", "1");
        assertOpens(h, R.id.customer_layout, UnAssignCustomListActivity.class, "store_id", "1", "user_id", "4");
        // Schedule, activation and performance tiles are checked for their target alone, with no
        // extras.
        assertOpens(h, R.id.schedule_layout, NewsScheduleListActivity.class);
        assertOpens(h, R.id.activate_customers_layout, ActivatCycleActivity.class);
        assertOpens(h, R.id.today_performance_layout, PerFormanceAndPlanCompanyActivity.class);
        assertOpens(h, R.id.fast_track, FastTrackActivity.class, "rolekey", "storemanager", "storeid", "1", "user_id", "4");
    }

    @Test
    public void tilesLeadElsewhereForOtherRoles() throws Exception {
        MainActivity boss = home("laoban", "boss888").get();
        shadowOf(boss).clearNextStartedActivities();
        // For the boss, the month and today tiles open the per-store summary, carrying the boss
        // role key.
        assertOpens(boss, R.id.month_service_layout, OrderServiceStoreActivity.class, "order_type", OrderTypeEnum.NEWMONTH.getCode(), "rolekey", "boss");
        assertOpens(boss, R.id.today_one_layout, OrderServiceStoreActivity.class, "order_type", OrderTypeEnum.FINISHED.getCode());
        assertOpens(boss, R.id.today_work_layout, AllStatesStoreActivity.class, "uid", "1");
        assertOpens(boss, R.id.staff_report_layout, BossReportStoreActivity.class, "uid", "1");
        assertOpens(boss, R.id.today_addTag_layout, NewTagCountActivity.class);

        MainActivity area = home("quyu1", "area888").get();
        shadowOf(area).clearNextStartedActivities();
        // The area manager's uid "2" differs from the boss's "1", so each role opens its own
        // scope.
        assertOpens(area, R.id.today_work_layout, StatesStoreActivity.class, "uid", "2");
        assertOpens(area, R.id.staff_report_layout, StoreDailyListActivity.class, "role_key", "areamanager");

        MainActivity staff = home("mrs1", "mrs888").get();
        shadowOf(staff).clearNextStartedActivities();
        // A beautician's month tile opens the plain orders list for user "6" instead of the store
        // list.
        assertOpens(staff, R.id.month_completed_layout, OrdersListActivity.class, "order_type", OrderTypeEnum.MONTHFINISH.getCode(), "user_id", "6");
        assertOpens(staff, R.id.report_layout, StoreReportDetailActivity.class, "store_id", "1",
                "date", DateTimeUtils.gainCurrentDate("yyyy-MM-dd"));
        assertOpens(staff, R.id.today_performance_layout, StaffPerformanceandPlanActivity.class, "rolekey", "staff", "user_id", "6");

        MainActivity adviser = home("guwen1", "guwen888").get();
        shadowOf(adviser).clearNextStartedActivities();
        assertOpens(adviser, R.id.sale_log_layout, SaleLogOrderActivity.class, "adviser_id", "5");
        // After the adviser's sale-log tap, no second screen was queued, so that tap started
        // exactly one activity.
        assertNull(shadowOf(adviser).getNextStartedActivity());
    }
}
