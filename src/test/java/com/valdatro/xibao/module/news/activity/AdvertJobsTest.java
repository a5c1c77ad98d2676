/*
 * Tests the screens around home: the advertisement shown after sign-in, the splash advert with its
 * countdown, and the quick-action panel. Screens are built the way home starts them: sign in, set
 * the MApplication flags, build MainActivity, then build the target from the intent it started.
 * Time is driven through the main looper: tap idles it before clicking, and seconds or idleFor
 * advance its clock, so countdowns and delayed starts run in step with the test. Started screens
 * are compared by component class name through target.
 */
package com.valdatro.xibao.module.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.news.scheduleactivity.NewsAddScheduleActivity;
import com.valdatro.xibao.module.workbench.activity.QueryActionPlanActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.BossReportStoreActivity;
import com.valdatro.xibao.module.workbench.activity.optimize_activity.StoreHistoryRankActivity;
import com.valdatro.xibao.wxapi.WebEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdvertJobsTest extends AppTest {


    /**
     * Runs pending main-looper work first, so views and listeners set up in posted work are ready
     * before the click.
     */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /**
     * Returns null when nothing was started, so a missing start fails as a plain inequality and
     * not as a NullPointerException.
     */
    private static String target(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Signs in and opens home, which opens the advertisement; the advertisement screen with that intent. */
    private AdvertisementActivity advertAfterLogin(String account, String password) throws Exception {
        signIn(account, password);
        // With this flag set, the home screen built next must start the advertisement as its first
        // screen, and the assertion below checks that.
        MApplication.select_login = true;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toAd = shadowOf(home).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), target(toAd));
        return Robolectric.buildActivity(AdvertisementActivity.class, toAd).setup().get();
    }

    @Test
    public void theRolesAdvertisementOpensItsArticleAndCloses() throws Exception {
        // The store-manager account has an enabled advertisement for its role in the seed.
        final AdvertisementActivity ad = advertAfterLogin("dianzhang1", "store888");
        // The image shows only after the server reply, so the test waits for it to become visible.
        waitFor("advertisement", () -> ad.findViewById(R.id.load_image).getVisibility() == View.VISIBLE);
        tap(ad.findViewById(R.id.load_image));
        Intent article = shadowOf(ad).getNextStartedActivity();
        assertEquals(WebEntryActivity.class.getName(), target(article));
        // The article screen receives the advertisement's articleId and "home" as the value of
        // "home".
        assertEquals("1", article.getStringExtra("articleId"));
        assertEquals("home", article.getStringExtra("home"));
        tap(ad.findViewById(R.id.delete_btn));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void otherRoleNoAdvertisementOrExpiredSignIn() throws Exception {
        // meant for other roles: straight on to home
        JSONObject row = server.getData().table("advertisements").get(0);
        // The server row is edited in place, so later replies in this test use the new roles.
        // Limited to BOSS, the store manager gets no advertisement.
        row.put("roles", JSONArray.parseArray("[\"BOSS\"]"));
        AdvertisementActivity other = advertAfterLogin("dianzhang1", "store888");
        next(other, MainActivity.class);
        assertTrue(other.isFinishing());
        // Neither the image nor the close button may be shown to a role the advertisement is not
        // meant for.
        assertFalse(other.findViewById(R.id.load_image).isShown() || other.findViewById(R.id.delete_btn).isShown());

        // none of the company's advertisements is on
        row.put("enabled", "0");
        AdvertisementActivity none = advertAfterLogin("laoban", "boss888");
        next(none, MainActivity.class);

        // the server no longer knows the session
        expireSession();
        // Built without an intent after the session is dropped. The server's answer must send it
        // to login.
        AdvertisementActivity expired = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        next(expired, LoginNewsActivity.class);
    }

    private SplashAdverActivity splash() {
        // Has no component set. The activity is built from it directly, so only the extras matter.
        Intent i = new Intent().putExtra("imageUrl", "http://xibao.example/img/ad_summer.jpg").putExtra("articleId", "1");
        return Robolectric.buildActivity(SplashAdverActivity.class, i).setup().get();
    }

    /**
     * Advances the main looper's clock by n seconds, running every task due in that span.
     */
    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void splashCountsDownIntoHomeSkipsAndOpensTheArticle() throws Exception {
        SplashAdverActivity s = splash();
        // The countdown starts at "3" before any time passes.
        TextView count = (TextView) s.findViewById(R.id.textView);
        assertEquals("3", count.getText().toString());
        final List<String> shown = new ArrayList<String>();
        // Records every later text of the counter, to show which numbers were actually displayed.
        count.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence t, int a, int b, int c) {
            }

            public void afterTextChanged(Editable e) {
                shown.add(e.toString());
            }
        });
        // SystemClock here is the simulated clock that idleFor advances, so the 10000 ms cap
        // counts simulated time and the loop ends even if nothing starts.
        long start = SystemClock.uptimeMillis();
        Intent next = null;
        while (next == null && SystemClock.uptimeMillis() - start < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(s).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), target(next));
        // Only "2" and "1" appear: home starts in place of a further change, and it starts no
        // earlier than 3000 ms after the first frame.
        assertEquals(Arrays.asList("2", "1"), shown);
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertTrue(s.isFinishing());

        SplashAdverActivity skipped = splash();
        // Skipping goes home at once. The four further seconds then show the countdown was stopped
        // and does not start home a second time.
        tap(skipped.findViewById(R.id.jump));
        assertEquals(MainActivity.class.getName(), target(shadowOf(skipped).getNextStartedActivity()));
        seconds(4);
        assertNull(shadowOf(skipped).getNextStartedActivity());

        SplashAdverActivity tapped = splash();
        // Tapping the image opens the article with the same extras as the post-login
        // advertisement. The countdown is cancelled here too.
        tap(tapped.findViewById(R.id.adver_Image));
        Intent article = shadowOf(tapped).getNextStartedActivity();
        assertEquals(WebEntryActivity.class.getName(), target(article));
        assertEquals("1", article.getStringExtra("articleId"));
        assertEquals("home", article.getStringExtra("home"));
        seconds(4);
        assertNull(shadowOf(tapped).getNextStartedActivity());
    }

    /** The panel as home's quick-action button opens it. */
    private FastTrackActivity panel(String account, String password) throws Exception {
        signIn(account, password);
        // With the flag false, home starts no advertisement. Anything it does start is cleared, so
        // the panel intent is the next one.
        MApplication.select_login = false;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        tap(home.findViewById(R.id.fast_track));
        return Robolectric.buildActivity(FastTrackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void quickActionPanelForAStoreManager() throws Exception {
        FastTrackActivity p = panel("dianzhang1", "store888");
        // The store manager's helper entry reads 钱包记账.
        assertEquals("钱包记账", ((TextView) p.findViewById(R.id.xibao_helper_text)).getText().toString());
        tap(p.findViewById(R.id.see_action_plan_layout));
        assertEquals(QueryActionPlanActivity.class.getName(), target(shadowOf(p).getNextStartedActivity()));
        tap(p.findViewById(R.id.add_scheduler_layout));
        Intent add = shadowOf(p).getNextStartedActivity();
        assertEquals(NewsAddScheduleActivity.class.getName(), target(add));
        assertEquals("新增日程", add.getStringExtra("title"));
        tap(p.findViewById(R.id.history_daily_layout));
        Intent daily = shadowOf(p).getNextStartedActivity();
        assertEquals(StoreHistoryRankActivity.class.getName(), target(daily));
        // The daily history gets the store id "1" and the user id "4" of the signed-in store
        // manager.
        assertEquals("1", daily.getStringExtra("store_id"));
        assertEquals("4", daily.getStringExtra("uid"));
        tap(p.findViewById(R.id.search_order_layout));
        // Order search is not offered in the app, and tapping it shows the start_not_in_app
        // message.
        assertEquals(p.getString(R.string.start_not_in_app), ShadowToast.getTextOfLatestToast());
        // The close button finishes the panel.
        tap(p.findViewById(R.id.image_btn));
        assertTrue(p.isFinishing());
    }

    @Test
    public void managersPanelLeadsToTheBossDailyAndHome() throws Exception {
        // Cleared first, so the later assertTrue proves the helper tap set it.
        MApplication.select_fragment = false;
        FastTrackActivity p = panel("laoban", "boss888");
        // For the boss, the same entry reads 喜报助手 and leads home. The daily history opens the boss
        // report with uid "1".
        assertEquals("喜报助手", ((TextView) p.findViewById(R.id.xibao_helper_text)).getText().toString());
        tap(p.findViewById(R.id.history_daily_layout));
        Intent daily = shadowOf(p).getNextStartedActivity();
        assertEquals(BossReportStoreActivity.class.getName(), target(daily));
        assertEquals("1", daily.getStringExtra("uid"));
        tap(p.findViewById(R.id.xibao_helper));
        assertEquals(MainActivity.class.getName(), target(shadowOf(p).getNextStartedActivity()));
        assertTrue(MApplication.select_fragment);
        // Going to the helper leaves the panel open.
        assertFalse(p.isFinishing());
    }
}
