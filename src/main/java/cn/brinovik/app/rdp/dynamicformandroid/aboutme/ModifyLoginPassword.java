/*
 * Screen for changing the login password of the signed-in user. initView reads the stored login
 * result, whose token authorizes both requests, and binds the layout; initData then registers the
 * confirm button, so it relies on the binding created first. A click trims and checks the three
 * fields, requires both new-password entries to match and a stored base URL, and posts the old and
 * new password. Only when the server answers result code 1 is a logout request sent with the same
 * token; when that also returns 1, the saved password is blanked, auto login is turned off, every
 * tracked activity is closed and the login screen is opened.
 */
package cn.brinovik.app.rdp.dynamicformandroid.aboutme;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityModifyLoginPasswordBinding;
import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.manager.ActivityCollector;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;

import okhttp3.Call;

/**
 * 更改登录密码
 */
public class ModifyLoginPassword extends BaseActivity {
    /**
     * These three are reread from the input fields on every click, so they always hold the latest
     * trimmed input.
     */
    private String oldPwd;
    private String newPwd;
    private String againNewPwd;
    /**
     * Parsed from the JSON stored under LOGIN_DATA; its token is sent with both the change and the
     * logout request.
     */
    private LoginResultModel loginResultModel;
    ActivityModifyLoginPasswordBinding mModifyLoginPasswordBinding;

    @Override
    protected void initView() {
        loginResultModel = GsonUtil.jsonToBean(SPreUtils.getString("LOGIN_DATA"),LoginResultModel.class);
        // Inflates the layout, sets it as this activity's content and returns the binding that
        // processClick reads its fields from.
        mModifyLoginPasswordBinding = DataBindingUtil.setContentView(this, R.layout.activity_modify_login_password);
    }

