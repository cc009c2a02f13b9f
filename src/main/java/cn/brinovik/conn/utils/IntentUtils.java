/*
 * Opens Activities from any Context, with several ways to pass a Map of extras. Every public
 * method builds an Intent, fills it either as strings, as a Bundle or with mixed types, and most
 * then hand it to start(). start() uses findActivity() to unwrap the Context. If it finds an
 * Activity it launches from it, otherwise it adds FLAG_ACTIVITY_NEW_TASK. The finishing variants
 * call finish() only after startActivity has been issued. The for-result variant refuses any
 * Context that does not unwrap to an Activity.
 */
package cn.brinovik.conn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Describe: 页面跳转工具。Context 不是 Activity 时（如 Application 或 Adapter 的 Context）加上 FLAG_ACTIVITY_NEW_TASK
 */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * No extras; whether the new-task flag is needed is decided in start().
     */
    public static void startActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * 跳转后关闭当前页面
     */
    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        // Starting first and finishing second keeps the caller's page alive until the new one has
        // been requested.
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    /**
     * 每个值以字符串 extra 传递
     */
    public static void startActivityWithData(Context context, Class<?> cls, Map<String, ?> data) {
        // Each value is sent as its toString(), so an Integer 5 arrives as "5" and must be read
        // with getStringExtra.
        start(context, putStringExtras(new Intent(context, cls), data));
    }

    /**
     * 以字符串 extra 传值，跳转后关闭当前页面（Context 为 Activity 时）
     */
    public static void startActivityWithDataAndFinish(Context context, Class<?> cls, Map<String, ?> data) {
        start(context, putStringExtras(new Intent(context, cls), data));
        // A Context that does not unwrap to an Activity (such as the Application) launches with
        // the new-task flag and nothing is finished.
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 以字符串 extra 传值，总是加 FLAG_ACTIVITY_NEW_TASK（View 的 Context 调用）
     */
    public static void startActivityWithDataAndFlag(Context context, Class<?> cls, Map<String, ?> data) {
        Intent intent = putStringExtras(new Intent(context, cls), data);
        // Added even when the Context is an Activity, unlike start(), which adds it only as a
        // fallback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 值放入 Bundle（Serializable 值用 putSerializable），接收方用 getSerializableExtra 读取
     */
    public static void startActivityWithDataInBundle(Context context, Class<?> cls, Map<String, ?> data) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(toBundle(data));
        start(context, intent);
    }

    /**
     * ArrayList 值用 putStringArrayListExtra（接收方 getStringArrayListExtra），其他 Serializable 值原样传递
     */
    @SuppressWarnings("unchecked")
    public static void startActivityWithDatas(Context context, Class<?> cls, Map<String, ?> data) {
        Intent intent = new Intent(context, cls);
        if (data != null) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                Object value = entry.getValue();
                // Tested before Serializable because ArrayList is itself Serializable; any
                // ArrayList is stored as a string list extra.
                if (value instanceof ArrayList) {
                    intent.putStringArrayListExtra(entry.getKey(), (ArrayList<String>) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                } else {
                    // Reached for null and non-Serializable values; null is stored as a null
                    // String extra, other objects as their toString().
                    intent.putExtra(entry.getKey(), value == null ? null : value.toString());
                }
            }
        }
        start(context, intent);
    }

    /**
     * 值放入 Bundle，以 startActivityForResult 打开；Context 必须来自 Activity
     */
    public static void startActivityWithBundleForResult(Context context, Class<?> cls, Map<String, ?> data, int requestCode) {
        Activity activity = findActivity(context);
        // There is no new-task fallback here, because a result can only be delivered back to an
        // Activity.
        if (activity == null) {
            throw new IllegalArgumentException("startActivityForResult needs an Activity context");
        }
        Intent intent = new Intent(activity, cls);
        intent.putExtras(toBundle(data));
        activity.startActivityForResult(intent, requestCode);
    }

    private static void start(Context context, Intent intent) {
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Android refuses to start an Activity from a non-Activity Context unless
            // FLAG_ACTIVITY_NEW_TASK is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Intent putStringExtras(Intent intent, Map<String, ?> data) {
        if (data != null) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                Object value = entry.getValue();
                // The key is still put when the value is null, so hasExtra(key) is true and
                // getStringExtra returns null.
                intent.putExtra(entry.getKey(), value == null ? null : value.toString());
            }
        }
        return intent;
    }

    private static Bundle toBundle(Map<String, ?> data) {
        Bundle bundle = new Bundle();
        if (data != null) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                Object value = entry.getValue();
                // Strings and boxed numbers are Serializable, so most values take this branch;
                // only null and non-Serializable objects fall to putString.
                if (value instanceof Serializable) {
                    bundle.putSerializable(entry.getKey(), (Serializable) value);
                } else {
                    bundle.putString(entry.getKey(), value == null ? null : value.toString());
                }
            }
        }
        return bundle;
    }

    /**
     * 沿 ContextWrapper 找到所属 Activity，找不到返回 null
     */
    private static Activity findActivity(Context context) {
        // Walks wrapper layers, e.g. a ContextThemeWrapper whose base is an Activity returns that
        // Activity; reaching a non-wrapper base ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
