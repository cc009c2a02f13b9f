/*
 * Contract for loading the common-template list from caller-supplied request parameters.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.presenter;

import java.util.WeakHashMap;

/**
 * 常用数据p层接口
 */
public interface IUsualTemplatePresenter {

    void getTemplateData(WeakHashMap<String, String> params);
}
