/*
 * Holds a report row's views as final public fields: a badge, an icon, a title and the enclosing
 * RelativeLayout. It has no bindable variables. The inflate overloads create the row from
 * report_item_layout. The bind overloads wrap a view that already contains that layout. Overloads
 * without a component use DataBindingUtil's default one.
 */
package cn.brinovik.app.rdp.dynamicformandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;

import com.jauker.widget.BadgeView;

public abstract class ReportItemLayoutBinding extends ViewDataBinding {
  /**
   * BadgeView comes from the com.jauker.widget package rather than from the platform widgets.
   */
  @NonNull
  public final BadgeView idBvReportItemBottomBar;

  @NonNull
  public final ImageView idIvReportItemIcon;

  /**
   * The row's root view, which the subclass takes from slot 0 of the mapped views.
   */
  @NonNull
  public final RelativeLayout idRlReportItem;

  @NonNull
  public final TextView idTvReportItemTitle;

  /**
   * Stores the four views in the order the subclass passes them, and forwards the local field
   * count to ViewDataBinding.
   */
  protected ReportItemLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BadgeView idBvReportItemBottomBar, ImageView idIvReportItemIcon,
      RelativeLayout idRlReportItem, TextView idTvReportItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idBvReportItemBottomBar = idBvReportItemBottomBar;
    this.idIvReportItemIcon = idIvReportItemIcon;
    this.idRlReportItem = idRlReportItem;
    this.idTvReportItemTitle = idTvReportItemTitle;
  }

  @NonNull
  public static ReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only lends layout parameters, and the caller adds the
    // returned view.
    return DataBindingUtil.<ReportItemLayoutBinding>inflate(inflater, R.layout.report_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the view has no layout parameters until it is added somewhere.
    return DataBindingUtil.<ReportItemLayoutBinding>inflate(inflater, R.layout.report_item_layout, null, false, component);
  }

  public static ReportItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ReportItemLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view inflated from report_item_layout, since the cast assumes the binding for that
    // layout is of this type.
    return (ReportItemLayoutBinding)bind(component, view, R.layout.report_item_layout);
  }
}
