package cn.brinovik.app.rdp.dynamicformandroid.login.view;

import cn.brinovik.app.rdp.dynamicformandroid.login.model.ServiceAddressInfoModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.ArrayList;

/**
 *@desc: AndroidProject-cn.brinovik.app.rdp.dynamicformandroid-ISettingIpView
 * 服务器地址的View
 */
public interface ISettingIpView extends IBaseView {

    /**
     * 加载服务器地址信息
     */
    void  loadServiceAddressInfo(ArrayList<ServiceAddressInfoModel> serviceAddressInfo);

    /**
     * 添加服务器地址
     */
    void addServiceAddressInfo(String serviceAddress);
}
