/*
 * Keeps one ConnTemplateModel.ResultDataBean and a row's views in step in both directions: choose
 * drives the check box, title drives the text view, and user edits flow back through setChoose and
 * setTitle. Changes are recorded as bits in mDirtyFlags under a lock, and a rebind is then
 * requested. executeBindings consumes the bits and updates only the affected views. Bit 0x1 marks
 * a new result, and bit 0x2 marks a full refresh, which alone attaches the write-back listeners.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.BR;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.ConnTemplateModel;

public class ItemRvUsualTemplateItemsBindingImpl extends ItemRvUsualTemplateItemsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so all three slots come from tagged views in the layout rather than from
        // id lookups.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener idCbUsualTemplateItemsandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of result.choose
            //         is result.setChoose((boolean) callbackArg_0)
            boolean callbackArg_0 = idCbUsualTemplateItems.isChecked();
            // result != null
            boolean resultJavaLangObjectNull = false;
            // result
            ConnTemplateModel.ResultDataBean result = mResult;



            resultJavaLangObjectNull = (result) != (null);
            if (resultJavaLangObjectNull) {




                result.setChoose(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the text view's current content, read as a String, into setTitle, and skips the write
     * while no result is set.
     */
    private InverseBindingListener idTvUsualTemplateItemsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of result.title
            //         is result.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(idTvUsualTemplateItems);
            // result != null
            boolean resultJavaLangObjectNull = false;
            // result
            ConnTemplateModel.ResultDataBean result = mResult;



            resultJavaLangObjectNull = (result) != (null);
            if (resultJavaLangObjectNull) {




                result.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): result
        flag 1 (0x2L): null
    flag mapping end*/


    public ItemRvUsualTemplateItemsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root LinearLayout, 1 the text view and 2 the check box, as
        // the casts below show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRvUsualTemplateItemsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that mapBindings relied on once the view references are held.
        this.idCbUsualTemplateItems.setTag(null);
        this.idTvUsualTemplateItems.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because 0x2 alone makes both update blocks in
                // executeBindings run.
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
        // Accepts only BR.result. Other ids return false without side effects, and a value of
        // another type fails the cast.
        if (BR.result == variableId) {
            setResult((ConnTemplateModel.ResultDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResult(@Nullable ConnTemplateModel.ResultDataBean Result) {
        this.mResult = Result;
        synchronized(this) {
            // Example: flags of 0 become 0x1. The next pass sees 0x1 & 0x3 nonzero and refreshes
            // the views, while 0x1 & 0x2 is zero, so it attaches no listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.result);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The result is not observed, so edits made to it elsewhere show only after setResult or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags together under the lock, so calls made during this pass
            // are kept for the next one.
            mDirtyFlags = 0;
        }
        // result != null
        boolean resultJavaLangObjectNull = false;
        // result
        ConnTemplateModel.ResultDataBean result = mResult;
        // result.choose
        boolean resultChoose = false;
        // result.title
        java.lang.String resultTitle = null;



        resultJavaLangObjectNull = (result) != (null);
        // When result is null, the views receive false and null.
        if (((dirtyFlags & 0x3L) != 0) && resultJavaLangObjectNull) {


            resultTitle = result.getTitle();
            resultChoose = result.isChoose();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.idCbUsualTemplateItems, resultChoose);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idTvUsualTemplateItems, resultTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on full refreshes. On the first pass, the values above are set before
            // any listener exists, so nothing is written back into the result.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.idCbUsualTemplateItems, null, idCbUsualTemplateItemsandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idTvUsualTemplateItems, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idTvUsualTemplateItemsandroidTextAttrChanged);
        }
    }
}
