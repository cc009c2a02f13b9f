/*
 * Keeps a static list of activities that callers register and unregister, so finishAll can finish
 * every one still recorded and then empty the list.
 */
package cn.brinovik.conn.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 管理所有打开的 Activity（BaseActivity 创建时加入、销毁时移除）
 */
public class ActivityCollector {

    private static final List<Activity> sActivities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 关闭所有记录的 Activity
     */
    public static void finishAll() {
        // Loops over a copy so removeActivity calls made while finishing cannot disturb the
        // iteration; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
