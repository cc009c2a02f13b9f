/*
 * Shows the host activity's action records in a vertical RecyclerView through ActionRecordAdapter.
 * initView must run first, because it finds the list view that initData later fills. initData
 * copies the records and then attaches the layout manager and the adapter.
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
import cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter.ActionRecordAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventDetailModel;
import cn.brinovik.conn.base.BaseFragmentCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the action records held by SynergyDetailActivityBack as a vertical list. Nothing is reloaded
 * here; the list reflects whatever the activity held when initData ran.
 */
public class ActionRecordFragment extends BaseFragmentCommon {
    private RecyclerView idRvActionRecord;
    private List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> mDataSource;
    private ActionRecordAdapter mActionRecordAdapter;


    @Override
    public View initView(@NonNull LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_action_record_layout, container,
                false);
        idRvActionRecord = root.findViewById(R.id.id_rv_action_record);

        return root;
    }

    @Override
    public void initData() {
        super.initData();

        // A new list is made on each call. If the fragment has no activity or the activity has no
        // records, the adapter gets an empty list instead of null. The adapter holds this
        // fragment's own list, not the activity's list object.
        mDataSource = new ArrayList<>();
        SynergyDetailActivityBack activity = (SynergyDetailActivityBack) getActivity();
        if (activity != null) {
            List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> actionRecord = activity
                    .getActionRecord();
            if (actionRecord != null) {
                mDataSource.addAll(actionRecord);
            }
        }

        // The last argument, false, means the layout is not reversed, so the first record in the
        // list is drawn at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView
                .VERTICAL, false);
        idRvActionRecord.setLayoutManager(layoutManager);

        mActionRecordAdapter = new ActionRecordAdapter(getContext(), mDataSource);
        idRvActionRecord.setAdapter(mActionRecordAdapter);


    }
}
