/*
 * Callbacks that carry grouped notice rows and their total count into the list screen. Plain and
 * search results have separate entry points, and so does stopping each kind of refresh.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.view;

import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.model.MsgSectionInfoModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.List;

/**
 * 消息通知分组查询列表UI接口
 */
public interface IMsgNoticeSectionView extends IBaseView {

    void setDataSource(List<MsgSectionInfoModel.ResultDataBean.RowsBean> rowsBean, int total);

    void setSearchDataSource(List<MsgSectionInfoModel.ResultDataBean.RowsBean> rowsBean, int total);

    void closeRefreshUI();

    void closeSearchRefreshUI();

    void clearData();

}
