/*
 * Declares the binding for one address row, with a check box and a text view exposed as final
 * public fields and a bindable ServiceAddressInfoModel. The static inflate overloads build the row
 * from item_rv_setting_ip_layout and return its binding. The bind overloads wrap a view that
 * already holds that layout. Overloads without a component pass DataBindingUtil's default one. A
 * concrete subclass implements setServiceAddressInfoModel, and that setter is where a new model
 * reaches the views.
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
import android.widget.CheckBox;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.ServiceAddressInfoModel;

public abstract class ItemRvSettingIpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox idCbSettingIp;

  @NonNull
  public final AppCompatTextView idTvSettingIp;

  /**
   * Holds the last model given to the setter. It stays null until one is set, and the getter below
   * returns it as is.
   */
  @Bindable
  protected ServiceAddressInfoModel mServiceAddressInfoModel;

  /**
   * Receives views that the subclass has already found in the inflated layout. The local field
   * count goes straight to ViewDataBinding, which uses it to size its observed-field tracking.
   */
  protected ItemRvSettingIpLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox idCbSettingIp, AppCompatTextView idTvSettingIp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCbSettingIp = idCbSettingIp;
    this.idTvSettingIp = idTvSettingIp;
  }

  /**
   * Each implementation must store the model in mServiceAddressInfoModel so that the getter and
   * the write-back listeners see it.
   */
  public abstract void setServiceAddressInfoModel(@Nullable ServiceAddressInfoModel serviceAddressInfoModel);

  @Nullable
  public ServiceAddressInfoModel getServiceAddressInfoModel() {
    return mServiceAddressInfoModel;
  }

  @NonNull
  public static ItemRvSettingIpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRvSettingIpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return DataBindingUtil.<ItemRvSettingIpLayoutBinding>inflate(inflater, R.layout.item_rv_setting_ip_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRvSettingIpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRvSettingIpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent, so the row view gets no layout parameters until it is added to a parent.
    return DataBindingUtil.<ItemRvSettingIpLayoutBinding>inflate(inflater, R.layout.item_rv_setting_ip_layout, null, false, component);
  }

  public static ItemRvSettingIpLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRvSettingIpLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from item_rv_setting_ip_layout, because the cast assumes the binding
    // found for that layout is of this type.
    return (ItemRvSettingIpLayoutBinding)bind(component, view, R.layout.item_rv_setting_ip_layout);
  }
}
