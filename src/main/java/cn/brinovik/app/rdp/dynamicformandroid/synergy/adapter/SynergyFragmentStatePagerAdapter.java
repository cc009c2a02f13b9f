/*
 * Drives a ViewPager of synergy tabs. The page count and titles come from the tab list, and
 * SynergyFragmentFactory returns each page's fragment for its position. Because the two sources
 * are joined only by index, reordering one without the other shows titles over the wrong pages.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.SynergyFragmentFactory;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.MenuTab;

import java.util.ArrayList;

public class SynergyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MenuTab> tabs;

    public SynergyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<MenuTab> data) {
        super(fm);
        tabs = data;
    }

    @Override
    public Fragment getItem(int position) {
        return SynergyFragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        // A null tab list means an empty pager, so title lookups never happen.
        return tabs == null ? 0 : tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
