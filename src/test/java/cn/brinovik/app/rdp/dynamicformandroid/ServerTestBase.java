package cn.brinovik.app.rdp.dynamicformandroid;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;
import cn.brinovik.conn.utils.SPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that talk to the stand-in server: it starts on a free loopback port before each test and
 * the app's server address points at it, as if the user had chosen it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        SPreUtils.setString("BASE_URL_ADDRESS", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive from OkHttp's threads).
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Logs in through the login screen as a user does and returns the intent it starts (Home).
     */
    protected Intent logIn(String user, String password) {
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_et_user_name_login)).setText(user);
        ((EditText) login.findViewById(R.id.id_et_pwd_login)).setText(password);
        login.findViewById(R.id.id_btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
