/*
 * Gives typed access to the views of the item_rv_new_template_items layout: a check box, an icon,
 * a title text and two linear layouts. It also holds one nullable DeptInfo variable named result.
 * The static factories inflate that layout or bind an existing tree, then cast the result to this
 * type. The subclass constructor passes in the located views, and each is stored once in a final
 * field. Changes to result go through the abstract setResult, whose implementation decides when
 * the views follow the value.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.brinovik.dynamicform.view.tree.DeptInfo;

public abstract class ItemRvNewTemplateItemsBinding extends ViewDataBinding {
  /**
   * In ItemRvNewTemplateItemsBindingImpl this box shows result.isChoose(), and user toggles are
   * written back through setChoose.
   */
  @NonNull
  public final CheckBox idCbNewTemplateItems;

  @NonNull
  public final LinearLayout idConfirm;

  @NonNull
  public final AppCompatImageView idIvNewTemplateItemsIcon;

  /**
   * Holds binding slot 0, the root of the row.
   */
  @NonNull
  public final LinearLayout idLlContainer;

  /**
   * Shows result.title; edits are pushed back through setTitle.
   */
  @NonNull
  public final AppCompatTextView idTvNewTemplateItems;

  /**
   * The current row data; when it is null, the next pass writes null text and an unchecked state.
   */
  @Bindable
  protected DeptInfo mResult;

  /**
   * Forwards the component, root and observed-field count before assigning the five views.
   */
  protected ItemRvNewTemplateItemsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox idCbNewTemplateItems, LinearLayout idConfirm,
      AppCompatImageView idIvNewTemplateItemsIcon, LinearLayout idLlContainer,
      AppCompatTextView idTvNewTemplateItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCbNewTemplateItems = idCbNewTemplateItems;
    this.idConfirm = idConfirm;
    this.idIvNewTemplateItemsIcon = idIvNewTemplateItemsIcon;
    this.idLlContainer = idLlContainer;
    this.idTvNewTemplateItems = idTvNewTemplateItems;
  }

  public abstract void setResult(@Nullable DeptInfo result);

  @Nullable
  public DeptInfo getResult() {
    return mResult;
  }

  @NonNull
  public static ItemRvNewTemplateItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRvNewTemplateItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes DataBindingUtil returns the binding registered for this layout.
    return (ItemRvNewTemplateItemsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.brinovik.app.rdp.dynamicformandroid.R.layout.item_rv_new_template_items, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemRvNewTemplateItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRvNewTemplateItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and attachToRoot false, so the caller adds the root to a parent.
    return (ItemRvNewTemplateItemsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.brinovik.app.rdp.dynamicformandroid.R.layout.item_rv_new_template_items, null, false, bindingComponent);
  }

  public static ItemRvNewTemplateItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRvNewTemplateItemsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root of a tree inflated from item_rv_new_template_items.
    return (ItemRvNewTemplateItemsBinding)bind(bindingComponent, view, cn.brinovik.app.rdp.dynamicformandroid.R.layout.item_rv_new_template_items);
  }
}
