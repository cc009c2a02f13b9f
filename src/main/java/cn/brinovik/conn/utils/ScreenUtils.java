/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel, e.g. 10dp at
 * density 2.75 gives 27.5 + 0.5 = 28.
 */
package cn.brinovik.conn.utils;

import android.content.Context;

/**
 * Describe: 屏幕尺寸工具
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
