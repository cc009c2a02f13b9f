/*
 * Robolectric tests for the personal-centre screen: the user's profile fields and avatar, logging
 * out, the photo-compression slider kept in preferences, and the clear-cache switch. The tests run
 * in native graphics mode so that decoded bitmaps carry real pixels. The class also holds
 * package-level static helpers that the other tests here reuse. text reads a TextView.
 * centreColour and avatarColour reduce an image to its middle pixel so that a served picture can
 * be compared with the displayed one. get and post call the test server directly over
 * HttpURLConnection, and post returns the reply parsed as a JSON object. Because loading is
 * asynchronous, assertions on avatars or the server's token state are wrapped in waitFor
 * conditions rather than checked once.
 */
package cn.brinovik.app.rdp.dynamicformandroid.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.home.HomeActivity;
import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.switchbuttoncell.SwitchButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives decodeByteArray and getPixel real image data, which the centre-colour
 * comparisons depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterMainpageActivityTest extends ServerTestBase {

    @Test
    public void homesLastTabShowsTheLoggedInUsersProfile() throws Exception {
        // logIn returns the intent the login screen started, and here it is fed straight into
        // HomeActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("zhangsan", "abc123")).setup().get();
        TabLayout tabs = home.findViewById(R.id.id_tl_home_bottom_menu);
        // The tab is picked as count minus one, so the test follows whichever tab sits last in the
        // bottom menu.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalCenterMainpageActivity.class.getName(), opened.getComponent().getClassName());

        final Activity profile = Robolectric.buildActivity(PersonalCenterMainpageActivity.class, opened).setup().get();
        assertEquals("张三", text(profile, R.id.id_tv_center_username));
        assertEquals("财务部", text(profile, R.id.id_tv_center_deparment));
        assertEquals("总部二楼", text(profile, R.id.id_center_tv_userWorkstation));
        assertEquals("A0002", text(profile, R.id.id_tv_center_userJobNumber));
        // 头像是服务器给这个用户的那张图
        byte[] image = get(server.baseUrl() + "/img/avatar_zhangsan.png");
        // Bytes cannot be compared with what the ImageView shows, so both sides are reduced to
        // their centre pixel. The wait ends once the asynchronously loaded avatar shows the same
        // colour.
        final int served = centreColour(BitmapFactory.decodeByteArray(image, 0, image.length));
        waitFor(() -> avatarColour(profile, R.id.id_cv_center_usercirclePhoto) == served);
    }

    @Test
    public void logOutReturnsToALoginScreenThatStaysAndEndsTheToken() throws Exception {
        // 记住密码并自动登录
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_et_user_name_login)).setText("admin");
        ((EditText) login.findViewById(R.id.id_et_pwd_login)).setText("123456");
        // Both boxes are ticked so that the final check proves logout turns off auto-login. After
        // a second of idling, the new login screen must not have started anything.
        login.findViewById(R.id.id_cb_remember_pwd_login).performClick();
        login.findViewById(R.id.id_cb_auto_login).performClick();
        login.findViewById(R.id.id_btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPreUtils.getBoolean("REMEMBER_PWD") && SPreUtils.getBoolean("AUTO_LOGIN"));
        String token = SPreUtils.getString("token");
        // This is a baseline: the token must be valid before logout for its later rejection to
        // mean anything.
        assertTrue(post(server.baseUrl(), "checkToken", "token", token).get("resultData").getAsBoolean());

        final Activity profile = Robolectric.buildActivity(PersonalCenterMainpageActivity.class).setup().get();
        profile.findViewById(R.id.btn_exit).performClick();
        assertEquals("退出当前账号", ShadowToast.getTextOfLatestToast());
        // 服务器确认退出后才打开登录页，且只打开一次
        assertNull(shadowOf(profile).peekNextStartedActivity());
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(profile.isFinishing());
        Activity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("admin", ((EditText) again.findViewById(R.id.id_et_user_name_login)).getText().toString());

        // Token invalidation happens on the server after the reply, so the check is polled until
        // checkToken returns false.
        waitFor(() -> !post(server.baseUrl(), "checkToken", "token", token).get("resultData").getAsBoolean());
        assertEquals(0, post(server.baseUrl(), "refreshDeskTopList", "token", token).get("resultCode").getAsInt());
        // 登录页不再自行登录进首页
        idle(1000);
        // Started activities are consumed from again, the second login screen, because that is the
        // screen that would auto-login.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loginDataWithoutAUserStillOpens() {
        // The stored login reply has a resultData with only a token and no user. The screen must
        // still build and show an empty name.
        SPreUtils.setString("LOGIN_DATA", "{\"resultCode\":1,\"resultData\":{\"token\":\"t1\"}}");
        Activity profile = Robolectric.buildActivity(PersonalCenterMainpageActivity.class).setup().get();
        assertEquals("", text(profile, R.id.id_tv_center_username));
    }

    @Test
    public void compressionSliderKeepsItsValue() {
        logIn("admin", "123456");
        Activity profile = Robolectric.buildActivity(PersonalCenterMainpageActivity.class).setup().get();
        // Idling lets layout run, so the slider has a real width before the touch position is
        // computed from it.
        ShadowLooper.idleMainLooper();
        SeekBar slider = profile.findViewById(R.id.id_sb_set_photos_size);
        // 用户把滑块拖到约四分之一处后松手
        int x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) / 4;
        touch(slider, MotionEvent.ACTION_DOWN, x);
        touch(slider, MotionEvent.ACTION_UP, x);
        int chosen = slider.getProgress();
        // The 15 to 35 window leaves room for thumb offset and rounding around the quarter
        // position.
        assertTrue(chosen > 15 && chosen < 35);
        // A default of -1 makes a missing preference fail the comparison instead of matching a
        // progress of 0.
        assertEquals(chosen, SPreUtils.getInt(GlobalConfig.UserInfo.SEEK_BAR_PROGRESS, -1));

        Activity reopened = Robolectric.buildActivity(PersonalCenterMainpageActivity.class).setup().get();
        assertEquals(chosen, ((SeekBar) reopened.findViewById(R.id.id_sb_set_photos_size)).getProgress());
    }

    @Test
    public void clearCacheSwitchEmptiesTheDownloadFolder() throws Exception {
        logIn("admin", "123456");
        File folder = new File(GlobalConfig.UserInfo.DOWNLOAD_PATH);
        File nested = new File(folder, "files");
        // The || lets the test pass when the nested folder already exists from an earlier run,
        // since mkdirs returns false in that case.
        assertTrue(nested.isDirectory() || nested.mkdirs());
        write(new File(folder, "a.jpg"), new byte[2048]);
        write(new File(nested, "b.txt"), new byte[100]);

        Activity profile = Robolectric.buildActivity(PersonalCenterMainpageActivity.class).setup().get();
        SwitchButton clear = profile.findViewById(R.id.btn_clear_cache);
        // The folder is filled before the activity is built, so the files exist when the switch is
        // clicked. The nested file checks that clearing reaches subfolders.
        clear.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(clear.isOpened());
        String[] left = folder.list();
        // File.list returns null when the folder itself is gone, so both a removed and an emptied
        // folder count as cleared.
        assertTrue(left == null || left.length == 0);
    }

    // ---------- 与本包其他测试共用 ----------

    static String text(Activity activity, int id) {
        // The cast throws ClassCastException if the id does not belong to a TextView, which fails
        // the calling test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 图片视图当前显示的位图中心的颜色；不是位图时为 0。 */
    static int avatarColour(Activity activity, int id) {
        // A null drawable also fails instanceof, so a view with no image yields 0.
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        return d instanceof BitmapDrawable ? centreColour(((BitmapDrawable) d).getBitmap()) : 0;
    }

    static int centreColour(Bitmap bitmap) {
        // Copying to ARGB_8888 reads the pixel in one known format whatever config the decoder
        // chose. A 300×200 image is sampled at (150, 100).
        return bitmap.copy(Bitmap.Config.ARGB_8888, false).getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The URL is passed as the assertion message so that a failed fetch names the path it
        // tried.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. Each chunk of up to 8192
            // bytes is appended as it arrives.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** 以表单 POST 直接调用服务器接口（mobileController.do?action）。 */
    static JsonObject post(String baseUrl, String action, String... params) throws IOException {
        StringBuilder body = new StringBuilder();
        // The params are name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        // Only values are URL-encoded: ("token", "a b") becomes token=a+b.
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The action is the whole query string, so post(base, "checkToken", …) calls base +
        // "/mobileController.do?checkToken".
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/mobileController.do?" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Unlike get, no status is asserted here. HttpURLConnection throws IOException from
        // getInputStream on an error status.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The reply must be a JSON object. Any other JSON makes getAsJsonObject throw
            // IllegalStateException.
            return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // Idling is bounded by wall-clock time rather than looper time, running the main looper
        // about every 20 ms. Replies handed over from background threads therefore get processed
        // during the wait.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void touch(SeekBar slider, int action, int x) {
        long now = SystemClock.uptimeMillis();
        // The event goes at the slider's vertical middle so that it lands on the track. Down time
        // and event time are the same instant, and the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, slider.getHeight() / 2f, 0);
        slider.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
