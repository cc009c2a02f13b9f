/*
 * Abstract base for the app's activities that adds shared lifecycle work and a "no network"
 * banner. On create it registers itself with ActivityCollector and registers a receiver for
 * connectivity and Wi-Fi broadcasts, with itself as the listener. It also builds a banner view
 * that hasNetWork adds to the window through WindowManager while the network is unavailable and
 * removes when it returns. After that setup it calls the subclass hooks initView, initData and
 * initListener in that order, and it forwards clicks to processClick.
 */
package cn.brinovik.conn.base;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.brinovik.conn.broadcast.NetBroadcastReceiver;
import cn.brinovik.conn.dialog.waitdialog.LoadingDialog;
import cn.brinovik.conn.manager.ActivityCollector;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.NetUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yth.conn.R;

/**
 * Describe: 所有 Activity 父类
 */
public abstract class BaseActivity extends AppCompatActivity implements
        NetBroadcastReceiver.NetChangeListener, View.OnClickListener {

    protected LoadingDialog loadingDialog;
    protected RxPermissions mRxPermissions;
    /**
     * 当前手机网络的静态变量
     */
    private static int sNetMobile;
    /**
     * 网络监听广播
     */
    private NetBroadcastReceiver mNetBroadcastReceiver;

    /**
     * WindowManager
     */
    private WindowManager mWindowManager;

    /**
     * 设置层级布局
     */
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * 网络不可用显示状态布局
     */
    private View mNetWorkStatusView;

    /**
     * Activity 旋转方向
     */
    private int orientation;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Activity 添加到管理容器中
        ActivityCollector.addActivity(this);
        //打印 Activity Name
        LogUtils.e("CurrentActivity: " + this.getClass().getSimpleName());
        //获取网络监听 BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        mNetBroadcastReceiver.setListener(this);
        // Registered here and unregistered in onDestroy. initNetWorkStatusView must run before the
        // first hasNetWork call below, because hasNetWork uses both the banner view and
        // mWindowManager, which that method creates.
        this.registerReceiver(mNetBroadcastReceiver, intentFilter);
        //实例化动态权限
        mRxPermissions = new RxPermissions(this);
        //添加网络不可用状态 View
        initNetWorkStatusView();
        //初始化一次网络状态
        hasNetWork(NetUtil.isNetworkAvailable(this));
        //初始化布局
        initView();
        //初始化数据
        initData();
        //初始化事件
        initListener();
    }


    /**
     * Stores the network state from NetUtil in the static sNetMobile, which is shared by every
     * instance. The type argument passed in is not read.
     */
    @Override
    public void onChangeListener(int type) {
        sNetMobile = NetUtil.getNetWorkState(this);
    }

    @Override
    public void onNetIsActive(boolean isActive) {
        hasNetWork(isActive);
    }


    /**
     * 有无网络时
     */
    private void hasNetWork(boolean hasNetWork) {
        // A non-null getParent() means the banner is currently attached to the window. Checking it
        // keeps addView from adding the same view twice and removeView from running on a detached
        // view. For example, two "no network" calls in a row: the second sees a parent and does
        // nothing.
        if (hasNetWork){
            if (mNetWorkStatusView != null && mNetWorkStatusView.getParent() != null){
                mWindowManager.removeView(mNetWorkStatusView);
            }
        }else {
            if (mNetWorkStatusView.getParent() == null){
                mWindowManager.addView(mNetWorkStatusView, mLayoutParams);
            }
        }
    }

    /**
     * 抽象初始化 View方法
     */
    protected abstract void initView();

    /**
     * 抽象初始化数据加载方法
     */
    protected abstract void initData();

    /**
     * 初始化事件处理
     */
    protected void initListener(){}

    /**
     * LoadDialog
     */
    protected LoadingDialog getLoadingDialog(String loadingText, String loadSuccess, String loadFailed) {
        // Each call creates a new dialog and overwrites loadingDialog, so the field only ever
        // refers to the latest dialog.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText(loadingText)
                .setFailedText(loadFailed)
                .setInterceptBack(false)
                .setSuccessText(loadSuccess);
        return loadingDialog;
    }

    /**
     * 点击事件处理
     * @param view
     */
    protected void processClick(View view){}

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(mNetBroadcastReceiver);
        ActivityCollector.removeActivity(this);
        mRxPermissions = null;
    }


    /**
     * Briefly requests the user's orientation, then records portrait or landscape in the
     * orientation field from the display size. It then hands rotation back to the sensor, so the
     * recorded value is only stored and is never applied.
     */
    @Override
    protected void onResume() {
        //先按用户设置的方向
        orientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        this.setRequestedOrientation(orientation);
        Display display = this.getWindowManager().getDefaultDisplay();
        // For example, a 1920 by 1080 display gives landscape, while equal width and height fall
        // to portrait.
        if (display.getWidth() > display.getHeight()){
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        //恢复传感器旋转
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        super.onResume();
        // Re-evaluates network availability every time the activity comes to the foreground, so
        // the banner matches the current state.
        hasNetWork(NetUtil.isNetworkAvailable(this));
    }

    /**
     * 如果网络不可用显示此 View,用户可以点击手动删除此 View
     */
    private void initNetWorkStatusView() {
        // Inflated with no parent because the banner lives as its own window-level view that is
        // added and removed through WindowManager.
        mNetWorkStatusView = this.getLayoutInflater().inflate(R.layout.layout_network_status_view,null);
        AppCompatImageView deleteButton = mNetWorkStatusView.findViewById(R.id.id_net_work_status_delete);
        // The close button removes the banner by hand. It comes back on the next "not active"
        // notification, or on resume while the network is still unavailable.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNetWorkStatusView != null && mNetWorkStatusView.getParent() != null){
                    mWindowManager.removeView(mNetWorkStatusView);
                }
            }
        });
        mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // The banner spans the full width, wraps its content height, is an application-level
        // window and has a translucent pixel format.
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);
        // Pinned to the top edge at offset (0, 0).
        mLayoutParams.gravity = Gravity.TOP;
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
    }
}
