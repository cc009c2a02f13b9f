/*
 * Maps layout resource ids to the binding classes that wrap those layouts. getDataBinder turns an
 * R.layout id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root
 * view carries the matching "layout/<name>_0" tag, and builds the binding for it. getLayoutId runs
 * the other way, from that tag string back to the R.layout id. convertBrIdToString gives the
 * variable name for a BR id. collectDependencies adds the base adapters mapper. The lookup tables
 * and the switch cases must list the same twelve layouts; a layout missing from any of them is
 * either never bound or rejected.
 */
package cn.brinovik.app.rdp.dynamicformandroid;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityAboutUsBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityCheckIpBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityLoginLayoutBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityModifyLoginPasswordBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityPersonalCenterMainpageBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityReportListScratchableBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityUpdataUserPhotoBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ItemBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ItemRvNewTemplateItemsBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ItemRvSettingIpLayoutBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ItemRvUsualTemplateItemsBindingImpl;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ReportItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so
   * 0 can only mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYCHECKIP = 2;

  private static final int LAYOUT_ACTIVITYLOGINLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYMODIFYLOGINPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYPERSONALCENTERMAINPAGE = 5;

  private static final int LAYOUT_ACTIVITYREPORTLISTSCRATCHABLE = 6;

  private static final int LAYOUT_ACTIVITYUPDATAUSERPHOTO = 7;

  private static final int LAYOUT_ITEM = 8;

  private static final int LAYOUT_ITEMRVNEWTEMPLATEITEMS = 9;

  private static final int LAYOUT_ITEMRVSETTINGIPLAYOUT = 10;

  private static final int LAYOUT_ITEMRVUSUALTEMPLATEITEMS = 11;

  private static final int LAYOUT_REPORTITEMLAYOUT = 12;

  /**
   * Keys are R.layout ids and values are the local constants above; the static block fills it
   * once, when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_ip, LAYOUT_ACTIVITYCHECKIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_layout, LAYOUT_ACTIVITYLOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_login_password, LAYOUT_ACTIVITYMODIFYLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_center_mainpage, LAYOUT_ACTIVITYPERSONALCENTERMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_list_scratchable, LAYOUT_ACTIVITYREPORTLISTSCRATCHABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_updata_user_photo, LAYOUT_ACTIVITYUPDATAUSERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item, LAYOUT_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rv_new_template_items, LAYOUT_ITEMRVNEWTEMPLATEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rv_setting_ip_layout, LAYOUT_ITEMRVSETTINGIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rv_usual_template_items, LAYOUT_ITEMRVUSUALTEMPLATEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_item_layout, LAYOUT_REPORTITEMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item maps to 8 (LAYOUT_ITEM) and reaches that case; an id not in the table
    // maps to 0, skips the whole block and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is what tells the layout file that produced this view apart, so a known layout
      // whose view has no tag cannot be bound at all.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag on a known layout throws rather than returning null, so the caller sees
        // the error instead of an unbound view.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // Only the exact "_0" tag is accepted; any other tag on a recognised layout id ends in
          // the IllegalArgumentException below, with the received tag in the message.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKIP: {
          if ("layout/activity_check_ip_0".equals(tag)) {
            return new ActivityCheckIpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_ip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINLAYOUT: {
          if ("layout/activity_login_layout_0".equals(tag)) {
            return new ActivityLoginLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYLOGINPASSWORD: {
          if ("layout/activity_modify_login_password_0".equals(tag)) {
            return new ActivityModifyLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALCENTERMAINPAGE: {
          if ("layout/activity_personal_center_mainpage_0".equals(tag)) {
            return new ActivityPersonalCenterMainpageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_center_mainpage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTLISTSCRATCHABLE: {
          if ("layout/activity_report_list_scratchable_0".equals(tag)) {
            return new ActivityReportListScratchableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_list_scratchable is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATAUSERPHOTO: {
          if ("layout/activity_updata_user_photo_0".equals(tag)) {
            return new ActivityUpdataUserPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_updata_user_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM: {
          if ("layout/item_0".equals(tag)) {
            return new ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRVNEWTEMPLATEITEMS: {
          if ("layout/item_rv_new_template_items_0".equals(tag)) {
            return new ItemRvNewTemplateItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rv_new_template_items is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRVSETTINGIPLAYOUT: {
          if ("layout/item_rv_setting_ip_layout_0".equals(tag)) {
            return new ItemRvSettingIpLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rv_setting_ip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRVUSUALTEMPLATEITEMS: {
          if ("layout/item_rv_usual_template_items_0".equals(tag)) {
            return new ItemRvUsualTemplateItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rv_usual_template_items is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTITEMLAYOUT: {
          if ("layout/report_item_layout_0".equals(tag)) {
            return new ReportItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only when the layout id is not one of the twelve in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; for a known layout a missing tag throws, and every
      // other path ends in the null below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 before the map is read.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_0" gives R.layout.item; any tag not in the map gives null, which
    // becomes 0 below, so the unboxing never sees null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get without a default returns null for unknown ids; example: 3 gives
    // "reportItemList", matching BR.reportItemList.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the single extra mapper, so the list is created with room for one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names behind the BR ids; the static block fills it the first time sKeys is read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Each key must equal the BR constant of the same name, or convertBrIdToString would report
      // the wrong variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "itemP");
      sKeys.put(2, "result");
      sKeys.put(3, "reportItemList");
      sKeys.put(4, "ipBean");
      sKeys.put(5, "loginUser");
      sKeys.put(6, "userModel");
      sKeys.put(7, "serviceAddressInfoModel");
      sKeys.put(8, "data");
      sKeys.put(9, "loginBean");
      sKeys.put(10, "loginModel");
    }
  }

  /**
   * Holds the reverse of the tag checks in getDataBinder; both places must use identical tag
   * strings for a layout to round-trip.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each key is exactly the tag getDataBinder compares against, and each value is the layout
      // id that INTERNAL_LAYOUT_ID_LOOKUP accepts.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_check_ip_0", R.layout.activity_check_ip);
      sKeys.put("layout/activity_login_layout_0", R.layout.activity_login_layout);
      sKeys.put("layout/activity_modify_login_password_0", R.layout.activity_modify_login_password);
      sKeys.put("layout/activity_personal_center_mainpage_0", R.layout.activity_personal_center_mainpage);
      sKeys.put("layout/activity_report_list_scratchable_0", R.layout.activity_report_list_scratchable);
      sKeys.put("layout/activity_updata_user_photo_0", R.layout.activity_updata_user_photo);
      sKeys.put("layout/item_0", R.layout.item);
      sKeys.put("layout/item_rv_new_template_items_0", R.layout.item_rv_new_template_items);
      sKeys.put("layout/item_rv_setting_ip_layout_0", R.layout.item_rv_setting_ip_layout);
      sKeys.put("layout/item_rv_usual_template_items_0", R.layout.item_rv_usual_template_items);
      sKeys.put("layout/report_item_layout_0", R.layout.report_item_layout);
    }
  }
}
