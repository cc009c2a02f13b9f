/*
 * Shows a vertical list of message sections, each row holding a title, a nested list of that
 * section's entries and a load-more label. Binding a row builds a NoticeMsgAdapter over the row's
 * content list and hands it to the row's inner RecyclerView, so the entries themselves are drawn
 * by that second adapter. Tapping load-more starts MsgNoticeSectionActivity, passing the section's
 * type and title as string values.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.MsgNoticeSectionActivity;
import cn.brinovik.conn.utils.IntentUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MsgNoticeAdapter extends RecyclerView.Adapter<MsgNoticeAdapter.Holder> {
    private Context mContext;
    /**
     * Kept by reference, not copied, so the caller's later changes show only after it notifies the
     * adapter; a null list gives zero rows.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean> resultData;

    public MsgNoticeAdapter(Context context, List<EventTodoInfoModel.ResultDataBean.RowsBean> infoList) {
        this.mContext = context;
        this.resultData = infoList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed for layout params but attachToRoot is false, because RecyclerView
        // attaches each item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.items_msg_notice_layout,
                viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int i) {
        // A null row binds nothing, so a recycled holder keeps the title, inner list and click
        // listener of the row it showed before.
        final EventTodoInfoModel.ResultDataBean.RowsBean rowsBean = resultData.get(i);
        if (rowsBean != null) {
            // The inner list gets a fresh layout manager and adapter on every bind; a
            // LayoutManager may belong to only one RecyclerView at a time, so one instance cannot
            // be shared across rows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
            holder.idTvTitleItemsMsgNotice.setText(rowsBean.getSectionTitle());
            NoticeMsgAdapter noticeMsgAdapter = new NoticeMsgAdapter(mContext, rowsBean.getContent());
            holder.idRvContentItemsMsgNotice.setLayoutManager(layoutManager);
            holder.idRvContentItemsMsgNotice.setAdapter(noticeMsgAdapter);
            holder.idTvLoadMoreItemsMsgNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with an empty string turns the section type into text, since
                    // the map carries only strings.
                    Map<String, String> infoMap = new WeakHashMap<>();
                    infoMap.put("sectionType", "" + rowsBean.getSectionType());
                    infoMap.put("searchTitle", rowsBean.getSectionTitle());
                    IntentUtils.startActivityWithData(mContext, MsgNoticeSectionActivity.class, infoMap);
                }
            });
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
        private AppCompatTextView idTvTitleItemsMsgNotice;
        /**
         * Its adapter and layout manager are replaced on each bind, not kept across rows.
         */
        private RecyclerView idRvContentItemsMsgNotice;
        private AppCompatTextView idTvLoadMoreItemsMsgNotice;

        public Holder(@NonNull View itemView) {
            super(itemView);
            idTvTitleItemsMsgNotice = itemView.findViewById(R.id.id_tv_title_items_msg_notice);
            idRvContentItemsMsgNotice = itemView.findViewById(R.id.id_rv_content_items_msg_notice);
            idTvLoadMoreItemsMsgNotice = itemView.findViewById(R.id.id_tv_load_more_items_msg_notice);
        }
    }

}
