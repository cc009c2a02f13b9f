/*
 * Binds the activity_login_layout layout to Java code. It exposes eight views as final fields: a
 * button, two checkboxes, two edit texts, two images and a text view. It also holds a bindable
 * LoginModel that the subclass keeps in step with the checkboxes and edit texts in both
 * directions. The inflate overloads build a new tree, and bind wraps an existing one. Each shorter
 * overload fills in DataBindingUtil.getDefaultComponent().
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel;

public abstract class ActivityLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton idBtnLogin;

  @NonNull
  public final CheckBox idCbAutoLogin;

  @NonNull
  public final CheckBox idCbRememberPwdLogin;

  @NonNull
  public final AppCompatEditText idEtPwdLogin;

  @NonNull
  public final AppCompatEditText idEtUserNameLogin;

  @NonNull
  public final AppCompatImageView idIvEditIpLogin;

  @NonNull
  public final AppCompatImageView idIvImgLogo;

  @NonNull
  public final AppCompatTextView idTvLoginTitle;

  /**
   * The subclass's setLoginUser writes this field; its listeners and executeBindings read it. It
   * is null until a model is set.
   */
  @Bindable
  protected LoginModel mLoginUser;

  /**
   * The argument order must match the casts in the subclass constructor, since each view is passed
   * by position.
   */
  protected ActivityLoginLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton idBtnLogin, CheckBox idCbAutoLogin,
      CheckBox idCbRememberPwdLogin, AppCompatEditText idEtPwdLogin,
      AppCompatEditText idEtUserNameLogin, AppCompatImageView idIvEditIpLogin,
      AppCompatImageView idIvImgLogo, AppCompatTextView idTvLoginTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idBtnLogin = idBtnLogin;
    this.idCbAutoLogin = idCbAutoLogin;
    this.idCbRememberPwdLogin = idCbRememberPwdLogin;
    this.idEtPwdLogin = idEtPwdLogin;
    this.idEtUserNameLogin = idEtUserNameLogin;
    this.idIvEditIpLogin = idIvEditIpLogin;
    this.idIvImgLogo = idIvImgLogo;
    this.idTvLoginTitle = idTvLoginTitle;
  }

  /**
   * Implemented by the concrete binding, which also marks the model dirty and requests a rebind;
   * null is accepted.
   */
  public abstract void setLoginUser(@Nullable LoginModel loginUser);

  @Nullable
  public LoginModel getLoginUser() {
    return mLoginUser;
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree joins root; with false, root may be null and only lends
    // layout parameters.
    return (ActivityLoginLayoutBinding)DataBindingUtil.<ActivityLoginLayoutBinding>inflate(inflater, R.layout.activity_login_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and false, so the tree is returned unattached.
    return (ActivityLoginLayoutBinding)DataBindingUtil.<ActivityLoginLayoutBinding>inflate(inflater, R.layout.activity_login_layout, null, false, bindingComponent);
  }

  public static ActivityLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLoginLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view tree inflated elsewhere; the cast assumes it came from activity_login_layout.
    return (ActivityLoginLayoutBinding)bind(bindingComponent, view, R.layout.activity_login_layout);
  }
}
