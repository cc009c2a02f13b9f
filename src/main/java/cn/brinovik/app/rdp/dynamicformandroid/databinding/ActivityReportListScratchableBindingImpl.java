/*
 * Concrete binding for the report list layout. It finds four views in one pass over the tree,
 * gives the three views with ids to the base class, and keeps the root privately. A long of dirty
 * bits marks pending work. The constructor sets a bit and requests a rebind, and executeBindings
 * clears it. Setting the report model only stores it.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.BR;

public class ActivityReportListScratchableBindingImpl extends ActivityReportListScratchableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the bindings array, with slot 0 kept for the root. For
        // example, id_rv_report_menu takes slot 3 and is cast to RecyclerView for idRvReportMenu.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_ll_report_hard, 1);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_tv_report_hard, 2);
        sViewsWithIds.put(cn.brinovik.app.rdp.dynamicformandroid.R.id.id_rv_report_menu, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReportListScratchableBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the array size: the root plus three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityReportListScratchableBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order (1, 3, 2), not numeric order. A type mismatch in any
        // cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (cn.brinovik.commontitle.TitleView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so a later bind on
        // the same view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single bit 0x2. Any nonzero value
                // reads as pending.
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
        if (BR.reportItemList == variableId) {
            setReportItemList((cn.brinovik.app.rdp.dynamicformandroid.home.model.ReportItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReportItemList(@Nullable cn.brinovik.app.rdp.dynamicformandroid.home.model.ReportItemModel ReportItemList) {
        this.mReportItemList = ReportItemList;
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
