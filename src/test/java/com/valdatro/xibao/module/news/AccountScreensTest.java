package com.valdatro.xibao.module.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;

import org.robolectric.Robolectric;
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

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected void toast(final String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static List<UserParam> remembered() throws Exception {
        return SharedPreferencesUtils.String2SceneList(
                SharedPreferencesUtils.getInstance().getString("save_accountName", null));
    }

}
