/*
 * Callbacks that feed notice rows and a total into the list screen. Search results arrive as the
 * nested content beans instead of whole rows, and one refresh-close call serves both.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.view;

import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.List;

/**
 * 消息通知查询列表UI接口
 */
public interface IMsgNoticeView extends IBaseView {

    void setDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean> rowsBean, int total);

    void setSearchDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> rowsBean, int total);

    void closeRefreshUI();

    void clearData();

}
