/*
 * Checks that an offline banner window appears on the login screen when a connectivity broadcast
 * finds no active network, goes away when a connected network is reported, and can also be closed
 * by its delete icon. setNetwork sets the active network through the shadow ConnectivityManager
 * and then broadcasts CONNECTIVITY_ACTION. banner looks for the window by scanning every root view
 * WindowManagerGlobal holds. Each step idles the main looper, so the receiver and the window
 * changes have run before the assertions.
 */
package cn.brinovik.conn.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManagerGlobal;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline banner every screen shows, seen on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void bannerShowsOfflineClosesByItsIconAndGoesWhenTheNetworkIsBack() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Right after setup no window root holds the delete icon, so the screen starts without the
        // banner.
        assertNull(banner());

        setNetwork(false);
        assertNotNull(banner());

        setNetwork(true);
        assertNull(banner());

        setNetwork(false);
        // The banner is brought back first, so this click tests closing it while still offline
        // rather than by a network change.
        banner().findViewById(R.id.id_net_work_status_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(banner());
    }

    /**
     * Turns the network on or off and lets the system announce it.
     */
    private static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Offline sets no active network info at all; the DISCONNECTED info built above is only
        // kept when connected.
        shadowOf(manager).setActiveNetworkInfo(connected ? info : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so without idling the receiver would not
        // have run before banner() is checked.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The banner window on screen, or null.
     */
    private static View banner() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // The delete icon's id is what marks the banner window, and the first root that
            // contains it is returned.
            if (root.findViewById(R.id.id_net_work_status_delete) != null) {
                return root;
            }
        }
        return null;
    }
}
