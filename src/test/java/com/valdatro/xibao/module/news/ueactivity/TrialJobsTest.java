/*
 * Robolectric tests of the trial-account flow. A phone is verified by SMS code on the trial
 * screen, which then either finishes into the role choice or stays with a toast. Picking a demo
 * role there stores that role's trial account, opens home and starts FloatViewService; that
 * service's floating button reopens the role choice, and the service stops itself on a home-key
 * broadcast or when overlays are not allowed. Helpers such as openLogin, click, type, next, toast,
 * signIn, storedUser and waitFor come from the base class, and results are checked against the
 * shared server's tables.
 */
package com.valdatro.xibao.module.news.ueactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valdatro.xibao.R;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.news.AccountScreensTest;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.module.news.service.FloatViewService;
import com.valdatro.xibao.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

public class TrialJobsTest extends AccountScreensTest {

    /** Opens the trial screen from the login screen's 获取体验账号 and checks the phone by SMS code there; gives the screen. */
    private GetExperienceAccountActivity checkPhone(String phone) {
        LoginNewsActivity login = openLogin();
        click(login.findViewById(R.id.start_login_experience));
        // The screen is built from the intent the login screen started, so it gets whatever extras
        // the login screen put on it.
        GetExperienceAccountActivity screen = Robolectric.buildActivity(GetExperienceAccountActivity.class,
                next(login, GetExperienceAccountActivity.class)).setup().get();
        type(screen, R.id.getaccount_inputphone, phone);
        click(screen.findViewById(R.id.getaccount_sendcode));
        toast("验证码已发送");
        // The code is read back from the server's record of the last SMS sent to this phone, so no
        // fixed code is needed.
        type(screen, R.id.getaccount_inputcode, StubServer.lastSmsCode(phone));
        // No outcome is checked here; each caller asserts what the submit led to.
        click(screen.findViewById(R.id.getaccount_submit));
        return screen;
    }

    @Test
    public void trialAccountByPhoneAndSmsLeadsToRoleChoiceOrPersonalDetails() {
        GetExperienceAccountActivity screen = checkPhone("13911112222");
        Intent roles = next(screen, SelectCharacterActivity.class);
        assertEquals("selectcharacter", roles.getStringExtra("selectcharacter"));
        assertTrue(screen.isFinishing());
        // Exactly one trialUsers row is expected, so a verified phone creates one trial user.
        assertEquals(1, server.getData().where("trialUsers", "mobile", "13911112222").size());

        // a phone whose trial still lacks the personal details: the details page (not part of this app)
        GetExperienceAccountActivity known = checkPhone("13700000001");
        // This phone gets a toast instead of a next screen, and the trial screen stays open.
        toast(known.getString(R.string.start_not_in_app));
        assertFalse(known.isFinishing());
        assertNull(shadowOf(known).getNextStartedActivity());
    }

