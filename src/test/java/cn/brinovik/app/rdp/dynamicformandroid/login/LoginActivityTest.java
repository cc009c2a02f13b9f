/*
 * Drives the login screen under Robolectric against the test server from ServerTestBase. Each test
 * checks which screen is started, which toast appears and what is saved through SPreUtils. Most
 * tests use the base class's logIn helper and inspect the Intent it returns. The tests about
 * remembered credentials and auto login build several LoginActivity instances in turn instead,
 * because each new instance reads what the previous one stored. Replies arrive asynchronously, so
 * the tests wait with waitFor, or idle the main looper, before asserting.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.dynamicform.FormActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.HomeActivity;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.conn.utils.SPreUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTestBase {

    @Test
    public void goodCredentialsOpenHomeWithTheLoginReply() {
        // These are the credentials the test server accepts, and the returned Intent is the one
        // the login screen started.
        Intent home = logIn("admin", "123456");

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The whole server reply is passed to Home as a serializable extra under this key, so Home
        // needs no second call to learn who logged in.
        LoginResultModel reply = (LoginResultModel) home.getSerializableExtra("USER_LOGIN_INFO");
        assertEquals("admin", reply.getResultData().getUser().getUserLoginName());
        // A non-empty desktop item list shows that the reply was parsed beyond the user record.
        assertTrue(reply.getResultData().getDesktopItem().size() > 0);
        // The token the server issued is kept for later calls.
        assertEquals(reply.getResultData().getToken(), SPreUtils.getString("token"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // A null Intent means no screen was started, and the toast carries the server's own
        // message rather than one built by the app.
        assertNull(logIn("admin", "654321"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldDoesNothing() {
        // Only the user name is filled, so the password field stays empty.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.id_et_user_name_login, "admin");
        login.findViewById(R.id.id_btn_login).performClick();
        // Idling for two seconds gives any request time to return, so the null checks below show
        // that nothing was sent rather than that a reply was slow.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void withNoServerSetItAsksForOne() {
        // An empty stored address counts as no server configured, and the screen asks for one
        // without calling out.
        SPreUtils.setString("BASE_URL_ADDRESS", "");
        assertNull(logIn("admin", "123456"));
        assertEquals("请先设置您的服务器地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rememberedPasswordFillsTheFormAndAutoLoginLogsInAtStart() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(first, R.id.id_et_user_name_login, "zhangsan");
        type(first, R.id.id_et_pwd_login, "abc123");
        // Clicking the box stores the fields immediately, with no login needed, and the next
        // instance reads them on creation.
        first.findViewById(R.id.id_cb_remember_pwd_login).performClick();

        // Remembered: the next login screen is filled in, and waits for the user.
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangsan", text(second, R.id.id_et_user_name_login));
        assertEquals("abc123", text(second, R.id.id_et_pwd_login));
        assertTrue(((CheckBox) second.findViewById(R.id.id_cb_remember_pwd_login)).isChecked());
        // After two idle seconds nothing has started, which shows that remember-password alone
        // does not log in.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(second).getNextStartedActivity());

        // With auto login ticked too, the next login screen logs in by itself, once even when a
        // message page is waiting to be opened.
        second.findViewById(R.id.id_cb_auto_login).performClick();
        // The flag is set before the third screen is built, so that screen's start-up sees a
        // pending message page.
        SPreUtils.setBoolean("isOpenMessageWeb", true);
        final LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Auto login runs asynchronously, so the test waits until an activity is queued before
        // taking it.
        waitFor(() -> shadowOf(third).peekNextStartedActivity() != null);
        Intent home = shadowOf(third).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        LoginResultModel reply = (LoginResultModel) home.getSerializableExtra("USER_LOGIN_INFO");
        assertEquals("zhangsan", reply.getResultData().getUser().getUserLoginName());
        // Another second is allowed to pass, so a second start caused by the message flag would
        // have been queued by now.
        long later = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void aPasswordTheUserDidNotAskToRememberIsNotStored() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.id_et_user_name_login, "zhangsan");
        type(login, R.id.id_et_pwd_login, "abc123");
        // Auto login ticked and unticked again leaves remember-password off.
        login.findViewById(R.id.id_cb_auto_login).performClick();
        login.findViewById(R.id.id_cb_auto_login).performClick();
        // Ticking auto login may tick remember-password as well, and unticking it must leave the
        // stored flag false.
        assertFalse(SPreUtils.getBoolean("REMEMBER_PWD"));
        login.findViewById(R.id.id_cb_remember_pwd_login).performClick();
        login.findViewById(R.id.id_cb_remember_pwd_login).performClick();
        // After remember-password is ticked and unticked, the stored login info must not hold the
        // typed password.
        assertFalse(SPreUtils.getString("USER_LOGIN_INFO").contains("abc123"));

        login.findViewById(R.id.id_btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        // A successful login must not write the password either while remember-password is off.
        assertFalse(SPreUtils.getString("USER_LOGIN_INFO").contains("abc123"));
    }

    @Test
    public void anErrorStatusInsteadOfAReplyShowsTheServerError() throws Exception {
        // The address is some other web server, which answers 404.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path on this server answers the same way, whatever the login call asks for.
        other.createContext("/", exchange -> {
            // A length of -1 sends the 404 status with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        other.start();
        try {
            // The port is read back from the server, because port 0 let the system choose it. The
            // path ends like the real base URL, so only the status code differs.
            SPreUtils.setString("BASE_URL_ADDRESS", "http://127.0.0.1:" + other.getAddress().getPort() + "/ythrdp");
            assertNull(logIn("admin", "123456"));
            assertEquals("服务器错误！请检查！", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            other.stop(0);
        }
    }

    @Test
    public void autoLoginAloneLogsInAtTheNextStart() {
        final LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(first, R.id.id_et_user_name_login, "zhangsan");
        type(first, R.id.id_et_pwd_login, "abc123");
        // Only auto login is ticked here, which shows it is enough on its own for the next start.
        first.findViewById(R.id.id_cb_auto_login).performClick();
        first.findViewById(R.id.id_btn_login).performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // Taking the queued intent clears it, so the check on the second screen sees only that
        // screen's own start.
        shadowOf(first).getNextStartedActivity();

        final LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerDidNotIssueIsRefused() {
        logIn("admin", "123456");
        String issued = SPreUtils.getString("token");
        // Prefixing the issued token yields a value the server never issued.
        SPreUtils.setString("token", "not-" + issued);

        // FormActivity loads this template when it starts, and that request carries the altered
        // token.
        Intent intent = new Intent().putExtra("templateId", "T_EXPENSE").putExtra("FORM_DATA", "");
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        // The refusal toast only appears after the reply comes back, hence the wait.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(LoginActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
