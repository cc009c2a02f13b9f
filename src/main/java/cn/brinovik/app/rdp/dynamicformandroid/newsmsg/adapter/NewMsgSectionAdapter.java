/*
 * Draws one card per message section: the section title, a nested vertical list of up to five
 * entries drawn by NewCountMsgAdapter, and a "more" text. Tapping "more" opens
 * MsgNoticeSectionActivity with the section type and title. Each bind gives the holder's inner
 * RecyclerView a fresh layout manager and adapter, replacing whatever a reused holder carried.
 * NewsMsgActivity owns the list and notifies this adapter after changing it.
 */
package cn.brinovik.app.rdp.dynamicformandroid.newsmsg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.MsgNoticeSectionActivity;
import cn.brinovik.conn.utils.IntentUtils;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 分组消息的RecyclerView的Adapter
 */
public class NewMsgSectionAdapter extends RecyclerView.Adapter<NewMsgSectionAdapter.Holder> {
    private Context mContext;
    /**
     * The caller's list, held by reference; changes to it are shown only after the owner notifies
     * this adapter.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean> resultData;

    public NewMsgSectionAdapter(Context context,
                                List<EventTodoInfoModel.ResultDataBean.RowsBean> resultData) {
        this.mContext = context;
        this.resultData = resultData;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_msg_notice_layout, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Declared final so the "more" click listener can read the section's type and title.
        final EventTodoInfoModel.ResultDataBean.RowsBean rowsBean = resultData.get(position);

        // A null section is skipped and the holder is left untouched.
        if (rowsBean != null) {
            //RecyclerView 的流动布局
            LinearLayoutManager manager = new LinearLayoutManager(mContext,
                    RecyclerView.VERTICAL,
                    false);
            //RecyclerView的Title
            holder.idTvTitleItemsMsgNotice.setText(rowsBean.getSectionTitle());

            // The nested adapter gets the section's content list by reference and shows at most
            // its first five entries.
            NewCountMsgAdapter newCountMsgAdapter = new NewCountMsgAdapter(
                    mContext,
                    rowsBean.getContent());
            holder.idRvContentItemsMsgNotice.setLayoutManager(manager);
            holder.idRvContentItemsMsgNotice.setAdapter(newCountMsgAdapter);

            //点击了 "更多"字样的TextView的时候跳转到分组消息页面
            holder.idTvLoadMoreItemsMsgNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeakHashMap<String, String> paramHashMap = new WeakHashMap<>();
                    // The type becomes text by string joining, so a section type of 3 is sent as
                    // "3".
                    paramHashMap.put("sectionType", rowsBean.getSectionType()+"");
                    paramHashMap.put("searchTitle", rowsBean.getSectionTitle());
                    IntentUtils.startActivityWithData(mContext,
                            MsgNoticeSectionActivity.class,
                            paramHashMap);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero sections.
        return resultData == null ? 0 : resultData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private AppCompatTextView idTvTitleItemsMsgNotice;
        private RecyclerView idRvContentItemsMsgNotice;
        private AppCompatTextView idTvLoadMoreItemsMsgNotice;

        public Holder(@NonNull View view) {
            super(view);

            this.idTvTitleItemsMsgNotice = view.findViewById(R.id.id_tv_title_items_msg_notice);
            this.idRvContentItemsMsgNotice = view.findViewById(R.id.id_rv_content_items_msg_notice);
            this.idTvLoadMoreItemsMsgNotice = view.findViewById(R.id.id_tv_load_more_items_msg_notice);
        }
    }
}
