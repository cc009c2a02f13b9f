/*
 * Plain holder for one bottom menu tab's label text and icon resource id.
 */
package cn.brinovik.app.rdp.dynamicformandroid.utils;

public class BottomMenuTabModel {

    public String tabName;
    public int tabIconResId;
}
