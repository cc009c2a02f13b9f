/*
 * Keeps a list of server addresses, lets the user pick one, and hands it back to the login page
 * that started this activity. Saved addresses live as a JSON array under the "spServerAddress"
 * preference. loadSavedServers refills serverList from that array, and the adapter shows that
 * list. New addresses come from the manual input dialog or the QR scanner, and both go through
 * regexServerAddress, which checks the format, asks the server, and only then saves. The selected
 * address is kept in checkedServerAddress and returned when the title's left image or the back key
 * is pressed.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityCheckIpBinding;
import cn.brinovik.app.rdp.dynamicformandroid.login.adapter.AdapterSetingIpList;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.IpModel;
import cn.brinovik.commontitle.TitleView;
import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.base.recycleviewadapter.CommonAdapter;
import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;
import cn.brinovik.smartfactory.scanqrc.android.CaptureActivity;
import cn.brinovik.smartfactory.scanqrc.bean.ZxingConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class CheckIpActivity extends BaseActivity implements View.OnClickListener {
    private CustomAlertDialog customAlertDialog;
    private TitleView titleView;
    private Context mContext;
    private ActivityCheckIpBinding mCheckIpBinding;
    /**
     * Entries shown by the adapter. loadSavedServers clears and refills this list in place rather
     * than replacing it, so the object handed to the adapter in initView stays the one that gets
     * refreshed.
     */
    private ArrayList<IpModel> serverList = new ArrayList<>();
    private AdapterSetingIpList adapterSetingIpList;
    private AppCompatCheckBox checkBox;
    private Button delBtn;
    // 服务器
    private String checkedServerAddress;
    private CommonAdapter commonAdapter;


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
    @RequiresApi(api = Build.VERSION_CODES.M)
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
    protected void initView() {
        mCheckIpBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_ip);
        mContext = this;
        titleView = mCheckIpBinding.idTvCheckipTopBar;
        delBtn = findViewById(R.id.swipe_btn_delete);
        // A one-column vertical grid, so the servers appear as a plain list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        mCheckIpBinding.idRlCheckipList.setLayoutManager(gridLayoutManager);
        loadSavedServers();
        // The selection is rebuilt on every start: all flags are cleared, then the entry equal to
        // the saved BASE_URL_ADDRESS is checked. If no entry matches, nothing is checked and
        // checkedServerAddress stays null.
        if (serverList != null && serverList.size() > 0) {
            for (IpModel model : serverList) {
                model.setIsCheckServerAddress(false);
            }
            if (SPreUtils.getString("BASE_URL_ADDRESS") != null && !SPreUtils.getString("BASE_URL_ADDRESS").equals("")) {
                for (int index = 0; index < serverList.size(); index++) {
                    String svAdress = SPreUtils.getString("BASE_URL_ADDRESS");
                    LogUtils.e(svAdress);
                    if (serverList.get(index).getServerAddress().equals(svAdress)) {
                        serverList.get(index).setIsCheckServerAddress(true);
                        checkedServerAddress = serverList.get(index).getServerAddress();
                        break;
                    }
                }
            } else {
                // With no saved address, the first entry becomes the default, e.g. a list [A, B]
                // starts with A checked and A as the address to return.
                serverList.get(0).setIsCheckServerAddress(true);
                checkedServerAddress = serverList.get(0).getServerAddress();
            }
        }
        adapterSetingIpList = new AdapterSetingIpList(getApplicationContext(), R.layout.item_server_address, serverList);
        mCheckIpBinding.idRlCheckipList.setAdapter(adapterSetingIpList);
        // The manual entry dialog is built once here and reused; initData attaches its save and
        // cancel handlers by view id.
        customAlertDialog = new CustomAlertDialog.Builder(this)
                .warpScreen()
                .setContentView(R.layout.item_manua_input_server_address)
                .create();
    }

    @Override
    protected void initData() {
        // The left title image returns the current selection to the caller, the same way the back
        // key does.
        titleView.setLeftImageOnClickListener(new TitleView.LeftImageOnClickListener() {
            @Override
            public void leftImageOnClickListener() {
                addressDataToLogin();
            }
        });
        // The right title image opens the QR scanner, but only after the storage and camera
        // permissions are granted.
        titleView.setRightImageOnClickListener(new TitleView.RightImageOnClickListener() {
            @Override
            public void rightImageOnClickListener() {
                initPermissions();
            }
        });
        // This activity is the listener; processClick shows the input dialog for this button's id.
        mCheckIpBinding.idBtnCheckipAddServer.setOnClickListener(this);
        /**
         *自定义弹框确定按钮方法 id.id_btn_login_save
         */
        customAlertDialog.setOnclickListener(R.id.id_btn_login_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text goes through the same validation as a scanned code, and the
                // dialog stays open until a new address is actually saved.
                String etStr = ((AppCompatEditText) customAlertDialog.findViewById(R.id.id_et_login_ip)).getText().toString().trim();
                regexServerAddress(etStr);
            }
        });
        /**
         * 删除单个服务器的click事件
         */
        adapterSetingIpList.setBtnDelItemClickLister(new AdapterSetingIpList.BtnDelItemClickLister() {
            @Override
            public void btnDelClickLister(int position) {
                LogUtils.e("lsl>>>>>>>>>>>>>>>>>>>>>>>>" + position);
                // The list is written back to the preference and re-read, so the stored JSON and
                // the shown list match. checkedServerAddress is not touched here, so deleting the
                // selected entry still leaves its address as the one returned.
                serverList.remove(position);
                SPreUtils.setString("spServerAddress", new Gson().toJson(serverList));
                loadSavedServers();
                adapterSetingIpList.notifyDataSetChanged();
            }

        });
        /**
         *自定义弹框取消按钮方法 id.id_btn_login_cancel
         */
        customAlertDialog.setOnclickListener(R.id.id_btn_login_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
        /**
         * adapter item 单击事件 服务器地址点击事件
         */
        adapterSetingIpList.setMenuItemClickLister(new AdapterSetingIpList.ServerAddressItemClickLister() {
            @Override
            public void setMenuItemClickLister(int position) {
                if (position == -1) {
                    serverList.get(position).setIsCheckServerAddress(true);
                    adapterSetingIpList.notifyDataSetChanged();

                } else if (-1 == position) {
                    for (IpModel model : serverList) {
                        model.setIsCheckServerAddress(false);
                    }
                } else if (-1 != position) {
                    for (IpModel model : serverList) {
                        model.setIsCheckServerAddress(false);
                    }
                    serverList.get(position).setIsCheckServerAddress(true);
                }
                adapterSetingIpList.notifyDataSetChanged();
                // The tapped address becomes the one sent back to the login page.
                checkedServerAddress = serverList.get(position).getServerAddress();

            }
        });

    }

    /**
     * 重写手机返回键，将选中的地址穿给登录页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the selection and finishes. The method returns true for every key code, so
        // no key event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            addressDataToLogin();
        }
        return true;
    }

    /**
     * 点击选择后将服务器地址传递给login页面
     */
    private void addressDataToLogin() {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("LoginIpAddress", checkedServerAddress);
        i.putExtras(bundle);
        // RESULT_OK is set only with a non-null address. Otherwise the activity just finishes and
        // the caller gets the default canceled result, which LoginActivity ignores.
        if (checkedServerAddress != null) setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void processClick(View v) {
        super.processClick(v);
        if (v.getId() == R.id.id_btn_checkip_add_server) {
            customAlertDialog.show();
        }

    }

    /**
     * 开启扫码模块
     */
    private void initScanqrc() {
        // Request code 1 here must match the check in onActivityResult, which reads the decoded
        // text from the codedContent extra.
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowFlashLight(true);
        config.setShowAlbum(true);
        config.setDecodeBarCode(true);
        config.setReactColor(R.color.colorBlur1);
        config.setFrameLineColor(R.color.white);
        config.setScanLineColor(R.color.colorPrimaryDarkTrans);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1);
    }

    private void initPermissions() {
        // RxPermissions emits one combined value, which is true only when all three permissions
        // are granted; on false nothing happens.
        new RxPermissions(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            initScanqrc();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        /**
         * 处理扫描结果
         */
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Only the scanner's request code is handled; the scanned text is validated and
                // saved exactly like typed input.
                if (requestCode == 1
                ) {
                    String strResult = bundle.getString("codedContent");
                    regexServerAddress(strResult);

                }
            }
        }

    }

    /**
     * 简化字串
     */
    public String subStringIp(String ip) {
        int indexLeft = ip.indexOf("//");
        int indexRight = ip.lastIndexOf(":");
        if (indexLeft < 0) return "字符串 :---->" + ip + "<----" + " 中不存在 //, 无法截取目标字符串";
        if (indexRight < 0) return "字符串 :---->" + ip + "<----" + " 中不存在 :, 无法截取目标字符串";
        return ip.substring(indexLeft, indexRight).substring("//".length());
    }

    /**
     * 截取最后部分字符串
     */
    public String subStringPart(String charSequence) {
        int index = charSequence.lastIndexOf(":");
        if (index < 0) return null;
        return charSequence.substring(index + 1);
    }

    /**
     * 读取已保存的服务器信息
     */
    private void loadSavedServers() {
        // Cleared first so a reload never duplicates entries. The whole read sits inside the try,
        // so any exception while reading or parsing is only logged, and the list keeps whatever
        // was added before the failure.
        serverList.clear();
        try {
            String ipStrSer = SPreUtils.getString("spServerAddress");
            if (!ipStrSer.equals("")) {
                ArrayList<IpModel> items = new Gson().fromJson(ipStrSer, new TypeToken<ArrayList<IpModel>>() {
                }.getType());
                // Null elements in the JSON array are skipped, so later code can call
                // getServerAddress on each entry.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null) {
                        serverList.add(items.get(i));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("<<<<<" + e.getMessage());
        }
    }

    /**
     * 校验服务器地址并保存
     */
    private void regexServerAddress(final String strResult) {

        // loadingDialog comes from the base class, and it is closed on every outcome below,
        // including a null input.
        loadingDialog = getLoadingDialog("正在校验服务器合法性"
                , "服务器正确！"
                , "服务器错误！");

        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (strResult != null) {
            String regex = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?";
            Pattern pattern = Pattern.compile(regex);
            final Matcher matcher = pattern.matcher(strResult);
            if (matcher.matches()) {
                // The address is confirmed by posting to its checkToken endpoint; nothing is saved
                // until the response arrives.
                OkHttpUtils.post().url(strResult + "/mobileController.do?checkToken").build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.close();
                        LogUtils.e("serverError!不是当前系统的地址！");
                        ToastUtils.showCenterToast(mContext, "您的服务器不合法，请检查！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.close();

                        LogUtils.e("regexServerAddress" + response);
                        try {
                            BaseResultData baseResultData = GsonUtil.jsonToBean(response, BaseResultData.class);
                            // Only a nonzero result code adds the server; a code of 0 just closes
                            // the loading dialog with no message.
                            if (baseResultData.getResultCode() != 0) {
                                boolean ipExists = false;
                                IpModel ipModel = new IpModel();
                                ipModel.setServerAddress(strResult);
                                // Duplicates are checked against the stored JSON, not against
                                // serverList. A match shows a toast and leaves the input dialog
                                // open.
                                String ipStrSer = SPreUtils.getString("spServerAddress");
                                if (!TextUtils.isEmpty(ipStrSer)) {
                                    //遍历
                                    ArrayList<IpModel> items = new Gson().fromJson(ipStrSer, new TypeToken<ArrayList<IpModel>>() {
                                    }.getType());
                                    if (items.size() != 0) {
                                        for (IpModel it : items) {
                                            if (it.getServerAddress().equals(strResult)) {
                                                ipExists = true;
                                                ToastUtils.showCenterToast(CheckIpActivity.this, "该服务器已存在！");
                                                break;
                                            } else {
                                                ipExists = false;
                                            }
                                        }

                                    }
                                }
                                if (!ipExists) {
                                    LogUtils.e(">>>>>>>>>>>>>>>>ipIsExit");
                                    // The address is appended, saved, then re-read so the adapter
                                    // sees the stored list; the input dialog closes only on this
                                    // path.
                                    serverList.add(ipModel);
                                    SPreUtils.setString("spServerAddress", new Gson().toJson(serverList));
                                    loadSavedServers();
                                    adapterSetingIpList.notifyDataSetChanged();
                                    ToastUtils.showCenterToast(mContext, "服务器设置成功！");
                                    customAlertDialog.dismiss();
                                }

                            }
                        } catch (Exception e) {
                            // A response that cannot be read as BaseResultData ends here, with the
                            // same invalid-server toast as a network error.
                            LogUtils.e(e.getMessage());
                            Toast.makeText(mContext, ">>>>>" + "您的服务器不合法，请检查！", Toast.LENGTH_SHORT).show();
                            LogUtils.e(">>>>>>" + e.getMessage());
                        }


                    }
                });
            } else {
                loadingDialog.close();
                ToastUtils.showCenterToast(mContext, "您的服务器不合法，请检查！");
            }
        } else {
            loadingDialog.close();
        }
        // This runs right away, before any network reply; the refresh after a successful save
        // happens separately inside onResponse.
        adapterSetingIpList.notifyDataSetChanged();
    }
}
