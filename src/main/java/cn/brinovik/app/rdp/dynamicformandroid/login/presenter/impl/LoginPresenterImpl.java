/*
 * Sends the login form to the server chosen in preferences and passes the outcome to the login
 * view. login shows a progress dialog, posts the credentials through Retrofit to BASE_URL_ADDRESS
 * plus the login path, and returns at once. The callback later closes the dialog. On success it
 * stores the response, token, saved credentials and a logged-in flag, then navigates home;
 * otherwise it shows an error message. BASE_URL_ADDRESS must already be set, which happens when a
 * server is chosen in the settings list.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.presenter.impl;

import android.support.annotation.NonNull;

import cn.brinovik.app.rdp.dynamicformandroid.application.BaseApplication;
import cn.brinovik.app.rdp.dynamicformandroid.http.HttpService;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.app.rdp.dynamicformandroid.login.presenter.ILoginPresenter;
import cn.brinovik.app.rdp.dynamicformandroid.login.view.ILoginView;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import com.google.gson.JsonObject;

import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登陆P的实现方法！此实现方法为登陆
 */

public class LoginPresenterImpl extends BasePresenter<ILoginView> implements ILoginPresenter {

    private ILoginView loginView;

    public LoginPresenterImpl(ILoginView loginView) {
        this.loginView = loginView;
    }


    /**
     * 登陆功能
     */
    @Override
    public void login(final LoginModel loginInfo) {

        loginView.showLoadDialog("正在登陆，请稍候……", "登陆成功", "登陆失败");

        // Form fields sent as the request body; the keys are the field names posted to the login
        // endpoint.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("loginName", loginInfo.getUsername());  //用户名
        map.put("userPwd", loginInfo.getPassword());    //密码
        map.put("deviceType", loginInfo.getDeviceType());   //设备类型
        map.put("pushToken", loginInfo.getPushToken()); // 推送token
        // The full URL is built on each call from preferences, so a newly chosen server takes
        // effect on the next login.
        HttpService rdpService = BaseApplication.getRetrofit().create(HttpService.class);

        LogUtils.e("当前登录使用的地址为：" + SPreUtils.getString("BASE_URL_ADDRESS"));
        rdpService.post(SPreUtils.getString("BASE_URL_ADDRESS") + "/appLoginController.do?login", map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The dialog is closed first, so every path through this callback leaves it
                // dismissed.
                loginView.closeLoadDialog();
                JsonObject jsonObjectBase = response.body();
                if (jsonObjectBase == null) { // 非成功的HTTP状态没有应答体
                    loginView.showErrorMsg("服务器错误！请检查！");
                    return;
                }
                // The raw response is saved before the result code is checked, so a failed login
                // also overwrites it.
                SPreUtils.setString("LOGIN_DATA", GsonUtil.objectToJsonString(jsonObjectBase));
                // The JsonObject is turned back into text and parsed into LoginResultModel. A
                // resultCode of 1 means success; any other value shows the server's resultMsg.
                LoginResultModel loginResultModel = GsonUtil.jsonToBean(GsonUtil.objectToJsonString(jsonObjectBase), LoginResultModel.class);
                if (loginResultModel.getResultCode() == 1) {
                    // The token, credentials and isLoginOpenApp flag are all written before
                    // navigating home.
                    SPreUtils.setString("LoginTokenTag", loginResultModel.getResultData().getToken()); //将用户的token值存储到本地
                    SPreUtils.setString("USER_LOGIN_INFO", loginInfo.toSavedJson());
                    SPreUtils.setBoolean("isLoginOpenApp", true);
                    loginView.goToHome(loginResultModel);
                } else {
                    loginView.showErrorMsg(loginResultModel.getResultMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                loginView.showErrorMsg("服务器错误！请检查！");
                loginView.closeLoadDialog();
                LogUtils.e(t.getMessage());
            }
        });

        // This runs right after the request is queued, not when it completes, so the flag is set
        // whether or not the login succeeds.
        SPreUtils.setBoolean("is_update_app", true);
    }

}
