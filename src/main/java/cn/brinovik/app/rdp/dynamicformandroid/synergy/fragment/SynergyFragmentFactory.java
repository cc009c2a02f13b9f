package cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment;

import android.support.v4.util.SparseArrayCompat;

import cn.brinovik.conn.base.BaseFragmentCommon;

/**
 * Creates the three event list tabs. A new instance is made on every call (nothing is put in the
 * cache), so a new activity never gets fragments attached to an earlier one.
 */
public class SynergyFragmentFactory {
    public static final int FRAGMENT_HOME = 0; //首页
    public static final int FRAGMENT_ABOUT_ME = 1; //关于我
    public static final int FRAGMENT_LOGIN_OUT = 2; //退出回回

    private static SparseArrayCompat<BaseFragmentCommon> cachesFragment = new SparseArrayCompat<>();

    public static BaseFragmentCommon getFragment(int index) {
        BaseFragmentCommon fragment = cachesFragment.get(index);
        if (fragment != null) {
            return fragment;
        }
        switch (index) {
            case FRAGMENT_HOME:
                fragment = new EventTodoFragment();
                break;
            case FRAGMENT_ABOUT_ME:
                fragment = new EventRedoFragment();
                break;
            case FRAGMENT_LOGIN_OUT:
                fragment = new EventSendFragment();
                break;
        }
        return fragment;
    }
}
