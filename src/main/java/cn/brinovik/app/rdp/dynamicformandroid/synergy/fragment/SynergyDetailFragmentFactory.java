package cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment;

import android.support.v4.util.SparseArrayCompat;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.ActionRecordFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.FormFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.WorkflowRecordFragment;
import cn.brinovik.conn.base.BaseFragmentCommon;

/**
 * Creates the detail tabs. A new instance is made on every call (nothing is put in the cache), so a
 * new activity never gets fragments attached to an earlier one.
 */
public class SynergyDetailFragmentFactory {
    public static final int FRAGMENT_HOME = 0; //首页
    public static final int FRAGMENT_ABOUT_ME = 1; //关于我
    public static final int FRAGMENT_LOGIN_OUT = 2; //退出回回

    private static SparseArrayCompat<BaseFragmentCommon> cachesFragment = new SparseArrayCompat<>();

    public static BaseFragmentCommon getFragment(int index) {
        BaseFragmentCommon fragment = cachesFragment.get(index);
        if (fragment != null) {
            return fragment;
        }
        // 0 gives FormFragment, 1 ActionRecordFragment and 2 WorkflowRecordFragment. Any other
        // index leaves fragment null, and that null is returned.
        switch (index) {
            case FRAGMENT_HOME:
                fragment = new FormFragment();
                break;
            case FRAGMENT_ABOUT_ME:
                fragment = new  ActionRecordFragment();
                break;
            case FRAGMENT_LOGIN_OUT:
                fragment = new WorkflowRecordFragment();
                break;
        }
        return fragment;
    }
}
