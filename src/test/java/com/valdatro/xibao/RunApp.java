/*
 * Drives the app through its first two screens and prints what each one shows. The launcher's
 * first started activity is rebuilt as the login screen, and its fields are filled from the
 * account and password system properties, with defaults. The confirm click sends the login.
 * Whatever the login screen starts next is opened as home. print() lets queued main-looper work
 * run before it walks the view tree and writes the visible texts, separated by " | ", with a line
 * break after the root and after each list.
 */
package com.valdatro.xibao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valdatro.xibao.module.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not a test: the README's command that runs the app as a user would here. It starts the stand-in server, opens the
 * launcher, signs in on the login screen with -Daccount/-Dpassword (a seed account), and prints each screen's text.
 */
public class RunApp extends AppTest {

    @Test
    public void run() {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the activity the launcher started during setup; the code treats it as the login
        // screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity login = open(next);
        print(login);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the launcher asks for login on create and on resume: one login screen is enough
        }
        ((EditText) login.findViewById(R.id.account_name)).setText(System.getProperty("account", "dianzhang1"));
        ((EditText) login.findViewById(R.id.passwd)).setText(System.getProperty("password", "store888"));
        // The click sends the login request, and its reply is handled on the main looper, which
        // waitFor keeps running until login starts another activity.
        login.findViewById(R.id.btnSure).performClick();
        waitFor("the screen after login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = open(shadowOf(login).getNextStartedActivity());
        // A condition that is already true makes waitFor idle the main looper once and return at
        // once, so this only flushes pending main-thread work.
        waitFor("home's figures", () -> true);
        print(home);
    }

    private Activity open(Intent intent) {
        try {
            // Loads the class named by the intent's component and narrows it to Activity;
            // asSubclass throws ClassCastException for any other class.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the intent hands its extras to the new screen, and setup runs it
            // through create, start and resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(Activity activity) {
        // Each pass idles the main looper once and returns without sleeping, because the condition
        // holds at once; fifty passes give queued replies, and the tasks they post, chances to
        // run.
        for (int i = 0; i < 50; i++) {
            waitFor("replies", () -> true);
        }
        StringBuilder out = new StringBuilder("==== " + activity.getClass().getSimpleName() + "\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // An EditText contributes its hint, not its typed text, so the dump shows the field's
            // label.
            CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim().replace('\n', ' ')).append(" | ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
            // The decor view has no parent, so the dump ends with a line break, and each
            // ListView's rows are closed off from what follows.
            if (view.getParent() == null || view instanceof android.widget.ListView) {
                out.append("\n");
            }
        }
    }
}
