/*
 * Inflates the workflow record layout, but the layout is neither attached to the container nor
 * returned, so initView gives its caller null.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.conn.base.BaseFragmentCommon;

/**
 *@desc:  工作流流程图
*/

public class WorkflowImageFragment extends BaseFragmentCommon {
    @Override
    public View initView(@NonNull LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, the container only supplies layout parameters.
        inflater.inflate(R.layout.fragment_workflow_record_layout, container,
                false);
        return null;
    }

}
