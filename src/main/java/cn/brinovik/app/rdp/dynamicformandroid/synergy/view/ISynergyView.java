package cn.brinovik.app.rdp.dynamicformandroid.synergy.view;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;
import cn.brinovik.conn.base.IBaseView;

import java.util.List;

public interface ISynergyView extends IBaseView {
    /**
     * Both list setters get the server's total along with the rows for that page.
     */
    void setSearchDataSource(List<SynergyEventInfoModel.ResultDataBean.RowsBean> infoDataSource, int total);

    void loadInfoList(List<SynergyEventInfoModel.ResultDataBean.RowsBean> infoDataSource, int total);

    void closeRefreshUI();
}
