/*
 * Exposes typed references to the views of the activity_updata_user_photo layout and one nullable
 * user variable. It also offers static factories that produce a concrete binding, either by
 * inflating that layout or by wrapping a view tree that already exists. Each factory path ends in
 * DataBindingUtil or ViewDataBinding.bind, and those create the subclass. The subclass constructor
 * receives the located views and stores each one once in a final field. The user value is set
 * through the abstract setLoginBean and read back with getLoginBean.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.dynamicform.view.back.BackView;
import cn.brinovik.dynamicform.view.circleview.CircleImageView;

public abstract class ActivityUpdataUserPhotoBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView idCvSmsUserphoto;

  @NonNull
  public final AppCompatTextView idTvSmsCompany;

  @NonNull
  public final AppCompatTextView idTvSmsDeparment;

  @NonNull
  public final AppCompatTextView idTvSmsUserJobNumber;

  @NonNull
  public final AppCompatTextView idTvSmsUserLoginName;

  @NonNull
  public final AppCompatTextView idTvSmsUserName;

  @NonNull
  public final AppCompatTextView idTvSmsUserTel;

  @NonNull
  public final BackView idTvUpdataToptar;

  @NonNull
  public final LinearLayout llShowUserData;

  @NonNull
  public final LinearLayout llShowUserDep;

  @NonNull
  public final LinearLayout llShowUserId;

  @NonNull
  public final LinearLayout llShowUserLoginName;

  @NonNull
  public final LinearLayout llShowUserName;

  @NonNull
  public final LinearLayout llShowUserPhone;

  @NonNull
  public final LinearLayout llShowUserPost;

  /**
   * Receives binding slot 0, the root of the layout, from ActivityUpdataUserPhotoBindingImpl.
   */
  @NonNull
  public final LinearLayout llUpdatePhoto;

  @NonNull
  public final AppCompatTextView tvName;

  @Bindable
  protected LoginResultModel.ResultDataBean.UserBean mLoginBean;

  /**
   * Calls ViewDataBinding first, then copies the views in parameter order; seven text views and
   * eight linear layouts share types, so a swapped argument in the subclass would still compile.
   */
  protected ActivityUpdataUserPhotoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView idCvSmsUserphoto, AppCompatTextView idTvSmsCompany,
      AppCompatTextView idTvSmsDeparment, AppCompatTextView idTvSmsUserJobNumber,
      AppCompatTextView idTvSmsUserLoginName, AppCompatTextView idTvSmsUserName,
      AppCompatTextView idTvSmsUserTel, BackView idTvUpdataToptar, LinearLayout llShowUserData,
      LinearLayout llShowUserDep, LinearLayout llShowUserId, LinearLayout llShowUserLoginName,
      LinearLayout llShowUserName, LinearLayout llShowUserPhone, LinearLayout llShowUserPost,
      LinearLayout llUpdatePhoto, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCvSmsUserphoto = idCvSmsUserphoto;
    this.idTvSmsCompany = idTvSmsCompany;
    this.idTvSmsDeparment = idTvSmsDeparment;
    this.idTvSmsUserJobNumber = idTvSmsUserJobNumber;
    this.idTvSmsUserLoginName = idTvSmsUserLoginName;
    this.idTvSmsUserName = idTvSmsUserName;
    this.idTvSmsUserTel = idTvSmsUserTel;
    this.idTvUpdataToptar = idTvUpdataToptar;
    this.llShowUserData = llShowUserData;
    this.llShowUserDep = llShowUserDep;
    this.llShowUserId = llShowUserId;
    this.llShowUserLoginName = llShowUserLoginName;
    this.llShowUserName = llShowUserName;
    this.llShowUserPhone = llShowUserPhone;
    this.llShowUserPost = llShowUserPost;
    this.llUpdatePhoto = llUpdatePhoto;
    this.tvName = tvName;
  }

  /**
   * Accepts null and stores it as the current user.
   */
  public abstract void setLoginBean(@Nullable LoginResultModel.ResultDataBean.UserBean loginBean);

  @Nullable
  public LoginResultModel.ResultDataBean.UserBean getLoginBean() {
    return mLoginBean;
  }

  @NonNull
  public static ActivityUpdataUserPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default DataBindingComponent, which may be null, and defers to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpdataUserPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil returns the binding registered for this layout, and the cast relies on that
    // being a subclass of this type; with attachToRoot true, the inflated tree is added to root.
    return (ActivityUpdataUserPhotoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.brinovik.app.rdp.dynamicformandroid.R.layout.activity_updata_user_photo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityUpdataUserPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpdataUserPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return (ActivityUpdataUserPhotoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.brinovik.app.rdp.dynamicformandroid.R.layout.activity_updata_user_photo, null, false, bindingComponent);
  }

  public static ActivityUpdataUserPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUpdataUserPhotoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of a tree inflated from activity_updata_user_photo,
    // because this layout id picks the binding class.
    return (ActivityUpdataUserPhotoBinding)bind(bindingComponent, view, cn.brinovik.app.rdp.dynamicformandroid.R.layout.activity_updata_user_photo);
  }
}
