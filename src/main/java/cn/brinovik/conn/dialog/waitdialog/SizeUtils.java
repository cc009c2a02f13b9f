/*
 * Converts dp to pixels using the current display density.
 */
package cn.brinovik.conn.dialog.waitdialog;

import android.content.Context;

/**
 * Describe: dp 与 px 换算
 */
public class SizeUtils {

    private SizeUtils() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28 px.
        return (int) (dp * density + 0.5f);
    }
}
