/*
 * Integer ids for the bindable variables named in layouts; each value is mirrored by the name that
 * DataBinderMapperImpl's BR lookup returns for it.
 */
package cn.brinovik.app.rdp.dynamicformandroid;

public class BR {
  public static final int _all = 0;

  public static final int itemP = 1;

  public static final int result = 2;

  public static final int reportItemList = 3;

  public static final int ipBean = 4;

  public static final int loginUser = 5;

  public static final int userModel = 6;

  public static final int serviceAddressInfoModel = 7;

  public static final int data = 8;

  public static final int loginBean = 9;

  public static final int loginModel = 10;
}
