/*
 * Robolectric tests for the change-login-password screen, which is reached through the password
 * row of the personal-centre screen and checked against the running test server. openFromProfile
 * clicks that row, asserts where it navigates, and builds the screen from the started intent.
 * submit fills the three fields and presses confirm. The success test logs in through the real
 * login UI with remember-password ticked and keeps the saved token. It then changes the password
 * and checks the redirect, the cleared password field, the server's rejection of the old token,
 * and that only the new password logs in. The other tests cover the local validation messages and
 * the server's refusal of a wrong old password, and each ends by proving the original password
 * still works.
 */
package cn.brinovik.app.rdp.dynamicformandroid.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.home.HomeActivity;
import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;
import cn.brinovik.conn.utils.SPreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyLoginPasswordTest extends ServerTestBase {

    /**
     * The profile is built without an intent. Asserting the component makes a wrong navigation
     * fail here rather than at a later lookup of a view that does not exist.
     */
    private Activity openFromProfile() {
        Activity profile = Robolectric.buildActivity(PersonalCenterMainpageActivity.class).setup().get();
        profile.findViewById(R.id.ll_updataPwd).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ModifyLoginPassword.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyLoginPassword.class, next).setup().get();
    }

    /** 填三个框（null 为不填）后点确定。 */
    private static void submit(Activity screen, String oldPwd, String newPwd, String again) {
        ((EditText) screen.findViewById(R.id.id_ev_modifyPassword_oldpwd)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.id_ev_modifyPassword_newpwd)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.id_ev_modifyPassword_againnewpwd)).setText(again);
        screen.findViewById(R.id.id_btn_modifyPassword_btndefine).performClick();
    }

    @Test
    public void changedPasswordLeadsToLoginAndOnlyTheNewOneWorks() throws Exception {
        // 记住密码后登录
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_et_user_name_login)).setText("lisi");
        ((EditText) login.findViewById(R.id.id_et_pwd_login)).setText("abc123");
        // Remember-password is ticked so that the login screen opened after the change still shows
        // the username, which the assertion on "lisi" below depends on.
        login.findViewById(R.id.id_cb_remember_pwd_login).performClick();
        login.findViewById(R.id.id_btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        // The token is read before the change so that, once the change has logged the user out, it
        // can be sent to checkToken and shown to be refused.
        String token = SPreUtils.getString("token");
        final Activity screen = openFromProfile();
        submit(screen, "abc123", "new-pass9", "new-pass9");
        // The redirect only follows the server's asynchronous reply, so the test waits for a
        // started activity before reading it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("修改成功，即将回到登录界面！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_loading_dialog)).getText().toString());
        // 登录页记住的是用户名，旧密码已清空
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("lisi", ((EditText) again.findViewById(R.id.id_et_user_name_login)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.id_et_pwd_login)).getText().toString());
        // 改完即注销：旧令牌失效
        assertFalse(PersonalCenterMainpageActivityTest.post(server.baseUrl(), "checkToken", "token", token)
                .get("resultData").getAsBoolean());

        // Resetting toasts keeps a message from an earlier step from satisfying the later check.
        // logIn gives the next intent on success and null on failure, as the asserts below rely
        // on.
        ShadowToast.reset();
        assertEquals(HomeActivity.class.getName(), logIn("lisi", "new-pass9").getComponent().getClassName());
        ShadowToast.reset();
        assertNull(logIn("lisi", "abc123"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrDifferingFieldsShowTheirMessagesAndSendNothing() {
        logIn("lisi", "abc123");
        Activity screen = openFromProfile();
        submit(screen, "", "x1", "x1");
        assertEquals("请输入旧密码！", ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "  ", "x1");
        assertEquals("请输入新密码！", ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "x1", "");
        assertEquals("请再次输入新密码！", ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "x1", "x2");
        assertEquals("两次输入的新密码不一致，请检查！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowToast.reset();
        // Logging in with the unchanged password proves that none of the refused submits reached
        // the server.
        assertEquals(HomeActivity.class.getName(), logIn("lisi", "abc123").getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefusedWithTheServersMessage() {
        logIn("lisi", "abc123");
        Activity screen = openFromProfile();
        submit(screen, "wrong", "x1", "x1");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowToast.reset();
        assertEquals(HomeActivity.class.getName(), logIn("lisi", "abc123").getComponent().getClassName());
    }
}
