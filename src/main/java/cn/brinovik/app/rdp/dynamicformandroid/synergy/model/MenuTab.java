/*
 * An immutable description of one tab: the class to show, its title and its icon resource, all
 * fixed at construction and exposed through getters.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.model;

/**
 * Describe: 页签信息：页面 Fragment 类、标题、图标（drawable 资源 id，0 表示无图标）
 */
public class MenuTab {

    /**
     * It is typed Class<?>, so nothing here checks that it is a Fragment class.
     */
    private Class<?> clazz;
    private String title;
    private int icon;

    public MenuTab(Class<?> clazz, String title, int icon) {
        this.clazz = clazz;
        this.title = title;
        this.icon = icon;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
