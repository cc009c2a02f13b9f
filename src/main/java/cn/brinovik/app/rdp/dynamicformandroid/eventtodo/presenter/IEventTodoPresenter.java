package cn.brinovik.app.rdp.dynamicformandroid.eventtodo.presenter;

import java.util.WeakHashMap;

/**
 * 事件待办待办加载数据接口
 */
public interface IEventTodoPresenter {

    //事件待办列表数据加载
    void loadData(WeakHashMap<String, String> data);

    //事件待办列表搜索数据
    void loadSearchData(WeakHashMap<String, String> data);
}
