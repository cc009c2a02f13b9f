/*
 * Fetches the template list for building a new entry and feeds it to an INewTemplateView. A
 * loading dialog is shown, the caller's parameters are posted to the selectTemplateList endpoint
 * under the saved base address, and the JSON body is parsed into NewTemplateModel. Code 1 with a
 * non-empty list goes to setDataSource, and any other code shows the server's resultMsg. The
 * dialog is closed in both the success and error callbacks.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.presenter.impl;

import cn.brinovik.app.rdp.dynamicformandroid.home.model.NewTemplateModel;
import cn.brinovik.app.rdp.dynamicformandroid.home.presenter.INewTemplatePresenter;
import cn.brinovik.app.rdp.dynamicformandroid.home.view.INewTemplateView;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import java.util.WeakHashMap;

import okhttp3.Call;

/**
 * 新建模型数据处理层
 */
public class NewTemplatePresenterImpl extends BasePresenter<INewTemplateView>
        implements INewTemplatePresenter {


    private INewTemplateView mNewTemplateView;

    public NewTemplatePresenterImpl(INewTemplateView newTemplateView) {
        this.mNewTemplateView = newTemplateView;
    }

    @Override
    public void getTemplateData(WeakHashMap<String, String> params) {
        mNewTemplateView.showLoadDialog("", "", "");
        // The base address is read from preferences on every call, so a changed address applies to
        // the next request.
        String url = SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?selectTemplateList";
        // Only the caller's map is sent; no token or other entry is added here.
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mNewTemplateView.closeLoadDialog();
                        mNewTemplateView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not JSON is neither parsed nor reported; only the dialog
                        // is closed.
                        if (CheckedUtils.isJson(response)) {
                            NewTemplateModel templateModel =
                                    GsonUtil.jsonToBean(response, NewTemplateModel.class);
                            // Code 1 with an empty or null list leaves the view's data unchanged
                            // and shows nothing.
                            if (templateModel.getResultCode() == 1) {
                                if (templateModel.getResultData() != null
                                        && templateModel.getResultData().size() > 0) {
                                    mNewTemplateView.setDataSource(templateModel.getResultData());
                                }
                            } else {
                                // Unlike the common-template presenter, a failure code here shows
                                // the server's own message.
                                mNewTemplateView.showErrorMsg(templateModel.getResultMsg());
                            }
                        }
                        // Runs for every body reaching onResponse, so the dialog never stays open
                        // after a reply.
                        mNewTemplateView.closeLoadDialog();
                    }
                });
    }
}
