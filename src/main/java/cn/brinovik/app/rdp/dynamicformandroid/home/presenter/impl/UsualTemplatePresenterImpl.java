/*
 * Fetches the common-template list and feeds it to an IUsualTemplateView. A loading dialog is
 * shown, the caller's parameters are posted to the selectCommonTemplateList endpoint under the
 * saved base address, and a JSON body is parsed into ConnTemplateModel. Entries of that model's
 * type are what UsualTemplateAdapter displays. Only code 1 with a non-empty list reaches
 * setDataSource, and the dialog is closed in both callbacks.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.presenter.impl;

import cn.brinovik.app.rdp.dynamicformandroid.home.model.ConnTemplateModel;
import cn.brinovik.app.rdp.dynamicformandroid.home.presenter.IUsualTemplatePresenter;
import cn.brinovik.app.rdp.dynamicformandroid.home.view.IUsualTemplateView;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import java.util.WeakHashMap;

import okhttp3.Call;

/**
 * 常用模型处理层
 */
public class UsualTemplatePresenterImpl extends BasePresenter<IUsualTemplateView>
        implements IUsualTemplatePresenter {


    private IUsualTemplateView mUsualTemplateView;

    public UsualTemplatePresenterImpl(IUsualTemplateView usualTemplateView) {
        this.mUsualTemplateView = usualTemplateView;
    }

    @Override
    public void getTemplateData(WeakHashMap<String, String> params) {
        mUsualTemplateView.showLoadDialog("", "", "");
        // The base address is read again on each call; only the caller's map is sent as
        // parameters.
        String url = SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?selectCommonTemplateList";
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mUsualTemplateView.closeLoadDialog();
                        // The transport error text is shown after the dialog closes, so the
                        // message is not hidden by it.
                        mUsualTemplateView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not JSON is skipped silently apart from closing the
                        // dialog.
                        if (CheckedUtils.isJson(response)) {
                            ConnTemplateModel templateModel =
                                    GsonUtil.jsonToBean(response, ConnTemplateModel.class);
                            // Codes other than 1, and empty lists, leave the view's data unchanged
                            // with no message shown.
                            if (templateModel.getResultCode() == 1) {
                                if (templateModel.getResultData() != null
                                        && templateModel.getResultData().size() > 0) {
                                    mUsualTemplateView.setDataSource(templateModel.getResultData());
                                }
                            }
                        }
                        // Runs after every reply reaching onResponse, parsed or not, so the dialog
                        // is closed.
                        mUsualTemplateView.closeLoadDialog();
                    }
                });
    }
}
