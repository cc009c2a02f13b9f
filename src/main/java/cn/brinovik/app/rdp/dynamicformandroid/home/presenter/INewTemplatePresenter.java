/*
 * Contract for loading the new-template list from caller-supplied request parameters.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.presenter;

import java.util.WeakHashMap;

/**
 * 新建模型p简单接口
 */
public interface INewTemplatePresenter {

    void getTemplateData(WeakHashMap<String, String> params);
}
