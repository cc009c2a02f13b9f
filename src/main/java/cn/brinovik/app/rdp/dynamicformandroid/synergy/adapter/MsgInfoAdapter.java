/*
 * Lists synergy event messages, one row per item, showing the author photo, name, title, publish
 * date and a read marker. onBindViewHolder runs the photo URL and the detail parameter through
 * CheckedUtils.addBaseServerIP, loads the photo with Glide and fills the texts. It also sets a new
 * click listener on every bind, so a recycled row always opens the item it currently shows. A tap
 * opens SynergyDetailActivity, passing the row's whole bean as a JSON string.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.customview.TriangleLabelView;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivity;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.circleview.CircleImageView;

import java.util.List;
import java.util.WeakHashMap;

public class MsgInfoAdapter extends RecyclerView.Adapter<MsgInfoAdapter.Holder> {

    /**
     * Held by reference and may be null; getItemCount then reports zero.
     */
    private List<SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean> dataSource;
    private Context mContext;

    public MsgInfoAdapter(Context context, List<SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean> dataSource) {
        this.dataSource = dataSource;
        mContext = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_synergy_items, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean bean = dataSource.get(position);
        String imgUrl = bean.getAuthorPhotoUrl();
        String params = bean.getDetailParam();
        imgUrl = CheckedUtils.addBaseServerIP(imgUrl);
        params = CheckedUtils.addBaseServerIP(params) + "&token=" + SPreUtils.getString("token");
        LogUtils.e(imgUrl);
        // No error drawable is set, so if the load fails Glide keeps showing the placeholder.
        GlideApp.with(mContext).load(imgUrl)
                .placeholder(R.drawable.ic_img_load)
                .into(holder.idCvCenterUsersPhoto);
        // Both branches set visibility explicitly because a recycled row may still carry the
        // previous item's state. The triangle marker shows only for unread items.
        if (bean.isIsRead()) {
            holder.idTlvMsgReadStatus.setVisibility(View.GONE);
        } else {
            holder.idTlvMsgReadStatus.setVisibility(View.VISIBLE);
        }
        holder.idTvPublishPerson.setText(bean.getAuthorName());
        holder.idTvPublishTitle.setText(bean.getTitle());
        holder.idTvPublishTime.setText(bean.getPublishDate());
        // The bean is serialized once per bind, outside the listener, so a click sends the bean as
        // it was when the row was bound.
        String detailInfo = GsonUtil.objectToJsonString(bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is a string literal, which stays strongly reachable, so this weak-keyed
                // entry survives until IntentUtils reads it.
                WeakHashMap<String, Object> data = new WeakHashMap<>();
                data.put("SYNERGY_DETAIL_INFO", detailInfo);
                // The receiving activity finds the JSON under the key SYNERGY_DETAIL_INFO.
                IntentUtils.startActivityWithData(mContext, SynergyDetailActivity.class, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return dataSource == null ? 0 : dataSource.size();
    }

    /**
     * Caches the row's child views by id so binding skips repeated lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private LinearLayout llPublishDataInfo;
        private CircleImageView idCvCenterUsersPhoto;
        private AppCompatTextView idTvPublishTitle;
        private AppCompatTextView idTvPublishPerson;
        private AppCompatTextView idTvPublishTime;
        private TriangleLabelView idTlvMsgReadStatus;

        public Holder(@NonNull View itemView) {
            super(itemView);
            llPublishDataInfo = itemView.findViewById(R.id.ll_publish_data_info);
            idCvCenterUsersPhoto = itemView.findViewById(R.id.id_cv_center_usersPhoto);
            idTvPublishTitle = itemView.findViewById(R.id.id_tv_publish_title);
            idTvPublishPerson = itemView.findViewById(R.id.id_tv_publish_person);
            idTvPublishTime = itemView.findViewById(R.id.id_tv_publish_time);
            idTlvMsgReadStatus = itemView.findViewById(R.id.id_tlv_msg_read_status);
        }

    }
}
