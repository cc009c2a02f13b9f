/*
 * Screen for managing the list of server addresses the app can connect to. Addresses come from a
 * manual-entry dialog or a QR scan. Either way, the address is handed to the presenter through
 * checkedServiceAddress, and accepted addresses arrive back in addServiceAddressInfo. The
 * in-memory list mServiceAddressInfos is shared with the adapter, so every change is followed by
 * notifyDataSetChanged. Additions and swipe-deletes are also written through SPreUtils as JSON
 * under "IP_SERVICE_INFO", and the current address is stored under "BASE_URL_ADDRESS". initData
 * uses the RecyclerView that initContentView looks up, so initContentView must run first.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.customview.swipe.SwipeMenuRecyclerView;
import cn.brinovik.app.rdp.dynamicformandroid.customview.swipe.touch.OnItemMoveListener;
import cn.brinovik.app.rdp.dynamicformandroid.login.adapter.ServiceInfoAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.ServiceAddressInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.login.presenter.impl.SettingIpPresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.login.view.ISettingIpView;
import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.smartfactory.scanqrc.android.CaptureActivity;
import cn.brinovik.smartfactory.scanqrc.bean.ZxingConfig;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

/**
 * The presenter instance comes from createPresent and is used as mPresent; mRxPermissions is
 * inherited from the base activity.
 */
