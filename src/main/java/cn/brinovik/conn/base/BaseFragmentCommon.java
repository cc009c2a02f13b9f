/*
 * Abstract fragment base that turns lifecycle callbacks into hooks. init runs in onCreate, and the
 * view returned by initView becomes the fragment's layout in onCreateView. initData and then
 * initListener run in onActivityCreated.
 */
package cn.brinovik.conn.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.conn.dialog.waitdialog.LoadingDialog;

/**
 * Describe: 普通 Fragment 基类
 */
public abstract class BaseFragmentCommon extends Fragment {

    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //初始化数据
        init();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so both hooks can use the views built in initView.
        initData();
        initListener();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * LoadDialog
     */
    protected LoadingDialog getLoadingDialog(String loadingText, String loadSuccess, String loadFailed) {
        // Uses getContext(), so call it only while the fragment is attached to a host. Each call
        // replaces the dialog held in loadingDialog.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setLoadingText(loadingText)
                .setFailedText(loadFailed)
                .setInterceptBack(false)
                .setSuccessText(loadSuccess);
        return loadingDialog;
    }

    /**
     * 与 View 无关的数据初始化
     */
    public void init() {}

    /**
     * 抽象的布局初始化方法，子类必须实现
     * @param inflater
     * @param container
     * @return
     */
    public abstract View initView(@NonNull LayoutInflater inflater, ViewGroup container);

    /**
     * 与 View 有关的数据初始化
     */
    public void initData() {}

    /**
     * 初始化监听事件
     */
    public void initListener() {}
}
