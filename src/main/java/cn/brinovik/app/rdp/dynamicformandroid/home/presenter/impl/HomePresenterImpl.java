/*
 * Runs the home screen's two server calls and reports to an IHomeView. Both methods show a loading
 * dialog, build the endpoint from the base address saved in SPreUtils, and send the saved token as
 * the only parameter. refreshDeskTopList posts through OkHttpUtils and passes a non-empty message
 * list to the view only when the body is JSON with result code 1. deleteBellCount posts through
 * the Retrofit HttpService and does not read the reply. Each callback in both methods closes the
 * dialog.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.presenter.impl;

import android.support.annotation.NonNull;

import cn.brinovik.app.rdp.dynamicformandroid.home.model.MsgCountModel;
import cn.brinovik.app.rdp.dynamicformandroid.home.presenter.IHomePresenter;
import cn.brinovik.app.rdp.dynamicformandroid.home.view.IHomeView;
import cn.brinovik.app.rdp.dynamicformandroid.http.HttpService;
import cn.brinovik.app.rdp.dynamicformandroid.http.HttpServiceManager;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import com.google.gson.JsonObject;

import java.util.WeakHashMap;

import okhttp3.Call;

import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenterImpl extends BasePresenter<IHomeView> implements IHomePresenter {

    private IHomeView mHomeView;

    /**
     * The view is kept in mHomeView, and every callback below reports to it.
     */
    public HomePresenterImpl(IHomeView homeView) {
        this.mHomeView = homeView;
    }

    @Override
    public void refreshDeskTopList() {
        mHomeView.showLoadDialog("", "", "");

        // The base address and token are read again on each call, so changed saved values apply to
        // the next request.
        String url = SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?refreshDeskTopList";

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", SPreUtils.getString("token"));

        OkHttpUtils
                .post()
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is closed before the exception message is shown, so the error
                        // is not left behind a spinner.
                        mHomeView.closeLoadDialog();
                        mHomeView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not JSON skips parsing and only closes the dialog below.
                        if (CheckedUtils.isJson(response)) {
                            LogUtils.e(GsonUtil.objectToJsonString(response));
                            MsgCountModel msgCountModel = GsonUtil.jsonToBean(
                                    response,
                                    MsgCountModel.class);
                            // Only code 1 with at least one message updates the view. Other codes
                            // and empty lists leave the current list as it is, with no message
                            // shown.
                            if (msgCountModel.getResultCode() == 1) {
                                if (msgCountModel.getResultData() != null
                                        && msgCountModel.getResultData().size() > 0) {
                                    mHomeView.refreshDeskTopList(msgCountModel.getResultData());
                                }
                            }
                        }
                        // Reached after a JSON or non-JSON body alike, so the dialog is closed
                        // whatever the outcome of the checks above.
                        mHomeView.closeLoadDialog();
                    }
                });
    }

    @Override
    public void deleteBellCount() {
        mHomeView.showLoadDialog("", "", "");

        HttpService httpService = HttpServiceManager.getHttpService();

        String url = SPreUtils.getString("BASE_URL_ADDRESS") + "/mobileController.do?deleteBellCount";

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("token", SPreUtils.getString("token"));

        // This path uses Retrofit with an Object-valued map, unlike the OkHttpUtils request above,
        // and enqueue sends it without blocking the caller.
        retrofit2.Call<JsonObject> call = httpService.post(url, map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Retrofit calls onResponse for any HTTP reply, error status included, and here
                // the body is not read; the view only loses the dialog.
                mHomeView.closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<JsonObject> call, @NonNull Throwable t) {
                // A network failure also only closes the dialog; no message is shown to the user.
                mHomeView.closeLoadDialog();
            }
        });
    }
}
