/*
 * Concrete binding for the item layout. mapBindings fills a one-slot array with the root, the
 * constructor keeps it as mboundView0 and clears its tag, and invalidateAll queues a first pass.
 * Both setters store their value without marking a dirty bit. executeBindings only reads and
 * resets the flag under the lock, so neither data nor itemP reaches the view.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.BR;

/**
 * Generated binding for the item layout.
 */
public class ItemBindingImpl extends ItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings fills only slot 0, the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 sizes the array for the root alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just bit 0x4 and drops the all-ones start value, so hasPendingBindings is
                // true until the next executeBindings.
                mDirtyFlags = 0x4L;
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
        // Checks itemP before data; an unknown id returns false, and a value for a known id that
        // is not a Class throws ClassCastException.
        boolean variableSet = true;
        // 1 and 8 are the generated ids of the itemP and data variables
        if (BR.itemP == variableId) {
            setItemP((java.lang.Class) variable);
        }
        else if (BR.data == variableId) {
            setData((java.lang.Class) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemP(@Nullable java.lang.Class ItemP) {
        this.mItemP = ItemP;
    }
    @Override
    public void setData(@Nullable java.lang.Class Data) {
        this.mData = Data;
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
