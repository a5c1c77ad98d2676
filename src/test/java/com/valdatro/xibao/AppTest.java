package com.valdatro.xibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.kristain.common.security.SHA1;
import com.squareup.okhttp.Request;
import com.valdatro.xibao.common.http.AsyncHttpResponseHandler;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;
import com.valdatro.xibao.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the tests: a stand-in server from the seed for each test, HttpClient pointed at it, and waiting for the
 * asynchronous replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start(0);
        HttpClient.setBaseUrl(server.getBaseUrl());
    }

    /** ButterKnife's click guard is a static that a posted task re-opens; a test may end before that task runs. */
    @Before
    public void openClickGuard() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the replies of HttpClient arrive there). */
    protected void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** The server forgets every session: a fresh one from the seed, with HttpClient pointed at it. */
    protected void expireSession() throws IOException {
        server.stop();
        server = StubServer.start(0);
        HttpClient.setBaseUrl(server.getBaseUrl());
    }

    /** Lays out a list of the activity as a 1080 x 4000 screen shows it, so that its rows are its children; gives the list. */
    protected static ListView laidOut(Activity a, int id) {
        ListView lv = (ListView) a.findViewById(id);
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 4000);
        return lv;
    }

    /** Clicks and lets the main looper run, so that the click guard of the bound views lets the next click through. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view in the tree (a TextView) that shows the text, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the next started activity of the given class and takes it. */
    protected Intent next(final Activity from, final Class<?> cls) {
        waitFor(cls.getSimpleName() + " opened", () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The "listcat" extra of a project picker: one project picked earlier with its amount. */
    protected static ArrayList<CategroyEntity> pickedProject(String id, String name, String amount) {
        CategroyEntity prev = new CategroyEntity();
        prev.setId(id);
        prev.setName(name);
        prev.setMoneydetail(amount);
        ArrayList<CategroyEntity> listcat = new ArrayList<CategroyEntity>();
        listcat.add(prev);
        return listcat;
    }

    /** The stored signed-in user, or null. */
    protected static User storedUser() throws Exception {
        List<User> users = DatabaseHelper.gainInstance(RuntimeEnvironment.getApplication(), "xibao", 1)
                .getDao(User.class).queryBuilder().query();
        return users.isEmpty() ? null : users.get(0);
    }

    /** Keeps the body of a reply, or "{}" when the request fails. */
    public static class Reply extends AsyncHttpResponseHandler {
        volatile String body;

        @Override
        public void onSuccess(String body) {
            this.body = body;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            body = "{}";
        }
    }

    /** Waits for the reply and returns it as JSON. */
    protected JSONObject awaitReply(String what, final Reply reply) {
        waitFor(what, () -> reply.body != null);
        return JSON.parseObject(reply.body);
    }

    /** Signs in over HttpClient as the login screen does, and stores the user as it does. */
    protected User signIn(String accountName, String password) throws Exception {
        Reply reply = new Reply();
        UserParam param = new UserParam();
        param.setAccountname(accountName);
        param.setPassword(SHA1.encrypt(password));
        HttpClient.postLogin(param, reply, RuntimeEnvironment.getApplication());
        JSONObject json = awaitReply("login reply", reply);
        assertEquals(reply.body, "0", json.getString("status"));
        JSONObject data = json.getJSONObject("data");
        User user = new User();
        user.setId(data.getString("id"));
        user.setUsername(data.getString("username"));
        user.setAccountname(data.getString("accountname"));
        user.setStore_name(data.getString("store_name"));
        user.setStore_id(data.getString("store_id"));
        user.setRoleKey(data.getString("roleKey"));
        user.setMobile(data.getString("mobile"));
        user.setCompany_id(data.getString("company_id"));
        Dao<User, String> dao = DatabaseHelper.gainInstance(RuntimeEnvironment.getApplication(), "xibao", 1)
                .getDao(User.class);
        dao.deleteBuilder().delete();
        dao.create(user);
        return user;
    }
}
