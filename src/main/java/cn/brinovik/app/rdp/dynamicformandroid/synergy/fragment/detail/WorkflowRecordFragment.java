/*
 * Shows the workflow record list of a detail screen. initView inflates the layout and keeps its
 * RecyclerView. initData then copies the host activity's workflow records into a fresh list and
 * binds them through WorkflowRecordAdapter in a vertical list. initData uses the view that
 * initView finds, so it must run after initView.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityBack;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter.WorkflowRecordAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventDetailModel;
import cn.brinovik.conn.base.BaseFragmentCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 工作流记录Fragment
 */

@SuppressWarnings("All")
public class WorkflowRecordFragment extends BaseFragmentCommon {

    /**
     * Assigned only in initView; initData dereferences it, so calling initData first would throw a
     * NullPointerException.
     */
    private RecyclerView    idRvWorkflowRecord;

    //数据源
    private ArrayList<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> mDataSource;
    private WorkflowRecordAdapter                                                mWorkflowRecordAdapter;

    @Override
    public View initView(@NonNull LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_action_record_layout, container, false);

        idRvWorkflowRecord = rootView.findViewById(R.id.id_rv_action_record);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();

        // A new list owned by this fragment. addAll copies the element references, so later
        // changes to the activity's list do not reach the adapter, and with no records the list
        // stays empty rather than null.
        mDataSource = new ArrayList<>();

        // The cast assumes the host is SynergyDetailActivityBack. Any other host throws
        // ClassCastException here.
        SynergyDetailActivityBack activity = (SynergyDetailActivityBack) getActivity();
        if(null != activity && activity.getWorkflowRecord() != null) {

            List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> workflowRecord = activity.getWorkflowRecord();

            mDataSource.addAll(workflowRecord);
        }


        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        idRvWorkflowRecord.setLayoutManager(manager);
        mWorkflowRecordAdapter = new WorkflowRecordAdapter(getContext(),mDataSource);
        idRvWorkflowRecord.setAdapter(mWorkflowRecordAdapter);
    }
}
