/*
 * Backs a ViewPager of synergy detail tabs. The tab list supplies the page count and titles, while
 * SynergyDetailFragmentFactory picks each page's fragment by position alone. The order of the tab
 * list therefore has to match the factory's position mapping.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.SynergyDetailFragmentFactory;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.MenuTab;

import java.util.ArrayList;

public class SynergyDetailFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MenuTab> tabs;

    public SynergyDetailFragmentStatePagerAdapter(FragmentManager fm, ArrayList<MenuTab> data) {
        super(fm);
        tabs = data;
    }

    @Override
    public Fragment getItem(int position) {
        return SynergyDetailFragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        // A null tab list gives zero pages, so the pager never asks getPageTitle for a position.
        return tabs == null ? 0 : tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Title lookup uses the same index as getItem, so page and title stay paired only while
        // both follow one ordering.
        return tabs.get(position).getTitle();
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
