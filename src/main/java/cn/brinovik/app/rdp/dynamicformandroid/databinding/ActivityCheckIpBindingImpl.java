/*
 * Implements the check-ip binding. The constructor maps the tree into four slots, passes slots 1
 * to 3 to the base class and keeps slot 0, the root RelativeLayout. mDirtyFlags, read and written
 * while synchronized on this, tracks pending work: invalidateAll sets bit 0x2 and executeBindings
 * clears everything. The IpModel is stored, but no view is filled from it.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.BR;
import cn.brinovik.app.rdp.dynamicformandroid.R;

public class ActivityCheckIpBindingImpl extends ActivityCheckIpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers start at 1 because slot 0 is the root.
        sViewsWithIds.put(R.id.id_tv_checkip_top_bar, 1);
        sViewsWithIds.put(R.id.id_rl_checkip_list, 2);
        sViewsWithIds.put(R.id.id_btn_checkip_add_server, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCheckIpBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCheckIpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table above: slot 3 is the button, 2 the list and 1 the title bar;
        // a mismatched view type would fail here.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (cn.brinovik.commontitle.TitleView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialisers have already run, so this overwrites the all-ones flags with 0x2 and
        // requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x2 left by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.ipBean is accepted; other ids return false, and a non-IpModel value throws
        // ClassCastException.
        if (BR.ipBean == variableId) {
            setIpBean((cn.brinovik.app.rdp.dynamicformandroid.login.model.IpModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIpBean(@Nullable cn.brinovik.app.rdp.dynamicformandroid.login.model.IpModel IpBean) {
        // Only the reference changes; no dirty bit is set and no rebind is requested.
        this.mIpBean = IpBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no id ever matches and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset inside the lock, but the copy is not used afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): IpBean
        flag 1 (0x2L): null
    flag mapping end*/
}
