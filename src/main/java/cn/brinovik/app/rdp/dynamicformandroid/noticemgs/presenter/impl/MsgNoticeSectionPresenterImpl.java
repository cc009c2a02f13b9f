/*
 * Loads message sections for a view over HTTP POST in two modes, and resets the bell count. Each
 * operation shows the view's loading dialog, posts the caller's parameters to a path under the
 * base URL stored as BASE_URL_ADDRESS, and in its callback closes the dialog and pushes results to
 * the view. The plain and search loads hit the same getSectionInfoList endpoint and parse the same
 * rows. They differ only in which view setter receives the rows and which refresh indicator is
 * closed. The bell-count delete clears the view's data only when the result code is 1.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.presenter.impl;

import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.model.MsgSectionInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.presenter.IMsgNoticeSectionPresenter;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.view.IMsgNoticeSectionView;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Call;

public class MsgNoticeSectionPresenterImpl extends BasePresenter<IMsgNoticeSectionView> implements IMsgNoticeSectionPresenter {
    /**
     * View that receives all callback results; it is assigned once in the constructor.
     */
    private IMsgNoticeSectionView mMsgNoticeSectionView;

    public MsgNoticeSectionPresenterImpl(IMsgNoticeSectionView msgNoticeSectionView) {
        mMsgNoticeSectionView=msgNoticeSectionView;
    }

    /**
     * Rows go to setDataSource, and the normal refresh indicator is closed on both the success and
     * failure paths.
     */
    @Override public void loadData(WeakHashMap<String, String> paramsMap) {
        // 显示加载对话框
        mMsgNoticeSectionView.showLoadDialog("","","");
        String sectionInfoListUrl=SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?getSectionInfoList";
        OkHttpUtils.post()
                .url(sectionInfoListUrl)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    // A failure closes the dialog and the refresh indicator before the exception's
                    // message is reported.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mMsgNoticeSectionView.closeLoadDialog();
                        mMsgNoticeSectionView.closeRefreshUI();
                        mMsgNoticeSectionView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the raw body before parsing; the search variant does not.
                        LogUtils.e(response);
                        if(CheckedUtils.isJson(response)){
                            // Raw List so the row beans are passed on without a cast. A null or
                            // empty rows array still yields a setDataSource call with an empty
                            // list, as long as resultData is present.
                            List noticeMsgSectionList=new ArrayList<>();
                            MsgSectionInfoModel msgSectionInfoModel=GsonUtil.jsonToBean(response,MsgSectionInfoModel.class);
                            // Any result code other than 1, or a missing resultData, skips
                            // setDataSource and leaves the view's current data in place.
                            if(msgSectionInfoModel.getResultCode() == 1){
                                MsgSectionInfoModel.ResultDataBean resultDataBean= msgSectionInfoModel.getResultData();
                                if(null != resultDataBean){
                                    List<MsgSectionInfoModel.ResultDataBean.RowsBean> rowsBeanList= resultDataBean.getRows();
                                    if(null != rowsBeanList && rowsBeanList.size() > 0){
                                        noticeMsgSectionList.addAll(rowsBeanList);
                                    }
                                    // Total comes from the response rather than from the list
                                    // size, so it need not equal the number of rows delivered.
                                    mMsgNoticeSectionView.setDataSource(noticeMsgSectionList,resultDataBean.getTotal());
                                }

                            }
                        }

                        // Also reached after non-JSON bodies and failed result codes, so those
                        // cases still end the loading state.
                        mMsgNoticeSectionView.closeLoadDialog();
                        mMsgNoticeSectionView.closeRefreshUI();
                    }
                });

    }

    /**
     * Sends the same request as loadData, but rows go to setSearchDataSource, and
     * closeSearchRefreshUI replaces closeRefreshUI on both paths.
     */
    @Override public void loadSearchData(WeakHashMap<String, String> paramsMap) {
        // 显示加载对话框
        mMsgNoticeSectionView.showLoadDialog("","","");
        String sectionInfoListUrl=SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?getSectionInfoList";
        OkHttpUtils.post()
                .url(sectionInfoListUrl)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mMsgNoticeSectionView.closeLoadDialog();
                        // Closes the search indicator to match the success path, so a search never
                        // touches the normal refresh indicator.
                        mMsgNoticeSectionView.closeSearchRefreshUI();
                        mMsgNoticeSectionView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(CheckedUtils.isJson(response)){
                            List noticeMsgSectionList=new ArrayList<>();
                            MsgSectionInfoModel msgSectionInfoModel=GsonUtil.jsonToBean(response,MsgSectionInfoModel.class);
                            if(msgSectionInfoModel.getResultCode() == 1){
                                MsgSectionInfoModel.ResultDataBean resultDataBean= msgSectionInfoModel.getResultData();
                                if(null != resultDataBean){
                                    List<MsgSectionInfoModel.ResultDataBean.RowsBean> rowsBeanList= resultDataBean.getRows();
                                    if(null != rowsBeanList && rowsBeanList.size() > 0){
                                        noticeMsgSectionList.addAll(rowsBeanList);
                                    }
                                    // Rows are passed whole, unlike the notice presenter's search,
                                    // which flattens each row into its content items.
                                    mMsgNoticeSectionView.setSearchDataSource(noticeMsgSectionList,resultDataBean.getTotal());
                                }
                            }
                        }

                        mMsgNoticeSectionView.closeLoadDialog();
                        mMsgNoticeSectionView.closeSearchRefreshUI();
                    }
                });

    }

    /**
     * Posts to deleteBellCount with the caller's parameters; the response is handled the same way
     * as in the notice presenter's delete.
     */
    @Override public void deleteBellCount(WeakHashMap<String, String> paramsMap) {
        // 显示加载对话框
        mMsgNoticeSectionView.showLoadDialog("","","");
        String noticeMsgUrl=SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?deleteBellCount";
        OkHttpUtils.post()
                .url(noticeMsgUrl)
                .params(paramsMap)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only closes the dialog: no message is shown and no refresh
                        // indicator is touched.
                        mMsgNoticeSectionView.closeLoadDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog closes before the body is checked, so it closes whatever the
                        // response holds.
                        mMsgNoticeSectionView.closeLoadDialog();
                        if(CheckedUtils.isJson(response)){
                            BaseResultData baseResultData= GsonUtil.jsonToBean(response,BaseResultData.class);
                            // clearData runs only on result code 1; other codes and non-JSON
                            // bodies leave the shown data in place.
                            if(baseResultData.resultCode == 1){
                                mMsgNoticeSectionView.clearData();
                            }
                        }
                    }
                });
    }


}
