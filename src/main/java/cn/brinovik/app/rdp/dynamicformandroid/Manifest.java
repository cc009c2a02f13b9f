/*
 * Holds the name of the custom JPush message permission as a string constant.
 */
package cn.brinovik.app.rdp.dynamicformandroid;

public final class Manifest {
  public static final class permission {
    /**
     * JPush消息权限
     */
    public static final String JPUSH_MESSAGE="cn.brinovik.app.rdp.dynamicformandroid.permission.JPUSH_MESSAGE";
  }
}
