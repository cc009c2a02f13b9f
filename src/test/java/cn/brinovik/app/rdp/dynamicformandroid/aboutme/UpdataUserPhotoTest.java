/*
 * Robolectric tests for the change-avatar screen, which is opened from a button on the
 * personal-centre screen. Before each test the storage and camera permissions are granted, and
 * external storage is pointed at the SD root used by GlobalConfig so that the app's computed paths
 * resolve. choose taps the avatar, checks both popup entries, taps one and returns the activity
 * started for a result. The tests then stand in for the album, the camera and uCrop: they write a
 * solid-colour PNG where those would write, then deliver RESULT_OK to the screen. Colours are
 * compared channel by channel with near, so the check tolerates small drift from re-encoding.
 */
package cn.brinovik.app.rdp.dynamicformandroid.aboutme;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdataUserPhotoTest extends ServerTestBase {

    /**
     * A solid, distinctive colour lets the centre pixel of any copy of the picture, whether
     * cropped, uploaded or displayed, identify it.
     */
    private static final int PICKED = Color.rgb(40, 110, 210);

    @Before
    public void grantAndMountStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // 与设备一样，外部存储的根就是应用算出下载目录时的那一个
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(GlobalConfig.UserInfo.SD_CARD));
    }

    /** 从个人中心进入换头像页。 */
    private Activity openFromProfile() {
        // The account logged in here decides the name the change-avatar screen must show.
        logIn("admin", "123456");
        Activity profile = Robolectric.buildActivity(PersonalCenterMainpageActivity.class).setup().get();
        profile.findViewById(R.id.id_ib_sms_btn_other_more).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(UpdataUserPhoto.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UpdataUserPhoto.class, next).setup().get();
    }

    /** 点头像，弹窗里点一项，给出它启动的（求结果的）活动。 */
    private static ShadowActivity.IntentForResult choose(Activity screen, int item) {
        screen.findViewById(R.id.id_cv_sms_userphoto).performClick();
        // The popup is taken from the application shadow as its latest popup, so it is the one
        // opened by this click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("拍照", ((TextView) popup.getContentView().findViewById(R.id.id_tv_take_photo)).getText().toString());
        assertEquals("从相册选择", ((TextView) popup.getContentView().findViewById(R.id.id_tv_use_album)).getText().toString());
        popup.getContentView().findViewById(item).performClick();
        // Tapping an entry must close the popup.
        assertFalse(popup.isShowing());
        // getNextStartedActivityForResult consumes the entry, so the next call returns the
        // activity started after this one, such as the cropper.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private static void writeImage(OutputStream out, int colour) throws IOException {
        // The image is 300×200 and of one colour, so every crop region and the centre pixel at
        // (150, 100) hold that colour.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try {
            // PNG is lossless, and its quality argument is ignored. The finally block closes the
            // stream, whose ownership the caller hands over, even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    private static boolean near(int a, int b) {
        // Each of red, green and blue must differ by at most 9 while alpha is ignored. For
        // example, rgb(40,110,210) and rgb(45,108,214) are near.
        return Math.abs(Color.red(a) - Color.red(b)) < 10 && Math.abs(Color.green(a) - Color.green(b)) < 10
                && Math.abs(Color.blue(a) - Color.blue(b)) < 10;
    }

    @Test
    public void albumPictureIsCroppedUploadedAndShownHereAndInTheProfile() throws Exception {
        final Activity screen = openFromProfile();
        assertEquals("王敏", PersonalCenterMainpageActivityTest.text(screen, R.id.id_tv_sms_user_name));

        ShadowActivity.IntentForResult pick = choose(screen, R.id.id_tv_use_album);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // 相册给回用户挑的图片
        File picked = new File(screen.getCacheDir(), "picked.png");
        writeImage(new FileOutputStream(picked), PICKED);
        // The intent originally started identifies the request being answered, and the picked file
        // comes back as the result data URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The picked file's URI is passed unchanged as the cropper's input.
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // uCrop 把裁好的图写到调用方给的输出地址
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output is written through out.getPath(), so this test requires the screen to give
        // uCrop a file URI.
        writeImage(new FileOutputStream(new File(out.getPath())), PICKED);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        waitFor(() -> "上传成功！！！".equals(ShadowToast.getTextOfLatestToast()));
        // The new photo path is read from the stored login reply, which the screen must have
        // updated after the upload.
        String path = GsonUtil.jsonToBean(SPreUtils.getString("LOGIN_DATA"), LoginResultModel.class)
                .getResultData().getUser().getUserPhotoUrl();
        assertTrue(path, path.startsWith("/ythrdp/upload/"));
        byte[] served = PersonalCenterMainpageActivityTest.get(server.baseUrl() + path);
        assertTrue(near(PICKED, PersonalCenterMainpageActivityTest.centreColour(
                BitmapFactory.decodeByteArray(served, 0, served.length))));
        // Both this screen's avatar and a freshly built profile screen must end up showing the
        // uploaded colour.
        waitFor(() -> near(PICKED, PersonalCenterMainpageActivityTest.avatarColour(screen, R.id.id_cv_sms_userphoto)));

        final Activity profile = Robolectric.buildActivity(PersonalCenterMainpageActivity.class).setup().get();
        waitFor(() -> near(PICKED, PersonalCenterMainpageActivityTest.avatarColour(profile, R.id.id_cv_center_usercirclePhoto)));
    }

    @Test
    public void cameraShotGoesToTheCropper() throws Exception {
        Activity screen = openFromProfile();
        ShadowActivity.IntentForResult shot = choose(screen, R.id.id_tv_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // 相机把照片写进给它的地址（本应用 FileProvider 的 content 地址）
        Uri target = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a FileProvider content URI with authority package name +
        // ".provider", so the test writes through the content resolver rather than to a path.
        assertEquals(screen.getPackageName() + ".provider", target.getAuthority());
        writeImage(screen.getContentResolver().openOutputStream(target), Color.RED);
        // The camera result carries no data, so the screen must work from the output URI it chose
        // itself.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri input = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The cropper's input is a fixed file in the download folder. Finding red at its centre
        // shows that the shot's contents were copied there.
        assertEquals(new File(GlobalConfig.UserInfo.DOWNLOAD_PATH, "myCroppedImage.jpg").getAbsolutePath(), input.getPath());
        assertTrue(near(Color.RED, PersonalCenterMainpageActivityTest.centreColour(BitmapFactory.decodeFile(input.getPath()))));
    }
}
