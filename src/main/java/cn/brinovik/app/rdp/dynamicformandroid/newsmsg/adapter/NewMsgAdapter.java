/*
 * Binds every message entry of the list it is given, each row showing the author photo, name,
 * title, publish time and an unread marker. Tapping a row opens WebMsgToDoActivity with the
 * entry's detail address, made absolute and with the saved token added, passed under the key
 * WEB_APP_URL. It uses the same row layout and binding steps as NewCountMsgAdapter, but shows the
 * whole list instead of the first five.
 */
package cn.brinovik.app.rdp.dynamicformandroid.newsmsg.adapter;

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
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.circleview.CircleImageView;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 呈现全部消息数据
 */
public class NewMsgAdapter extends RecyclerView.Adapter<NewMsgAdapter.Holder> {

    private Context mContext;
    /**
     * Holds the caller's list by reference; a null list shows no rows, because getItemCount
     * returns zero.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> resultData;

    public NewMsgAdapter(Context context,
                         List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> resultData){
        this.mContext = context;
        this.resultData = resultData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rv_event_todo_items, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {


        // Position is always below the list size reported by getItemCount.
        EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean rowsBean = resultData.get(position);
        String authorPhotoUrl = rowsBean.getAuthorPhotoUrl();

        // The token is joined with '&', so detailParam is expected to already hold a query string.
        // For example, 'x?id=7' becomes the server address, '/x?id=7&token=' and the saved token.
        String detailParam = rowsBean.getDetailParam();
        // CheckedUtils.addBaseServerIP adds the server address to both the photo path and the
        // detail path.
        String userPhotoUrl = CheckedUtils.addBaseServerIP(authorPhotoUrl);
        detailParam = CheckedUtils.addBaseServerIP(detailParam);
        //后面要进行对token的进行拼接
        String finalDetailParam = detailParam + "&token=" + SPreUtils.getString("token");
        LogUtils.e(detailParam);
        GlideApp.with(mContext)
                .load(userPhotoUrl)
                .placeholder(R.drawable.ic_img_load)
                .into(holder.idCivPhotoEventTodo);

        // Both branches set the marker, because a reused holder would otherwise keep the state of
        // the entry it showed before.
        if (rowsBean.isIsRead()){
            holder.idTlvMsgReadStatus.setVisibility(View.GONE);
        }
        else {
            holder.idTlvMsgReadStatus.setVisibility(View.VISIBLE);
        }
        holder.idTvUserNameEventTodo.setText(rowsBean.getAuthorName());
        holder.idTvTitleEventTodo.setText(rowsBean.getTitle());
        holder.idTvPublishTimeEventTodo.setText(rowsBean.getPublishDate());

        GsonUtil.objectToJsonString(this.resultData.get(position));

        //当Item的点击事件被触发
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new map is built per click; the key WEB_APP_URL is what WebMsgToDoActivity
                // receives.
                WeakHashMap<String,String> paramsHashMap = new WeakHashMap<>();
                paramsHashMap.put("WEB_APP_URL",finalDetailParam);
                IntentUtils.startActivityWithData(mContext, WebMsgToDoActivity.class,paramsHashMap);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No cap here: every entry is shown, and null counts as zero.
        return resultData == null ?0 : resultData.size();
    }

    static class Holder extends RecyclerView.ViewHolder{
        private CircleImageView idCivPhotoEventTodo;
        private AppCompatTextView idTvTitleEventTodo;
        private AppCompatTextView idTvUserNameEventTodo;
        private AppCompatTextView idTvPublishTimeEventTodo;
        /**
         * The marker that is shown only for unread entries.
         */
        private final TriangleLabelView idTlvMsgReadStatus;

        public Holder(@NonNull View view) {
            super(view);
            this.idCivPhotoEventTodo = view.findViewById(R.id.id_civ_photo_event_todo);
            this.idTvTitleEventTodo = view.findViewById(R.id.id_tv_title_event_todo);
            this.idTvUserNameEventTodo = view.findViewById(R.id.id_tv_user_name_event_todo);
            this.idTvPublishTimeEventTodo = view.findViewById(R.id.id_tv_publish_time_event_todo);
            this.idTlvMsgReadStatus = view.findViewById(R.id.id_tlv_msg_read_status);
        }
    }
}
