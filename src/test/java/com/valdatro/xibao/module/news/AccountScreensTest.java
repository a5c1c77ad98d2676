package com.valdatro.xibao.module.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.provider.db.DatabaseHelper;
import com.valdatro.xibao.provider.db.entity.User;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What the tests of the sign-in and account screens share. */
public abstract class AccountScreensTest extends AppTest {

    /** The login screen as the app opens it: the launcher with no stored user asks for it. */
    protected static LoginNewsActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the launcher asks for login on create and again on resume
        }
        return Robolectric.buildActivity(LoginNewsActivity.class, toLogin).setup().get();
    }

    /** Clicks and lets the main looper run, so that the click guard of the bound views lets the next click through. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the next started activity of the given class and takes it. */
    protected Intent next(final Activity from, final Class<?> cls) {
        waitFor(cls.getSimpleName() + " opened", () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    protected void toast(final String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static User storedUser() throws Exception {
        List<User> users = DatabaseHelper.gainInstance(RuntimeEnvironment.getApplication(), "xibao", 1)
                .getDao(User.class).queryBuilder().query();
        return users.isEmpty() ? null : users.get(0);
    }

    protected static List<UserParam> remembered() throws Exception {
        return SharedPreferencesUtils.String2SceneList(
                SharedPreferencesUtils.getInstance().getString("save_accountName", null));
    }

}
