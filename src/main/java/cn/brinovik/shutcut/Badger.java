package cn.brinovik.shutcut;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * executeBadge failures surface as the checked ShortcutBadgeException, so every caller must catch
 * or declare it.
 */
public interface Badger {

    /**
     * 角标适配
     * @param context APP Context
     * @param componentName MainClassName
     * @param badgeCount 角标数量
     * @throws ShortcutBadgeException 角标设置失败时抛出
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * @return 支持的Launcher列表
     */
    List<String> getSupportLaunchers();
}
