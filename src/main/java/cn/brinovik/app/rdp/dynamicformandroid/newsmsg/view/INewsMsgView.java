/*
 * Callbacks a message-list screen receives: list rows, search rows with the server's total count,
 * and separate signals to close the list and search pull indicators.
 */
package cn.brinovik.app.rdp.dynamicformandroid.newsmsg.view;

import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.List;

public interface INewsMsgView extends IBaseView {
    /**
     * 设置数据源
     * @param dataSource
     */
    void setDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> dataSource);
    void setSearchDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> dataSource,int searchCountSize);
    /**
     * 关闭刷新界面
     */
    void closeRefreshUI();

    void closeSearchRefreshUI();

}
