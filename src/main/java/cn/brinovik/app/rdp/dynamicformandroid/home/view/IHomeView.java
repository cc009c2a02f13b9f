package cn.brinovik.app.rdp.dynamicformandroid.home.view;

import cn.brinovik.app.rdp.dynamicformandroid.home.model.MsgCountModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.ArrayList;

/**
 * 首页的View
 */
public interface IHomeView extends IBaseView {

    /**
     * 刷新桌面菜单的未读数
     */
    void refreshDeskTopList(ArrayList<MsgCountModel.ResultDataBean> list);

    /**
     * 消息数量处理的结果
     */
    void deleteBellCount(boolean b);
}
