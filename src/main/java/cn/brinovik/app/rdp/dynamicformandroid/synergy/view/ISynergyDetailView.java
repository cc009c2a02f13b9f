/*
 * Declares the callbacks through which a synergy detail screen receives loaded content: an agree
 * flag, a title, a workflow image address, a dynamic form layout and two record lists from the
 * nested detail result model.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.view;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventDetailModel;
import cn.brinovik.conn.base.IBaseView;
import cn.brinovik.dynamicform.viewinfo.ViewInfo;

import java.util.List;

public interface ISynergyDetailView extends IBaseView {

    void setUI(boolean isAgree);

    void setDynamicData(ViewInfo mViewInfo);

    void setTitle(String title);

    void setWorkflowImageUrl(String url);

    void setWorkflowRecord(List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> workflowRecord);

    void setActionRecord(List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> actionRecord);
}
