/*
 * Callbacks the event to-do presenter drives: closing the list or search refresh indicator and
 * receiving merged content items with the server total, plus the inherited IBaseView methods.
 */
package cn.brinovik.app.rdp.dynamicformandroid.eventtodo.view;

import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.List;

/**
 * 事件待办的View
 */

public interface IEventTodoView extends IBaseView{
    //关闭刷新加载
    void closeRefreshUI();

    /**
     * Called on both the response path and the error path of a search.
     */
    void closeSearchRefreshUI();

    //设置数据
    void setDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> list, int total);

    //设置搜索数据
    void setSearchDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> list, int total);
}
