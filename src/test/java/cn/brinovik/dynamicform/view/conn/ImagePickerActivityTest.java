/*
 * Runs the inspection template's multi-photo field end to end. It picks local photos, removes one,
 * views one full size, saves, uploads through a form button and deletes the stored photos on the
 * server. openPicker taps the field and builds the picker from the intent the field started,
 * keeping that request in the caller's array. save clicks the picker's save button and passes its
 * result intent back to the form screen as the answer to that request, because the two activities
 * are built separately. The photos are one-colour PNG files in the cache directory. Each upload is
 * checked by fetching the stored file from the stub server and comparing its centre pixel.
 */
package cn.brinovik.dynamicform.view.conn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.dynamicform.view.FormTestBase;
import cn.brinovik.dynamicform.view.multiplephotoselectorcell.MultiplePhotoSelectorCell;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerActivityTest extends FormTestBase {

    /**
     * Each photo gets its own colour, so every uploaded file can be matched to its source by a
     * single pixel.
     */
    private static final int RED = Color.rgb(210, 40, 40);
    private static final int GREEN = Color.rgb(40, 170, 60);
    private static final int BLUE = Color.rgb(40, 90, 210);

    @Before
    public void grant() {
        // These permissions are granted before each test, so the picker screens run with storage
        // and camera access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A photo file on the device in one colour. */
    private static String photo(String name, int colour) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Filling a 120 by 80 bitmap with one colour makes every pixel that colour, including the
        // centre one that colourOf reads.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colour survives compression and comes back the same
            // after upload.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static int colourOf(byte[] png) {
        Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private byte[] get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // With a non-empty buffer, read returns at least one byte until the end of the stream,
            // where it returns -1 and the loop stops.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Taps the photo cell and opens the picker screen it starts. */
    private ImagePickerActivity openPicker(ShadowActivity.IntentForResult[] started) {
        tap(in("inspectPhotos", R.id.id_et_content_multiple_photo_selector_cell));
        // The captured request goes into started[0], so save can later answer this request with
        // the picker's result.
        started[0] = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), started[0].intent.getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started[0].intent).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    private static GridView grid(Activity picker) {
        // Idling first applies any pending data change or layout before the grid is read.
        ShadowLooper.idleMainLooper();
        return picker.findViewById(R.id.id_cgv_image_picker_image_view);
    }

    private static void tapCell(GridView grid, int position) {
        // The position is passed as both the position and the row id, and the child at that
        // position must already be laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Saves the picker and hands its result to the form screen as Android does. */
    private void save(ImagePickerActivity picker, ShadowActivity.IntentForResult started) {
        picker.findViewById(R.id.id_btn_save_image_picker_view).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private String shown() {
        return ((TextView) in("inspectPhotos", R.id.id_et_content_multiple_photo_selector_cell)).getText().toString();
    }

    @Test
    public void photosArePickedViewedUploadedByTheFormsButtonsAndAStoredOneDeleted() throws Exception {
        open("T_INSPECT");
        String formId = form.getFormId();
        // A photo field that the form gives no value at all.
        ((MultiplePhotoSelectorCell) form.getViewByUUID("inspectPhotos")).setDataValue(null);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

        // A drag that starts on the field scrolls and opens nothing; a tap then opens the picker.
        drag(in("inspectPhotos", R.id.id_et_content_multiple_photo_selector_cell), 100);
        ShadowActivity.IntentForResult latest = shadowOf(screen).peekNextStartedActivityForResult();
        // The check passes if nothing was started, or if what was started is not the picker.
        assertFalse(latest != null && ImagePickerActivity.class.getName().equals(latest.intent.getComponent().getClassName()));
        // Add three photos through the photo picker, remove one of them, view one big.
        ImagePickerActivity picker = openPicker(started);
        // An empty picker shows one cell, the add cell that opens the photo chooser below.
        assertEquals(1, grid(picker).getCount());
        // Laid out again, the grid draws its cells without reporting a change of its images.
        int[] changes = {0};
        grid(picker).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        grid(picker).requestLayout();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only layout happened, so any onChanged call counted here would be a spurious data-change
        // notice.
        assertEquals(0, changes[0]);
        tapCell(grid(picker), 0);
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), chooser.intent.getComponent().getClassName());
        String red = photo("red.png", RED);
        String green = photo("green.png", GREEN);
        String blue = photo("blue.png", BLUE);
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(red, green, blue))));
        // Three picked photos plus the add cell make four.
        assertEquals(4, grid(picker).getCount());
        // The next pick may add only the six photos still free of the nine.
        tapCell(grid(picker), 3);
        // Nine photos are allowed and three are chosen, so the chooser is told that six remain.
        // The default of 9 only applies if the extra is missing.
        assertEquals(6, shadowOf(picker).getNextStartedActivityForResult().intent.getIntExtra("PHOTO_COUNT", 9));
        // Removing a local photo, the green one in the second cell, takes effect at once and
        // shrinks the grid to three.
        grid(picker).getChildAt(1).findViewById(R.id.id_iv_del).performClick();
        assertEquals(3, grid(picker).getCount());
        tapCell(grid(picker), 1);
        Intent big = shadowOf(picker).getNextStartedActivity();
        assertEquals(ShowBigPhotoActivity.class.getName(), big.getComponent().getClassName());
        // After the removal only red and blue remain, in pick order, and the full-size view gets
        // both paths.
        assertEquals(Arrays.asList(red, blue), big.getStringArrayListExtra("IMAGE_LIST_NAME"));
        save(picker, started[0]);
        assertEquals("选中2个", shown());

        // A form button uploads each local photo, then sends the form; the stored images replace the paths.
        pickToday("inspectDate");
        type("inspectResult", R.id.id_et_value_text_cell, "正常");
        // Saving uploads each local photo before the form is sent, so the field's value afterwards
        // holds stored images rather than paths.
        press("保存");
        waitForToast("保存成功");
        ArrayList<ServerStoreImages> stored = ((MultiplePhotoSelectorCell) form.getViewByUUID("inspectPhotos")).getDataValue();
        assertEquals(2, stored.size());
        // A stored image is a server-relative path under the upload directory. The path is passed
        // as the message, so a failure shows it.
        assertTrue(stored.get(0).getUrlFileName(), stored.get(0).getUrlFileName().startsWith("/ythrdp/upload/"));
        assertEquals(RED, colourOf(get(stored.get(0).getUrlFileName())));
        assertEquals(BLUE, colourOf(get(stored.get(1).getUrlFileName())));
        assertEquals(2, server.store().images(formId, "inspectPhotos").size());

        // A stored photo is deleted on the server after the confirm dialog.
        String second = stored.get(1).getUrlFileName();
        picker = openPicker(started);
        // Two stored images plus the add cell make three.
        assertEquals(3, grid(picker).getCount());
        grid(picker).getChildAt(0).findViewById(R.id.id_iv_del).performClick();
        assertEquals("确定删除这张图片吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_delete_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_sure_delete_img).performClick();
        waitForToast("删除成功");
        assertEquals(2, grid(picker).getCount());
        // Deleting the first stored image leaves only the second one's file name in the server's
        // store.
        assertEquals(Arrays.asList(second), server.store().images(formId, "inspectPhotos"));
        // Saved and opened again, the other one still deletes: the request carries its own id.
        save(picker, started[0]);
        picker = openPicker(started);
        // The earlier 删除成功 toast is cleared, so it cannot satisfy the next wait.
        ShadowToast.reset();
        grid(picker).getChildAt(0).findViewById(R.id.id_iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_sure_delete_img).performClick();
        waitForToast("删除成功");
        assertEquals(1, grid(picker).getCount());
        // The second delete empties the store, which shows the request named that image and not
        // the one deleted before.
        assertEquals(0, server.store().images(formId, "inspectPhotos").size());
        save(picker, started[0]);
        assertEquals("选中0个", shown());
        ShadowToast.reset();
        press("提交");
        waitForToast("保存成功");
        // After 提交 the server records state 3 for this form and user.
        assertEquals(3, server.store().eventState(formId, "admin"));
    }
}
