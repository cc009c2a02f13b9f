/*
 * Defines a typed handle for the report list layout. It exposes a header row, a title view and a
 * RecyclerView as final fields, and holds one report model variable. Callers obtain instances only
 * through the static inflate or bind methods, which give this layout's resource id to
 * DataBindingUtil. The concrete subclass resolves the views and implements the setter that fills
 * the field the getter reads.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.ReportItemModel;
import cn.brinovik.commontitle.TitleView;

public abstract class ActivityReportListScratchableBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout idLlReportHard;

  @NonNull
  public final RecyclerView idRvReportMenu;

  @NonNull
  public final TitleView idTvReportHard;

  /**
   * Written only through setReportItemList. It is null until set, and the getter returns it
   * unchanged.
   */
  @Bindable
  protected ReportItemModel mReportItemList;

  /**
   * The parameters are in alphabetical field order, so the subclass must pass the LinearLayout,
   * then the RecyclerView, then the TitleView, even though their slots are 1, 3 and 2.
   */
  protected ActivityReportListScratchableBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, LinearLayout idLlReportHard,
      RecyclerView idRvReportMenu, TitleView idTvReportHard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idLlReportHard = idLlReportHard;
    this.idRvReportMenu = idRvReportMenu;
    this.idTvReportHard = idTvReportHard;
  }

  /**
   * Implemented by the subclass. A null value is accepted.
   */
  public abstract void setReportItemList(@Nullable ReportItemModel reportItemList);

  @Nullable
  public ReportItemModel getReportItemList() {
    return mReportItemList;
  }

  /**
   * Uses the default component. attachToRoot true adds the tree under root, and a null root means
   * no parent layout parameters apply.
   */
  @NonNull
  public static ActivityReportListScratchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is where the parent-aware overloads end up. It resolves the layout through
   * DataBindingUtil and returns that result typed as this class.
   */
  @NonNull
  public static ActivityReportListScratchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityReportListScratchableBinding>inflate(inflater, R.layout.activity_report_list_scratchable, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, which equals the four-argument form with null
   * and false.
   */
  @NonNull
  public static ActivityReportListScratchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReportListScratchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityReportListScratchableBinding>inflate(inflater, R.layout.activity_report_list_scratchable, null, false, bindingComponent);
  }

  /**
   * Wraps a view of this layout that is already inflated, using the default component.
   */
  public static ActivityReportListScratchableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast directly to this type, so the view must be the root of this layout.
   */
  public static ActivityReportListScratchableBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityReportListScratchableBinding)bind(bindingComponent, view, R.layout.activity_report_list_scratchable);
  }
}
