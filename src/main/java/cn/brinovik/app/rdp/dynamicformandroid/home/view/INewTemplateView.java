package cn.brinovik.app.rdp.dynamicformandroid.home.view;

import cn.brinovik.app.rdp.dynamicformandroid.home.model.NewTemplateModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.List;

/**
 * 新建表单（模板树）的View
 */
public interface INewTemplateView extends IBaseView {

    /**
     * 模板数据获取成功
     */
    void setDataSource(List<NewTemplateModel.ResultDataBean> data);
}
