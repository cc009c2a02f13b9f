package cn.brinovik.shutcut.impl;

/**
 * 角标意图常量
 */
public interface IntentConstants {

    /**
     * 默认的意图 action
     */
    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * 适配Android O 以上的意图 action
     */
    String DEFAULT_OREO_INTENT_ACTION = "cn.brinovik.shortcut.BADGE_COUNT_UPDATE";

}
