/*
 * Tabbed screen with three pages: to-do, done and sent events. A list of MenuTab entries, each
 * pairing a fragment class with a title, feeds a state pager adapter. A TabLayout is linked to the
 * pager and then refilled with custom tabs built from a separate list of titles. No presenter is
 * used.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter.SynergyFragmentStatePagerAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.EventRedoFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.EventTodoFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.MenuTab;
import cn.brinovik.app.rdp.dynamicformandroid.utils.TabUtils;
import cn.brinovik.conn.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SynergyActivity extends BaseMvpActivity {

    private List<String>                         titleTabNames;
    private ArrayList<MenuTab>                   mMenuTabs;
    private SynergyFragmentStatePagerAdapter     mSynergyFragmentStatePagerAdapter;
    private TabLayout                            idTlSynergyTitleTabName;
    private ViewPager                            idVpSynergyContainer;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_synergy_layout);
        idTlSynergyTitleTabName = findViewById(R.id.id_tl_synergy_title_tab_name);
        idVpSynergyContainer = findViewById(R.id.id_vp_synergy_container);
    }

    @Override
    protected void initData() {
        // The titles are listed in the same order as the pages in mMenuTabs, so tab i names page
        // i.
        titleTabNames = new ArrayList<>();
        titleTabNames.add("待办事项");
        titleTabNames.add("已办事项");
        titleTabNames.add("已发事项");
        mMenuTabs = new ArrayList<>();
        mMenuTabs.add(new MenuTab(EventTodoFragment.class, "待办事项", 0));
        mMenuTabs.add(new MenuTab(EventRedoFragment.class, "已办事项", 0));
        // The sent page is built from the same fragment class as the done page, with its own
        // title.
        mMenuTabs.add(new MenuTab(EventRedoFragment.class, "已发事项", 0));
        mSynergyFragmentStatePagerAdapter = new SynergyFragmentStatePagerAdapter(getSupportFragmentManager(), mMenuTabs);
        idVpSynergyContainer.setAdapter(mSynergyFragmentStatePagerAdapter);
        // Linking makes paging and tab selection follow each other, and it fills in default tabs
        // from the adapter. Those defaults are removed next so TabUtils can add its own tabs from
        // titleTabNames.
        idTlSynergyTitleTabName.setupWithViewPager(idVpSynergyContainer);
        idTlSynergyTitleTabName.removeAllTabs();
        TabUtils.createTitleTab(this, idTlSynergyTitleTabName, titleTabNames);
    }

    @Override
    protected BasePresenter createPresent() {
        // This screen has no presenter.
        return null;
    }
}
