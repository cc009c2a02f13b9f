package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.customview.TriangleLabelView;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.model.MsgSectionInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivity;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.circleview.CircleImageView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 描述：消息搜索适配器
 */
public class SearchMsgAdapter extends RecyclerView.Adapter<SearchMsgAdapter.Holder> {
    private Context mContext;
    private List<MsgSectionInfoModel.ResultDataBean.RowsBean> resultData;

    /**
     * Uses the same item layout as the section and notice adapters, but a click opens the synergy
     * detail screen instead of a web page. The list is held by reference, and a null list gives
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
        final MsgSectionInfoModel.ResultDataBean.RowsBean rowsBean = resultData.get(i);
        String authorPhotoUrl = rowsBean.getAuthorPhotoUrl();
        final String detailParam = rowsBean.getDetailParam();
        // Both branches set visibility because holders are reused. Setting only one would leave
        // the unread label of an earlier row showing.
        if (rowsBean.isIsRead()) {
            holder.idTlvMsgReadStatus.setVisibility(View.GONE);
        } else {
            holder.idTlvMsgReadStatus.setVisibility(View.VISIBLE);
        }
        authorPhotoUrl = CheckedUtils.addBaseServerIP(authorPhotoUrl);
        CheckedUtils.addBaseServerIP(detailParam);
        LogUtils.e(detailParam);
        GlideApp.with(mContext).load(authorPhotoUrl).placeholder(R.drawable.ic_img_load).into(holder.idCivPhotoEventTodo);
        holder.idTvUserNameEventTodo.setText(rowsBean.getAuthorName());
        holder.idTvTitleEventTodo.setText(rowsBean.getTitle());
        holder.idTvPublishTimeEventTodo.setText(rowsBean.getPublishDate());
        // The row is serialized to JSON when bound, so a click passes the row as it was at that
        // moment. Later edits to the bean reach the detail screen only after a rebind.
        final String detail = GsonUtil.objectToJsonString(rowsBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> dataMap = new WeakHashMap<>();
                // The detail screen receives the whole row as JSON under this key, so the fields
                // of RowsBean decide what it can read.
                dataMap.put("SYNERGY_DETAIL_INFO", detail);
                IntentUtils.startActivityWithData(mContext, SynergyDetailActivity.class, dataMap);
            }
        });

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
        private final TriangleLabelView idTlvMsgReadStatus;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in item_rv_event_todo_items. findViewById returns null
            // otherwise, and binding then fails.
            idCivPhotoEventTodo = (CircleImageView) itemView.findViewById(R.id.id_civ_photo_event_todo);
            idTvTitleEventTodo = (AppCompatTextView) itemView.findViewById(R.id.id_tv_title_event_todo);
            idTvUserNameEventTodo = (AppCompatTextView) itemView.findViewById(R.id.id_tv_user_name_event_todo);
            idTvPublishTimeEventTodo = (AppCompatTextView) itemView.findViewById(R.id.id_tv_publish_time_event_todo);
            idTlvMsgReadStatus = (TriangleLabelView) itemView.findViewById(R.id.id_tlv_msg_read_status);
        }
    }
}
