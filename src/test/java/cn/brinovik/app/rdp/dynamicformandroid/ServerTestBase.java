package cn.brinovik.app.rdp.dynamicformandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;
import cn.brinovik.conn.utils.SPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Measures and lays the view out 1080 px wide and 10000 px tall, so a list in it shows all its
     * rows (and cannot scroll further).
     */
    public static void layOutTall(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 10000);
    }

    /**
     * A finger drag on a pull-to-refresh layout: dy &gt; 0 pulls down (refresh), dy &lt; 0 pulls
     * up (load more).
     */
    public static void drag(View refreshLayout, int dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 100 : 900;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, y + dy * i / 10f, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 300, y + dy, 0));
    }

    /**
     * Waits until the loading dialog last shown (screens built on BaseMvpActivity show one for
     * each request) has closed, that is until the reply has been shown.
     */
    public static void awaitLoadingDialog() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> dialog == null || !dialog.isShowing());
    }
}