    @Override
    protected void initData() {
        // This button is the only view given this activity as its listener, so it is the only id
        // processClick handles.
        mModifyLoginPasswordBinding.idBtnModifyPasswordBtndefine.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        super.processClick(v);
        // Trimming means input of only spaces counts as empty; example: "  " becomes "" and the
        // matching prompt is shown.
        oldPwd = String.valueOf(mModifyLoginPasswordBinding.idEvModifyPasswordOldpwd.getText()).trim();
        newPwd = String.valueOf(mModifyLoginPasswordBinding.idEvModifyPasswordNewpwd.getText()).trim();
        againNewPwd = String.valueOf(mModifyLoginPasswordBinding.idEvModifyPasswordAgainnewpwd.getText()).trim();
        switch (v.getId()){
            case R.id.id_btn_modifyPassword_btndefine:
                // The checks run in field order, so only the first empty field is reported per
                // click.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtils.showCenterToast(ModifyLoginPassword.this, "请输入旧密码！");
                } else if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showCenterToast(ModifyLoginPassword.this, "请输入新密码！");
                } else if (TextUtils.isEmpty(againNewPwd)) {
                    ToastUtils.showCenterToast(ModifyLoginPassword.this, "请再次输入新密码！");
                } else if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(againNewPwd)) {

                } else {
                    // Comparison is exact and case sensitive; example: "abc" against "ABC" shows
                    // the mismatch message and sends nothing.
                    if (newPwd.equals(againNewPwd)) {
                        // With no stored base URL the click ends here without a request or
                        // message.
                        if(!TextUtils.isEmpty(SPreUtils.getString("BASE_URL_ADDRESS", ""))) {
                            try {
                                // The dialog is given its title and the two result messages up
                                // front, so the callbacks only need to switch its state.
                                loadingDialog = getLoadingDialog("修改登录密码！", "修改成功，即将回到登录界面！", "修改失败请检查！");
                                // The path is appended straight to the stored base, so a base
                                // ending in "/" would give "//" in the URL.
                                String url = SPreUtils.getString("BASE_URL_ADDRESS", "") + "/mobileController.do?modifyPassword";
                                // Shown before the request starts so it covers the whole round
                                // trip; the callbacks close it.
                                loadingDialog.show();
                                // Form POST carrying the token, the old password and the new
                                // password.
                                OkHttpUtils
                                        .post()
                                        .addParams("token", loginResultModel.getResultData().getToken())
                                        .addParams("oldPwd", oldPwd)
                                        .addParams("newPwd", newPwd)
                                        .url(url)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                // A transport failure closes the dialog without
                                                // showing any message.
                                                loadingDialog.close();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                // The body is parsed as the common result wrapper;
                                                // result code 1 means the password was changed.
                                                BaseResultData baseResultData = GsonUtil.jsonToBean(response,BaseResultData.class);
                                                if (baseResultData.getResultCode() == 1) {
                                                    // The logout is chained inside this success branch
                                                    // so the token is dropped only after the change has
                                                    // succeeded.
                                                    loadingDialog.loadSuccess();
                                                    //修改成功后注销登录，回到登录界面
                                                    if(!TextUtils.isEmpty(SPreUtils.getString("BASE_URL_ADDRESS", ""))) {
                                                        // The base URL is read again here rather than
                                                        // reusing the one from the first request.
                                                        String url = SPreUtils.getString("BASE_URL_ADDRESS", "") + "/appLoginController.do?logout";
                                                        // Logout sends only the token.
                                                        OkHttpUtils
                                                                .post()
                                                                .addParams("token", loginResultModel.getResultData().getToken())
                                                                .url(url)
                                                                .build()
                                                                .execute(new StringCallback() {
                                                                    @Override
                                                                    public void onError(Call call, Exception e, int id) {
                                                                        loadingDialog.close();
                                                                    }

                                                                    @Override
                                                                    public void onResponse(String response, int id) {
                                                                        BaseResultData baseResultData = GsonUtil.jsonToBean(response,BaseResultData.class);
                                                                        if (baseResultData.resultCode == 1) {
                                                                            // The remembered password (in USER_LOGIN_INFO) is cleared only
                                                                            // after the logout also returns result code 1; the user name stays.
                                                                            LoginModel savedLogin = GsonUtil.jsonToBean(SPreUtils.getString("USER_LOGIN_INFO"), LoginModel.class);
                                                                            savedLogin.setPassword("");
                                                                            SPreUtils.setString("USER_LOGIN_INFO", GsonUtil.objectToJsonString(savedLogin));
                                                                            // Turned off together with blanking the saved
                                                                            // password, so the stored login no longer holds a
                                                                            // usable password.
                                                                            SPreUtils.setBoolean("AUTO_LOGIN", false);
                                                                            loadingDialog.close();
                                                                            // All tracked activities are closed first, then the
                                                                            // login screen is started and this activity
                                                                            // finished.
                                                                            ActivityCollector.finishAll();
                                                                            IntentUtils.startActivityAndFinish(ModifyLoginPassword.this, LoginActivity.class);
                                                                        } else {
                                                                            // If logout does not return 1, only the dialog
                                                                            // closes; the password change has already succeeded
                                                                            // and the user stays on this screen.
                                                                            loadingDialog.close();
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    // A failed change closes the dialog and shows the
                                                    // message the server sent back.
                                                    loadingDialog.close();
                                                    ToastUtils.showCenterToast(ModifyLoginPassword.this, baseResultData.getResultMsg());
                                                }
                                            }
                                        });
                            }catch (Exception e){
                                // Exceptions thrown while preparing or starting the request are
                                // only logged, and no message is shown to the user.
                                LogUtils.e(e.getMessage());
                            }
                        }
                    } else {
                        // Shown when both new-password fields are filled but differ; no request is
                        // sent.
                        ToastUtils.showCenterToast(ModifyLoginPassword.this, "两次输入的新密码不一致，请检查！");
                    }
                }
                break;
        }
    }
}
