/*
 * Declares a binding for the item layout that owns no view fields and two nullable variables, data
 * and itemP, both typed as raw Class. Static factories inflate the item layout or bind an existing
 * view, substituting the default DataBindingComponent when none is given. Each factory casts its
 * result to this type, and a subclass supplies the setters.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemBinding extends ViewDataBinding {
  @Bindable
  protected Class mData;

  @Bindable
  protected Class mItemP;

  /**
   * Receives no views, so only the component, root and observed-field count reach ViewDataBinding.
   */
  protected ItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable Class data);

  @Nullable
  public Class getData() {
    return mData;
  }

  public abstract void setItemP(@Nullable Class itemP);

  @Nullable
  public Class getItemP() {
    return mItemP;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes DataBindingUtil returns the binding class registered for R.layout.item.
    return (ItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.brinovik.app.rdp.dynamicformandroid.R.layout.item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and attachToRoot false, so the caller attaches the returned root.
    return (ItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.brinovik.app.rdp.dynamicformandroid.R.layout.item, null, false, bindingComponent);
  }

  public static ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Expects a view inflated from the item layout.
    return (ItemBinding)bind(bindingComponent, view, cn.brinovik.app.rdp.dynamicformandroid.R.layout.item);
  }
}
