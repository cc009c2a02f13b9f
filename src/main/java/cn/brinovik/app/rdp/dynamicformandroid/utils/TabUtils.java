/*
 * Builds custom tab views for a TabLayout from either tab models or plain strings. Each method
 * inflates one layout per entry and appends the tabs in list order after any tabs the layout
 * already holds.
 */
package cn.brinovik.app.rdp.dynamicformandroid.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.R;

import java.util.ArrayList;
import java.util.List;

public class TabUtils {

    /**
     * Only the tab at selectTabIndex is added as selected. A negative or too-large index leaves
     * every tab unselected; for example, index 3 with three models selects none.
     */
    public static void createBottomMenu(TabLayout tabLayout, ArrayList<BottomMenuTabModel> models, int selectTabIndex, Context context) {

        int size = models.size();
        for (int i = 0; i < size; i++) {
            BottomMenuTabModel model = models.get(i);
            TabLayout.Tab tab = tabLayout.newTab();

            View tabView = View.inflate(context, R.layout.tab_home_bottom_menu_layout, null);

            AppCompatImageView iv = tabView.findViewById(R.id.id_iv_bottom_menu_icon_home);

            AppCompatTextView tv = tabView.findViewById(R.id.id_tv_bottom_tab_name_home);

            // A null or empty name hides the label, so only the icon shows.
            if (!TextUtils.isEmpty(model.tabName)) {
                tv.setText(model.tabName);
            } else {
                tv.setVisibility(View.GONE);
            }

            // The icon is applied as the view's background, not its image source.
            iv.setBackgroundResource(model.tabIconResId);

            tab.setCustomView(tabView);

            if (selectTabIndex < size && i == selectTabIndex) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }
        }
    }

    /**
     * Adds one text-only tab per string and selects the first; an empty list adds nothing.
     */
    public static void createTitleTab(Context context, TabLayout tabLayout, List<String> items) {
        int size = items.size();
        for (int i = 0; i < size; i++) {

            TabLayout.Tab tab = tabLayout.newTab();

            String name = items.get(i);

            View tabView = View.inflate(context, R.layout.tab_title_menu_layout, null);
            AppCompatTextView tv = tabView.findViewById(R.id.id_tv_title_tab);
            tv.setText(name);
            tab.setCustomView(tabView);

            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }
        }
    }

}
