/*
 * Keeps the Application Context set by init for other helpers such as SPreUtils and ToastUtils,
 * and offers colour, background and password-display helpers. init must be called before
 * getContext returns a usable value.
 */
package cn.brinovik.conn.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Describe: UI 工具；持有 Application Context，由 BaseApplication 调用 init 设置
 */
public class UIUtils {

    private static Context sContext;

    private UIUtils() {
    }

    /**
     * 在 Application.onCreate 中调用一次
     */
    public static void init(Context context) {
        // Stores the Application Context, not the given Context, so an Activity passed in is not
        // held for the life of the process.
        sContext = context.getApplicationContext();
    }

    /**
     * Application Context；用它启动 Activity 时需加 FLAG_ACTIVITY_NEW_TASK
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * "#RRGGBB"、"#AARRGGBB"、"#RGB"（可省略 #）转为颜色值；空或无法解析时返回透明
     */
    public static int stringToColor(CharSequence color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        String s = color.toString().trim();
        if (!s.startsWith("#")) {
            s = "#" + s;
        }
        // Expands the short form by doubling each digit, e.g. "f0a" becomes "#f0a" and then
        // "#ff00aa".
        if (s.length() == 4) {
            s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
        }
        try {
            return Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            LogUtils.e("stringToColor: " + color);
            return Color.TRANSPARENT;
        }
    }

    /**
     * 圆角（5dp）纯色按钮背景
     */
    public static Drawable getButtonShapeDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(stringToColor(color));
        // Falls back to density 1 when init has not run, giving a 5px radius; at density 3 the
        // radius is 15px.
        float density = sContext != null ? sContext.getResources().getDisplayMetrics().density : 1f;
        drawable.setCornerRadius(5 * density);
        return drawable;
    }

    /**
     * secure 为 true 时以密码形式（圆点）显示，否则明文显示；光标保持在末尾
     */
    public static void textTransformationMethod(boolean secure, EditText editText) {
        if (secure) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        if (editText.getText() != null) {
            // Moves the cursor to the end of the text after the display mode changes; skipped when
            // the text is null.
            editText.setSelection(editText.getText().length());
        }
    }
}
