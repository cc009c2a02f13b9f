/*
 * Defines a typed handle for the personal center layout. It exposes eighteen views with ids as
 * final fields: the user's photo and text details, the rows that group them, a cache switch, a
 * photo-size seek bar, a password button, a more button, an exit button and a back bar. It also
 * holds one user variable. Instances come only from the static inflate or bind methods, which pass
 * this layout's resource id to DataBindingUtil. The concrete subclass resolves every view and
 * implements the setter. The getter returns the field that the setter writes.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.dynamicform.view.back.BackView;
import cn.brinovik.dynamicform.view.circleview.CircleImageView;
import cn.brinovik.dynamicform.view.switchbuttoncell.SwitchButton;

public abstract class ActivityPersonalCenterMainpageBinding extends ViewDataBinding {
  /**
   * Every view field is final and marked non-null. A view that the layout lacks would fail when
   * the subclass builds this object, not later when the field is read.
   */
  @NonNull
  public final SwitchButton btnClearCache;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final ImageButton ibUpdataPwd;

  @NonNull
  public final TextView idCenterTvUserWorkstation;

  @NonNull
  public final CircleImageView idCvCenterUsercirclePhoto;

  @NonNull
  public final ImageButton idIbSmsBtnOtherMore;

  @NonNull
  public final LinearLayout idLlPicCompression;

  @NonNull
  public final SeekBar idSbSetPhotosSize;

  @NonNull
  public final BackView idTitleSmsTopBar;

  @NonNull
  public final TextView idTvCenterDeparment;

  @NonNull
  public final TextView idTvCenterUserJobNumber;

  @NonNull
  public final TextView idTvCenterUsername;

  @NonNull
  public final AppCompatTextView idTvPicCompression;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llIdAndPost;

  @NonNull
  public final LinearLayout llNameAndDep;

  @NonNull
  public final LinearLayout llUpdataPwd;

  @NonNull
  public final LinearLayout llUserData;

  /**
   * Holds the user record that is set through setLoginBean. It is null until set, and no view
   * field reads it here.
   */
  @Bindable
  protected LoginResultModel.ResultDataBean.UserBean mLoginBean;

  /**
   * The parameters follow the field names in alphabetical order, not their order on screen. The
   * subclass must pass each view in exactly this position, because several parameters share a type
   * (TextView, LinearLayout, ImageButton), so a swap would compile but wire the wrong view.
   */
  protected ActivityPersonalCenterMainpageBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, SwitchButton btnClearCache, Button btnExit,
      ImageButton ibUpdataPwd, TextView idCenterTvUserWorkstation,
      CircleImageView idCvCenterUsercirclePhoto, ImageButton idIbSmsBtnOtherMore,
      LinearLayout idLlPicCompression, SeekBar idSbSetPhotosSize, BackView idTitleSmsTopBar,
      TextView idTvCenterDeparment, TextView idTvCenterUserJobNumber, TextView idTvCenterUsername,
      AppCompatTextView idTvPicCompression, LinearLayout llClearCache, LinearLayout llIdAndPost,
      LinearLayout llNameAndDep, LinearLayout llUpdataPwd, LinearLayout llUserData) {
    // A local field count of zero, as the subclass passes it, means the base class watches no
    // observable objects for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearCache = btnClearCache;
    this.btnExit = btnExit;
    this.ibUpdataPwd = ibUpdataPwd;
    this.idCenterTvUserWorkstation = idCenterTvUserWorkstation;
    this.idCvCenterUsercirclePhoto = idCvCenterUsercirclePhoto;
    this.idIbSmsBtnOtherMore = idIbSmsBtnOtherMore;
    this.idLlPicCompression = idLlPicCompression;
    this.idSbSetPhotosSize = idSbSetPhotosSize;
    this.idTitleSmsTopBar = idTitleSmsTopBar;
    this.idTvCenterDeparment = idTvCenterDeparment;
    this.idTvCenterUserJobNumber = idTvCenterUserJobNumber;
    this.idTvCenterUsername = idTvCenterUsername;
    this.idTvPicCompression = idTvPicCompression;
    this.llClearCache = llClearCache;
    this.llIdAndPost = llIdAndPost;
    this.llNameAndDep = llNameAndDep;
    this.llUpdataPwd = llUpdataPwd;
    this.llUserData = llUserData;
  }

  /**
   * Implemented by the subclass. A null value is allowed and simply clears the stored user.
   */
  public abstract void setLoginBean(
      @Nullable LoginResultModel.ResultDataBean.UserBean loginBean);

  /**
   * Returns the last value given to setLoginBean, or null.
   */
  @Nullable
  public LoginResultModel.ResultDataBean.UserBean getLoginBean() {
    return mLoginBean;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree is added to root, and when root
   * is null no parent layout parameters apply.
   */
  @NonNull
  public static ActivityPersonalCenterMainpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the form that the parent-aware overloads end in. It hands this layout's resource id to
   * DataBindingUtil and returns that result typed as this class.
   */
  @NonNull
  public static ActivityPersonalCenterMainpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityPersonalCenterMainpageBinding>inflate(inflater, R.layout.activity_personal_center_mainpage, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, which matches the four-argument form with null
   * and false.
   */
  @NonNull
  public static ActivityPersonalCenterMainpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parent-aware form with a null root and attachToRoot false. Only the component can
   * be chosen.
   */
  @NonNull
  public static ActivityPersonalCenterMainpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityPersonalCenterMainpageBinding>inflate(inflater, R.layout.activity_personal_center_mainpage, null, false, bindingComponent);
  }

  /**
   * Wraps a view of this layout that is already inflated, using the default component, instead of
   * building a new tree.
   */
  public static ActivityPersonalCenterMainpageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of this layout, because the result is cast straight to this type.
   */
  public static ActivityPersonalCenterMainpageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityPersonalCenterMainpageBinding)bind(bindingComponent, view, R.layout.activity_personal_center_mainpage);
  }
}
