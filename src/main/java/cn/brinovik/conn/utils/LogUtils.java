/*
 * Thin wrappers around android.util.Log that send each message under the single tag held in TAG,
 * at error or info level.
 */
package cn.brinovik.conn.utils;

import android.util.Log;

/**
 * Describe: 日志工具，null 消息按 "null" 打印
 */
public class LogUtils {

    private static final String TAG = "DynamicForm";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
