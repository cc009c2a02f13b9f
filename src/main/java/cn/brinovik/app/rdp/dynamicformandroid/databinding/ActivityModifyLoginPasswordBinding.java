/*
 * Defines a typed handle for the password-change screen layout. It exposes five views that have
 * ids (a button, three edit texts and a back bar) as final fields, and holds one user variable.
 * Callers get an instance only through the static inflate or bind methods, which pass the layout
 * resource to DataBindingUtil. The concrete subclass resolves the views and implements the setter.
 * The getter reads the same protected field that the subclass setter writes.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.dynamicform.view.back.BackView;

public abstract class ActivityModifyLoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton idBtnModifyPasswordBtndefine;

  @NonNull
  public final AppCompatEditText idEvModifyPasswordAgainnewpwd;

  @NonNull
  public final AppCompatEditText idEvModifyPasswordNewpwd;

  @NonNull
  public final AppCompatEditText idEvModifyPasswordOldpwd;

  @NonNull
  public final BackView idTvModifyPasswordTopbar;

  /**
   * Only the subclass setter writes this field. It stays null until a value is set, and the getter
   * returns whatever was stored last, including null.
   */
  @Bindable
  protected LoginResultModel.ResultDataBean.UserBean mUserModel;

  /**
   * The subclass has already resolved and cast the views before this runs. This constructor only
   * stores them, so each final field points at the same view for the whole life of the binding.
   */
  protected ActivityModifyLoginPasswordBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AppCompatButton idBtnModifyPasswordBtndefine,
      AppCompatEditText idEvModifyPasswordAgainnewpwd, AppCompatEditText idEvModifyPasswordNewpwd,
      AppCompatEditText idEvModifyPasswordOldpwd, BackView idTvModifyPasswordTopbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idBtnModifyPasswordBtndefine = idBtnModifyPasswordBtndefine;
    this.idEvModifyPasswordAgainnewpwd = idEvModifyPasswordAgainnewpwd;
    this.idEvModifyPasswordNewpwd = idEvModifyPasswordNewpwd;
    this.idEvModifyPasswordOldpwd = idEvModifyPasswordOldpwd;
    this.idTvModifyPasswordTopbar = idTvModifyPasswordTopbar;
  }

  public abstract void setUserModel(@Nullable LoginResultModel.ResultDataBean.UserBean userModel);

  @Nullable
  public LoginResultModel.ResultDataBean.UserBean getUserModel() {
    return mUserModel;
  }

  /**
   * When attachToRoot is true, the inflated tree is added under root. When root is null, the top
   * view's layout parameters are not resolved against any parent.
   */
  @NonNull
  public static ActivityModifyLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the form that the other inflate overloads reduce to. It passes this screen's layout
   * resource id to DataBindingUtil and returns that result as this type.
   */
  @NonNull
  public static ActivityModifyLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityModifyLoginPasswordBinding>inflate(inflater, R.layout.activity_modify_login_password, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, which is the same as the four-argument form
   * with null and false.
   */
  @NonNull
  public static ActivityModifyLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityModifyLoginPasswordBinding>inflate(inflater, R.layout.activity_modify_login_password, null, false, bindingComponent);
  }

  /**
   * Wraps a view of this layout that has already been inflated, instead of inflating a new tree.
   * It uses the default component.
   */
  public static ActivityModifyLoginPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityModifyLoginPasswordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityModifyLoginPasswordBinding)bind(bindingComponent, view, R.layout.activity_modify_login_password);
  }
}
