/*
 * Binds a DeptInfo to a row in both directions. executeBindings copies its title and choose flag
 * into the text view and check box, and two InverseBindingListener fields copy user edits back
 * into the same DeptInfo. setResult ORs in bit 0x1, invalidateAll replaces the flags with 0x2, and
 * each pass snapshots and clears them. Values are written when either bit is set. The listeners
 * are attached only when 0x2 is set, which happens on the first pass and after any invalidateAll.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.BR;
import cn.brinovik.app.rdp.dynamicformandroid.R;

/**
 * Generated binding for the item_rv_new_template_items layout.
 */
public class ItemRvNewTemplateItemsBindingImpl extends ItemRvNewTemplateItemsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the confirm layout and the icon have id entries; slots 0 to 2 (root, title and
        // check box) are filled by mapBindings without one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_confirm, 3);
        sViewsWithIds.put(R.id.id_iv_new_template_items_icon, 4);
    }
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener idCbNewTemplateItemsandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the new checked state, then writes it only when a DeptInfo is bound, so a toggle
        // made while result is null is dropped.
        @Override
        public void onChange() {
            // Inverse of result.choose
            //         is result.setChoose((boolean) newValue)
            boolean resultChooseInDeptInfo = idCbNewTemplateItems.isChecked();
            // result != null
            boolean resultJavaLangObjectNull = false;
            // result
            cn.brinovik.dynamicform.view.tree.DeptInfo result = mResult;


            resultJavaLangObjectNull = (result) != (null);
            if (resultJavaLangObjectNull) {

                result.setChoose(((boolean) (resultChooseInDeptInfo)));
            }
        }
    };
    private android.databinding.InverseBindingListener idTvNewTemplateItemsandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // getTextString returns the current text as a String, and that text reaches setTitle only
        // if result is non-null.
        @Override
        public void onChange() {
            // Inverse of result.title
            //         is result.setTitle((java.lang.String) newValue)
            java.lang.String resultTitleInDeptInfo = android.databinding.adapters.TextViewBindingAdapter.getTextString(idTvNewTemplateItems);
            // result != null
            boolean resultJavaLangObjectNull = false;
            // result
            cn.brinovik.dynamicform.view.tree.DeptInfo result = mResult;


            resultJavaLangObjectNull = (result) != (null);
            if (resultJavaLangObjectNull) {

                result.setTitle(((java.lang.String) (resultTitleInDeptInfo)));
            }
        }
    };

    public ItemRvNewTemplateItemsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRvNewTemplateItemsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.v7.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags on the three slots that have no id entry.
        this.idCbNewTemplateItems.setTag(null);
        this.idLlContainer.setTag(null);
        this.idTvNewTemplateItems.setTag(null);

        this.setRootTag(root);
        // Field initialisers run before this body, so the listener objects already exist when the
        // first pass hands them to the adapters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including a pending 0x1; 0x2 still passes the 0x3 test, so
                // values are written anyway.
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
        // 2 is the generated id of the result variable
        if (BR.result == variableId) {
            setResult((cn.brinovik.dynamicform.view.tree.DeptInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResult(@Nullable cn.brinovik.dynamicform.view.tree.DeptInfo Result) {
        this.mResult = Result;
        // Marks the value bit under the lock, then notifies observers and schedules a rebind; the
        // views change on the next executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.result);
        super.requestRebind();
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
        java.lang.String resultTitle = null;
        boolean resultIsChoose = false;
        cn.brinovik.dynamicform.view.tree.DeptInfo result = mResult;

        // Example: after setResult alone the flags are 0x1, so 0x1 & 0x3 is nonzero and title and
        // check state are written, while 0x1 & 0x2 is zero and the listeners are left as they
        // were.
        if ((dirtyFlags & 0x3L) != 0) {


                if (result != null) {
                    // read result.title
                    resultTitle = result.getTitle();
                    // read result.isChoose()
                    resultIsChoose = result.isChoose();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.idCbNewTemplateItems, resultIsChoose);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idTvNewTemplateItems, resultTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The null plain listener and null text callbacks leave only the inverse listeners
            // active on these two views.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.idCbNewTemplateItems, (android.widget.CompoundButton.OnCheckedChangeListener)null, idCbNewTemplateItemsandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idTvNewTemplateItems, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idTvNewTemplateItemsandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
