/*
 * Shows the workflow records of a synergy event detail as a RecyclerView list. Each row inflates
 * one layout, Holder finds its child views once, and onBindViewHolder fills them from the record
 * at that position. The photo URL is prepared the same way as in ActionRecordAdapter, but the
 * image here is not circle-cropped. The list is stored by reference, so the caller must notify the
 * adapter after changing it.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventDetailModel;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.SPreUtils;

import java.text.MessageFormat;
import java.util.List;

public class WorkflowRecordAdapter extends RecyclerView.Adapter<WorkflowRecordAdapter.Holder> {

    /**
     * The caller's list, held by reference. It may be null, in which case the list shows no rows.
     */
    private List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> mDataSource;
    /**
     * Glide requests use this context, so their lifetime follows it.
     */
    private Context mContext;

    public WorkflowRecordAdapter(Context context, List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> dataSource) {
        mContext = context;
        mDataSource = dataSource;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its LayoutParams but not attached, because
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_workflow_record_items,parent,false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean bean = mDataSource.get(position);
        String imgUrl = bean.getActionPersonPhontUr();
        // Values that CheckedUtils.isContainsHttp accepts are kept as they are. Any other value is
        // appended directly to the stored base address, so a base B and "/p.png" give "B/p.png".
        if(!CheckedUtils.isContainsHttp(imgUrl)) {
            imgUrl = SPreUtils.getString("BASE_URL_ADDRESS") + imgUrl;
        }
        // One default icon covers both the loading and the failed state.
        GlideApp.with(mContext).load(imgUrl)
                .placeholder(R.drawable.shape_workflow_default_icon)
                .error(R.drawable.shape_workflow_default_icon)
                .into(holder.idCivPhotoWorkflowRecord);
        holder.idTvPublishTimeWorkflowRecord.setText(bean.getBeginDate());
        // View ids and record fields do not line up by name: the member view shows the dealt
        // person and the user-name view shows the node name.
        holder.idTvMemberWorkflowRecord.setText(bean.getDealtPerson());
        holder.idTvUserNameWorkflowRecord.setText(bean.getNodeName());
        // The handle person appears after a fixed label, and MessageFormat prints a null value as
        // "null".
        holder.idTvTitleWorkflowRecord.setText(MessageFormat.format("经办人:{0}",bean.getHandlePerson()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    /**
     * Holds the row's child views, found once by id when the row is created.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private AppCompatImageView idCivPhotoWorkflowRecord;
        private AppCompatTextView idTvTitleWorkflowRecord;
        private AppCompatTextView idTvUserNameWorkflowRecord;
        private AppCompatTextView idTvWorkflowWorkflowRecord;
        private AppCompatTextView idTvMemberWorkflowRecord;
        private AppCompatTextView idTvPublishTimeWorkflowRecord;

        public Holder(@NonNull View itemView) {
            super(itemView);
            idCivPhotoWorkflowRecord = itemView.findViewById(R.id.id_civ_photo_workflow_record);
            idTvTitleWorkflowRecord = itemView.findViewById(R.id.id_tv_title_workflow_record);
            idTvUserNameWorkflowRecord = itemView.findViewById(R.id.id_tv_user_name_workflow_record);
            idTvWorkflowWorkflowRecord = itemView.findViewById(R.id.id_tv_workflow_workflow_record);
            idTvMemberWorkflowRecord = itemView.findViewById(R.id.id_tv_member_workflow_record);
            idTvPublishTimeWorkflowRecord = itemView.findViewById(R.id.id_tv_publish_time_workflow_record);
        }
    }
}