    @Test
    public void trialScreenChecksPhoneAndCodeAndGoesBackToLogin() {
        // Built with no intent, straight from the framework, not through the login screen.
        GetExperienceAccountActivity screen = Robolectric.buildActivity(GetExperienceAccountActivity.class).setup().get();
        // With an empty phone field, sending a code only shows a toast.
        click(screen.findViewById(R.id.getaccount_sendcode));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A three-digit number is rejected by format on submit, before any code is checked.
        type(screen, R.id.getaccount_inputphone, "139");
        click(screen.findViewById(R.id.getaccount_submit));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.getaccount_inputphone, "13911113333");
        click(screen.findViewById(R.id.getaccount_sendcode));
        toast("验证码已发送");
        String code = StubServer.lastSmsCode("13911113333");
        // Picks whichever of 1234 and 4321 differs from the sent code, so the entry is always
        // wrong: if 1234 was sent, 4321 is typed.
        type(screen, R.id.getaccount_inputcode, code.equals("1234") ? "4321" : "1234");
        // Submit stays enabled with a wrong code; the wrong code is only reported after the
        // submit.
        assertTrue(screen.findViewById(R.id.getaccount_submit).isEnabled());
        click(screen.findViewById(R.id.getaccount_submit));
        toast("验证码错误");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A rejected code leaves no trialUsers row for the phone.
        assertTrue(server.getData().where("trialUsers", "mobile", "13911113333").isEmpty());
        click(screen.findViewById(R.id.btnBack));
        next(screen, LoginNewsActivity.class);
    }

    @Test
    public void chooseADemoRoleAndEnterAsItsTrialAccountOrLeaveForLogin() throws Exception {
        Intent roles = next(checkPhone("13911114444"), SelectCharacterActivity.class);
        SelectCharacterActivity screen = Robolectric.buildActivity(SelectCharacterActivity.class, roles).setup().get();
        // Opened with the selectcharacter extra, the screen hides the select_character button.
        assertEquals(View.GONE, screen.findViewById(R.id.select_character).getVisibility());
        click(screen.findViewById(R.id.shop_manger));
        // Picking the store-manager role switches the stored user to that role's trial account and
        // opens home.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next(screen, MainActivity.class)).setup().get();
        assertEquals("tiyan_dianzhang", storedUser().getAccountname());
        waitFor("home as the trial store manager", () -> "体验店长".equals(text(home, R.id.account_name)));
        Application app = RuntimeEnvironment.getApplication();
        // Entering as a trial role also starts the floating button service.
        assertEquals(FloatViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Opened without the extra, the select_character button is visible; tapping it returns to
        // login and stops the floating service.
        SelectCharacterActivity plain = Robolectric.buildActivity(SelectCharacterActivity.class).setup().get();
        assertEquals(View.VISIBLE, plain.findViewById(R.id.select_character).getVisibility());
        click(plain.findViewById(R.id.select_character));
        next(plain, LoginNewsActivity.class);
        assertEquals(FloatViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Sets whether overlays may be drawn, reports MainActivity as the top running task, then
     * creates and starts FloatViewService and returns its instance.
     */
    private FloatViewService floatingButton(boolean overlayAllowed) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        // One RunningTaskInfo with MainActivity on top is what any running-task query during start
        // will see.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ServiceController<FloatViewService> service = Robolectric.buildService(FloatViewService.class).create();
        // startCommand with flags 0 and start id 1 runs onStartCommand once.
        return service.startCommand(0, 1).get();
    }

    @Test
    public void theFloatingButtonOpensTheRoleChoiceToSwitchDemoRole() throws Exception {
        signIn("tiyan_laoban", "tiyan888");
        FloatViewService service = floatingButton(true);
        Application app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View button = null;
        // Keeps the first window view that contains the floating button and ignores any later
        // ones.
        for (View v : windows.getViews()) {
            button = button != null ? button : v.findViewById(R.id.alert_window_imagebtn);
        }
        assertNotNull(button);
        button.performClick();
        Intent roles = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectCharacterActivity.class.getName(), roles.getComponent().getClassName());
        // From the floating button the extra is service, not the selectcharacter value the
        // verification path sends.
        assertEquals("service", roles.getStringExtra("selectcharacter"));

        SelectCharacterActivity screen = Robolectric.buildActivity(SelectCharacterActivity.class, roles).setup().get();
        // Choosing the cosmetologist role switches the stored trial account without signing in
        // again.
        click(screen.findViewById(R.id.cosmetologist));
        next(screen, MainActivity.class);
        assertEquals("tiyan_meirongshi", storedUser().getAccountname());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling the main looper delivers the broadcast, so the service can react before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutTheOverlayGrantTheFloatingButtonAsksForItAndStops() {
        // Without the overlay grant the service opens the system overlay settings, shows a toast,
        // stops itself and adds no window.
        FloatViewService service = floatingButton(false);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("请允许喜报该项功能", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().isEmpty());
    }
}
