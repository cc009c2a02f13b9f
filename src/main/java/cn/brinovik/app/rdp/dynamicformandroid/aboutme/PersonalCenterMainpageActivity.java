/*
 * Shows the signed-in user's profile page. The user parsed from the stored "LOGIN_DATA" JSON fills
 * the name, department, workstation and job-number fields, and the avatar loads from the stored
 * base URL plus the user's photo path. initView parses the login data and binds the layout;
 * initData reads the base URL, fills the fields, restores the seek bar and wires the clicks;
 * initListener adds the seek-bar and cache-switch handlers. The base URL and login model are
 * fields shared by initUserData, onResume and the logout request. Clicks open the avatar editor or
 * the password screen, or log out, which with a base URL asks the server to end the session first.
 */
package cn.brinovik.app.rdp.dynamicformandroid.aboutme;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityPersonalCenterMainpageBinding;
import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.manager.ActivityCollector;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.FileUtils;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;
import cn.brinovik.dynamicform.view.switchbuttoncell.OnStateChangedListener;
import cn.brinovik.dynamicform.view.switchbuttoncell.SwitchButton;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class PersonalCenterMainpageActivity extends BaseActivity implements View.OnClickListener {

    ActivityPersonalCenterMainpageBinding mPersonalCenter;
    private HashMap<String, LoginResultModel> mapLoginResult;
    private Context mContext;
    /**
     * Parsed from the stored JSON in initView. Every later read goes through getResultData(), so
     * the stored login data is expected to hold a result object.
     */
    private LoginResultModel loginResultModel;
    /**
     * Read from preferences in initData. An empty value turns off both avatar loading and the
     * server logout call.
     */
    private String baseUrlAddress;

    @Override
    protected void initView() {
        // initData, initListener, onResume and the click handler all reach their views through
        // this binding, so it has to be set before any of them runs.
        mPersonalCenter = DataBindingUtil.setContentView(this, R.layout.activity_personal_center_mainpage);
        mContext = this;
        // UpdataUserPhoto rewrites this same "LOGIN_DATA" entry after a new avatar is uploaded, so
        // a fresh parse here picks up the new photo path.
        loginResultModel = GsonUtil.jsonToBean(SPreUtils.getString("LOGIN_DATA"), LoginResultModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar every time the page comes back to the foreground, so a photo changed
        // on the avatar screen appears here. Nothing loads while no base URL or no user is stored.
        if (!TextUtils.isEmpty(baseUrlAddress) && loginResultModel.getResultData().getUser() != null) {
            String photoUrl = baseUrlAddress + loginResultModel.getResultData().getUser().getUserPhotoUrl();
            GlideApp.with(mContext).load(photoUrl).into(mPersonalCenter.idCvCenterUsercirclePhoto);
        }
    }

    @Override
    protected void initData() {
        // Must be read before initUserData, which skips the avatar when this is empty.
        baseUrlAddress = SPreUtils.getString("BASE_URL_ADDRESS");
        initUserData();
        // Restores the thumb position saved when the user last let go of the bar. The bar's
        // current progress is the default, so on a first run the layout's own value stays.
        mPersonalCenter.idSbSetPhotosSize.setProgress(SPreUtils.getInt("SEEK_BAR_PROGRESS", mPersonalCenter.idSbSetPhotosSize.getProgress()));
        mPersonalCenter.idIbSmsBtnOtherMore.setOnClickListener(this);
        mPersonalCenter.llUpdataPwd.setOnClickListener(this);
        mPersonalCenter.ibUpdataPwd.setOnClickListener(this);
        mPersonalCenter.btnExit.setOnClickListener(this);
    }

    private void initUserData() {
        // With no user in the login result, every text field keeps its layout default. The avatar
        // also needs a non-empty base URL.
        if (loginResultModel.getResultData().getUser() != null) {
            if (!TextUtils.isEmpty(baseUrlAddress)) {
                String photoUrl = baseUrlAddress+ loginResultModel.getResultData().getUser().getUserPhotoUrl();
                GlideApp.with(mContext).load(photoUrl).into(mPersonalCenter.idCvCenterUsercirclePhoto);
            }
            mPersonalCenter.idTvCenterUsername.setText(loginResultModel.getResultData().getUser().getUserName());
            mPersonalCenter.idTvCenterDeparment.setText(loginResultModel.getResultData().getUser().getDeparment());
            mPersonalCenter.idCenterTvUserWorkstation.setText(loginResultModel.getResultData().getUser().getUserWorkstation());
            mPersonalCenter.idTvCenterUserJobNumber.setText(loginResultModel.getResultData().getUser().getUserJobNumber());
        }
    }

    @Override
    protected void initListener() {
        // Only onStopTrackingTouch acts, so the preference is written once per drag rather than on
        // every step of it.
        mPersonalCenter.idSbSetPhotosSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SPreUtils.setInt("SEEK_BAR_PROGRESS",seekBar.getProgress());
            }
        });

        // Turning the switch on deletes the download directory while a loading dialog is up; close
        // is called right after deleteFile returns. The switch stays on afterwards, and turning it
        // off only moves it back without touching any files.
        mPersonalCenter.btnClearCache.setOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                mPersonalCenter.btnClearCache.setOpened(true);
                loadingDialog = getLoadingDialog("正在清理缓存数据", "", "");
                loadingDialog.show();
                File dir = new File(GlobalConfig.UserInfo.DOWNLOAD_PATH);
                FileUtils.formatFileSize(FileUtils.getTotalSizeOfFilesInDir(dir));
                // The existence check keeps deleteFile from running on a directory that was never
                // created or has already been cleared.
                if (dir.exists()) {
                    FileUtils.deleteFile(dir);
                }
                loadingDialog.close();
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                mPersonalCenter.btnClearCache.setOpened(false);
            }
        });
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                ToastUtils.showCenterToast(this, "退出当前账号");
                // Cleared before any request, so auto-login is off even if the logout call fails
                // or returns a code other than 1.
                SPreUtils.setBoolean("AUTO_LOGIN", false);
                // The server logout request is sent only when a base URL is stored; the login
                // screen then opens once the logout has succeeded, else at once.
                if (!TextUtils.isEmpty(baseUrlAddress)) {
                    loadingDialog = getLoadingDialog("退出登录！", "退出成功，即将回到登录界面！", "退出异常！");
                    String logoutUrl = baseUrlAddress+"/appLoginController.do?logout";
                    loadingDialog.show();
                    // The session token from the stored login result is the only parameter sent.
                    OkHttpUtils.post().addParams("token", loginResultModel.getResultData().getToken()).url(logoutUrl).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // On a network error the page stays open, and the islogin flag
                                    // keeps its previous value.
                                    loadingDialog.loadFailed();
                                    LogUtils.e(e.getMessage());
                                    loadingDialog.close();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    loadingDialog.loadSuccess();
                                    BaseResultData baseResultData = GsonUtil.jsonToBean(response, BaseResultData.class);
                                    // Only a result code of 1 counts as a successful logout. Any
                                    // other code just closes the dialog and leaves the user on
                                    // this page.
                                    if (baseResultData.resultCode == 1) {
                                        SPreUtils.setBoolean("islogin", false);
                                        IntentUtils.startActivityAndFinish(PersonalCenterMainpageActivity.this, LoginActivity.class);
                                        ActivityCollector.finishAll();
                                        SPreUtils.setBoolean("AUTO_LOGIN", false);
                                    }
                                    loadingDialog.close();
                                }
                            });
                } else {
                    // Without a base URL no server is contacted, so the login screen opens at once
                    // and the islogin flag is left untouched.
                    IntentUtils.startActivityAndFinish(PersonalCenterMainpageActivity.this, LoginActivity.class);
                }
                break;
            case R.id.id_ib_sms_btn_other_more:
                IntentUtils.startActivityAndFinish(PersonalCenterMainpageActivity.this, UpdataUserPhoto.class);
                break;
            // The row and its arrow button both open the password screen and differ only in the
            // toast text.
            case R.id.ll_updataPwd:
                ToastUtils.showCenterToast(this, "点击了修改密码");
                IntentUtils.startActivityAndFinish(PersonalCenterMainpageActivity.this, ModifyLoginPassword.class);
                break;
            case R.id.ib_updata_pwd:
                ToastUtils.showCenterToast(this, "修改密码");
                IntentUtils.startActivityAndFinish(PersonalCenterMainpageActivity.this, ModifyLoginPassword.class);
                break;
        }
    }
}
