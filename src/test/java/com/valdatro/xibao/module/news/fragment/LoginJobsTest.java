/*
 * Drives the login screen end to end under Robolectric against the test server. It covers account
 * and password sign-in, the remembered-accounts drop-down, the agreement dialog, routing after
 * login by initial password and bound mobile, push tags, and the SMS-code phone login that leads
 * to an account picker. Each test builds screens with the helpers inherited from
 * AccountScreensTest, types into fields and clicks. It then checks the next started intent,
 * toasts, the stored user and the rows the server holds. phonePage must run before anything is
 * typed on the phone page, because that page's view only exists once its tab is clicked.
 */
package com.valdatro.xibao.module.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.module.news.AccountScreensTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.http.HttpClient;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.UserExperienceIdentifyCodeEntity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.news.accountActivity.BindingMobileActivity;
import com.valdatro.xibao.module.news.accountActivity.ModifyPwdActivity;
import com.valdatro.xibao.module.news.accountActivity.SelectAccountActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.provider.db.entity.User;
import com.valdatro.xibao.stubserver.StubServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LoginJobsTest extends AccountScreensTest {

    /**
     * Clicking the phone tab makes the fragment tagged "phone" show. Its root view is returned, so
     * callers look up phone-page fields there rather than in the activity.
     */
    static View phonePage(LoginNewsActivity login) {
        click(login.findViewById(R.id.start_login_phone));
        return login.getSupportFragmentManager().findFragmentByTag("phone").getView();
    }

    /**
     * Overload for fragment pages. Calls that pass the activity itself, as signInOnScreen does,
     * resolve to a different inherited overload, since an activity is not a View.
     */
    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields, sets the remember box and submits. It does not wait for the reply, so
     * each caller follows it with next, toast or waitFor.
     */
    LoginNewsActivity signInOnScreen(String name, String password, boolean remember) {
        LoginNewsActivity login = openLogin();
        type(login, R.id.account_name, name);
        type(login, R.id.passwd, password);
        ((android.widget.CheckBox) login.findViewById(R.id.sure_cb)).setChecked(remember);
        click(login.findViewById(R.id.btnSure));
        return login;
    }

    @Test
    public void accountLoginRemembersFiveAccountsAndTheDropDownPicksOrDeletes() throws Exception {
        List<UserParam> five = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            UserParam p = new UserParam();
            p.setAccountname("old" + i);
            p.setPassword("pw" + i);
            five.add(p);
        }
        // Seeds the remembered list with five accounts, old1 first, stored under the same key that
        // remembered() later reads back.
        SharedPreferencesUtils.getInstance().putString("save_accountName", SharedPreferencesUtils.SceneList2String(five));

        // Signing in with remember on while five are already kept tests the cap. mrs1 goes to the
        // front and the list stays at five.
        LoginNewsActivity login = signInOnScreen("mrs1", "mrs888", true);
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("mrs1", storedUser().getAccountname());
        List<UserParam> kept = remembered();
        assertEquals(5, kept.size());
        assertEquals("mrs1", kept.get(0).getAccountname());
        assertEquals("mrs888", kept.get(0).getPassword());
        // Index 4 is old4, not old5: the kept list is mrs1, old1, old2, old3, old4, so the oldest
        // entry was dropped to keep the size at five.
        assertEquals("old4", kept.get(4).getAccountname());

        // A fresh login screen prefills the first remembered account.
        LoginNewsActivity again = openLogin();
        assertEquals("mrs1", text(again, R.id.account_name));
        // Runs the main looper's queued tasks so whatever the screen posted while starting has run
        // before the drop-down is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(again.findViewById(R.id.layout_show_account));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // The popup's first child holds one row per remembered account. In each row, child 0 picks
        // the account and child 1 deletes it.
        ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(5, rows.getChildCount());
        // Row 0 is mrs1, so row 1 is old1. Deleting it leaves mrs1, old2, old3, old4, which is why
        // the size drops to 4 and index 1 becomes old2.
        click(((ViewGroup) rows.getChildAt(1)).getChildAt(1)); // delete old1
        assertEquals(4, remembered().size());
        assertEquals("old2", remembered().get(1).getAccountname());
        // Row 1 is read again after the delete and now picks old2. The test therefore expects the
        // popup rows to follow the shortened list, and the password to fill in too.
        click(((ViewGroup) rows.getChildAt(1)).getChildAt(0)); // pick old2
        assertEquals("old2", text(again, R.id.account_name));
        assertEquals("pw2", text(again, R.id.passwd));
    }

    @Test
    public void accountLoginChecksFieldsShowsServerErrorsAndLetsTheUserRetry() {
        // An empty account name is refused locally with a toast before any request.
        LoginNewsActivity login = signInOnScreen("", "x", false);
        assertEquals("请输入用账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_name, "mrs1");
        type(login, R.id.passwd, "");
        click(login.findViewById(R.id.btnSure));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // After a local refusal the button must stay clickable, or the user could not retry.
        assertTrue(login.findViewById(R.id.btnSure).isClickable());

        type(login, R.id.passwd, "wrong");
        click(login.findViewById(R.id.btnSure));
        // toast waits for the server's wrong-password reply. The button is then checked to be
        // clickable and enabled again, and no screen may have started.
        toast("密码错误");
        assertTrue(login.findViewById(R.id.btnSure).isClickable());
        assertTrue(login.findViewById(R.id.btnSure).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theConfidentialityAgreementIsShownAndAcceptedAtLogin() throws Exception {
        LoginNewsActivity login = signInOnScreen("mrs2", "mrs888", false);
        // The agreement dialog comes after the server reply, so it is polled for rather than
        // expected at once.
        waitFor("agreement", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString().contains("保密"));
        // The user is not stored until the agreement is accepted.
        assertNull(storedUser());
        click(dialog.findViewById(R.id.button_sure));
        next(login, MainActivity.class);
        // Accepting sets isPopSecrecy to "1" on the account's server row.
        assertEquals("1", server.getData().accountByName("mrs2").getString("isPopSecrecy"));
        assertEquals("mrs2", storedUser().getAccountname());
    }

    @Test
    public void withNoAgreementTextTheUserIsStoredBeforeHome() throws Exception {
        // Emptying the company's popSecrecy text skips the dialog, so sign-in goes straight home
        // with the user stored.
        server.getData().company.put("popSecrecy", "");
        LoginNewsActivity login = signInOnScreen("mrs2", "mrs888", false);
        next(login, MainActivity.class);
        assertEquals("mrs2", storedUser().getAccountname());
    }

    @Test
    public void theInitialPasswordIsChangedAfterBindingAndOnlyTheNewOneSignsIn() throws Exception {
        LoginNewsActivity login = signInOnScreen("mrs4", "123456", false);
        // Builds the binding screen from the intent the login started, so it gets the same extras.
        BindingMobileActivity bind = Robolectric.buildActivity(BindingMobileActivity.class,
                next(login, BindingMobileActivity.class)).setup().get();
        smsCode(bind, "13912345678");
        click(bind.findViewById(R.id.getaccount_submit));
        // mrs4 starts with the initial password 123456. After binding and changing it, only
        // mrs4new should be accepted.
        onlyNewPasswordSignsIn(changePassword(bind, "mrs4new"), "mrs4", "123456", "mrs4new");
    }

    @Test
    public void afterLoginRoutesByInitialPasswordAndBindingAndRegistersPush() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LoginNewsActivity login = signInOnScreen("mrs1", "mrs888", false);
        next(login, MainActivity.class);
        // The registration id is read once here and compared with the rows the server records
        // under account_id 6, the account this sign-in uses.
        final String rid = JPushInterface.getRegistrationID(app);
        waitFor("push registration", () -> {
            for (JSONObject reg : server.getData().where("pushRegistrations", "account_id", "6")) {
                if (rid.equals(reg.getString("registrationId"))) {
                    return true;
                }
            }
            return false;
        });
        User user = storedUser();
        // The tags set for push are read from this preferences file. Each tag joins the user's
        // company id or store number to the role key, and the bare role key is a tag too.
        Set<String> tags = app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getStringSet("tags", null);
        assertTrue(String.valueOf(tags), tags.contains(user.getCompany_id() + "company" + user.getRoleKey()));
        assertTrue(String.valueOf(tags), tags.contains("1store" + user.getRoleKey()));
        assertTrue(String.valueOf(tags), tags.contains(user.getRoleKey()));

        // initial password and no mobile: bind the mobile, marked for the password change
        login = signInOnScreen("mrs4", "123456", false);
        // With the initial password and no mobile, login goes to binding with type "1". The tag
        // "login_123456" marks that a password change follows.
        Intent bind = next(login, BindingMobileActivity.class);
        assertEquals("1", bind.getStringExtra("type"));
        assertEquals("mrs4", bind.getStringExtra("account_name"));
        assertEquals("login", bind.getStringExtra("btnBack"));
        assertEquals("login_123456", bind.getStringExtra("tag"));

        // initial password with a mobile: the password change, no home
        server.getData().accountByName("mrs4").put("mobile", "13911110000");
        login = signInOnScreen("mrs4", "123456", false);
        Intent modify = next(login, ModifyPwdActivity.class);
        assertEquals("mrs4", modify.getStringExtra("account_name"));
        assertEquals("login_123456", modify.getStringExtra("tag"));
        // The login screen stays open, unlike the home route.
        assertFalse(login.isFinishing());

        // a trial account goes home at once
        login = signInOnScreen("tiyan_guwen", "tiyan888", false);
        // The trial account skips the password and binding checks.
        next(login, MainActivity.class);
        assertEquals("tiyan_guwen", storedUser().getAccountname());
    }

    @Test
    public void phoneLoginBySmsCodeThenPickOneOfThePhonesAccounts() throws Exception {
        LoginNewsActivity login = openLogin();
        View page = phonePage(login);
        type(page, R.id.phone_login, "13800000005");
        click(page.findViewById(R.id.getCode));
        toast("验证码已发送");
        // The code is read from what the test server sent for this phone, not from the app's
        // reply.
        type(page, R.id.code_text, StubServer.lastSmsCode("13800000005"));
        click(page.findViewById(R.id.btnSure));
        Intent select = next(login, SelectAccountActivity.class);
        // The extra "loginout" = "login" tells the picker it was opened from login.
        assertEquals("login", select.getStringExtra("loginout"));

        SelectAccountActivity screen = Robolectric.buildActivity(SelectAccountActivity.class, select).setup().get();
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.layout);
        // The phone 13800000005 has two accounts on the server, one row each.
        assertEquals(2, rows.getChildCount());
        ViewGroup second = (ViewGroup) rows.getChildAt(1);
        // Row text begins with the account name followed by " , ".
        assertTrue(((TextView) second.getChildAt(0)).getText().toString().startsWith("guwen2 , "));
        click(second);
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("guwen2", storedUser().getAccountname());
        // A phone login leaves isLoginByMobile set to "1".
        assertEquals("1", SharedPreferencesUtils.getInstance().getString("isLoginByMobile", null));
    }

    @Test
    public void phoneLoginChecksThePhoneAndTheCodeAndShowsServerRefusals() {
        LoginNewsActivity login = openLogin();
        View page = phonePage(login);
        click(page.findViewById(R.id.getCode));
        // The empty phone and the 5-digit phone are both refused before any request.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.phone_login, "12345");
        click(page.findViewById(R.id.getCode));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(page, R.id.phone_login, "13900000009");
        click(page.findViewById(R.id.getCode));
        toast("验证码已发送");
        // Submitting with no code is refused locally, even after a code was sent.
        click(page.findViewById(R.id.btnSure));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = StubServer.lastSmsCode("13900000009");
        // Picks a code sure to differ from the sent one: if the sent code is 1000 it types 1001,
        // otherwise 1000.
        type(page, R.id.code_text, code.equals("1000") ? "1001" : "1000");
        click(page.findViewById(R.id.btnSure));
        toast("验证码错误");

        type(page, R.id.code_text, code);
        click(page.findViewById(R.id.btnSure));
        // The right code for a phone with no bound account is refused by the server, and no screen
        // starts.
        toast("该手机号没有绑定账号");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // Rule: the reply to a code request does not carry the code, which only the phone's SMS holds; the server checks it.
    @Test
    public void theCodeRequestsReplyDoesNotCarryTheCode() {
        // Calls HttpClient directly with the test's Reply, so only the raw JSON reply is checked,
        // not any screen.
        Reply reply = new Reply();
        UserExperienceIdentifyCodeEntity param = new UserExperienceIdentifyCodeEntity();
        param.setMobile("13800000005");
        HttpClient.getMobileCode(param, reply, RuntimeEnvironment.getApplication());
        JSONObject json = awaitReply("code reply", reply);
        assertEquals("0", json.getString("status"));
        // Status "0" is success, yet data.code must be absent.
        assertNull(json.getJSONObject("data").getString("code"));
    }
}
