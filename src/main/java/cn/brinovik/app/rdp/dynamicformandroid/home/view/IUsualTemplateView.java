package cn.brinovik.app.rdp.dynamicformandroid.home.view;

import cn.brinovik.app.rdp.dynamicformandroid.home.model.ConnTemplateModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.List;

/**
 * 常用模板的View
 */
public interface IUsualTemplateView extends IBaseView {

    /**
     * 常用模板数据获取成功
     */
    void setDataSource(List<ConnTemplateModel.ResultDataBean> results);
}
