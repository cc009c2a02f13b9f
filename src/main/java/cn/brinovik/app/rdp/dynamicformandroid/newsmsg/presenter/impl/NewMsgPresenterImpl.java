/*
 * Posts list and search requests to the same getInfoList endpoint on the stored base URL and feeds
 * the decoded rows back to an INewsMsgView. Each call shows a load dialog first, and the callback
 * closes it on error or on any response. A reply with result code 1 is flattened: the content
 * lists of every row are joined into one list before it reaches the view. The two methods differ
 * only in which view methods they call, and in that search also passes the server's total to the
 * view.
 */
package cn.brinovik.app.rdp.dynamicformandroid.newsmsg.presenter.impl;

import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.newsmsg.presenter.INewMsgPresenter;
import cn.brinovik.app.rdp.dynamicformandroid.newsmsg.view.INewsMsgView;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Call;

public class NewMsgPresenterImpl extends BasePresenter<INewsMsgView> implements INewMsgPresenter
{
    /**
     * View that every callback reports to; set once in the constructor.
     */
    private INewsMsgView mNewMsgView;
    public NewMsgPresenterImpl(INewsMsgView newMsgView)
    {
        mNewMsgView = newMsgView;
    }

    @Override
    public void loadData(WeakHashMap<String, String> query) {
        mNewMsgView.showLoadDialog("","","");
        // The base address is read from preferences on each call, so a changed value applies to
        // the next request.
        String url = SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?getInfoList";
        OkHttpUtils.post()
                .url(url)
                .params(query)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mNewMsgView.closeLoadDialog();
                        mNewMsgView.closeRefreshUI();
                        mNewMsgView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(GsonUtil.objectToJsonString(response));
                        // A body that is not JSON skips decoding and only closes the loading UI
                        // below.
                        if(CheckedUtils.isJson(response))
                        {
                            // Rows are flattened: two rows with 3 and 2 content items give one
                            // list of 5.
                            List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> list = new ArrayList<>();
                            EventTodoInfoModel eventTodoInfoModel = GsonUtil.jsonToBean(response, EventTodoInfoModel.class);
                            if(eventTodoInfoModel.getResultCode()==1)
                            {
                                if(eventTodoInfoModel.getResultData()!=null)
                                {

                                    List<EventTodoInfoModel.ResultDataBean.RowsBean> rows = eventTodoInfoModel.getResultData().getRows();
                                    // Missing or empty rows leave the view untouched;
                                    // setDataSource is only called when at least one row exists.
                                    if(rows!=null&&rows.size()>0)
                                    {
                                        for (EventTodoInfoModel.ResultDataBean.RowsBean row : rows)
                                        {
                                            list.addAll(row.getContent());
                                        }
                                        mNewMsgView.setDataSource(list);
                                    }
                                }
                            }
                        }
                        // Reached for every response, whatever the body and result code, so the
                        // loading UI always closes.
                        mNewMsgView.closeLoadDialog();
                        mNewMsgView.closeRefreshUI();
                    }
                });
    }

    /**
     * 搜索
     * @param searchQuery
     */
    @Override
    public void loadSearchData(WeakHashMap<String, String> searchQuery) {
        // Same request as loadData, sent with the search parameters; the search indicators are
        // closed, not the list ones.
        mNewMsgView.showLoadDialog("","","");
        String url = SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?getInfoList";
        OkHttpUtils.post()
                .url(url)
                .params(searchQuery)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mNewMsgView.closeLoadDialog();
                        mNewMsgView.closeSearchRefreshUI();
                        mNewMsgView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The search indicators close as soon as any reply arrives, before
                        // decoding; the dialog closes only at the end.
                        mNewMsgView.closeSearchRefreshUI();
                        if(CheckedUtils.isJson(response))
                        {
                            List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> list = new ArrayList<>();
                            EventTodoInfoModel eventTodoInfoModel = GsonUtil.jsonToBean(response, EventTodoInfoModel.class);
                            if(eventTodoInfoModel.getResultCode()==1)
                            {
                                if(eventTodoInfoModel.getResultData()!=null)
                                {

                                    List<EventTodoInfoModel.ResultDataBean.RowsBean> rows = eventTodoInfoModel.getResultData().getRows();
                                    // Unlike loadData, the view is called even when rows are
                                    // missing or empty, with an empty list and the server total,
                                    // as long as resultData is present.
                                    if(rows!=null&&rows.size()>0)
                                    {
                                        for (EventTodoInfoModel.ResultDataBean.RowsBean row : rows)
                                        {
                                            list.addAll(row.getContent());
                                        }
                                        LogUtils.e("dataSource"+list.size());
                                    }
                                    mNewMsgView.setSearchDataSource(list,eventTodoInfoModel.getResultData().getTotal());
                                }
                            }
                        }
                        // Runs for every response body, JSON or not, whatever the result code.
                        mNewMsgView.closeLoadDialog();
                    }
                });
    }
}
