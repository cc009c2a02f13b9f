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

public class EventTodoAdapter extends RecyclerView.Adapter<EventTodoAdapter.Holder> {
    private Context                                                           mContext;
    /**
     * Not copied: this is the activity's list object, so additions made there appear after a
     * notify call.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> resultData;

    public EventTodoAdapter(Context mContext, List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> resultData) {
        this.mContext = mContext;
        this.resultData = resultData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params for the inflated item, while attachToRoot false leaves
        // adding it to the RecyclerView.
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
        // ic_img_load is shown in the circle image while Glide loads the photo.
        GlideApp.with(mContext).load(authorPhotoUrl).placeholder(R.drawable.ic_img_load).into(holder.idCivPhotoEventTodo);
        holder.idTvUserNameEventTodo.setText(bean.getAuthorName());
        holder.idTvTitleEventTodo.setText(bean.getTitle());
        holder.idTvPublishTimeEventTodo.setText(bean.getPublishDate());

        // The bean is serialized at bind time and captured by the listener, so a recycled holder
        // rebound to another row gets a new listener with that row's JSON.
        final String detail = GsonUtil.objectToJsonString(bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeakHashMap data = new WeakHashMap();
                // The detail screen receives the whole row as one JSON string under
                // SYNERGY_DETAIL_INFO.
                data.put("SYNERGY_DETAIL_INFO", detail);
                IntentUtils.startActivityWithData(mContext, SynergyDetailActivity.class, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return resultData == null ? 0 : resultData.size();
    }

    /**
     * Looks up the four item views once per created holder, so binding only sets their content.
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