public class SettingIpActivity extends BaseMvpActivity<ISettingIpView,SettingIpPresenterImpl>
        implements ISettingIpView{

    /**
     * Holds only the most recently created add dialog; the cancel button and addServiceAddressInfo
     * both dismiss whatever this points to.
     */
    private CustomAlertDialog mAlertDialog;
    private SwipeMenuRecyclerView idRvServiceList;
    private LinearLayout idLlBackIpList;
    private AppCompatTextView idTvAddService;
    private AppCompatEditText idEtServiceAddress;
    private AppCompatButton idBtnSaveEditServiceAddress;
    private AppCompatButton idBtnCancelEditServiceAddress;
    private AppCompatEditText idEtServiceAddressPort;
    private AppCompatImageView idIvQrScanIp;
    private AppCompatEditText idEtServiceAddressDomian;
    private AppCompatTextView appCompatTextView;

    /**
     * Assigned only in initData and then only mutated, never replaced, because the adapter keeps
     * this same instance.
     */
    private ArrayList<ServiceAddressInfoModel> mServiceAddressInfos;
    private ServiceInfoAdapter mServiceInfoAdapter;
    private String scanResultData;

    @Override
    protected void initContentView() {
        // The dialog's views are not found here; they are looked up fresh in
        // showAddServiceInfoDialog each time the dialog is built.
        setContentView(R.layout.activity_setting_ip_layout);

        idLlBackIpList = findViewById(R.id.id_ll_back_ip_list);
        idRvServiceList = findViewById(R.id.id_rv_service_list);
        idTvAddService = findViewById(R.id.id_tv_add_service);
        idIvQrScanIp = findViewById(R.id.id_iv_qr_scan_ip);

    }

    @Override
    protected void initListener() {
        // processClick receives both taps and tells them apart by view id.
        idTvAddService.setOnClickListener(this);

        idIvQrScanIp.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.id_tv_add_service:  //添加数据
                LogUtils.e("1");
                showAddServiceInfoDialog();
            break;
            case R.id.id_iv_qr_scan_ip:
                String[] permission = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };

                // The Consumer receives a single Boolean for all three permissions together; if
                // any is refused nothing happens and no message is shown.
                mRxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            initScanqrc();
                        }
                    }
                });
            break;
        }
    }

    //打开扫码界面
    private void initScanqrc() {
        //初始化扫码库
        Intent intent = new Intent(SettingIpActivity.this, CaptureActivity.class);
        /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，
         * 是否播放提示音  震动  设置扫描框颜色等
         *
         * */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setShowFlashLight(true);//是否显示闪光灯
        config.setShowAlbum(true);//是否显示相册
        config.setDecodeBarCode(true);//是否支持扫描条形码
        config.setReactColor(R.color.colorGreen);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.white);//设置扫描框边框颜色
        config.setScanLineColor(R.color.colorBlur);//设置扫描线的颜色
        intent.putExtra("zxingConfig", config);
        // Request code 1 must match the check in onActivityResult, or scan results are ignored.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Both the extras bundle and the request code are checked, so results from other
            // requests never reach the presenter.
            if(bundle != null && requestCode == 1){
               String result = bundle.getString("codedContent");
                LogUtils.e("扫描到的地址为"+result);
               // The scanned text is passed on whole, with no port or domain split as in manual
               // entry, and only when isContainsHttp accepts it.
               if(CheckedUtils.isContainsHttp(result)){
                   mPresent.checkedServiceAddress(result);
               }
            }
        }
    }

    private void showAddServiceInfoDialog(){
        // Inflating a new view on every tap replaces the edit-text and button fields, so listeners
        // always read the dialog currently on screen.
        View view = View.inflate(getApplicationContext(), R.layout.dialog_add_service_address,null);
        appCompatTextView = view.findViewById(R.id.appCompatTextView);
        idEtServiceAddress = view.findViewById(R.id.id_et_service_address);
        idEtServiceAddressPort = view.findViewById(R.id.id_et_service_address_port);
        idEtServiceAddressDomian = view.findViewById(R.id.id_et_service_address_domain);
        idBtnSaveEditServiceAddress = view.findViewById(R.id.id_btn_save_edit_service_address);
        idBtnCancelEditServiceAddress = view.findViewById(R.id.id_btn_cancel_edit_service_address);

        idBtnSaveEditServiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serviceAddress = "";
                String urlPort = "";
                String domainAddress ="";
                // The three fields are checked in order, address, port, domain; the first empty
                // one shows its own toast and stops the save.
                if(!TextUtils.isEmpty(idEtServiceAddress.getText())){
                    serviceAddress = Objects.requireNonNull(idEtServiceAddress.getText()).toString().trim();
                }else{
                    Toast.makeText(SettingIpActivity.this,"请输入服务器地址",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!TextUtils.isEmpty(idEtServiceAddressPort.getText())){
                    urlPort = Objects.requireNonNull(idEtServiceAddressPort.getText()).toString().trim();
                }else{
                    Toast.makeText(SettingIpActivity.this,"请输入服务器端口号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!TextUtils.isEmpty(idEtServiceAddressDomian.getText())){
                    domainAddress = Objects.requireNonNull(idEtServiceAddressDomian.getText()).toString().trim();
                }else{
                    Toast.makeText(SettingIpActivity.this,"请输入服务器域",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only address plus port is validated; with address X, port P and domain D, isUrl
                // checks "X:P" while the presenter receives "X:P/D".
                if(!CheckedUtils.isUrl(serviceAddress+":"+urlPort)){
                    Toast.makeText(SettingIpActivity.this,"服务器地址有误,请重新输入",Toast.LENGTH_SHORT).show();
                }else {
                    mPresent.checkedServiceAddress(serviceAddress + ":" + urlPort + "/" + domainAddress);
                }

            }
        });

        idBtnCancelEditServiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the field, which by now refers to this same dialog because the
                // field is set below before show.
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog = new CustomAlertDialog.Builder(this)
                .setContentView(view)
                .warpScreen()
                .create();
        // Tapping outside does not close the dialog; it closes only through the cancel button or a
        // successful add.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    @Override
    protected void initData(){
        mServiceAddressInfos = new ArrayList<>(); // 用来存储地址的集合
        mServiceInfoAdapter = new ServiceInfoAdapter(mServiceAddressInfos);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        idRvServiceList.setLayoutManager(linearLayoutManager);
        idRvServiceList.setAdapter(mServiceInfoAdapter);

        // The load runs after the adapter is attached, so the merged results in
        // loadServiceAddressInfo show up immediately.
        mPresent.loadServiceAddressInfo();
        idRvServiceList.setItemViewSwipeEnabled(true);
        idRvServiceList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder target) {
                // Returning false refuses drag reordering; only swipe-to-dismiss is active.
                return false;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder holder) {
                // The position is read from the holder at dismiss time and used directly as the
                // list index.
                int position = holder.getAdapterPosition();
                if(mServiceAddressInfos != null){
                    mServiceAddressInfos.remove(position);
                    // Rewrites the stored JSON so the deletion survives a restart;
                    // "BASE_URL_ADDRESS" is left unchanged even if the removed entry held that
                    // address.
                    SPreUtils.setString("IP_SERVICE_INFO", GsonUtil.objectToJsonString(mServiceAddressInfos));
                    mServiceInfoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(mPresent != null){
            // Reloading on return relies on the merge in loadServiceAddressInfo, which skips IPs
            // already listed, so repeated restarts do not duplicate entries.
            mPresent.loadServiceAddressInfo();
        }
    }

    @Override
    protected SettingIpPresenterImpl createPresent() {
        return new SettingIpPresenterImpl(this);
    }

    @Override
    public void loadServiceAddressInfo(ArrayList<ServiceAddressInfoModel> list) {
        // A null or empty list changes nothing except refreshing the adapter.
        if(list != null && list.size() > 0){
            // On an empty list everything is copied in order; otherwise only new IPs are inserted
            // at the front.
            if(mServiceAddressInfos.size() == 0){
                mServiceAddressInfos.addAll(list);
            } else {
                // 只添加尚未存在的地址
                for(int j=0;j<list.size();j++){
                    boolean alreadyListed = false;
                    for (int i = 0;i<mServiceAddressInfos.size();i++){
                        // Matching is exact string equality on getIp, so addresses that differ in
                        // any character count as distinct.
                        if(mServiceAddressInfos.get(i).getIp().equals(list.get(j).getIp())){
                            alreadyListed = true;
                            break;
                        }
                    }
                    if(!alreadyListed){
                        // Each new entry goes to index 0, so new ones end up in reverse order. For
                        // example, current [A,B] merged with incoming [B,C,D] gives [C,A,B] and
                        // then [D,C,A,B].
                        mServiceAddressInfos.add(0,list.get(j));
                    }
                }
            }
            // Always takes the first incoming entry, already listed or not; in the example above
            // it is B, not the new front entry D.
            SPreUtils.setString("BASE_URL_ADDRESS",list.get(0).getIp());
        }
        mServiceInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void addServiceAddressInfo(String serviceAddress) {
        try{
            ServiceAddressInfoModel serviceAddressInfoModel = new ServiceAddressInfoModel();
            // The new entry is marked chosen and the port is left empty, since the port is already
            // inside the ip string built by the dialog.
            serviceAddressInfoModel.setChoose(true);
            serviceAddressInfoModel.setId(UUID.randomUUID().toString());
            serviceAddressInfoModel.setIp(serviceAddress);
            serviceAddressInfoModel.setUrlPort("");
            serviceAddressInfoModel.setDelete(false);

            if(mServiceAddressInfos.size() > 0){
                boolean alreadyListed = false;
                for (int i=0;i<mServiceAddressInfos.size();i++){
                    // Same exact getIp comparison as in loadServiceAddressInfo; a duplicate is not
                    // inserted and the chosen flags and "BASE_URL_ADDRESS" stay as they were.
                    if(mServiceAddressInfos.get(i).getIp().equals(serviceAddressInfoModel.getIp())){
                        alreadyListed = true;
                        break;
                    }
                }

                if(!alreadyListed){
                    // Clears the choice on all existing entries so only the new front entry is
                    // marked chosen.
                    for (int i=0;i<mServiceAddressInfos.size();i++){
                        mServiceAddressInfos.get(i).setChoose(false);
                    }
                    mServiceAddressInfos.add(0,serviceAddressInfoModel);
                    SPreUtils.setString("BASE_URL_ADDRESS",serviceAddressInfoModel.getIp());
                }
            }else {
                mServiceAddressInfos.add(serviceAddressInfoModel); //第一次添加数据
                SPreUtils.setString("BASE_URL_ADDRESS",serviceAddressInfoModel.getIp());
            }
            // Runs whether or not the entry was added, so a duplicate still rewrites the stored
            // list and closes the dialog.
            SPreUtils.setString("IP_SERVICE_INFO", GsonUtil.objectToJsonString(mServiceAddressInfos));
            if(mAlertDialog != null){
                mAlertDialog.dismiss();
            }
            mServiceInfoAdapter.notifyDataSetChanged();
        }catch (Exception e){
            // Any exception during the add only produces a toast and a log line; list changes made
            // before the failure stay in memory.
            ToastUtils.show(this,"添加数据出现异常！");
            LogUtils.e(e.getMessage());
        }
    }
}
