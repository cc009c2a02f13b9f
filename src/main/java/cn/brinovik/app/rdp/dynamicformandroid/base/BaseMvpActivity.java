/*
 * Base activity for the MVP screens. initView creates the subclass's presenter, attaches this
 * activity as its view and only then lets the subclass build its layout; onDestroy detaches the
 * presenter again. The IBaseView methods turn presenter requests into a loading dialog or a short
 * toast.
 */
package cn.brinovik.app.rdp.dynamicformandroid.base;

import android.widget.Toast;

import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.base.IBaseView;

/**
 * Describe: MVP 模式的 Activity 父类，先创建 Presenter，再加载布局和数据
 */
public abstract class BaseMvpActivity<V extends IBaseView, P extends BasePresenter<V>> extends BaseActivity implements IBaseView {

    /**
     * Null whenever createPresent returns null, so subclass code must check it before use.
     */
    protected P mPresent;

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        // initData of the subclasses already uses mPresent, so it is created first.
        mPresent = createPresent();
        if (mPresent != null) {
            // Attaching before initContentView means the presenter already has its view when the
            // layout code triggers the first request.
            mPresent.attachView((V) this);
        }
        initContentView();
    }

    /**
     * 创建 Presenter，无需 Presenter 时返回 null
     */
    protected abstract P createPresent();

    /**
     * 设置布局并查找控件
     */
    protected abstract void initContentView();

    @Override
    public void showLoadDialog(String loadingText, String loadSuccess, String loadFailed) {
        getLoadingDialog(loadingText, loadSuccess, loadFailed).show();
    }

    @Override
    public void closeLoadDialog() {
        // Does nothing if no loading dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // The application context keeps the toast from holding a reference to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (mPresent != null) {
            // The presenter is detached before the base class finishes destruction; this is
            // skipped when there is no presenter.
            mPresent.detachView();
        }
        super.onDestroy();
    }
}
