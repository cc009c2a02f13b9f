/*
 * Reports connectivity from ConnectivityManager's active network. Both public checks go through
 * getActiveNetworkInfo and treat a missing or disconnected network as no network.
 */
package cn.brinovik.conn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describe: 网络状态工具
 */
public class NetUtil {

    /**
     * 没有网络
     */
    public static final int NETWORK_NONE = -1;
    /**
     * 移动网络
     */
    public static final int NETWORK_MOBILE = 0;
    /**
     * WIFI
     */
    public static final int NETWORK_WIFI = 1;

    private NetUtil() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; callers handle that
        // as NETWORK_NONE or false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 当前是否有可用（已连接）的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting is not counted as available.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：NETWORK_WIFI、NETWORK_MOBILE 或 NETWORK_NONE
     */
    public static int getNetWorkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only Wi-Fi is singled out; any other connected type, such as mobile or ethernet, is
        // reported as NETWORK_MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
