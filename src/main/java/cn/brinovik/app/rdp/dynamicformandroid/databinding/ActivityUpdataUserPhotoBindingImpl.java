/*
 * Builds the concrete binding for the user-photo layout in three steps. A static table maps view
 * ids to slots in a seventeen-entry array, mapBindings fills that array from the root, and the
 * private constructor casts each slot into the parent's fields. Pending work is kept in one
 * dirty-flag field guarded by synchronized(this): invalidateAll sets it and requests a rebind, and
 * executeBindings reads and clears it. setLoginBean stores the user without touching the flags,
 * and executeBindings writes nothing to any view.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinovik.app.rdp.dynamicformandroid.BR;
import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.dynamicform.view.circleview.CircleImageView;

/**
 * Generated binding for the activity_updata_user_photo layout.
 */
public class ActivityUpdataUserPhotoBindingImpl extends ActivityUpdataUserPhotoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 has no id entry; the constructor passes it as llUpdatePhoto. For example,
        // R.id.id_cv_sms_userphoto maps to 2, so bindings[2] becomes idCvSmsUserphoto.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_tv_updata_toptar, 1);
        sViewsWithIds.put(R.id.id_cv_sms_userphoto, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.ll_show_User_data, 4);
        sViewsWithIds.put(R.id.ll_show_user_name, 5);
        sViewsWithIds.put(R.id.id_tv_sms_user_name, 6);
        sViewsWithIds.put(R.id.ll_show_user_login_name, 7);
        sViewsWithIds.put(R.id.id_tv_sms_user_login_name, 8);
        sViewsWithIds.put(R.id.ll_show_user_id, 9);
        sViewsWithIds.put(R.id.id_tv_sms_user_job_number, 10);
        sViewsWithIds.put(R.id.ll_show_user_phone, 11);
        sViewsWithIds.put(R.id.id_tv_sms_user_tel, 12);
        sViewsWithIds.put(R.id.ll_show_user_dep, 13);
        sViewsWithIds.put(R.id.id_tv_sms_deparment, 14);
        sViewsWithIds.put(R.id.ll_show_user_post, 15);
        sViewsWithIds.put(R.id.id_tv_sms_company, 16);
    }

    public ActivityUpdataUserPhotoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 17 sizes the array for slots 0 to 16, and 16 is the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityUpdataUserPhotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[16]
            , (android.support.v7.widget.AppCompatTextView) bindings[14]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[12]
            , (cn.brinovik.dynamicform.view.back.BackView) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        this.llUpdatePhoto.setTag(null);
        // Records this binding on the root view after its tag has been cleared.
        this.setRootTag(root);
        // Runs last, replacing the all-ones start value of mDirtyFlags with a single bit and
        // scheduling the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any earlier bits are discarded.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the same lock as the writers keeps the 64-bit value consistent and
            // visible across threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.loginBean; any other id leaves the binding unchanged, and a
        // value that is not a UserBean throws ClassCastException at the cast.
        boolean variableSet = true;
        // 9 is the generated id of the loginBean variable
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
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mLoginBean = LoginBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock makes hasPendingBindings return false once this pass
        // has run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
