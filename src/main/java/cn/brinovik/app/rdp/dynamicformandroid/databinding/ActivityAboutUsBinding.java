/*
 * Binds the activity_about_us layout to Java code. It exposes that layout's four views (an image,
 * a title bar and two text views) as final fields, holds one bindable LoginResultModel, and offers
 * static factories. The inflate overloads build a new view tree, while bind wraps a tree that
 * already exists. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its fuller twin. The concrete subclass finds the views
 * and supplies the model setter.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.customview.TitleView;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idIvAboutus;

  @NonNull
  public final TitleView idTitleviewAboutus;

  @NonNull
  public final AppCompatTextView idTvAbout;

  @NonNull
  public final AppCompatTextView idTvVersion;

  /**
   * Set by the subclass's setLoginModel and returned unchanged by getLoginModel; it stays null
   * until a model is set.
   */
  @Bindable
  protected LoginResultModel mLoginModel;

  /**
   * The view arguments arrive already found and cast by the subclass; the base constructor
   * receives only the component, root and the count of observed fields.
   */
  protected ActivityAboutUsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView idIvAboutus, TitleView idTitleviewAboutus,
      AppCompatTextView idTvAbout, AppCompatTextView idTvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIvAboutus = idIvAboutus;
    this.idTitleviewAboutus = idTitleviewAboutus;
    this.idTvAbout = idTvAbout;
    this.idTvVersion = idTvVersion;
  }

  /**
   * Implemented by the concrete binding; a null model is accepted.
   */
  public abstract void setLoginModel(@Nullable LoginResultModel loginModel);

  @Nullable
  public LoginResultModel getLoginModel() {
    return mLoginModel;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only lends
    // layout parameters and may be null.
    return (ActivityAboutUsBinding)DataBindingUtil.<ActivityAboutUsBinding>inflate(inflater, R.layout.activity_about_us, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and false, so the returned tree has no parent yet.
    return (ActivityAboutUsBinding)DataBindingUtil.<ActivityAboutUsBinding>inflate(inflater, R.layout.activity_about_us, null, false, bindingComponent);
  }

  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAboutUsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Builds the binding for a view already inflated elsewhere; the cast holds only if that view
    // came from activity_about_us.
    return (ActivityAboutUsBinding)bind(bindingComponent, view, R.layout.activity_about_us);
  }
}
