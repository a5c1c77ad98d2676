/*
 * Tests a member's course list and product or project list against the test server's seed data.
 * Each screen reads a memberid and a number extra, sends its request after setup and sets its
 * adapter when the reply arrives. The tests therefore wait for the adapter and then read rows from
 * it directly. The last test covers the failure paths: a missing memberid, a member of another
 * store, and a session the server no longer recognises.
 */
package com.valdatro.xibao.module.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.module.application.activity.CourseListActivity;
import com.valdatro.xibao.module.application.activity.ProductListActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ApplicationJobsTest extends AppTest {

    /**
     * The number extra is always set and memberid only when given, so passing null exercises the
     * missing-parameter toast; here number is 1 for courses, 2 for products and 0 for projects.
     */
    private static <T extends Activity> T open(Class<T> screen, String memberid, String number) {
        Intent intent = new Intent().putExtra("number", number);
        if (memberid != null) {
            intent.putExtra("memberid", memberid);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void coursesAreGroupedByPackageWithAHeaderRow() throws Exception {
        signIn("guwen1", "guwen888");
        CourseListActivity a = open(CourseListActivity.class, "1", "1");
        final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.ex_listview);
        waitFor("courses", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        // Member 1's two packages in the seed become two expandable groups.
        assertEquals(2, ad.getGroupCount());
        assertEquals("美白疗程卡", text(ad.getGroupView(0, false, null, list), R.id.name));
        assertEquals(3, ad.getChildrenCount(0));
        // Child 0 of a group is a header row of column titles, so three children mean two courses,
        // and child index 2 is the second course.
        View header = ad.getChildView(0, 0, false, null, list);
        assertEquals("疗程名称", text(header, R.id.item_content_name));
        View row = ad.getChildView(0, 2, false, null, list);
        assertEquals("眼部护理", text(row, R.id.item_content_name));
        assertEquals("3", text(row, R.id.item_content_number));
        assertEquals("肩颈套餐", text(ad.getGroupView(1, false, null, list), R.id.name));
    }

    @Test
    public void productsOrProjectsOfAMember() throws Exception {
        signIn("guwen1", "guwen888");
        final ProductListActivity products = open(ProductListActivity.class, "1", "2");
        // Asserted before any wait, so the title comes from setup and the number extra alone.
        assertEquals("产品信息", ((TextView) products.findViewById(R.id.textHeadTitle)).getText().toString());
        final ListView list = (ListView) products.findViewById(R.id.list_view);
        waitFor("products", () -> list.getAdapter() != null);
        ListAdapter ad = list.getAdapter();
        assertEquals(2, ad.getCount());
        View row = ad.getView(0, null, list);
        assertEquals("玻尿酸精华液", text(row, R.id.item_content_name));
        assertEquals("2", text(row, R.id.item_content_number));

        final ProductListActivity projects = open(ProductListActivity.class, "1", "0");
        // With number 0 the column header names projects instead of products.
        assertEquals("项目名称", ((TextView) projects.findViewById(R.id.content_name)).getText().toString());
        final ListView list2 = (ListView) projects.findViewById(R.id.list_view);
        waitFor("projects", () -> list2.getAdapter() != null);
        assertEquals(3, list2.getAdapter().getCount());
        assertEquals("面部补水护理", text(list2.getAdapter().getView(0, null, list2), R.id.item_content_name));
    }

    @Test
    public void missingMemberOtherStoresMemberAndExpiredSignIn() throws Exception {
        // No one is signed in yet, and the toast is checked right after setup with no wait, so the
        // screen raises it without any server reply.
        open(CourseListActivity.class, null, "1");
        assertEquals("缺少参数[memberid]", ShadowToast.getTextOfLatestToast());
        open(ProductListActivity.class, null, "2");
        assertEquals("缺少参数[memberid]", ShadowToast.getTextOfLatestToast());

        signIn("guwen1", "guwen888");
        // Clearing earlier toasts ensures that the failure toast awaited next comes from this
        // screen.
        ShadowToast.reset();
        final ProductListActivity other = open(ProductListActivity.class, "7", "2"); // store 2's member
        waitFor("failure toast", () -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed reply leaves the list without an adapter.
        assertNull(((ListView) other.findViewById(R.id.list_view)).getAdapter());

        HttpClient.setBaseUrl(server.getBaseUrl()); // drops the session cookie
        final CourseListActivity expired = open(CourseListActivity.class, "1", "1");
        // Without the cookie the server refuses the request, and the screen must answer by
        // starting login; next() fails the test if that does not happen within ten seconds.
        next(expired, LoginNewsActivity.class);
    }
}
