package com.valdatro.xibao.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valdatro.xibao.AppTest;
import com.valdatro.xibao.R;
import com.valdatro.xibao.common.utils.SharedPreferencesUtils;
import com.valdatro.xibao.module.MainActivity;
import com.valdatro.xibao.module.entity.UserParam;
import com.valdatro.xibao.module.news.accountActivity.BindingMobileActivity;
import com.valdatro.xibao.module.news.accountActivity.ModifyPwdActivity;
import com.valdatro.xibao.module.news.activity.LoginNewsActivity;
import com.valdatro.xibao.stubserver.StubServer;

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

    /** Asks for a code on the screen and types it in (and the phone, when given). */
    protected void smsCode(BindingMobileActivity screen, String phone) {
        if (phone != null) {
            type(screen, R.id.getaccount_inputphone, phone);
        }
        click(screen.findViewById(R.id.getaccount_sendcode));
        toast("验证码已发送");
        type(screen, R.id.getaccount_inputcode, StubServer.lastSmsCode(text(screen, R.id.getaccount_inputphone)));
    }

    /** Types the new password twice on the password screen opened from the given one; the login screen it opens then. */
    protected LoginNewsActivity changePassword(Activity from, String password) {
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, next(from, ModifyPwdActivity.class)).setup().get();
        type(modify, R.id.new_password, password);
        type(modify, R.id.confirm_password, password);
        click(modify.findViewById(R.id.modify_submit));
        Intent login = next(modify, LoginNewsActivity.class);
        assertTrue(modify.isFinishing());
        return Robolectric.buildActivity(LoginNewsActivity.class, login).setup().get();
    }

    /** On the login screen the old password is refused and the new one signs in. */
    protected void onlyNewPasswordSignsIn(LoginNewsActivity login, String name, String old, String password) throws Exception {
        type(login, R.id.account_name, name);
        type(login, R.id.passwd, old);
        click(login.findViewById(R.id.btnSure));
        toast("密码错误");
        type(login, R.id.passwd, password);
        click(login.findViewById(R.id.btnSure));
        next(login, MainActivity.class);
        assertEquals(name, storedUser().getAccountname());
    }

    protected static List<UserParam> remembered() throws Exception {
        return SharedPreferencesUtils.String2SceneList(
                SharedPreferencesUtils.getInstance().getString("save_accountName", null));
    }

}
