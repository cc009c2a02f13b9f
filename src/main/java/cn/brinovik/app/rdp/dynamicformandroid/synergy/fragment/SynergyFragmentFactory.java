package cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment;

import android.support.v4.util.SparseArrayCompat;

import cn.brinovik.conn.base.BaseFragmentCommon;

/**
 * Creates the three event list tabs. A new instance is made on every call (nothing is put in the
 * cache), so a new activity never gets fragments attached to an earlier one.
 */
public class SynergyFragmentFactory {
    public static final int FRAGMENT_TODO = 0; //待办事项
    public static final int FRAGMENT_DONE = 1; //已办事项
    public static final int FRAGMENT_SENT = 2; //已发事项

    private static SparseArrayCompat<BaseFragmentCommon> cachesFragment = new SparseArrayCompat<>();

    public static BaseFragmentCommon getFragment(int index) {
        BaseFragmentCommon fragment = cachesFragment.get(index);
        if (fragment != null) {
            return fragment;
        }
        switch (index) {
            case FRAGMENT_TODO:
                fragment = new EventTodoFragment();
                break;
            case FRAGMENT_DONE:
                fragment = new EventRedoFragment();
                break;
            case FRAGMENT_SENT:
                fragment = new EventSendFragment();
                break;
        }
        return fragment;
    }
}
