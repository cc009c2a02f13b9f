/*
 * Concrete binding for the password-change layout. It finds six views in one pass over the tree,
 * gives the five views with ids to the base class, and tracks pending work with a single long of
 * dirty bits. The constructor ends by setting a dirty bit and requesting a rebind, and
 * executeBindings then clears the bits. Setting the user variable only stores it, and no view is
 * updated from it here.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.BR;

public class ActivityModifyLoginPasswordBindingImpl extends ActivityModifyLoginPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // five ids take slots 1 to 5. For example, id_ev_modifyPassword_oldpwd goes to slot 2 and
        // becomes idEvModifyPasswordOldpwd.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_tv_modifyPassword_topbar, 1);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_ev_modifyPassword_oldpwd, 2);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_ev_modifyPassword_newpwd, 3);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_ev_modifyPassword_againnewpwd, 4);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_btn_modifyPassword_btndefine, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityModifyLoginPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root at slot 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityModifyLoginPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable is watched. Each slot is cast to the type
        // its base field expects, so if the layout changes a view's type, the cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatButton) bindings[5]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (cn.brinovik.dynamicform.view.back.BackView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on it, so a later bind
        // on the same view can find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. This replaces the all-ones start value with
                // the single bit 0x2.
                mDirtyFlags = 0x2L;
        }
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
        if (BR.userModel == variableId) {
            setUserModel((cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel.ResultDataBean.UserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserModel(@Nullable cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel.ResultDataBean.UserBean UserModel) {
        this.mUserModel = UserModel;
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
