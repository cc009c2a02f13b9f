/*
 * Binds one section's message entries, each shown with the author's round photo, name, title,
 * publish date and an unread marker. Each bind turns the entry's photo and detail values into full
 * addresses through CheckedUtils.addBaseServerIP, and adds the stored token to the detail address.
 * Tapping an entry starts WebMsgToDoActivity with that address under WEB_APP_URL. MsgNoticeAdapter
 * creates one instance per section row and nests it inside that row's inner list.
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
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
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
 * 描述：通知消息适配器
 */
public class NoticeMsgAdapter extends RecyclerView.Adapter<NoticeMsgAdapter.Holder> {
    private Context mContext;
    /**
     * Kept by reference; a null list gives zero items.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> resultData;

    public NoticeMsgAdapter(Context context, List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> infoList) {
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
        // Entries are read with no null check, so every element of the list must be non-null.
        EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean contentBean = resultData.get(i);
        String authorPhotoUrl = contentBean.getAuthorPhotoUrl();
        final String detailParam = contentBean.getDetailParam();
        String photoUrl = CheckedUtils.addBaseServerIP(authorPhotoUrl);
        // With P the result of addBaseServerIP and T the string stored under "token", the address
        // is P + "&token=" + T; it is built at bind time, so a click uses the token value read
        // when the row was last bound.
        final String detailUrl = CheckedUtils.addBaseServerIP(detailParam) + "&token=" + SPreUtils.getString("token");
        LogUtils.e(detailParam);
        // The same drawable serves as placeholder and error image, so a photo that fails to load
        // looks the same as one still loading.
        GlideApp.with(mContext).load(photoUrl).placeholder(R.drawable.ic_img_load).error(R.drawable.ic_img_load).into(holder.idCivPhotoEventTodo);
        holder.idTvUserNameEventTodo.setText(contentBean.getAuthorName());
        holder.idTvTitleEventTodo.setText(contentBean.getTitle());
        holder.idTvPublishTimeEventTodo.setText(contentBean.getPublishDate());
        // A new listener replaces the old one on every bind, so a recycled view always opens the
        // address of the entry it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> dataMap = new WeakHashMap<>();
                dataMap.put("WEB_APP_URL", detailUrl);
                IntentUtils.startActivityWithData(mContext, WebMsgToDoActivity.class, dataMap);
            }
        });
        // Both branches set visibility; setting it only for unread entries would leave a recycled
        // view showing the marker state of the entry it held before.
        if (contentBean.isIsRead()) {
            holder.idTlvMsgReadStatus.setVisibility(View.GONE);
        } else {
            holder.idTlvMsgReadStatus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 返回数据长度
     */
    @Override
    public int getItemCount() {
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
        /**
         * The unread marker; its visibility is reset on every bind.
         */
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
