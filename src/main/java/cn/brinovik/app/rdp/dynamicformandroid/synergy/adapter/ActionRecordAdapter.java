/*
 * Shows the action records of a synergy event detail as a RecyclerView list. Each row inflates one
 * item layout, and Holder looks up its child views once. onBindViewHolder then fills those views
 * from the record at that position. The list and the context are stored by reference, so a bind
 * shows whatever the caller's list holds at that moment, and the caller must send the usual notify
 * calls after changing it.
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

public class ActionRecordAdapter extends RecyclerView.Adapter<ActionRecordAdapter.Holder> {

    /**
     * The caller's list, held by reference. It may be null, in which case getItemCount reports
     * zero and no bind runs.
     */
    private List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> mDataSource;
    /**
     * Glide requests are made with this context, so their lifetime is tied to it.
     */
    private Context mContext;

    public ActionRecordAdapter(Context context, List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> dataSource) {
        mContext = context;
        mDataSource = dataSource;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout root's LayoutParams are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_action_record_items, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SynergyEventDetailModel.ResultDataBean.ActionRecordBean bean = mDataSource.get(position);
        String imgUrl = bean.getActionPersonPhontUr();
        // Values that CheckedUtils.isContainsHttp accepts are used unchanged; any other value gets
        // the stored base address glued on with no separator. For example, a base of B and a path
        // "/img/a.png" give "B/img/a.png".
        if (!CheckedUtils.isContainsHttp(imgUrl)) {
            imgUrl = SPreUtils.getString("BASE_URL_ADDRESS")+imgUrl;
        }
        // One default icon serves as both the loading placeholder and the failure image, and
        // circleCrop crops the photo to a circle.
        GlideApp.with(mContext).load(imgUrl)
                .placeholder(R.drawable.shape_workflow_default_icon)
                .error(R.drawable.shape_workflow_default_icon)
                .circleCrop()
                .into(holder.idCivPhotoActionRecord);
        holder.idTvTitleActionRecord.setText(bean.getNodeName());
        holder.idTvActionActionRecord.setText(bean.getActionName());
        // MessageFormat puts the value after a fixed label, and a null value is printed as the
        // text "null".
        holder.idTvUserNameActionRecord.setText(MessageFormat.format("操作人:{0}",bean.getActionPerson()));
        holder.idTvMemberActionRecord.setText(MessageFormat.format("备注:{0}", bean.getActionMemo()));
        holder.idTvPublishTimeActionRecord.setText(bean.getHandleDate());
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of a crash.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    /**
     * Caches the six child views found by id, so a bind does not search the view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private AppCompatImageView idCivPhotoActionRecord;
        private AppCompatTextView idTvTitleActionRecord;
        private AppCompatTextView idTvUserNameActionRecord;
        private AppCompatTextView idTvActionActionRecord;
        private AppCompatTextView idTvMemberActionRecord;
        private AppCompatTextView idTvPublishTimeActionRecord;

        private Holder(@NonNull View itemView) {
            super(itemView);
            idCivPhotoActionRecord = itemView.findViewById(R.id.id_civ_photo_action_record);
            idTvTitleActionRecord = itemView.findViewById(R.id.id_tv_title_action_record);
            idTvUserNameActionRecord = itemView.findViewById(R.id.id_tv_user_name_action_record);
            idTvActionActionRecord = itemView.findViewById(R.id.id_tv_action_action_record);
            idTvMemberActionRecord = itemView.findViewById(R.id.id_tv_member_action_record);
            idTvPublishTimeActionRecord = itemView.findViewById(R.id.id_tv_publish_time_action_record);
        }
    }
}
