/*
 * Binds one ServiceAddressInfoModel both ways to a row: the model's choose value drives the check
 * box, its ip drives the text view, and user edits in either view are written back into the model.
 * Setters and invalidateAll set bits in mDirtyFlags under a lock and then request a rebind.
 * executeBindings later takes and clears those bits and updates only what they cover. Bit 0x1
 * means a new model, and bit 0x2 means a full refresh, which is the only case that attaches the
 * write-back listeners.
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
import cn.brinovik.app.rdp.dynamicformandroid.login.model.ServiceAddressInfoModel;

public class ItemRvSettingIpLayoutBindingImpl extends ItemRvSettingIpLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so mapBindings fills its three slots only from views tagged in the
        // layout, with none looked up by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener idCbSettingIpandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of serviceAddressInfoModel.choose
            //         is serviceAddressInfoModel.setChoose((boolean) callbackArg_0)
            boolean callbackArg_0 = idCbSettingIp.isChecked();
            // serviceAddressInfoModel != null
            boolean serviceAddressInfoModelJavaLangObjectNull = false;
            // serviceAddressInfoModel
            ServiceAddressInfoModel serviceAddressInfoModel = mServiceAddressInfoModel;



            serviceAddressInfoModelJavaLangObjectNull = (serviceAddressInfoModel) != (null);
            if (serviceAddressInfoModelJavaLangObjectNull) {




                serviceAddressInfoModel.setChoose(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Does the same write-back for the text view: the current text, read as a String, goes to
     * setIp, and nothing happens while the model is null.
     */
    private InverseBindingListener idTvSettingIpandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of serviceAddressInfoModel.ip
            //         is serviceAddressInfoModel.setIp((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(idTvSettingIp);
            // serviceAddressInfoModel
            ServiceAddressInfoModel serviceAddressInfoModel = mServiceAddressInfoModel;
            // serviceAddressInfoModel != null
            boolean serviceAddressInfoModelJavaLangObjectNull = false;



            serviceAddressInfoModelJavaLangObjectNull = (serviceAddressInfoModel) != (null);
            if (serviceAddressInfoModelJavaLangObjectNull) {




                serviceAddressInfoModel.setIp(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): serviceAddressInfoModel
        flag 1 (0x2L): null
    flag mapping end*/


    public ItemRvSettingIpLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for three slots: index 0 is the root LinearLayout, 1 is the text view and 2 is the
        // check box, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRvSettingIpLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, now that the references are
        // held.
        this.idCbSettingIp.setTag(null);
        this.idTvSettingIp.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings both fills the views and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already makes executeBindings refresh
                // everything; a pending 0x1 would add nothing.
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
        if (BR.serviceAddressInfoModel == variableId) {
            setServiceAddressInfoModel((ServiceAddressInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServiceAddressInfoModel(@Nullable ServiceAddressInfoModel ServiceAddressInfoModel) {
        this.mServiceAddressInfoModel = ServiceAddressInfoModel;
        synchronized(this) {
            // Example: flags of 0 become 0x1. In executeBindings, 0x1 & 0x3 is nonzero, so the
            // views are updated, but 0x1 & 0x2 is zero, so the listeners are not attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.serviceAddressInfoModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes made inside the model later appear only after the
        // setter or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes a snapshot and clears it in one locked step, so a setter called during this
            // pass marks flags for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        // serviceAddressInfoModel.choose
        boolean serviceAddressInfoModelChoose = false;
        // serviceAddressInfoModel.ip
        java.lang.String serviceAddressInfoModelIp = null;
        // serviceAddressInfoModel != null
        boolean serviceAddressInfoModelJavaLangObjectNull = false;
        // serviceAddressInfoModel
        ServiceAddressInfoModel serviceAddressInfoModel = mServiceAddressInfoModel;



        serviceAddressInfoModelJavaLangObjectNull = (serviceAddressInfoModel) != (null);
        // With a null model, both locals keep their defaults, so the box is set unchecked and the
        // text is set to null.
        if (((dirtyFlags & 0x3L) != 0) && serviceAddressInfoModelJavaLangObjectNull) {


            serviceAddressInfoModelChoose = serviceAddressInfoModel.isChoose();
            serviceAddressInfoModelIp = serviceAddressInfoModel.getIp();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.idCbSettingIp, serviceAddressInfoModelChoose);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idTvSettingIp, serviceAddressInfoModelIp);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a full refresh. On the first pass, setChecked and setText above run
            // before the listeners exist, so filling the views does not write back into the model.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.idCbSettingIp, null, idCbSettingIpandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idTvSettingIp, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idTvSettingIpandroidTextAttrChanged);
        }
    }
}
