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
    public static final int FRAGMENT_FORM = 0; //事项内容
    public static final int FRAGMENT_ACTION_RECORD = 1; //操作记录
    public static final int FRAGMENT_WORKFLOW_RECORD = 2; //流程办理

    private static SparseArrayCompat<BaseFragmentCommon> cachesFragment = new SparseArrayCompat<>();

    public static BaseFragmentCommon getFragment(int index) {
        BaseFragmentCommon fragment = cachesFragment.get(index);
        if (fragment != null) {
            return fragment;
        }
        // 0 gives FormFragment, 1 ActionRecordFragment and 2 WorkflowRecordFragment. Any other
        // index leaves fragment null, and that null is returned.
        switch (index) {
            case FRAGMENT_FORM:
                fragment = new FormFragment();
                break;
            case FRAGMENT_ACTION_RECORD:
                fragment = new  ActionRecordFragment();
                break;
            case FRAGMENT_WORKFLOW_RECORD:
                fragment = new WorkflowRecordFragment();
                break;
        }
        return fragment;
    }
}
