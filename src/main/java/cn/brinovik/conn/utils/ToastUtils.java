/*
 * Shows short Toasts from any thread using the Application Context. Calls made off the main thread
 * are posted to a Handler bound to the main Looper.
 */
package cn.brinovik.conn.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Describe: Toast 工具，可在任意线程调用（切回主线程显示）
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * 屏幕中间显示
     */
    public static void showCenterToast(Context context, String msg) {
        showToast(context, msg, true);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, false);
    }

    private static void showToast(Context context, final String msg, final boolean center) {
        // The Application Context avoids holding an Activity alive in a posted Runnable; with a
        // null argument it falls back to the Context set by UIUtils.init.
        final Context appContext = context != null ? context.getApplicationContext() : UIUtils.getContext();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the Toast is shown at once; otherwise it is queued, so it appears
        // after the current main-thread work finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
