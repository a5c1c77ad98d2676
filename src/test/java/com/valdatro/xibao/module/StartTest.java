/*
 * Checks start-up end to end. The launcher starts the login screen. The seed store-manager account
 * signs in through the real form, and the home screen that login starts must show the account's
 * name and a staff count taken from the server.
 */
package com.valdatro.xibao.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void withNoStoredUserTheLauncherAsksForLoginAndASeedAccountReachesHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs the launcher's create and resume, and the first start it requests must be the
        // login screen.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginNewsActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginNewsActivity login = Robolectric.buildActivity(LoginNewsActivity.class, toLogin).setup().get();
        // Emptying the queue leaves only what the login click starts, so the wait below sees the
        // home intent and not a repeated login request.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the launcher asks for login on create and again on resume
        }
        ((EditText) login.findViewById(R.id.account_name)).setText("dianzhang1");
        ((EditText) login.findViewById(R.id.passwd)).setText("store888");
        login.findViewById(R.id.btnSure).performClick();
        waitFor("home opened", () -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });

        Intent toHome = shadowOf(login).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        // The name is shown only after home's reply is applied, so waiting for it also waits for
        // the figure checked below.
        waitFor("home figures", () -> {
            TextView name = (TextView) home.findViewById(R.id.account_name);
            return name != null && "陈店长".equals(name.getText().toString());
        });
        // today's staff at work over the store's staff, as the server counts them from its seed
        String online = ((TextView) home.findViewById(R.id.today_work_person_sum)).getText().toString();
        // The text must look like "3 / 12": a count, a spaced slash and a nonzero total; "3 / 0"
        // or "3/12" fail the match.
        assertTrue(online, online.matches("\\d+ / [1-9]\\d*"));
    }
}
