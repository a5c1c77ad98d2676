/*
 * Robolectric tests of WebEntryActivity, which shows an article in a web view. Each test launches
 * the activity with intent extras and checks the address the web view was given. It then fetches
 * that page from the test server to confirm the article text. The tests fire the page-finished
 * callback by hand, wait for the reading statistics to fill their views, and check resizing, the
 * back key and the redirect to login. Sign-in, the server and its data come from AppTest.
 */
package com.valdatro.xibao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebEntryJobsTest extends AppTest {

    /** The extras JpushListActivity puts for an article push. */
    private WebEntryActivity open(String account, String rolekey) {
        // Runs the full launch lifecycle through setup(), not just onCreate.
        return open(account, rolekey, true);
    }

    /**
     * With setup false only create() runs, so the test can fire onPageFinished before the
     * statistics request has answered.
     */
    private WebEntryActivity open(String account, String rolekey, boolean setup) {
        Intent intent = new Intent().putExtra("url", "/school/detail2?id=1").putExtra("account", account)
                .putExtra("rolekey", rolekey);
        return setup ? Robolectric.buildActivity(WebEntryActivity.class, intent).setup().get()
                : Robolectric.buildActivity(WebEntryActivity.class, intent).create().get();
    }

    /** The page the stand-in serves at the address (the web view under test loads nothing itself). */
    private static String page(String url) throws IOException {
        // Reads the whole body and decodes it as UTF-8 so the Chinese headings compare exactly.
        // Try-with-resources closes the stream even if the read throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void articlePageIsSizedToItsContentAndAManagerSeesTheStoresWhereNobodyReadIt() throws Exception {
        signIn("quyu1", "area888");
        final WebEntryActivity web = open("quyu1", "areamanager", false);
        WebView view = (WebView) web.findViewById(R.id.webview);
        // The relative "url" extra is joined to the server's base address.
        assertEquals(server.getBaseUrl() + "/school/detail2?id=1", shadowOf(view).getLastLoadedUrl());
        assertTrue(page(shadowOf(view).getLastLoadedUrl()).contains("<h1>夏季皮肤护理要点</h1>"));
        // the page may finish before the statistics arrive
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        // The statistics arrive asynchronously; this polls until the count view has text.
        waitFor("statistics", () -> text(web, R.id.see_sum).length() > 0);
        // seed readers of article 1: 陈店长 (store 1) and 张美容师 twice (store 1), now quyu1 too
        assertEquals("共有3人阅读4次", text(web, R.id.see_sum));
        assertEquals("无一人查看门店：", text(web, R.id.see_store));
        assertEquals("喜报二店(解放路), ", text(web, R.id.see_staff));

        assertEquals(View.VISIBLE, web.findViewById(R.id.linearlayout).getVisibility());
        web.resize(300f);
        // Idling the main looper runs the posted layout change before the height is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        float density = web.getResources().getDisplayMetrics().density;
        // The height passed to resize is in dp and is converted to pixels by truncation. For
        // example, a density of 1.5 gives (int)(300 × 1.5) = 450.
        assertEquals((int) (300f * density), view.getLayoutParams().height);
    }

    @Test
    public void otherRolesSeeTheReadersOfTheirOwnStoreAndAnExpiredSignInGoesToLogin() throws Exception {
        signIn("mrs1", "mrs888");
        final WebEntryActivity web = open("mrs1", "staff");
        waitFor("statistics", () -> text(web, R.id.see_staff).length() > 0);
        assertEquals("本店查看人：", text(web, R.id.see_store));
        assertEquals("陈店长, 张美容师, ", text(web, R.id.see_staff));

        // Because the session cookie is gone, the next open can no longer fetch statistics and
        // should lead to the login screen.
        HttpClient.setBaseUrl(server.getBaseUrl()); // drops the session cookie
        final WebEntryActivity expired = open("mrs1", "staff");
        next(expired, LoginNewsActivity.class);
    }

    @Test
    public void homeModeShowsTheArticleWithoutStatisticsAndBackReturnsHome() throws Exception {
        // AdvertisementActivity's extras
        Intent intent = new Intent().putExtra("articleId", "2").putExtra("home", "home");
        // In home mode the articleId extra becomes the query of /cms/articleInfo.
        WebEntryActivity web = Robolectric.buildActivity(WebEntryActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertEquals(server.getBaseUrl() + "/cms/articleInfo?articleId=2", shadowOf(view).getLastLoadedUrl());
        assertTrue(page(shadowOf(view).getLastLoadedUrl()).contains("<h1>如何做好顾客回访</h1>"));
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        // The statistics bar stays hidden in home mode even after the page finishes.
        assertEquals(View.GONE, web.findViewById(R.id.linearlayout).getVisibility());

        // A true return means the back key was consumed. Instead of going back in the web view,
        // the activity starts MainActivity and finishes itself.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
        // Article 2's seeded reader list must hold at most one entry after this visit.
        assertFalse(server.getData().byId("articles", "2").getJSONArray("readers").size() > 1);
    }
}
