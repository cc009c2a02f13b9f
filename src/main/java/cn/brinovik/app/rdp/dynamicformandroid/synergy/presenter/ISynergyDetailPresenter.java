package cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter;

import java.util.WeakHashMap;

/**
 * <p>
 * Description: 协同流程详情Presenter接口
 */

public interface ISynergyDetailPresenter {
    /**
     * 动态表单数据
     */
    void loadFormData(WeakHashMap<String, String> params);

}
