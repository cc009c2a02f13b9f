/*
 * Lets the user pick an image from the gallery, reads a QR code or other barcode in it with ZXing,
 * and returns the decoded text to the caller. onCreate reads a ZxingConfig from the "zxingConfig"
 * extra, colours the placeholder frame, scan line and tip from it, and shows or hides the album
 * button. A click on that button starts a picker. onActivityResult hands the chosen Uri to
 * decodeImage on a new thread and posts the outcome back to the main thread. There,
 * onImageDecodeSuccess finishes with RESULT_OK and the text under CODED_CONTENT, while
 * onImageDecodeFailed shows a toast and leaves the screen open.
 */
package cn.brinovik.smartfactory.scanqrc.android;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.smartfactory.scanqrc.bean.ZxingConfig;
import cn.brinovik.smartfactory.scanqrc.decode.DecodeImgCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码界面。设备摄像头不可用，预览处只显示一个扫描框占位；通过相册按钮选一张图片，用 zxing 识别其中的二维码，
 * 识别成功后以 RESULT_OK 返回，结果在 Bundle 的 "codedContent" 中。配置由 "zxingConfig" extra（ZxingConfig）传入
 */
public class CaptureActivity extends AppCompatActivity implements View.OnClickListener, DecodeImgCallback {

    /**
     * 结果 Bundle 中扫描内容的 key
     */
    public static final String CODED_CONTENT = "codedContent";
    /**
     * 打开相册的请求码
     */
    private static final int REQUEST_CODE_ALBUM = 1001;
    /**
     * 解码前把图片缩到最长边不超过这个像素数
     */
    private static final int MAX_DECODE_SIZE = 1024;

    /**
     * Set once in onCreate and never null afterwards; later reads in onActivityResult depend on
     * that.
     */
    private ZxingConfig config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanqrc_capture);
        Object extra = getIntent().getSerializableExtra("zxingConfig");
        // A missing extra, or one of another type, falls back to a default config, so every later
        // config call has an object to work on.
        config = extra instanceof ZxingConfig ? (ZxingConfig) extra : new ZxingConfig();

        AppCompatImageView back = findViewById(R.id.id_iv_capture_back);
        AppCompatButton album = findViewById(R.id.id_btn_capture_album);
        View frame = findViewById(R.id.id_v_capture_frame);
        View scanLine = findViewById(R.id.id_v_capture_scan_line);
        AppCompatTextView tip = findViewById(R.id.id_tv_capture_tip);

        // 扫描框占位：边框、扫描线、提示文字按配置着色
        GradientDrawable frameBg = new GradientDrawable();
        frameBg.setColor(Color.TRANSPARENT);
        // A 2 dp stroke is converted to pixels and rounded; at density 3 it is 6 px.
        frameBg.setStroke(Math.round(2 * getResources().getDisplayMetrics().density),
                colorOf(config.getFrameLineColor(), Color.WHITE));
        frame.setBackground(frameBg);
        scanLine.setBackgroundColor(colorOf(config.getScanLineColor(), Color.GREEN));
        tip.setTextColor(colorOf(config.getReactColor(), Color.WHITE));

        // With GONE the button takes no space, and the album flow cannot be started from this
        // screen.
        album.setVisibility(config.isShowAlbum() ? View.VISIBLE : View.GONE);
        album.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * A colour id of 0 means "not configured" and yields the default; any other value is resolved
     * as a colour resource.
     */
    private int colorOf(int colorRes, int defaultColor) {
        return colorRes == 0 ? defaultColor : ContextCompat.getColor(this, colorRes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_capture_album) {
            openAlbum();
        } else if (v.getId() == R.id.id_iv_capture_back) {
            finish();
        }
    }

    /**
     * 打开相册选图；没有相册应用时改用文件选择
     */
    private void openAlbum() {
        // Both the pick intent and the fallback use REQUEST_CODE_ALBUM, so onActivityResult treats
        // their results the same way.
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(pick, REQUEST_CODE_ALBUM);
        } catch (ActivityNotFoundException e) {
            // Used only when no app handles ACTION_PICK; CATEGORY_OPENABLE asks for content that
            // can be opened as a stream, which decodeImage needs.
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.addCategory(Intent.CATEGORY_OPENABLE);
            getContent.setType("image/*");
            startActivityForResult(getContent, REQUEST_CODE_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, or a result without a Uri are ignored and the
        // screen stays as it is.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            final ContentResolver resolver = getContentResolver();
            // The flag is read here on the main thread, so the worker thread touches only this
            // boolean, the resolver and the Uri, and never the activity's fields.
            final boolean decodeBarCode = config.isDecodeBarCode();
            // 解码放到子线程，结果回到主线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Result result = decodeImage(resolver, uri, decodeBarCode);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the screen is already closing, for example after the back button
                            // was pressed during decoding, the result is dropped instead of
                            // setting a result or showing a toast.
                            if (isFinishing()) {
                                return;
                            }
                            if (result != null) {
                                onImageDecodeSuccess(result);
                            } else {
                                onImageDecodeFailed();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onImageDecodeSuccess(Result result) {
        // The text is wrapped in a Bundle under CODED_CONTENT, and the activity finishes right
        // after setResult so the caller receives it at once.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(CODED_CONTENT, result.getText());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onImageDecodeFailed() {
        // No result is set here; the user can pick another image.
        Toast.makeText(this, "抱歉，解析失败，换个图片试试", Toast.LENGTH_SHORT).show();
    }

    /**
     * 读取图片并识别其中的码；读不出图片或没有识别到码时返回 null
     */
    static Result decodeImage(ContentResolver resolver, Uri uri, boolean decodeBarCode) {
        try {
            // The first pass reads only the image size without allocating pixels; the stream is
            // opened a second time for the real decode because the first one has been consumed.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // Halves the size until the longest side fits MAX_DECODE_SIZE; for 4000×3000 the
            // sample goes 1 → 2 → 4, giving about 1000×750. If the size could not be read,
            // outWidth and outHeight are -1 and the sample stays 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // BitmapFactory returns null for data it cannot decode; that is reported as no result.
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Copies every ARGB pixel into one int array for RGBLuminanceSource; after sampling
            // this is at most 1024×1024 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

            // TRY_HARDER makes ZXing spend more time searching. Without barcode decoding,
            // POSSIBLE_FORMATS limits the reader to QR_CODE; otherwise every format
            // MultiFormatReader supports is tried.
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            if (!decodeBarCode) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
            }
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            try {
                // decodeWithState keeps the hints set above. The hybrid binarizer handles uneven
                // lighting, and on NotFoundException the same pixels are tried again with the
                // global histogram binarizer.
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (NotFoundException e) {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            }
        } catch (Exception e) {
            // Any failure ends here as null, including a second NotFoundException, an unreadable
            // Uri or running out of memory for the bitmap.
            return null;
        }
    }
}
