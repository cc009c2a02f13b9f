/*
 * Logs in, opens Home with the intent the login returns, taps Home's about icon and builds
 * AboutUsActivity from the intent Home started. Checks the version, the enterprise line taken from
 * the login reply, the asynchronously loaded logo, and that the title's left icon finishes the
 * screen.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends ServerTestBase {

    @Test
    public void showsTheEnterpriseFromTheLoginReplyAndBackCloses() {
        // logIn returns the intent Home is built from, so the enterprise shown below comes from
        // this login's reply.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("admin", "123456")).setup().get();
        home.findViewById(R.id.id_iv_about_home).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals("软件版本：1.0.0", ((TextView) about.findViewById(R.id.id_tv_version)).getText().toString());
        assertEquals("示例科技有限公司 版权所有", ((TextView) about.findViewById(R.id.id_tv_about)).getText().toString());
        ImageView logo = about.findViewById(R.id.id_iv_aboutus);
        // The logo is loaded asynchronously, so the view is polled until it has a drawable.
        waitFor(() -> logo.getDrawable() != null);

        assertFalse(about.isFinishing());
        about.findViewById(R.id.id_iv_title_left).performClick();
        assertTrue(about.isFinishing());
    }
}
