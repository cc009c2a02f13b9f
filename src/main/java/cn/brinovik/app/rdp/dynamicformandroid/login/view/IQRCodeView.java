package cn.brinovik.app.rdp.dynamicformandroid.login.view;

import cn.brinovik.conn.base.IBaseView;

/**
 *@desc: AndroidProject-cn.brinovik.app.rdp.dynamicformandroid-IQRCodeView
 * 二维码的View
 */
public interface IQRCodeView extends IBaseView {

    /**
     * 开始扫描二维码
     */
    void startScanner();

    /**
     * 二维码扫描的结果
     */
    void createDynamicTable(String route);

    /**
     * 设置地址
     * @param addressName  服务器地址
     */
    void addServiceAddressInfo(String addressName);
}
