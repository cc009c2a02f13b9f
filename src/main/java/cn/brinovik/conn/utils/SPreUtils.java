/*
 * Reads and writes single values in one private SharedPreferences file, obtained from the
 * Application Context that UIUtils holds. UIUtils.init must therefore have run before any call
 * here.
 */
package cn.brinovik.conn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brinovik.conn.globalconfig.GlobalConfig;

/**
 * Describe: SharedPreferences 存取工具，文件名为 GlobalConfig.SPInfo.SP_NAME，
 * Context 来自 UIUtils.getContext()
 */
public class SPreUtils {

    private SPreUtils() {
    }

    private static SharedPreferences getSp() {
        // Looked up on every call; Android caches the SharedPreferences instance per file name, so
        // repeated lookups return the same object.
        return UIUtils.getContext().getSharedPreferences(GlobalConfig.SPInfo.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有该键时返回 ""
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    /**
     * value 为 null 时删除该键，之后 getString(key) 返回 ""
     */
    public static void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so an
        // immediate get sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 没有该键时返回 false
     */
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * A key stored earlier with another type, e.g. as a String, makes getInt throw
     * ClassCastException instead of returning defValue.
     */
    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }
}
