/*
 * Implements two-way binding for the login form. executeBindings copies the LoginModel's username,
 * password and two flags into two edit texts and two checkboxes. Four InverseBindingListener
 * fields copy user edits back into the model through its setters. mDirtyFlags, guarded by
 * synchronizing on this, steers each pass. Bit 0x1, set by setLoginUser, refreshes the view
 * values. Bit 0x2, set by invalidateAll, also refreshes them and installs the listeners. Listener
 * fields are initialised before the constructor body calls invalidateAll, so they exist by the
 * first pass.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.BR;
import cn.brinovik.app.rdp.dynamicformandroid.R;

public class ActivityLoginLayoutBindingImpl extends ActivityLoginLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only four views are found by id, in slots 5 to 8; slots 1 to 4 hold the edit texts and
        // checkboxes, which are found by their layout tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.id_tv_login_title, 5);
        sViewsWithIds.put(R.id.id_iv_edit_ip_login, 6);
        sViewsWithIds.put(R.id.id_iv_img_logo, 7);
        sViewsWithIds.put(R.id.id_btn_login, 8);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener idCbAutoLoginandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Called when the auto-login checkbox changes; it reads isChecked() and pushes that value
        // into the current model.
        @Override
        public void onChange() {
            // Inverse of loginUser.autoLogin
            //         is loginUser.setAutoLogin((boolean) java.lang.Boolean.valueOf(idCbAutoLogin.isChecked()))
            boolean callbackArg_0 = idCbAutoLogin.isChecked();
            // localize variables for thread safety
            // loginUser
            cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel loginUser = mLoginUser;
            // loginUser != null
            boolean loginUserJavaLangObjectNull = false;



            // The model is read once into a local. When no model is set, the change is dropped and
            // nothing is written.
            loginUserJavaLangObjectNull = (loginUser) != (null);
            if (loginUserJavaLangObjectNull) {




                // The boolean is boxed and unboxed, so setAutoLogin receives exactly the
                // isChecked() value.
                loginUser.setAutoLogin(((boolean) (java.lang.Boolean.valueOf(callbackArg_0))));
            }
        }
    };
    /**
     * Mirrors the auto-login listener for the remember-password checkbox, writing through
     * setRememberPwd.
     */
    private android.databinding.InverseBindingListener idCbRememberPwdLoginandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginUser.rememberPwd
            //         is loginUser.setRememberPwd((boolean) java.lang.Boolean.valueOf(idCbRememberPwdLogin.isChecked()))
            boolean callbackArg_0 = idCbRememberPwdLogin.isChecked();
            // localize variables for thread safety
            // loginUser
            cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel loginUser = mLoginUser;
            // loginUser != null
            boolean loginUserJavaLangObjectNull = false;



            // Without a model, the checkbox change is ignored.
            loginUserJavaLangObjectNull = (loginUser) != (null);
            if (loginUserJavaLangObjectNull) {




                loginUser.setRememberPwd(((boolean) (java.lang.Boolean.valueOf(callbackArg_0))));
            }
        }
    };
    /**
     * Fired by the text watcher installed on the password field; it reads the current text as a
     * String.
     */
    private android.databinding.InverseBindingListener idEtPwdLoginandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginUser.password
            //         is loginUser.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(idEtPwdLogin);
            // localize variables for thread safety
            // loginUser != null
            boolean loginUserJavaLangObjectNull = false;
            // loginUser
            cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel loginUser = mLoginUser;



            // As with the checkboxes, a null model means the edit is not stored anywhere.
            loginUserJavaLangObjectNull = (loginUser) != (null);
            if (loginUserJavaLangObjectNull) {




                // Each keystroke replaces the model's password with the field's full text.
                loginUser.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the username field, writing through setUsername.
     */
    private android.databinding.InverseBindingListener idEtUserNameLoginandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginUser.username
            //         is loginUser.setUsername((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(idEtUserNameLogin);
            // localize variables for thread safety
            // loginUser != null
            boolean loginUserJavaLangObjectNull = false;
            // loginUser
            cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel loginUser = mLoginUser;



            loginUserJavaLangObjectNull = (loginUser) != (null);
            if (loginUserJavaLangObjectNull) {




                // Called after each change to the username field, so the model always holds its
                // latest text while a model is set.
                loginUser.setUsername(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityLoginLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root, the four tagged form views and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions must line up with the base constructor: 8 button, 4 auto-login box, 3 remember
        // box, 2 password, 1 username, 6 and 7 images, 5 title.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatButton) bindings[8]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[6]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tags on the four form views once mapping is done; the id-only views in slots
        // 5 to 8 are left as they are.
        this.idCbAutoLogin.setTag(null);
        this.idCbRememberPwdLogin.setTag(null);
        this.idEtPwdLogin.setTag(null);
        this.idEtUserNameLogin.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view.
        setRootTag(root);
        // Sets flags to 0x2, so the first pass both fills the views and installs all four
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because 0x2 already covers
                // everything the 0x1 bit would refresh.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.loginUser is handled; any other id returns false, and a non-LoginModel value
        // throws ClassCastException.
        if (BR.loginUser == variableId) {
            setLoginUser((cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginUser(@Nullable cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel LoginUser) {
        // Sets the field, then bit 0x1 under the lock. For example, flags of 0x0 become 0x1, so
        // the next pass refreshes the four views but does not reinstall the listeners.
        this.mLoginUser = LoginUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change to property observers before the rebind is requested.
        notifyPropertyChanged(BR.loginUser);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every field change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags in one locked step; a setLoginUser that runs mid-pass
            // sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // loginUser
        cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel loginUser = mLoginUser;
        // loginUser.password
        java.lang.String loginUserPassword = null;
        // loginUser.rememberPwd
        boolean loginUserRememberPwd = false;
        // loginUser.username
        java.lang.String loginUserUserName = null;
        // loginUser.autoLogin
        boolean loginUserAutoLogin = false;

        // Mask 0x3 matches either a new model (0x1) or a full refresh (0x2). With a null model,
        // the locals keep null and false, so both fields are set to null text and both boxes are
        // unchecked.
        if ((dirtyFlags & 0x3L) != 0) {



                if (loginUser != null) {
                    // read loginUser.password
                    loginUserPassword = loginUser.getPassword();
                    // read loginUser.rememberPwd
                    loginUserRememberPwd = loginUser.isRememberPwd();
                    // read loginUser.username
                    loginUserUserName = loginUser.getUsername();
                    // read loginUser.autoLogin
                    loginUserAutoLogin = loginUser.isAutoLogin();
                }
        }
        // The view values are set before the listeners are installed, so on the first pass these
        // writes do not trigger the new inverse listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.idCbAutoLogin, loginUserAutoLogin);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.idCbRememberPwdLogin, loginUserRememberPwd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idEtPwdLogin, loginUserPassword);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idEtUserNameLogin, loginUserUserName);
        }
        // Worked example: after the first pass, setLoginUser leaves flags at 0x1, and 0x1 & 0x2 is
        // 0, so this block is skipped; the listeners from the first pass stay in place and read
        // mLoginUser freshly on each change.
        if ((dirtyFlags & 0x2L) != 0) {

            // A null OnCheckedChangeListener means only the inverse listener reacts to checkbox
            // changes.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.idCbAutoLogin, (android.widget.CompoundButton.OnCheckedChangeListener)null, (android.databinding.InverseBindingListener)idCbAutoLoginandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.idCbRememberPwdLogin, (android.widget.CompoundButton.OnCheckedChangeListener)null, (android.databinding.InverseBindingListener)idCbRememberPwdLoginandroidCheckedAttrChanged);
            // Only the inverse listener is supplied; the before, on and after text callbacks are
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idEtPwdLogin, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , (android.databinding.InverseBindingListener)idEtPwdLoginandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idEtUserNameLogin, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , (android.databinding.InverseBindingListener)idEtUserNameLoginandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginUser
        flag 1 (0x2L): null
    flag mapping end*/
}
