/*
 * Exercises FormActivity in Robolectric against the test server that FormTestBase provides, always
 * after logging in. Each intent carries FORM_DATA and templateId extras. open waits until the
 * activity has added a FormView to its container and returns it. JSON naming an instanceId opens
 * that stored event. Plain text plus a templateId opens a new form of that template with the text
 * in a cell. Text matching neither leaves the container empty and shows the server's message as a
 * toast. The last test goes through the photo picker, saving, and the failures seen once the
 * server is stopped or never answers.
 */
package cn.brinovik.app.rdp.dynamicformandroid.dynamicform;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.FormTestBase;
import cn.brinovik.dynamicform.view.conn.ImagePickerActivity;
import cn.brinovik.dynamicform.view.form.FormView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FormActivityTest extends FormTestBase {

    private static Intent intent(String formData, String templateId) {
        return new Intent(RuntimeEnvironment.getApplication(), FormActivity.class)
                .putExtra("FORM_DATA", formData).putExtra("templateId", templateId);
    }

    /**
     * The form is built asynchronously, so the container is polled until its first child appears,
     * and that child is cast to FormView.
     */
    private static FormView open(Intent intent) {
        FormActivity screen = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        ViewGroup container = screen.findViewById(R.id.id_ll_test_container_form_view);
        waitFor(() -> container.getChildCount() > 0);
        return (FormView) container.getChildAt(0);
    }

    /**
     * Finds the cell by its id inside the form, then the text view inside that cell. viewId
     * selects the cell layout expected: an editable value or a label.
     */
    private static String cell(FormView form, String cellId, int viewId) {
        return ((TextView) form.getViewByUUID(cellId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void qrDataOpensTheEventOrANewFormOfTheTemplate() {
        logIn("admin", "123456");
        // templateId is null here because the JSON itself names both the instance and the
        // template.
        FormView event = open(intent("{\"instanceId\":\"E001\",\"templateId\":\"T_EXPENSE\"}", null));
        assertEquals("费用报销单-北京出差差旅费", ((TextView) event.findViewById(R.id.id_tv_title_form_view)).getText().toString());
        assertEquals("北京出差差旅费", cell(event, "subject", R.id.id_et_value_text_cell));

        // "DEV-009" is not JSON, so it is treated as scanned data. It must appear in the
        // device_code label of a fresh T_INSPECT form.
        FormView scanned = open(intent("DEV-009", "T_INSPECT"));
        assertEquals("设备巡检单", ((TextView) scanned.findViewById(R.id.id_tv_title_form_view)).getText().toString());
        assertEquals("DEV-009", cell(scanned, "device_code", R.id.id_tv_value_label_cell));
    }

    @Test
    public void dataNeitherEventNorTemplateShowsTheServersMessage() {
        logIn("admin", "123456");
        FormActivity screen = Robolectric.buildActivity(FormActivity.class, intent("NO-SUCH", "")).setup().get();
        waitFor(() -> "未找到该事项".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.id_ll_test_container_form_view)).getChildCount());
    }

    /** The text of the loading dialog last shown once it reads text; it then closes by itself. */
    private static void awaitFailure(String text) {
        // The newest dialog is captured before waiting, so the same dialog object is watched while
        // its text changes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> text.contentEquals(((TextView) dialog.findViewById(R.id.id_tv_loading_dialog)).getText()));
        // Advancing the main looper by one second lets the dialog's delayed self-close run.
        // Without this, isShowing would still be true.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eventPhotosAreSavedAndAnUnreachableServerShowsTheFailure() throws Exception {
        logIn("admin", "123456");
        Intent e001 = intent("{\"instanceId\":\"E001\",\"templateId\":\"T_EXPENSE\"}", null);
        // Stored in the form field inherited from FormTestBase rather than in a local variable.
        form = open(e001);
        Activity host = (Activity) form.getContext();
        // The picker kept with only the two stored receipts: the form is still saved.
        tap(in("receipts", R.id.id_et_content_multiple_photo_selector_cell));
        // The cell started the picker for a result. That intent is replayed into a real
        // ImagePickerActivity, and the picker's result intent is handed back to the host.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        picker.findViewById(R.id.id_btn_save_image_picker_view).performClick();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        press("保存");
        waitForToast("保存成功");

        // A new photo while the server is out of reach: the upload fails and says so.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(in("receipts", R.id.id_et_content_multiple_photo_selector_cell));
        started = shadowOf(host).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        // Idles the main looper so the picker's grid has its children before one is clicked.
        ShadowLooper.idleMainLooper();
        GridView grid = picker.findViewById(R.id.id_cgv_image_picker_image_view);
        // Clicks position 2, just after the two stored receipts. This makes the picker start
        // another activity for a result, which is answered below with one new file path.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The file is created empty in the cache directory only so that the returned path exists.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        assertTrue(photo.createNewFile());
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                        new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        picker.findViewById(R.id.id_btn_save_image_picker_view).performClick();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Stopping the server before saving makes the upload of the new photo fail.
        server.stop();
        press("保存");
        awaitFailure("上传失败");

        // The form itself can't be had either: the screen says so.
        Robolectric.buildActivity(FormActivity.class, e001).setup();
        // The same event is opened again while the server is still down, so the form request fails
        // with its own text.
        awaitFailure("创建失败");
        // A screen left while the server is slow to answer takes the answer quietly.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SPreUtils.setString("BASE_URL_ADDRESS", "http://127.0.0.1:" + slow.getLocalPort() + "/ythrdp");
            // The screen is taken to destroy while its request is still outstanding.
            Robolectric.buildActivity(FormActivity.class, e001).setup().pause().stop().destroy();
        }
        // Closing the socket at the end of the try block ends the pending call. Waiting for
        // OkHttp's dispatcher to drain lets that failure reach the destroyed screen before the
        // test ends.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }
}
