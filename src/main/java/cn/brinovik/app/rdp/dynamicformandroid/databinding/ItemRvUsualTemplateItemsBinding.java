/*
 * Declares the binding for one template row, with a check box and a text view exposed as final
 * public fields and a bindable ConnTemplateModel.ResultDataBean. The static inflate overloads
 * build the row from item_rv_usual_template_items. The bind overloads wrap a view that already
 * holds that layout. Calls that omit a component use DataBindingUtil's default. The concrete
 * subclass implements setResult and carries the result's values into the views.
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
import cn.brinovik.app.rdp.dynamicformandroid.home.model.ConnTemplateModel;

public abstract class ItemRvUsualTemplateItemsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox idCbUsualTemplateItems;

  @NonNull
  public final AppCompatTextView idTvUsualTemplateItems;

  /**
   * Holds the result last passed to setResult. It is null until then, and the getter returns it
   * unchanged.
   */
  @Bindable
  protected ConnTemplateModel.ResultDataBean mResult;

  /**
   * Stores views that the subclass has already located. The local field count is handed on to
   * ViewDataBinding untouched.
   */
  protected ItemRvUsualTemplateItemsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox idCbUsualTemplateItems, AppCompatTextView idTvUsualTemplateItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCbUsualTemplateItems = idCbUsualTemplateItems;
    this.idTvUsualTemplateItems = idTvUsualTemplateItems;
  }

  /**
   * Implementations must write mResult so that getResult and the write-back listeners read the
   * same object.
   */
  public abstract void setResult(@Nullable ConnTemplateModel.ResultDataBean result);

  @Nullable
  public ConnTemplateModel.ResultDataBean getResult() {
    return mResult;
  }

  @NonNull
  public static ItemRvUsualTemplateItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRvUsualTemplateItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only provides layout parameters, and the caller adds the
    // view to a parent.
    return DataBindingUtil.<ItemRvUsualTemplateItemsBinding>inflate(inflater, R.layout.item_rv_usual_template_items, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRvUsualTemplateItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRvUsualTemplateItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Uses no parent, so the row view has no layout parameters until something adds it to a
    // parent.
    return DataBindingUtil.<ItemRvUsualTemplateItemsBinding>inflate(inflater, R.layout.item_rv_usual_template_items, null, false, component);
  }

  public static ItemRvUsualTemplateItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRvUsualTemplateItemsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view inflated from item_rv_usual_template_items. The cast relies on the binding
    // for that layout being of this type.
    return (ItemRvUsualTemplateItemsBinding)bind(component, view, R.layout.item_rv_usual_template_items);
  }
}
