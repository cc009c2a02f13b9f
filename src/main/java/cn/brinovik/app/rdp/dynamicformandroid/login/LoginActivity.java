/*
 * Shows the login form bound to a LoginModel, fills it from saved preferences, and may log in
 * automatically on start. The presenter from createPresent performs the login and calls goToHome
 * on success, which stores the token and opens the home screen. The server address is read from
 * the BASE_URL_ADDRESS preference, which this page writes after CheckIpActivity returns a
 * selection. Checkbox clicks save the remember and auto-login flags together with the model's JSON
 * under USER_LOGIN_INFO, and initData reads them back on the next start.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityLoginLayoutBinding;
import cn.brinovik.app.rdp.dynamicformandroid.home.HomeActivity;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.app.rdp.dynamicformandroid.login.presenter.impl.LoginPresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.login.view.ILoginView;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import java.util.HashMap;

public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenterImpl> implements ILoginView {

    ActivityLoginLayoutBinding mLayoutBinding;
    /**
     * Bound to the layout in initData. The login button, the checkboxes and the presenter all read
     * this one object, which initData may replace with the saved copy.
     */
    private LoginModel loginUser = new LoginModel();

    @Override
    protected void initContentView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_login_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 锁定竖屏，页面不旋转
     */
    @Override
    protected void onResume() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    protected void initData() {

        // The push registration ID is stored here and is also set on the model sent with the
        // login.
        SPreUtils.setString("push_token", JPushInterface.getRegistrationID(getApplicationContext()));

        /*初始化LoginUser*/
        String loginInfo = SPreUtils.getString("USER_LOGIN_INFO");
        // A blank model is used when nothing is saved or remember-password is off. Only when both
        // are present do the saved JSON's username, password and server IP survive.
        if (TextUtils.isEmpty(loginInfo)) {
            loginUser.setUsername("");
            loginUser.setPassword("");
            loginUser.setRememberPwd(false);
            // 默认关闭自动登录功能
            loginUser.setAutoLogin(false);
            loginUser.setServerIP(SPreUtils.getString("BASE_URL_ADDRESS")); // 初始化服务器地址
        } else {
            loginUser = GsonUtil.jsonToBean(loginInfo, LoginModel.class);
            if (!SPreUtils.getBoolean("REMEMBER_PWD")) {
                loginUser.setUsername("");
                loginUser.setPassword("");
                loginUser.setRememberPwd(false);
                // 默认关闭自动登录功能
                loginUser.setAutoLogin(false);
                loginUser.setServerIP(SPreUtils.getString("BASE_URL_ADDRESS")); // 初始化服务器地址
            }
        }
        // Set after either branch, so every login carries the device type and the current push
        // token.
        loginUser.setDeviceType("ANDROID");
        loginUser.setPushToken(JPushInterface.getRegistrationID(getApplicationContext()));
        mLayoutBinding.setLoginUser(loginUser);

        // Auto login needs REMEMBER_PWD, a non-empty server address and AUTO_LOGIN. A missing
        // address shows a toast and returns, which also skips the message-page login below.
        if (SPreUtils.getBoolean("REMEMBER_PWD")) {
            if (TextUtils.isEmpty(SPreUtils.getString("BASE_URL_ADDRESS", ""))) {
                Toast.makeText(getApplicationContext(), "请先设置您的服务器地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (SPreUtils.getBoolean("AUTO_LOGIN") && loginUser != null) {
                if (loginUser.isAutoLogin()) {
                    SPreUtils.setBoolean("AUTO_LOGIN", true);
                }
                mPresent.login(loginUser);
                return; // 已在登录，不再为消息页登录第二次
            }
        }
        // When the message-page flag is set, this logs in with whatever the model holds, even
        // blank credentials.
        if (SPreUtils.getBoolean("isOpenMessageWeb")) {
            mPresent.login(loginUser);
        }
    }

    @Override
    protected void initListener() {
        /*添加事件监听*/
        mLayoutBinding.idBtnLogin.setOnClickListener(this);
        mLayoutBinding.idIvEditIpLogin.setOnClickListener(this);
        mLayoutBinding.idCbAutoLogin.setOnClickListener(this);
        mLayoutBinding.idCbRememberPwdLogin.setOnClickListener(this);

    }

    @Override
    protected LoginPresenterImpl createPresent() {
        return new LoginPresenterImpl(this);
    }


    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_login:
                // An empty username or password returns silently; only a missing server address
                // gets a toast.
                if (TextUtils.isEmpty(loginUser.getUsername())) {
                    return;
                }
                if (TextUtils.isEmpty(loginUser.getPassword())) {
                    return;
                }
                if (TextUtils.isEmpty(SPreUtils.getString("BASE_URL_ADDRESS", ""))) {
                    Toast.makeText(getApplicationContext(), "请先设置您的服务器地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresent.login(loginUser);
                break;
            case R.id.id_iv_edit_ip_login:
                Intent i = new Intent(this, CheckIpActivity.class);
                // The chosen address comes back through onActivityResult with this request code.
                startActivityForResult(i, GlobalConfig.IpAddress.BACK_LOGIN_IPADDRESS_REQUEST_CODE);
                break;
            case R.id.id_cb_auto_login:
                // Remember-password is forced on while auto login is on, e.g. auto on with the
                // remember box unchecked still stores REMEMBER_PWD true. The flags and the model
                // JSON are saved together.
                loginUser.setRememberPwd(loginUser.isAutoLogin() || mLayoutBinding.idCbRememberPwdLogin.isChecked());
                SPreUtils.setBoolean("REMEMBER_PWD", loginUser.isRememberPwd());
                SPreUtils.setBoolean("AUTO_LOGIN", loginUser.isAutoLogin());
                SPreUtils.setString("USER_LOGIN_INFO", loginUser.toSavedJson());
                break;
            case R.id.id_cb_remember_pwd_login:
                // Stores the model's current remember flag and JSON; the flag itself is not
                // changed here.
                SPreUtils.setBoolean("REMEMBER_PWD", loginUser.isRememberPwd());
                SPreUtils.setString("USER_LOGIN_INFO", loginUser.toSavedJson());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                // Only the server-picker result is used. CheckIpActivity sets RESULT_OK only with
                // a non-null address, so the value stored below is that selection.
                if (requestCode != GlobalConfig.IpAddress.BACK_LOGIN_IPADDRESS_REQUEST_CODE) {
                    return;
                }
                String loginIpAddress = bundle.getString("LoginIpAddress");
                SPreUtils.setString("BASE_URL_ADDRESS", null);
                SPreUtils.setString("BASE_URL_ADDRESS", loginIpAddress);
                // Updating the model as well means a login started from this page uses the new
                // address right away.
                loginUser.setServerIP(loginIpAddress);
            }
        }
    }

    @Override
    public void goToHome(LoginResultModel loginResultModel) {
        // A missing result, result data or user leaves the user on this page with no message.
        if (loginResultModel == null) return;
        LoginResultModel.ResultDataBean resultData = loginResultModel.getResultData();
        if (resultData == null || resultData.getUser() == null) {
            return;
        }
        SPreUtils.setString("token", resultData.getToken());
        // The whole result is handed to HomeActivity under the key USER_LOGIN_INFO. This is a
        // bundle key, separate from the preference of the same name that holds the form's JSON.
        HashMap data = new HashMap<>();
        data.put("USER_LOGIN_INFO", loginResultModel);
        IntentUtils.startActivityWithDataInBundle(this, HomeActivity.class, data);
        // Finishing removes the login page, so back from the home screen does not return here.
        finish();
    }

}
