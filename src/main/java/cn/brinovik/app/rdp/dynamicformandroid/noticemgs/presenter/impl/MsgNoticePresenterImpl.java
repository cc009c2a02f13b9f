/*
 * Fetches notice messages for a view over HTTP POST and hands the parsed results back to it. Each
 * of the three operations shows the view's loading dialog, posts the caller's parameters to a path
 * under the base URL stored as BASE_URL_ADDRESS, and in its callback closes the dialog and pushes
 * data or a reset to the view. The list load and the search load hit the same getInfoList
 * endpoint: the search flattens each row into its content items, while the list passes rows whole.
 * The bell-count delete clears the view's data only on a result code of 1.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.presenter.impl;

import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.presenter.IMsgNoticePresenter;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.view.IMsgNoticeView;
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

public class MsgNoticePresenterImpl extends BasePresenter<IMsgNoticeView> implements IMsgNoticePresenter {
    /**
     * View that every callback reports to; it is set once in the constructor and never reassigned
     * here.
     */
    private IMsgNoticeView mNoticeMsgView;

    public MsgNoticePresenterImpl(IMsgNoticeView noticeMsgView) {
        mNoticeMsgView=noticeMsgView;
    }

    /**
     * Sends a list request and delivers rows through setDataSource. When the body is not JSON, the
     * result code is not 1, or resultData is null, setDataSource is skipped and the view keeps
     * what it showed, but the dialog and refresh indicator still close.
     */
    @Override public void loadData(WeakHashMap<String, String> paramsMap) {
        // 显示加载对话框
        mNoticeMsgView.showLoadDialog("","","");
        String noticeMsgUrl=SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?getInfoList";
        OkHttpUtils.post()
                .url(noticeMsgUrl)
                .params(paramsMap)
                .build()
                .execute(new StringCallback()
                {
                    // On a network failure the dialog and refresh indicator both close before the
                    // message is shown, so the view does not stay in a loading state.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mNoticeMsgView.closeLoadDialog();
                        mNoticeMsgView.closeRefreshUI();
                        mNoticeMsgView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        if(CheckedUtils.isJson(response)){
                            // Raw List so the row beans can go to setDataSource without a cast. It
                            // starts empty, so a present resultData with null or empty rows still
                            // produces a setDataSource call with an empty list.
                            List noticeMsgList=new ArrayList<>();
                            EventTodoInfoModel eventTodoInfoModel= GsonUtil.jsonToBean(response,EventTodoInfoModel.class);
                            if(eventTodoInfoModel.getResultCode() == 1){
                                EventTodoInfoModel.ResultDataBean resultDataBean= eventTodoInfoModel.getResultData();
                                if(null != resultDataBean){
                                    List<EventTodoInfoModel.ResultDataBean.RowsBean> rowsBeanList=resultDataBean.getRows();
                                    if(null != rowsBeanList && rowsBeanList.size() > 0){
                                        noticeMsgList.addAll(rowsBeanList);
                                    }

                                    // Total is read from the response rather than taken from the
                                    // list size, so the two need not match.
                                    mNoticeMsgView.setDataSource(noticeMsgList,resultDataBean.getTotal());
                                }
                            }
                        }

                        // Also reached after non-JSON bodies and unsuccessful result codes, so
                        // those cases still end the loading state.
                        mNoticeMsgView.closeLoadDialog();
                        mNoticeMsgView.closeRefreshUI();
                    }
                });
    }

    /**
     * Same endpoint and parameter handling as loadData, but the rows are flattened into their
     * content items for setSearchDataSource.
     */
    @Override public void loadSearchData(WeakHashMap<String, String> paramsMap) {
        // 显示加载对话框
        mNoticeMsgView.showLoadDialog("","","");
        String noticeMsgUrl=SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?getInfoList";
        OkHttpUtils.post()
                .url(noticeMsgUrl)
                .params(paramsMap)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mNoticeMsgView.closeLoadDialog();
                        mNoticeMsgView.closeRefreshUI();
                        mNoticeMsgView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(CheckedUtils.isJson(response)){
                            List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> noticeMsgList=new ArrayList<>();
                            EventTodoInfoModel eventTodoInfoModel= GsonUtil.jsonToBean(response,EventTodoInfoModel.class);
                            if(eventTodoInfoModel.getResultCode() == 1){
                                EventTodoInfoModel.ResultDataBean resultDataBean= eventTodoInfoModel.getResultData();
                                if(null != resultDataBean){
                                    List<EventTodoInfoModel.ResultDataBean.RowsBean> rowsBeanList=resultDataBean.getRows();
                                    if(null != rowsBeanList && rowsBeanList.size() > 0){
                                        // For example, two rows holding 2 and 3 content items give
                                        // a list of 5, in row order; the total is still passed
                                        // through from the response, not recomputed from the
                                        // flattened list.
                                        for(EventTodoInfoModel.ResultDataBean.RowsBean rowsBean:rowsBeanList){
                                            noticeMsgList.addAll(rowsBean.getContent());
                                        }
                                    }

                                    mNoticeMsgView.setSearchDataSource(noticeMsgList,resultDataBean.getTotal());
                                }
                            }
                        }

                        mNoticeMsgView.closeLoadDialog();
                        mNoticeMsgView.closeRefreshUI();
                    }
                });
    }

    /**
     * Posts to deleteBellCount with the caller's parameters; the view's data is cleared only when
     * the server reports success.
     */
    @Override public void deleteBellCount(WeakHashMap<String, String> paramsMap) {
        // 显示加载对话框
        mNoticeMsgView.showLoadDialog("","","");
        String noticeMsgUrl=SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?deleteBellCount";
        OkHttpUtils.post()
                .url(noticeMsgUrl)
                .params(paramsMap)
                .build()
                .execute(new StringCallback()
                {
                    // Only the dialog closes here. Unlike the loads, no error message is shown and
                    // the refresh indicator is left as it is.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mNoticeMsgView.closeLoadDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog closes before the body is checked, so it closes whatever the
                        // response contains.
                        mNoticeMsgView.closeLoadDialog();
                        if(CheckedUtils.isJson(response)){
                            BaseResultData baseResultData= GsonUtil.jsonToBean(response,BaseResultData.class);
                            // Any result code other than 1 leaves the view's data untouched.
                            if(baseResultData.resultCode == 1){
                                mNoticeMsgView.clearData();
                            }
                        }
                    }
                });
    }

}
