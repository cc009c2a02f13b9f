package cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter;

import java.util.WeakHashMap;

/**
 * <p>
 * Description: 获取协同流程实例Presenter接口
 */

public interface ISynergyPresenter {


    /**
     * 加载信息列表
     */
    void loadInfoList(WeakHashMap<String, String> params);

    /**
     * 搜索信息
     */
    void searchFormData(WeakHashMap<String, String> params);

}
