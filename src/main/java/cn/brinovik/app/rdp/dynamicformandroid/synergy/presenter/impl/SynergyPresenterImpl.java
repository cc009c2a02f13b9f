/*
 * Fetches pages of flow instances for a list screen. loadInfoList and searchFormData post their
 * parameters to the same getInfoList endpoint under the stored base address and decode a
 * SynergyEventInfoModel. They differ only in the view method that receives the rows and in how an
 * empty page is handled. Neither method opens the load dialog, yet both close it and the refresh
 * indicator on every callback path.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter.impl;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter.ISynergyPresenter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.view.ISynergyView;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.builder.PostFormBuilder;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Call;

/**
 * <p>
 * Description: 协同流程列表信息Presenter实现类
 */

public class SynergyPresenterImpl extends BasePresenter<ISynergyView> implements ISynergyPresenter {

    private ISynergyView mSynergyView;

    public SynergyPresenterImpl(ISynergyView synergyView) {
        mSynergyView = synergyView;
    }

    @Override
    public void loadInfoList(WeakHashMap<String, String> paramsMap) {
        PostFormBuilder build = OkHttpUtils.post().url(SPreUtils.getString("BASE_URL_ADDRESS")
                + "/mobileController.do?getInfoList");

        build.params(paramsMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the dialog and refresh indicator close first, then the
                // exception message is shown; no list method is called.
                mSynergyView.closeLoadDialog();
                mSynergyView.closeRefreshUI();
                mSynergyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {



                // A non-JSON body skips decoding and shows no message; only the refresh indicator
                // and dialog are closed.
                if(CheckedUtils.isJson(response)) {
                    SynergyEventInfoModel synergyEventInfoModel = GsonUtil.jsonToBean(response, SynergyEventInfoModel
                            .class);

                    // Only resultCode 1 counts as success. Any other code shows resultMsg and
                    // passes no rows to the view.
                    if (synergyEventInfoModel.getResultCode() == 1) {
                        SynergyEventInfoModel.ResultDataBean resultData = synergyEventInfoModel.getResultData();
                        if (null != resultData) {
                            List<SynergyEventInfoModel.ResultDataBean.RowsBean> rows = resultData.getRows();

                            // total is taken from the response as given, so the view receives the
                            // server's count alongside the page, not rows.size().
                            int total = resultData.getTotal();
                            // An empty page reaches the view too, so a refresh that comes back
                            // empty shows an empty list. A null rows list leaves the view as it was.
                            if (null != rows) {
                                mSynergyView.loadInfoList(rows, total);
                            }

                        }
                    } else {
                        mSynergyView.showErrorMsg(synergyEventInfoModel.getResultMsg());
                    }
                }

                // Reached on every response path, including errors and non-JSON bodies, so the
                // refresh indicator never stays open after a reply.
                mSynergyView.closeRefreshUI();
                mSynergyView.closeLoadDialog();

            }

        });
    }

    @Override
    public void searchFormData(WeakHashMap<String, String> params) {

        PostFormBuilder build = OkHttpUtils.post().url(SPreUtils.getString("BASE_URL_ADDRESS")
                + "/mobileController.do?getInfoList");

        build.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mSynergyView.closeLoadDialog();
                mSynergyView.closeRefreshUI();
                mSynergyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if(CheckedUtils.isJson(response)) {
                    SynergyEventInfoModel synergyEventInfoModel = GsonUtil.jsonToBean(response, SynergyEventInfoModel
                            .class);

                    if (synergyEventInfoModel.getResultCode() == 1) {
                        SynergyEventInfoModel.ResultDataBean resultData = synergyEventInfoModel.getResultData();
                        if (null != resultData) {
                            List<SynergyEventInfoModel.ResultDataBean.RowsBean> rows = resultData.getRows();

                            int total = resultData.getTotal();
                            // Unlike loadInfoList, this method drops an empty page. A search that
                            // matches nothing, say rows=[] with total 0, never calls
                            // setSearchDataSource, so whatever the view last received stays in
                            // place.
                            if (null != rows && rows.size() > 0) {
                                mSynergyView.setSearchDataSource(rows, total);
                            }

                        }
                    } else {
                        mSynergyView.showErrorMsg(synergyEventInfoModel.getResultMsg());
                    }
                }

                // Runs after both the success and failure branches, so a search that returns an
                // error or a non-JSON body still ends the refresh state.
                mSynergyView.closeRefreshUI();
                mSynergyView.closeLoadDialog();
            }
        });
    }
}
