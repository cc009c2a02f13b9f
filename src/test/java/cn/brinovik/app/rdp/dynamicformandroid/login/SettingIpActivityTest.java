/*
 * Tests the server-address screen, which is used to manage and choose the app's server. It covers
 * adding an address through the dialog, refusing empty, malformed or unreachable entries, choosing
 * the active address, swiping an address away, and adding one from a QR scan. Added and scanned
 * addresses are checked against the live test server before they are listed. The list is stored as
 * JSON under IP_SERVICE_INFO, and the chosen URL is stored under BASE_URL_ADDRESS. Every helper
 * reads the RecyclerView after idling the main looper, so rows reflect the latest adapter state.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.smartfactory.scanqrc.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingIpActivityTest extends ServerTestBase {

    @Test
    public void addressPortAndDomainAreCheckedListedAndChosen() {
        // Clearing the active address lets the first added entry become the chosen one.
        SPreUtils.setString("BASE_URL_ADDRESS", "");
        SettingIpActivity screen = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        // The screen joins the three parts into one address, and the assertions below expect it to
        // equal server.baseUrl().
        Dialog dialog = fillAddDialog(screen, "http://127.0.0.1", String.valueOf(server.port()), "ythrdp");
        // The address is checked over the network before it is listed, so the row appears later.
        waitFor(() -> list(screen).getAdapter().getItemCount() == 1);

        assertEquals(Arrays.asList(server.baseUrl()), addresses(screen));
        assertTrue(chosen(screen, 0));
        assertEquals(server.baseUrl(), SPreUtils.getString("BASE_URL_ADDRESS"));
        // The dialog closes only after a successful add.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyFieldsAndBadAddressesAreRefused() throws Exception {
        SettingIpActivity screen = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        // Each call fills one more field, so the checks are reached in order: address, port,
        // domain, then the address format.
        fillAddDialog(screen, "", "", "");
        assertEquals("请输入服务器地址", ShadowToast.getTextOfLatestToast());
        fillAddDialog(screen, "http://127.0.0.1", "", "");
        assertEquals("请输入服务器端口号", ShadowToast.getTextOfLatestToast());
        fillAddDialog(screen, "http://127.0.0.1", "8080", "");
        assertEquals("请输入服务器域", ShadowToast.getTextOfLatestToast());
        fillAddDialog(screen, "127.0.0.1", "8080", "ythrdp");
        assertEquals("服务器地址有误,请重新输入", ShadowToast.getTextOfLatestToast());

        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        fillAddDialog(screen, "http://127.0.0.1", String.valueOf(closedPort), "ythrdp");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务器错误！", ShadowToast.getTextOfLatestToast());
        // A failed check adds no row.
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void chooseTheActiveServerAndSwipeOneAway() {
        String other = "http://127.0.0.1:1/other";
        // Two stored entries are seeded with the first one chosen, and the screen reads this JSON
        // when it starts.
        SPreUtils.setString("IP_SERVICE_INFO", "[{\"id\":\"1\",\"ip\":\"" + server.baseUrl() + "\",\"choose\":true},"
                + "{\"id\":\"2\",\"ip\":\"" + other + "\",\"choose\":false}]");
        SettingIpActivity screen = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        assertEquals(Arrays.asList(server.baseUrl(), other), addresses(screen));

        // Ticking the second row moves the single choice: the first row is unticked and the active
        // address follows the new choice.
        row(screen, 1).findViewById(R.id.id_cb_setting_ip).performClick();
        assertFalse(chosen(screen, 0));
        assertTrue(chosen(screen, 1));
        assertEquals(other, SPreUtils.getString("BASE_URL_ADDRESS"));

        // A swipe removes the row from both the list and the stored JSON.
        swipeLeft(list(screen), row(screen, 0));
        assertEquals(Arrays.asList(other), addresses(screen));
        assertFalse(SPreUtils.getString("IP_SERVICE_INFO").contains(server.baseUrl()));
    }

    @Test
    public void scannedAddressIsCheckedAndListed() {
        // These permissions are granted up front, so the scan button goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SettingIpActivity screen = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        screen.findViewById(R.id.id_iv_qr_scan_ip).performClick();
        // The scanner is started for a result, and the test supplies that result itself.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scan screen answers as it does after decoding a picked image (see CheckIpActivityTest).
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.CODED_CONTENT, server.baseUrl()));
        // A scanned address goes through the same network check before it is listed.
        waitFor(() -> list(screen).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(server.baseUrl()), addresses(screen));
        assertEquals(server.baseUrl(), SPreUtils.getString("BASE_URL_ADDRESS"));
    }

    /**
     * Opens the add dialog, fills its three fields and saves.
     */
    private static Dialog fillAddDialog(SettingIpActivity screen, String address, String port, String domain) {
        // Resetting toasts means the caller's toast assertion sees only this save's message.
        ShadowToast.reset();
        screen.findViewById(R.id.id_tv_add_service).performClick();
        // The add dialog is the latest dialog shown after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_et_service_address)).setText(address);
        ((EditText) dialog.findViewById(R.id.id_et_service_address_port)).setText(port);
        ((EditText) dialog.findViewById(R.id.id_et_service_address_domain)).setText(domain);
        dialog.findViewById(R.id.id_btn_save_edit_service_address).performClick();
        return dialog;
    }

    /**
     * Drags the row from its right edge past the middle of the list to the left, as a finger does.
     */
    private static void swipeLeft(RecyclerView list, View row) {
        // All events share the same down time, and each later event adds 16 ms per step.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // Starting 10 px inside the right edge keeps the touch on the row.
        float x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten steps of one twelfth of the width move the finger ten twelfths of the way. On a
            // 1200 px list, for example, it travels 1000 px, well past the middle.
            x -= list.getWidth() / 12f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The 176 ms timestamp is the tenth move at 160 ms plus one more 16 ms step.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the swipe settle and the removal complete before the list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static RecyclerView list(SettingIpActivity screen) {
        // Idling first runs any posted adapter updates and layout passes.
        ShadowLooper.idleMainLooper();
        return screen.findViewById(R.id.id_rv_service_list);
    }

    private static View row(SettingIpActivity screen, int position) {
        // The position must already be laid out; otherwise the holder is null and reading itemView
        // throws.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean chosen(SettingIpActivity screen, int position) {
        return ((CheckBox) row(screen, position).findViewById(R.id.id_cb_setting_ip)).isChecked();
    }

    private static List<String> addresses(SettingIpActivity screen) {
        List<String> shown = new ArrayList<>();
        // list() is called on every pass, so the looper is idled before each row is read.
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(screen, i).findViewById(R.id.id_tv_setting_ip)).getText().toString());
        }
        return shown;
    }
}
