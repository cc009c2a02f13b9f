/*
 * Tests the server address screen that is opened from the login screen. Addresses are added by
 * typing them into a dialog or by scanning a QR code, then checked against a live server and
 * listed. A checkbox chooses one address, a swipe button deletes one, and the chosen address is
 * handed back to login as LoginIpAddress. Saved addresses are kept through SPreUtils under
 * spServerAddress as a JSON array of objects with a serverAddress field, which one test seeds
 * directly. Each add is awaited through the toast it produces, so the toast record is cleared
 * before every add.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.home.HomeActivity;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.smartfactory.scanqrc.android.CaptureActivity;
import cn.brinovik.smartfactory.scanqrc.bean.ZxingConfig;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckIpActivityTest extends ServerTestBase {

    /**
     * Runs the whole round trip: set an address on this screen, return it to login, and log in
     * with it.
     */
    @Test
    public void typedAddressIsCheckedListedAndUsedByTheLoginScreen() {
        // Clears the stored base address, so the login screen starts with an empty value.
        SPreUtils.setString("BASE_URL_ADDRESS", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.id_iv_edit_ip_login).performClick();
        ShadowActivity.IntentForResult open = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CheckIpActivity.class.getName(), open.intent.getComponent().getClassName());
        // The same launch is also recorded on the plain started-activity queue. Taking it off here
        // means the later peek only becomes non-null once the login button starts something.
        shadowOf(login).getNextStartedActivity();

        CheckIpActivity checkIp = Robolectric.buildActivity(CheckIpActivity.class, open.intent).setup().get();
        addByTyping(checkIp, server.baseUrl());
        assertEquals("服务器设置成功！", ShadowToast.getTextOfLatestToast());
        // Success is shown by both the toast and the closed dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(server.baseUrl()), addresses(checkIp));

        // Tapping the row chooses it, and the left title icon then finishes the screen with that
        // choice as its result.
        row(checkIp, 0).performClick();
        checkIp.findViewById(R.id.id_iv_title_left).performClick();
        assertTrue(checkIp.isFinishing());
        // Hands the screen's result code and intent to login as onActivityResult.
        shadowOf(login).receiveResult(open.intent, shadowOf(checkIp).getResultCode(), shadowOf(checkIp).getResultIntent());

        ((EditText) login.findViewById(R.id.id_et_user_name_login)).setText("admin");
        ((EditText) login.findViewById(R.id.id_et_pwd_login)).setText("123456");
        login.findViewById(R.id.id_btn_login).performClick();
        // Login completes some time after the click, so the test polls until a start has been
        // recorded.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks three rejections: an address without the http scheme, a port with nothing listening
     * on it, and a repeat of an address already listed.
     */
    @Test
    public void badUnansweredAndDuplicateAddressesAreNotListed() throws Exception {
        CheckIpActivity checkIp = Robolectric.buildActivity(CheckIpActivity.class).setup().get();
        addByTyping(checkIp, "127.0.0.1:8080");
        assertEquals("您的服务器不合法，请检查！", ShadowToast.getTextOfLatestToast());

        int closedPort;
        // Binding port 0 gets a free port from the system. Closing the socket at the end of the
        // try block leaves that port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        addByTyping(checkIp, "http://127.0.0.1:" + closedPort + "/ythrdp");
        assertEquals("您的服务器不合法，请检查！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses(checkIp).size());

        addByTyping(checkIp, server.baseUrl());
        // The first add succeeds and the second gets the "already exists" toast, so the list still
        // holds one entry.
        addByTyping(checkIp, server.baseUrl());
        assertEquals("该服务器已存在！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(server.baseUrl()), addresses(checkIp));
    }

    @Test
    public void chooseOneDeleteOneAndLeaveWithTheChosen() {
        String other = "http://127.0.0.1:1/other";
        // Seeds two addresses directly in storage, with the test server first.
        SPreUtils.setString("spServerAddress", "[{\"serverAddress\":\"" + server.baseUrl() + "\"},"
                + "{\"serverAddress\":\"" + other + "\"}]");
        CheckIpActivity checkIp = Robolectric.buildActivity(CheckIpActivity.class).setup().get();
        // The first stored address is checked when the screen opens.
        assertTrue(checked(checkIp, 0));

        // Choosing row 1 unchecks row 0, so at most one row is checked at a time.
        row(checkIp, 1).performClick();
        assertFalse(checked(checkIp, 0));
        assertTrue(checked(checkIp, 1));

        row(checkIp, 0).findViewById(R.id.swipe_btn_delete).performClick();
        assertEquals(Arrays.asList(other), addresses(checkIp));
        // Deleting removes the address both from the list and from the stored JSON.
        assertFalse(SPreUtils.getString("spServerAddress").contains(server.baseUrl()));

        // The back key is sent to onKeyDown directly and finishes with RESULT_OK carrying the
        // address that remains.
        checkIp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(checkIp).getResultCode());
        assertEquals(other, shadowOf(checkIp).getResultIntent().getStringExtra("LoginIpAddress"));
    }

    /**
     * Native graphics mode gives bitmaps real pixel data, so the PNG written by qrImage holds a
     * code that can actually be decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedQrImageIsCheckedAndListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CheckIpActivity checkIp = Robolectric.buildActivity(CheckIpActivity.class).setup().get();
        checkIp.findViewById(R.id.id_iv_title_right).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(checkIp).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getSerializableExtra("zxingConfig") instanceof ZxingConfig);

        // On the scan screen the user picks a photo of the code from the album.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        capture.findViewById(R.id.id_btn_capture_album).performClick();
        // The album button asks for a picture with ACTION_PICK for result.
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.fromFile(qrImage(server.baseUrl()));
        // Returns the file's Uri as the picked photo.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The decoded address comes back as the scanner's result once the scanner finishes, so the
        // test waits for that.
        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // The scanned address then goes through the same check and listing as a typed one.
        shadowOf(checkIp).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务器设置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(server.baseUrl()), addresses(checkIp));
    }

    /**
     * A PNG of a QR code holding the text, as the album would hold it.
     */
    static File qrImage(String text) throws Exception {
        // Asks for a 300x300 matrix. Each set module becomes a black pixel and every other pixel
        // white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The fixed name means each call overwrites the same cache file. PNG is lossless, so the
        // quality value of 100 has no effect.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "server-qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Types the address in the add dialog and saves it; returns once the screen has answered.
     */
    private static void addByTyping(CheckIpActivity checkIp, String address) {
        // Clears old toasts so the wait below ends only on this add's answer. Otherwise an earlier
        // toast would end the wait at once.
        ShadowToast.reset();
        checkIp.findViewById(R.id.id_btn_checkip_add_server).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.id_et_login_ip)).setText(address);
        dialog.findViewById(R.id.id_btn_login_save).performClick();
        // The address is checked against the server before the screen answers, so the test polls
        // for the toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    private static RecyclerView list(CheckIpActivity checkIp) {
        // Runs pending main-thread work so that list changes from the last action are applied
        // before the list is read.
        ShadowLooper.idleMainLooper();
        return checkIp.findViewById(R.id.id_rl_checkip_list);
    }

    private static View row(CheckIpActivity checkIp, int position) {
        // Returns null for a position with no view yet, and itemView then throws.
        return list(checkIp).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(CheckIpActivity checkIp, int position) {
        return ((CheckBox) row(checkIp, position).findViewById(R.id.id_appcb_ischeck_serveraddress)).isChecked();
    }

    /**
     * Counts through the adapter and reads each row's shown address in order.
     */
    private static List<String> addresses(CheckIpActivity checkIp) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list(checkIp).getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(checkIp, i).findViewById(R.id.id_tv_show_serveraddress)).getText().toString());
        }
        return shown;
    }
}
