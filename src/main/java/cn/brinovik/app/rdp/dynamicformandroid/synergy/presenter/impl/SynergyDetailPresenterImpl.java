/*
 * Loads one detail form by posting the caller's parameters to the showForm endpoint under the base
 * address stored in preferences, then spreads the decoded SynergyEventDetailModel across the view.
 * The view gets a loading dialog first, and both callbacks close it on every path. setUI(true) or
 * setUI(false) marks whether the screen has content.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter.impl;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventDetailModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter.ISynergyDetailPresenter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.view.ISynergyDetailView;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.builder.PostFormBuilder;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.viewinfo.ViewInfo;

import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Call;

/**
 * <p>
 * Description: 协同流程详情表单获取数据Presenter实现类
 */

public class SynergyDetailPresenterImpl extends BasePresenter<ISynergyDetailView> implements ISynergyDetailPresenter {

    private ISynergyDetailView mSynergyDetailView;


    public SynergyDetailPresenterImpl(ISynergyDetailView synergyDetailView) {
        mSynergyDetailView = synergyDetailView;
    }

    @Override
    public void loadFormData(WeakHashMap<String, String> params) {
        mSynergyDetailView.showLoadDialog("", "", "");

        // The base address is looked up on each call rather than cached in this class.
        PostFormBuilder build = OkHttpUtils.post().url(SPreUtils.getString("BASE_URL_ADDRESS") +
                "/mobileController.do?showForm");


        build.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure marks the screen as empty before closing the dialog and
                // showing the exception message.
                mSynergyDetailView.setUI(false);
                mSynergyDetailView.closeLoadDialog();
                mSynergyDetailView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {


                // A body that is not JSON falls through with no error message and no setUI call;
                // only the dialog is closed.
                if (CheckedUtils.isJson(response)) {
                    SynergyEventDetailModel model = GsonUtil.jsonToBean(response, SynergyEventDetailModel
                            .class);
                    if (model.getResultCode() == 1) {
                        SynergyEventDetailModel.ResultDataBean resultData = model.getResultData();
                        // With resultCode 1 but no resultData, setUI is never called, so the
                        // screen stays in whatever state it had.
                        if (null != resultData) {


                            List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> actionRecord = resultData
                                    .getActionRecord();   //当前流程执行记录
                            mSynergyDetailView.setActionRecord(actionRecord);

                            String workflowImageUrl = resultData.getWorkflowImageUrl();   //流程活动图地址
                            mSynergyDetailView.setWorkflowImageUrl(workflowImageUrl);

                            List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> workflowRecord = resultData
                                    .getWorkflowRecord();    //工作流记录

                            mSynergyDetailView.setWorkflowRecord(workflowRecord);


                            ViewInfo data = resultData.getData();  //动态表单数据源

                            if (null != data) {
                                mSynergyDetailView.setTitle(data.getTitle());
                            }
                            // Called even when data is null, so the view has to accept a null
                            // form; the title is set only for a non-null form.
                            mSynergyDetailView.setDynamicData(data);   //设置表格视图数据

                            mSynergyDetailView.setUI(true);
                        }
                    } else {
                        // The message is shown before the screen is marked empty, the reverse of
                        // the order in onError.
                        mSynergyDetailView.showErrorMsg(model.getResultMsg());
                        mSynergyDetailView.setUI(false);
                    }

                }


                mSynergyDetailView.closeLoadDialog();
            }
        });


    }
}
