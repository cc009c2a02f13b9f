/*
 * Binds the activity_check_ip layout to Java code. It exposes a button, a RecyclerView and a title
 * bar as final fields, holds one bindable IpModel, and offers static factories. The inflate
 * overloads build a new tree from R.layout.activity_check_ip, while bind wraps a tree that already
 * exists. Every overload without a component argument delegates with
 * DataBindingUtil.getDefaultComponent(). The concrete subclass locates the views and implements
 * setIpBean.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.IpModel;
import cn.brinovik.commontitle.TitleView;

public abstract class ActivityCheckIpBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton idBtnCheckipAddServer;

  @NonNull
  public final RecyclerView idRlCheckipList;

  /**
   * This TitleView comes from cn.brinovik.commontitle, not from the customview package used by the
   * about-us binding.
   */
  @NonNull
  public final TitleView idTvCheckipTopBar;

  /**
   * Set by the subclass's setIpBean and returned by getIpBean; it stays null until a model is set.
   */
  @Bindable
  protected IpModel mIpBean;

  protected ActivityCheckIpBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton idBtnCheckipAddServer, RecyclerView idRlCheckipList,
      TitleView idTvCheckipTopBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idBtnCheckipAddServer = idBtnCheckipAddServer;
    this.idRlCheckipList = idRlCheckipList;
    this.idTvCheckipTopBar = idTvCheckipTopBar;
  }

  /**
   * Implemented by the concrete binding; null is accepted.
   */
  public abstract void setIpBean(@Nullable IpModel ipBean);

  @Nullable
  public IpModel getIpBean() {
    return mIpBean;
  }

  @NonNull
  public static ActivityCheckIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCheckIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root may be null and only supplies layout parameters; with true,
    // the tree is added to it.
    return (ActivityCheckIpBinding)DataBindingUtil.<ActivityCheckIpBinding>inflate(inflater, R.layout.activity_check_ip, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCheckIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCheckIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and returns the tree unattached.
    return (ActivityCheckIpBinding)DataBindingUtil.<ActivityCheckIpBinding>inflate(inflater, R.layout.activity_check_ip, null, false, bindingComponent);
  }

  public static ActivityCheckIpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCheckIpBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view inflated elsewhere; the cast assumes that view came from activity_check_ip.
    return (ActivityCheckIpBinding)bind(bindingComponent, view, R.layout.activity_check_ip);
  }
}
