/*
 * Drives WebMsgToDoActivity under Robolectric with an intent carrying a WEB_APP_URL extra, then
 * checks what its WebView was told to load. The first test passes a full address on the local test
 * server and follows the progress bar and the back button. The second passes a bare path and
 * expects the server's base URL in front of it.
 */
package cn.brinovik.app.rdp.dynamicformandroid.conn;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebMsgToDoActivityTest extends ServerTestBase {

    /**
     * Runs the activity through setup, so it has been created, started and resumed before the
     * caller looks at its views.
     */
    private static WebMsgToDoActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebMsgToDoActivity.class)
                .putExtra("WEB_APP_URL", url);
        return Robolectric.buildActivity(WebMsgToDoActivity.class, intent).setup().get();
    }

    @Test
    public void loadsItsUrlWithScriptAndShowsProgressUntilDone() {
        String url = "http://127.0.0.1:" + server.port() + "/ythrdp/pages/webapp.html?app=todo";
        WebMsgToDoActivity screen = open(url);
        WebView web = screen.findViewById(R.id.id_wb_detail);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        View progress = screen.findViewById(R.id.id_sb_wb_progress_detail);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Progress is fed by hand through the chrome client the activity registered. At 40 the bar
        // shows that value, and at 100 the bar is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((android.widget.SeekBar) progress).getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The back text sits inside the title bar view, so it is looked up within that bar.
        screen.findViewById(R.id.id_bv_back_title_detail).findViewById(R.id.id_tv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPathIsLoadedFromTheServer() {
        WebMsgToDoActivity screen = open("/pages/notice.html?id=M01&token=t");
        assertEquals(server.baseUrl() + "/pages/notice.html?id=M01&token=t",
                shadowOf((WebView) screen.findViewById(R.id.id_wb_detail)).getLastLoadedUrl());
    }
}
