/*
 * Binds search result rows with the same item layout and the same binding as EventTodoAdapter:
 * author photo, author name, title and publish date, with a tap opening SynergyDetailActivity on
 * the row's JSON. It reads the list it is given in place, so its owner clears or extends that list
 * and then calls notifyDataSetChanged.
 */
package cn.brinovik.app.rdp.dynamicformandroid.eventtodo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivity;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.circleview.CircleImageView;

import java.util.List;
import java.util.WeakHashMap;

public class SearchEventTodoAdapter extends RecyclerView.Adapter<SearchEventTodoAdapter.Holder> {
    private Context                                                            mContext;
    /**
     * The activity's search result list itself, so clears and additions made there show after a
     * notify call.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> resultData;

    public SearchEventTodoAdapter(Context mContext, List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> resultData) {
        this.mContext = mContext;
        this.resultData = resultData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; the RecyclerView
        // adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_event_todo_items, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean bean = resultData.get(position);
        String authorPhotoUrl = bean.getAuthorPhotoUrl();
        String detailParam = bean.getDetailParam();
        authorPhotoUrl = CheckedUtils.addBaseServerIP(authorPhotoUrl);
        CheckedUtils.addBaseServerIP(detailParam);
        LogUtils.e(detailParam);
        // The placeholder drawable fills the circle image until Glide has the photo.
        GlideApp.with(mContext).load(authorPhotoUrl).placeholder(R.drawable.ic_img_load).into(holder.idCivPhotoEventTodo);
        holder.idTvUserNameEventTodo.setText(bean.getAuthorName());
        holder.idTvTitleEventTodo.setText(bean.getTitle());
        holder.idTvPublishTimeEventTodo.setText(bean.getPublishDate());
        // JSON is taken from the bean when the row is bound, and a rebind installs a new listener
        // holding the new row's JSON.
        final String detail = GsonUtil.objectToJsonString(bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeakHashMap data = new WeakHashMap();
                // The whole row goes to the detail screen as one JSON string under
                // SYNERGY_DETAIL_INFO.
                data.put("SYNERGY_DETAIL_INFO", detail);
                IntentUtils.startActivityWithData(mContext, SynergyDetailActivity.class, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With a null list the RecyclerView shows zero rows.
        return resultData == null ? 0 : resultData.size();
    }

    /**
     * Finds the four item views once when a holder is created, so each bind only fills them in.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private CircleImageView idCivPhotoEventTodo;
        private AppCompatTextView idTvUserNameEventTodo;
        private AppCompatTextView idTvTitleEventTodo;
        private AppCompatTextView idTvPublishTimeEventTodo;

        public Holder(@NonNull View itemView) {
            super(itemView);
            idCivPhotoEventTodo = itemView.findViewById(R.id.id_civ_photo_event_todo);
            idTvTitleEventTodo = itemView.findViewById(R.id.id_tv_title_event_todo);
            idTvUserNameEventTodo = itemView.findViewById(R.id.id_tv_user_name_event_todo);
            idTvPublishTimeEventTodo = itemView.findViewById(R.id.id_tv_publish_time_event_todo);
        }
    }
}
