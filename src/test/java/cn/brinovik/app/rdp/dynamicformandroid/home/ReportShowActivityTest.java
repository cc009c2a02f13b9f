/*
 * Checks the report page screen. A relative REPORT_SHOW_URL is loaded under the server's base URL,
 * while an absolute one is loaded unchanged. The refresh button reloads the WebView, and the back
 * control first steps back through WebView history and only then closes the screen. Each activity
 * is built straight from an explicit intent, without going through the home screen.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home;

import android.content.Intent;
import android.webkit.WebView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.ReportShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportShowActivityTest extends ServerTestBase {

    /**
     * Builds an explicit intent, so the screen can be tested without the report grid.
     */
    private static Intent report(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), ReportShowActivity.class).putExtra("REPORT_SHOW_URL", url);
    }

    @Test
    public void loadsOnTheServersAddressReloadsAndGoesBackThenCloses() {
        ReportShowActivity show = Robolectric.buildActivity(ReportShowActivity.class,
                report("pages/report.html?id=R11")).setup().get();
        WebView web = show.findViewById(R.id.id_wb_detail);
        ShadowWebView shadow = shadowOf(web);
        // For example, "pages/report.html?id=R11" becomes server.baseUrl() +
        // "/pages/report.html?id=R11", with a slash added between the two parts.
        assertEquals(server.baseUrl() + "/pages/report.html?id=R11", shadow.getLastLoadedUrl());

        show.findViewById(R.id.id_report_refresh).performClick();
        assertEquals(1, shadow.getReloadInvocations());

        // the WebView's history: the report, then a page the user followed from it
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(server.baseUrl() + "/pages/report.html?id=R12");
        show.findViewById(R.id.id_tv_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(show.isFinishing());
        assertEquals(shadow.getLastLoadedUrl(), web.getUrl());
        // After goBack the WebView is on the report page again, and this second press finishes the
        // screen.
        show.findViewById(R.id.id_tv_back).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void anAbsoluteUrlLoadsAsItIs() {
        // A full http address is loaded as it is, with no server prefix added.
        String url = "http://127.0.0.1:" + server.port() + "/ythrdp/pages/report.html?id=R2";
        ReportShowActivity show = Robolectric.buildActivity(ReportShowActivity.class, report(url)).setup().get();
        assertEquals(url, shadowOf((WebView) show.findViewById(R.id.id_wb_detail)).getLastLoadedUrl());
    }
}
