/*
 * Concrete binding for the personal center layout. It finds nineteen views in one pass over the
 * tree, casts the eighteen views with ids into the base fields, and keeps the root as a private
 * reference. A long of dirty bits records whether a rebind is pending. The constructor sets a bit
 * and requests a rebind, and executeBindings clears it. Storing the user variable does not touch
 * any view or dirty bit.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.BR;

public class ActivityPersonalCenterMainpageBindingImpl extends ActivityPersonalCenterMainpageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. The slots run from 1 to 18 because
        // slot 0 holds the root. For example, btn_exit goes to slot 18, which the constructor
        // casts to Button and passes as btnExit.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_title_sms_TopBar, 1);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.ll_user_data, 2);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_cv_center_usercirclePhoto, 3);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.ll_nameAndDep, 4);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_tv_center_username, 5);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_tv_center_deparment, 6);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.ll_idAndPost, 7);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_tv_center_userJobNumber, 8);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_center_tv_userWorkstation, 9);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_ib_sms_btn_other_more, 10);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.ll_updataPwd, 11);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.ib_updata_pwd, 12);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.ll_clear_cache, 13);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.btn_clear_cache, 14);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_ll_picCompression, 15);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_tv_pic_compression, 16);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_sb_set_photos_size, 17);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.btn_exit, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalCenterMainpageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 is the array size: the root at slot 0 plus eighteen mapped ids. Adding an id to
        // the map without raising this count would place a view outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalCenterMainpageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. The first
        // is slot 14 (the SwitchButton for btnClearCache) and the second is slot 18 (btnExit). A
        // view whose type differs from its cast throws ClassCastException at this point.
        super(bindingComponent, root, 0
            , (cn.brinovik.dynamicform.view.switchbuttoncell.SwitchButton) bindings[14]
            , (android.widget.Button) bindings[18]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (cn.brinovik.dynamicform.view.circleview.CircleImageView) bindings[3]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.SeekBar) bindings[17]
            , (cn.brinovik.dynamicform.view.back.BackView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The root occupies slot 0 and is cast to LinearLayout, so the layout's top view must be a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so a later bind on
        // the same view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because the rebind it requests may run executeBindings on
        // this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the single bit 0x2. Any nonzero value
                // makes hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule executeBindings. The flags stay set until that runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.loginBean == variableId) {
            setLoginBean((cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel.ResultDataBean.UserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginBean(@Nullable cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel.ResultDataBean.UserBean LoginBean) {
        this.mLoginBean = LoginBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
