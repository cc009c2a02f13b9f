/*
 * Backs the server settings screen by loading the saved address list and probing a new address
 * before the view adds it. loadServiceAddressInfo reads the IP_SERVICE_INFO JSON written by
 * ServiceInfoAdapter, parses it into ServiceAddressInfoModel entries and hands them to the view.
 * When nothing is saved, it only opens and closes the dialog. checkedServiceAddress posts an empty
 * token to the address's checkToken path. A body that parses into a non-null BaseResultData counts
 * as a reachable server, and the address is passed to addServiceAddressInfo; a request failure or
 * parse exception shows an error instead.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.presenter.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brinovik.app.rdp.dynamicformandroid.application.BaseApplication;
import cn.brinovik.app.rdp.dynamicformandroid.http.HttpService;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.ServiceAddressInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.login.presenter.ISettingIpPresenter;
import cn.brinovik.app.rdp.dynamicformandroid.login.view.ISettingIpView;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * desc:SettingIpPresenter 具体实现类
 **/

public class SettingIpPresenterImpl extends BasePresenter<ISettingIpView> implements ISettingIpPresenter {

    private ISettingIpView mSettingIpView;

    public SettingIpPresenterImpl(ISettingIpView settingIpView) {
        mSettingIpView = settingIpView;

    }

    /**
     * 从本地加载服务器地址
     */
    @Override
    public void loadServiceAddressInfo() {
        mSettingIpView.showLoadDialog("正在加载服务器信息，请稍候", "加载成功", "加载失败");
        // The empty default means a first run, with nothing saved, takes the early return below.
        String savedListJson = SPreUtils.getString("IP_SERVICE_INFO", "");
        LogUtils.e(savedListJson);
        if (TextUtils.isEmpty(savedListJson)) {
            // The dialog is closed on this path too, so it does not stay open when no list has
            // been saved.
            mSettingIpView.closeLoadDialog();
            return;
        }
        ArrayList<ServiceAddressInfoModel> serviceAddressInfoModels = GsonUtil.jsonToList(savedListJson, ServiceAddressInfoModel.class);
        if (savedListJson != null) {
            mSettingIpView.loadServiceAddressInfo(serviceAddressInfoModels);
        }
        mSettingIpView.closeLoadDialog();
    }

    /**
     * 检验服务器地址
     */
    @Override
    public void checkedServiceAddress(final String serviceAddress) {
        try {
            Retrofit retrofit = BaseApplication.getRetrofit();
            // The result's content is never inspected, so the request only tests whether the
            // address answers with a parsable result.
            WeakHashMap<String, Object> hashMap = new WeakHashMap<>();
            hashMap.put("token", "");
            mSettingIpView.showLoadDialog("正在校验服务器信息，请稍候", "校验成功", "校验失败");
            HttpService httpService = retrofit.create(HttpService.class);
            // The address is concatenated as given: an address A becomes A followed by
            // /mobileController.do?checkToken.
            httpService.post(serviceAddress + "/mobileController.do?checkToken", hashMap).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    mSettingIpView.closeLoadDialog();
                    JsonObject body = response.body();
                    String json = GsonUtil.objectToJsonString(body);
                    try {
                        // Success only requires the body to parse into a non-null BaseResultData;
                        // its fields are not checked.
                        BaseResultData baseResultData = GsonUtil.jsonToBean(json, BaseResultData.class);
                        if (baseResultData == null) {
                            // A null result returns without any message, and the finally block
                            // still closes the dialog.
                            return;
                        }
                        mSettingIpView.closeLoadDialog();
                        mSettingIpView.addServiceAddressInfo(serviceAddress);
                    } catch (Exception e) {
                        mSettingIpView.showErrorMsg("服务器错误！");
                        mSettingIpView.closeLoadDialog();
                        LogUtils.e("服务器错误！！！！");
                        e.printStackTrace();
                    } finally {
                        // Closes the dialog on every path out of this block, including the early
                        // return, even if it was already closed above.
                        mSettingIpView.closeLoadDialog();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    mSettingIpView.showErrorMsg("服务器错误！");
                    mSettingIpView.closeLoadDialog();
                    LogUtils.e("服务器错误！！！！");
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building or queueing the call, before any request is
            // sent; errors during the request arrive in onFailure instead.
            mSettingIpView.showErrorMsg("服务器错误！");
            mSettingIpView.closeLoadDialog();
            LogUtils.e("服务器添加错误！");
            LogUtils.e(e.getMessage());
            e.printStackTrace();
        }

    }
}
