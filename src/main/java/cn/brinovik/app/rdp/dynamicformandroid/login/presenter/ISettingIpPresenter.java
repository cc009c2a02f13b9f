/*
 * Loads the saved server address list and probes a candidate address before it is added.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.presenter;

/**
 * desc:SettingIpAcitivity Presenter 接口
 **/

public interface ISettingIpPresenter {

    void loadServiceAddressInfo();
    void checkedServiceAddress(String serviceAddress);

}
