/*
 * Checks that the splash screen counts down on the main looper and then opens the login screen and
 * finishes, and that tapping the countdown does this at once. Time moves only when a test idles
 * the main looper, so each test decides how far the countdown has run before it asserts anything.
 */
package cn.brinovik.app.rdp.dynamicformandroid.splash;

import android.content.Intent;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void countdownEndsInTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1.5 seconds the countdown is running but has not ended, so the label shows a single
        // digit from 1 to 4.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        TextView count = splash.findViewById(R.id.id_tv_time_count_bg_splash);
        assertTrue(count.getText().toString().matches("[1-4]后跳过"));
        // getNextStartedActivity removes the intent it returns, so null here means nothing has
        // been started so far.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 3 seconds, 4.5 in all, is enough for the countdown to end and start the login
        // screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheCountdownSkipsAtOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.findViewById(R.id.id_tv_time_count_bg_splash).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The timer was cancelled: running it out starts nothing more.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The click's intent was already taken off the queue, so a start by the timer would show
        // up here as a non-null intent.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
