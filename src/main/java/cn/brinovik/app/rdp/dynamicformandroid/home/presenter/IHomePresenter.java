/*
 * Home screen presenter contract: reload desktop message list, clear bell count.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.presenter;

public interface IHomePresenter {

    /**
     * 获取桌面最新消息列表
     */
    void refreshDeskTopList();

    /**
     * 处理消息数量
     */
    void deleteBellCount();
}
