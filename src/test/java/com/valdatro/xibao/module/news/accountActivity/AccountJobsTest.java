/*
 * Drives the account screens end to end against the stub server: switching accounts, the
 * confidentiality-agreement dialog, password recovery, password change, and binding, changing or
 * unbinding a mobile. The private helpers build SelectAccountActivity from a list of account
 * names, read its rows, and build BindingMobileActivity from key/value string extras. Each test
 * clicks through a screen, follows the intent it starts to the next screen, and checks side
 * effects in server.getData(). The recovery test chains the inherited smsCode, changePassword and
 * onlyNewPasswordSignsIn helpers, so the last screen it reaches is a login that accepts only the
 * new password.
 */
package com.valdatro.xibao.module.news.accountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.MApplication;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.news.AccountScreensTest;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AccountJobsTest extends AccountScreensTest {

    /**
     * Builds the account picker the way it is started: an ArrayList of UserParam, each with only
     * its account name set, goes under "list", and a mode string goes under "loginout". The tests
     * pass "loginout" to switch accounts and "login" to sign in.
     */
    private SelectAccountActivity selectAccount(String loginout, String... names) {
        // The declared type is ArrayList and not List because Bundle.putSerializable takes a
        // Serializable, and ArrayList is one while the List interface is not.
        ArrayList<UserParam> list = new ArrayList<>();
        for (String name : names) {
            UserParam p = new UserParam();
            p.setAccountname(name);
            list.add(p);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("list", list);
        extras.putString("loginout", loginout);
        return Robolectric.buildActivity(SelectAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectAccountActivity.class).putExtras(extras)).setup().get();
    }

    /**
     * Returns child i of the R.id.layout container, which holds one view per listed account.
     * Clicking row 0 picks the first name passed to selectAccount.
     */
    private View row(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.layout)).getChildAt(i);
    }

    private BindingMobileActivity binding(Intent intent) {
        return Robolectric.buildActivity(BindingMobileActivity.class, intent).setup().get();
    }

    /**
     * Turns alternating key and value arguments into string extras. They must come in pairs: with
     * an odd count, the last key reads keyValues[k + 1] past the end of the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Intent bindingIntent(String... keyValues) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BindingMobileActivity.class);
        for (int k = 0; k < keyValues.length; k += 2) {
            i.putExtra(keyValues[k], keyValues[k + 1]);
        }
        return i;
    }

    @Test
    public void switchingAccountUnregistersPushThenLogsInByName() throws Exception {
        // Signs in as guwen1 first, so the switch happens from a live session.
        signIn("guwen1", "guwen888");
        JSONObject stale = new JSONObject();
        stale.put("account_id", "9");
        stale.put("registrationId", "stale-device");
        // Seeds a registration row for account 9 holding a device ID other than this one. The
        // check below passes only if that row is replaced.
        server.getData().table("pushRegistrations").add(stale);

        // The "loginout" mode, with guwen2 as the only row, so row 0 is guwen2.
        SelectAccountActivity screen = selectAccount("loginout", "guwen2");
        click(row(screen, 0));
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("guwen2", storedUser().getAccountname());
        final String rid = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // waitFor repeats the check until it holds, so the registration may reach the server after
        // home has started. Exactly one row must remain for account 9, and it must carry this
        // device's registration ID: the stale row has to be gone, not merely joined by a new one.
        waitFor("new registration", () -> {
            List<JSONObject> regs = server.getData().where("pushRegistrations", "account_id", "9");
            return regs.size() == 1 && rid.equals(regs.get(0).getString("registrationId"));
        });
    }

    @Test
    public void selectAccountAsksForTheAgreementWithItsTextAndRefusesAnotherPhonesAccount() throws Exception {
        signIn("mrs2", "mrs888");
        // In "login" mode, an account that needs the agreement shows a dialog before going home.
        // The screen must stay open until the user accepts.
        SelectAccountActivity screen = selectAccount("login", "mrs2");
        click(row(screen, 0));
        // The dialog appears only after the server replies, so the test polls for it instead of
        // asserting at once.
        waitFor("agreement", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString().contains("保密协议"));
        assertFalse(screen.isFinishing());
        click(dialog.findViewById(R.id.button_sure));
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        // Accepting the dialog records isPopSecrecy as "1" on the account at the server.
        assertEquals("1", server.getData().accountByName("mrs2").getString("isPopSecrecy"));
        assertEquals("mrs2", storedUser().getAccountname());

        // Picking an account that is refused for this device shows a toast and starts nothing. The
        // row is enabled again so the user can choose once more.
        SelectAccountActivity other = selectAccount("login", "laoban");
        click(row(other, 0));
        toast("无权登录该账号");
        assertTrue(row(other, 0).isEnabled());
        assertFalse(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /**
     * Recovery path: login screen, find password, enter the account name, verify the bound mobile
     * with an SMS code, then set a new password.
     */
    @Test
    public void recoverAPasswordByAccountNameBoundMobileAndSmsCode() throws Exception {
        LoginNewsActivity login = openLogin();
        click(login.findViewById(R.id.find_password));
        RetrieveAccountActivity retrieve = Robolectric.buildActivity(RetrieveAccountActivity.class,
                next(login, RetrieveAccountActivity.class)).setup().get();
        // On the recovery screen the phone field takes the account name, here "mrs1".
        type(retrieve, R.id.getaccount_inputphone, "mrs1");
        click(retrieve.findViewById(R.id.getaccount_submit));
        Intent verify = next(retrieve, BindingMobileActivity.class);
        // The extras type "4" and tag "retrieveaccount" put BindingMobileActivity into recovery
        // mode.
        assertEquals("4", verify.getStringExtra("type"));
        assertEquals("retrieveaccount", verify.getStringExtra("tag"));

        BindingMobileActivity screen = binding(verify);
        assertEquals("mrs1", text(screen, R.id.getaccount));
        // The bound mobile of mrs1 is filled in from the server and locked, so only that number
        // can receive the code.
        assertEquals("13800000006", text(screen, R.id.getaccount_inputphone));
        assertFalse(screen.findViewById(R.id.getaccount_inputphone).isEnabled());
        // A wrong code, "0000", is refused with a toast and leaves the screen open. Only then is a
        // real code requested.
        type(screen, R.id.getaccount_inputcode, "0000");
        click(screen.findViewById(R.id.getaccount_submit));
        toast("验证码错误");
        assertFalse(screen.isFinishing());
        // Passing null as the phone keeps the prefilled, locked number, and the code is looked up
        // for it.
        smsCode(screen, null);
        click(screen.findViewById(R.id.getaccount_submit));
        waitFor("new password step", screen::isFinishing);
        // The old password mrs888 must now fail and mrs1new must sign in.
        onlyNewPasswordSignsIn(changePassword(screen, "mrs1new"), "mrs1", "mrs888", "mrs1new");
    }

    @Test
    public void newPasswordMustBeTypedTwiceAlikeAndOnlyForOnesOwnAccount() throws Exception {
        // The "login_123456" tag opens the password screen for an account. The first half checks
        // the input rules on the signed-in user's own account.
        signIn("mrs1", "mrs888");
        ModifyPwdActivity own = Robolectric.buildActivity(ModifyPwdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ModifyPwdActivity.class).putExtra("account_name", "mrs1").putExtra("tag", "login_123456")).setup().get();
        type(own, R.id.new_password, "abc123");
        // Only the new password is filled in, so the modify_password_empty message is expected.
        // After that, differing entries give modify_password_differ.
        click(own.findViewById(R.id.modify_submit));
        assertEquals(own.getString(R.string.modify_password_empty), ShadowToast.getTextOfLatestToast());
        type(own, R.id.confirm_password, "abc124");
        click(own.findViewById(R.id.modify_submit));
        assertEquals(own.getString(R.string.modify_password_differ), ShadowToast.getTextOfLatestToast());

        // The stored password of mrs4 is read before the attempt, so the test can show the refused
        // change left it untouched.
        String before = server.getData().accountByName("mrs4").getString("password");
        ModifyPwdActivity other = Robolectric.buildActivity(ModifyPwdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ModifyPwdActivity.class).putExtra("account_name", "mrs4").putExtra("tag", "login_123456")).setup().get();
        type(other, R.id.new_password, "abc123");
        type(other, R.id.confirm_password, "abc123");
        click(other.findViewById(R.id.modify_submit));
        // mrs1 is still signed in, so the server refuses to change another account's password and
        // the screen stays open.
        toast("无权修改该账号的密码");
        assertFalse(other.isFinishing());
        assertEquals(before, server.getData().accountByName("mrs4").getString("password"));
    }

    @Test
    public void retrieveAccountShowsWhyNoMobileCanBeFound() {
        RetrieveAccountActivity retrieve = Robolectric.buildActivity(RetrieveAccountActivity.class).setup().get();
        type(retrieve, R.id.getaccount_inputphone, "nobody");
        // Submit is enabled as soon as the field holds text. Emptying the field at the end
        // disables it again.
        assertTrue(retrieve.findViewById(R.id.getaccount_submit).isEnabled());
        click(retrieve.findViewById(R.id.getaccount_submit));
        toast("账号不存在");
        type(retrieve, R.id.getaccount_inputphone, "mrs4");
        click(retrieve.findViewById(R.id.getaccount_submit));
        // mrs4 exists but has no bound mobile, so recovery stops at this toast.
        toast("该账号没有绑定手机，请联系管理员");
        assertNull(shadowOf(retrieve).getNextStartedActivity());
        type(retrieve, R.id.getaccount_inputphone, "");
        assertFalse(retrieve.findViewById(R.id.getaccount_submit).isEnabled());
    }

    @Test
    public void fromAccountSettingsSeeTheBoundMobileAndUnbindOrChangeIt() throws Exception {
        signIn("mrs1", "mrs888");
        // Set before home is built, the same way the advertisement tests open home.
        MApplication.select_login = true;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever home started while being created, so the next(...) below sees only what
        // the settings tap starts.
        shadowOf(home).clearNextStartedActivities();
        click(home.findViewById(R.id.account_setting));
        // The settings entry is disabled by its own tap, so a second tap cannot open the member
        // screen twice.
        assertFalse(home.findViewById(R.id.account_setting).isEnabled());
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, next(home, MemberInfoActivity.class)).setup().get();
        assertEquals("mrs1", text(info, R.id.member_account));
        assertEquals(storedUser().getUsername(), text(info, R.id.member_name));
        assertEquals(storedUser().getStore_name(), text(info, R.id.member_store));
        // The mobile arrives in a separate server reply, after the account, name and store shown
        // from the stored user.
        waitFor("bound mobile", () -> "13800000006".equals(text(info, R.id.member_mobile)));

        click(info.findViewById(R.id.member_mobile_layout));
        SearchMobileActivity screen = Robolectric.buildActivity(SearchMobileActivity.class, next(info, SearchMobileActivity.class)).setup().get();
        assertEquals("13800000006", text(screen, R.id.mobile_text));
        // Unbinding opens the verification screen with type "3", the current mobile and the
        // account name. Changing the mobile uses type "2" and passes no mobile, because a new one
        // must be typed.
        click(screen.findViewById(R.id.relieve_mobile));
        Intent unbind = next(screen, BindingMobileActivity.class);
        assertEquals("3", unbind.getStringExtra("type"));
        assertEquals("13800000006", unbind.getStringExtra("mobile"));
        assertEquals("mrs1", unbind.getStringExtra("account_name"));
        click(screen.findViewById(R.id.update_mobile));
        Intent update = next(screen, BindingMobileActivity.class);
        assertEquals("2", update.getStringExtra("type"));
        assertNull(update.getStringExtra("mobile"));

        // Completes the change. The verification screen then opens the member screen again, which
        // must show the new number once it is reloaded, and its back button goes home.
        BindingMobileActivity change = binding(update);
        smsCode(change, "13912345679");
        click(change.findViewById(R.id.getaccount_submit));
        MemberInfoActivity again = Robolectric.buildActivity(MemberInfoActivity.class, next(change, MemberInfoActivity.class)).setup().get();
        waitFor("new mobile", () -> "13912345679".equals(text(again, R.id.member_mobile)));
        click(again.findViewById(R.id.btnBack));
        next(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void bindChangeAndUnbindTheMobileWithAnSmsCode() throws Exception {
        // mrs4 starts with no bound mobile, so the three steps can bind, change and unbind in that
        // order.
        signIn("mrs4", "123456");
        BindingMobileActivity bind = binding(bindingIntent("account_name", "mrs4", "type", "1"));
        assertEquals("绑定手机号", text(bind, R.id.textHeadTitle));
        smsCode(bind, "13912345678");
        // Submit becomes enabled once both the phone and the code are filled in.
        assertTrue(bind.findViewById(R.id.getaccount_submit).isEnabled());
        click(bind.findViewById(R.id.getaccount_submit));
        waitFor("bound", bind::isFinishing);
        assertEquals("13912345678", server.getData().accountByName("mrs4").getString("mobile"));

        BindingMobileActivity change = binding(bindingIntent("account_name", "mrs4", "type", "2"));
        assertEquals("更换手机号", text(change, R.id.textHeadTitle));
        smsCode(change, "13912345679");
        click(change.findViewById(R.id.getaccount_submit));
        waitFor("changed", change::isFinishing);
        assertEquals("13912345679", server.getData().accountByName("mrs4").getString("mobile"));

        BindingMobileActivity unbind = binding(bindingIntent("account_name", "mrs4", "type", "3", "mobile", "13912345679"));
        assertEquals("13912345679", text(unbind, R.id.getaccount_inputphone));
        smsCode(unbind, null);
        click(unbind.findViewById(R.id.getaccount_submit));
        waitFor("unbound", unbind::isFinishing);
        // Unbinding leaves the account's mobile as an empty string, not a missing field.
        assertEquals("", server.getData().accountByName("mrs4").getString("mobile"));
    }

    @Test
    public void bindingChecksItsFieldsSendsAnExpiredSignInToLoginAndLeavesForHome() {
        // No sign-in happens here, and the extra "btnBack" = "login" sets where the back button
        // goes.
        BindingMobileActivity bind = binding(bindingIntent("account_name", "mrs4", "type", "1", "btnBack", "login"));
        click(bind.findViewById(R.id.getaccount_submit));
        assertEquals("请输入手机号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // "1391234" has too few digits, so sending a code is refused before any request.
        type(bind, R.id.getaccount_inputphone, "1391234");
        click(bind.findViewById(R.id.getaccount_sendcode));
        assertEquals("手机号码格式不正确", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A three-digit code keeps submit disabled.
        type(bind, R.id.getaccount_inputcode, "123");
        assertFalse(bind.findViewById(R.id.getaccount_submit).isEnabled());

        // not signed in: the server answers 1000 and the screen asks for login
        smsCode(bind, "13912345678");
        click(bind.findViewById(R.id.getaccount_submit));
        // The login screen opens over the binding screen, which stays unfinished so the user can
        // return to it.
        next(bind, LoginNewsActivity.class);
        assertFalse(bind.isFinishing());

        click(bind.findViewById(R.id.btnBack));
        // With the "login" back target, back goes to home and closes the binding screen.
        next(bind, MainActivity.class);
        assertTrue(bind.isFinishing());
    }
}
