/*
 * Lists MsgSectionInfoModel rows, each showing the author's round photo, name, title, publish date
 * and an unread marker. Each bind builds full photo and detail addresses through
 * CheckedUtils.addBaseServerIP and appends the stored token to the detail address. Tapping a row
 * starts WebMsgToDoActivity with that address under WEB_APP_URL. It binds the same fields as
 * SectionMsgAdapter, differing only in step order and in setting no error image for the photo.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.conn.WebMsgToDoActivity;
import cn.brinovik.app.rdp.dynamicformandroid.customview.TriangleLabelView;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.model.MsgSectionInfoModel;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.circleview.CircleImageView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 描述：消息搜索适配器
 */
public class SearchMsgAdapter extends RecyclerView.Adapter<SearchMsgAdapter.Holder> {
    private Context mContext;
    /**
     * Kept by reference; the caller must notify the adapter after changing it.
     */
    private List<MsgSectionInfoModel.ResultDataBean.RowsBean> resultData;

    /**
     * Uses the same item layout as the section and notice adapters, and a click opens the row's
     * web page as in the section adapter. The list is held by reference, and a null list gives
     * zero items.
     */
    public SearchMsgAdapter(Context context, List<MsgSectionInfoModel.ResultDataBean.RowsBean> infoList) {
        this.mContext = context;
        this.resultData = infoList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_event_todo_items,
                viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        // Rows are read with no null check, so every element must be non-null.
        final MsgSectionInfoModel.ResultDataBean.RowsBean rowsBean = resultData.get(i);
        String authorPhotoUrl = rowsBean.getAuthorPhotoUrl();
        final String detailParam = rowsBean.getDetailParam();
        // The marker is set before the addresses are built; the order does not matter, because the
        // two steps touch separate views and values.
        if (rowsBean.isIsRead()) {
            holder.idTlvMsgReadStatus.setVisibility(View.GONE);
        } else {
            holder.idTlvMsgReadStatus.setVisibility(View.VISIBLE);
        }
        // The local is reused for the full address, so from here on it no longer holds the row's
        // raw value.
        authorPhotoUrl = CheckedUtils.addBaseServerIP(authorPhotoUrl);
        // With P the result of addBaseServerIP and T the string stored under "token", the address
        // is P + "&token=" + T, read once per bind and captured by the click listener.
        final String detailUrl = CheckedUtils.addBaseServerIP(detailParam) + "&token=" + SPreUtils.getString("token");
        LogUtils.e(detailParam);
        // Only a placeholder is set here, while the section and notice adapters also pass the same
        // drawable as the error image.
        GlideApp.with(mContext).load(authorPhotoUrl).placeholder(R.drawable.ic_img_load).into(holder.idCivPhotoEventTodo);
        holder.idTvUserNameEventTodo.setText(rowsBean.getAuthorName());
        holder.idTvTitleEventTodo.setText(rowsBean.getTitle());
        holder.idTvPublishTimeEventTodo.setText(rowsBean.getPublishDate());
        // A new listener replaces the old one on each bind, so a recycled view opens its current
        // row's address.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map carries a single value, the address under WEB_APP_URL, handed to
                // IntentUtils.startActivityWithData with the target activity class.
                Map<String, String> dataMap = new WeakHashMap<>();
                dataMap.put("WEB_APP_URL", detailUrl);
                IntentUtils.startActivityWithData(mContext, WebMsgToDoActivity.class, dataMap);
            }
        });

    }

    /**
     * 返回数据长度
     */
    @Override
    public int getItemCount() {
        // A null list reports zero, so onBindViewHolder is never reached with it.
        return resultData == null ? 0 : resultData.size();
    }

    /**
     * 初始化控件
     */
    static class Holder extends RecyclerView.ViewHolder {
        private CircleImageView idCivPhotoEventTodo;
        private AppCompatTextView idTvTitleEventTodo;
        private AppCompatTextView idTvUserNameEventTodo;
        private AppCompatTextView idTvPublishTimeEventTodo;
        private final TriangleLabelView idTlvMsgReadStatus;

        public Holder(@NonNull View itemView) {
            super(itemView);
            idCivPhotoEventTodo = itemView.findViewById(R.id.id_civ_photo_event_todo);
            idTvTitleEventTodo = itemView.findViewById(R.id.id_tv_title_event_todo);
            idTvUserNameEventTodo = itemView.findViewById(R.id.id_tv_user_name_event_todo);
            idTvPublishTimeEventTodo = itemView.findViewById(R.id.id_tv_publish_time_event_todo);
            idTlvMsgReadStatus = itemView.findViewById(R.id.id_tlv_msg_read_status);
        }
    }
}
