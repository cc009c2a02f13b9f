/*
 * Fragment version of the MVP base. init runs the base setup first, then creates the presenter and
 * attaches this fragment as its view; onDestroy detaches it again. Loading dialogs and error
 * toasts appear only while the fragment has a context.
 */
package cn.brinovik.app.rdp.dynamicformandroid.base;

import android.widget.Toast;

import cn.brinovik.conn.base.BaseFragmentCommon;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.base.IBaseView;

/**
 * Describe: MVP 模式的 Fragment 父类，Presenter 在 init（onCreate）中创建，先于 initData
 */
public abstract class BaseMvpFragmentCommon<V extends IBaseView, P extends BasePresenter<V>> extends BaseFragmentCommon implements IBaseView {

    protected P mPresent;

    @SuppressWarnings("unchecked")
    @Override
    public void init() {
        // The base setup runs before the presenter exists, so nothing called from it can use
        // mPresent.
        super.init();
        mPresent = createPresent();
        if (mPresent != null) {
            mPresent.attachView((V) this);
        }
    }

    /**
     * 创建 Presenter，无需 Presenter 时返回 null
     */
    protected abstract P createPresent();

    @Override
    public void showLoadDialog(String loadingText, String loadSuccess, String loadFailed) {
        // With no context, for example after the fragment is detached, a late presenter call is
        // dropped instead of building a dialog.
        if (getContext() != null) {
            getLoadingDialog(loadingText, loadSuccess, loadFailed).show();
        }
    }

    @Override
    public void closeLoadDialog() {
        // 可能在未打开对话框时调用
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        if (getContext() != null) {
            // This uses the same context guard as the dialog, and the toast takes the application
            // context so it outlives the fragment safely.
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresent != null) {
            mPresent.detachView();
        }
        super.onDestroy();
    }
}
