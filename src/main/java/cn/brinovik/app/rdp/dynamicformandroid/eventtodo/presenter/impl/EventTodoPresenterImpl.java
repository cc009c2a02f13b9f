/*
 * Fetches the event to-do list from the server, either as the normal list or as a search, and
 * hands the merged results to the view. Each load shows a dialog, POSTs the caller's parameters to
 * the getInfoList endpoint under a base URL read from preferences, and parses the JSON reply into
 * EventTodoInfoModel in the callback. The content items of every row are merged into one list,
 * which goes to setDataSource or setSearchDataSource together with the server's total. The two
 * paths differ only in which refresh indicator they close and which view method receives the data.
 */
package cn.brinovik.app.rdp.dynamicformandroid.eventtodo.presenter.impl;

import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.presenter.IEventTodoPresenter;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.view.IEventTodoView;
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

/*
  事件代办页面新增MVP
 */
public class EventTodoPresenterImpl extends BasePresenter<IEventTodoView> implements IEventTodoPresenter {

    /**
     * Set only by the constructor and used by every callback, so a null view fails at the first
     * showLoadDialog call.
     */
    private IEventTodoView mEventTodoView;

    public EventTodoPresenterImpl(IEventTodoView eventTodoView) {
        mEventTodoView = eventTodoView;
    }

    @Override
    public void loadData(WeakHashMap<String, String> data) {
        // The dialog is shown before the request so that both callback paths, error and response,
        // can close it.
        mEventTodoView.showLoadDialog("", "", "");

        // Both load methods call this same endpoint, so a list load and a search differ only in
        // the parameters passed in data.
        String url = SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?getInfoList";
        OkHttpUtils.post()
                .url(url)
                .params(data)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure no data reaches the view: both indicators close and the
                        // exception message is shown instead.
                        mEventTodoView.closeLoadDialog();
                        mEventTodoView.closeRefreshUI();
                        mEventTodoView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A non-JSON body, a resultCode other than 1, or a null resultData each
                        // skip setDataSource, so the view keeps its previous list while the dialog
                        // and refresh still close below.
                        if (CheckedUtils.isJson(response)) {
                            List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> contents
                                    = new ArrayList<>();
                            EventTodoInfoModel model = GsonUtil.jsonToBean(response, EventTodoInfoModel.class);
                            if (model.getResultCode() == 1) {
                                if (model.getResultData() != null) {
                                    List<EventTodoInfoModel.ResultDataBean.RowsBean> rows = model.getResultData().getRows();
                                    if (rows != null && rows.size() > 0) {
                                        // Merges the rows into one list: for example, two rows
                                        // holding 3 and 2 content items give one list of 5 items.
                                        for (EventTodoInfoModel.ResultDataBean.RowsBean row : rows) {
                                            contents.addAll(row.getContent());
                                        }
                                    }
                                    // Also reached when rows is null or empty, so the view then
                                    // gets an empty list. The total is the server's figure, not
                                    // contents.size().
                                    mEventTodoView.setDataSource(contents, model.getResultData().getTotal());
                                }
                            }
                        }
                        // Runs on every response whether or not it parsed, and only after any data
                        // has been set.
                        mEventTodoView.closeLoadDialog();
                        mEventTodoView.closeRefreshUI();
                    }
                });
    }

    @Override
    public void loadSearchData(WeakHashMap<String, String> data) {
        mEventTodoView.showLoadDialog("", "", "");

        String url = SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?getInfoList";
        OkHttpUtils.post()
                .url(url)
                .params(data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Follows the error path of loadData but closes the search refresh
                        // indicator instead of the list one.
                        mEventTodoView.closeLoadDialog();
                        mEventTodoView.closeSearchRefreshUI();
                        mEventTodoView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The search refresh is closed before parsing, while the dialog is closed
                        // only at the end. As in loadData, non-JSON responses skip parsing.
                        mEventTodoView.closeSearchRefreshUI();

                        if (CheckedUtils.isJson(response)) {
                            List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> contents
                                    = new ArrayList<>();
                            EventTodoInfoModel model = GsonUtil.jsonToBean(response, EventTodoInfoModel.class);
                            if (model.getResultCode() == 1) {
                                if (model.getResultData() != null) {
                                    List<EventTodoInfoModel.ResultDataBean.RowsBean> rows = model.getResultData().getRows();
                                    if (rows != null && rows.size() > 0) {
                                        for (EventTodoInfoModel.ResultDataBean.RowsBean row : rows) {
                                            contents.addAll(row.getContent());
                                            // Logs the running count after each row is merged and
                                            // has no effect on the result.
                                            LogUtils.e("\"\\\\\\\\\"" + contents.size() + "\\\\");
                                        }
                                    }
                                    // Search results go to a separate view method, again with the
                                    // server total and possibly an empty list.
                                    mEventTodoView.setSearchDataSource(contents, model.getResultData().getTotal());
                                }

                            }
                        }
                        mEventTodoView.closeLoadDialog();
                    }
                });
    }

}
