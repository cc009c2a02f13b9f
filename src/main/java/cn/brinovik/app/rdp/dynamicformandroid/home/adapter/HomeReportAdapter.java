/*
 * Binds report entries into a RecyclerView, each with a title and an icon loaded from the server,
 * and passes taps to an optional listener by position. Icon URLs are built from a base address
 * kept in shared preferences, and Glide loads them into the item's image view.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.ReportItemModel;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.SPreUtils;

import com.jauker.widget.BadgeView;

import java.util.List;

public class HomeReportAdapter extends RecyclerView.Adapter<HomeReportAdapter.Holder> {
    private Context mContext;
    private int mLayoutid;
    /**
     * Held by reference, not copied, so changes made by the host show only after it notifies the
     * adapter.
     */
    private List<ReportItemModel> mReportItems;
    private ReportItemClickLister reportItemClickLister;

    public HomeReportAdapter(Context context, int layoutResId, List<ReportItemModel> reportItems) {
        mContext = context;
        mLayoutid = layoutResId;
        mReportItems = reportItems;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item_layout, parent, false);
        return new Holder(inflate);
    }

    public void setReportItemClickLister(ReportItemClickLister reportItemClickLister) {
        this.reportItemClickLister = reportItemClickLister;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        String itemTitle = mReportItems.get(position).getItemName();
        holder.idTvTitleReportItem.setText(itemTitle);
        // No separator is added here: a base of "B/" and an icon path of "x.png" give "B/x.png",
        // so the slash has to come from one of the two parts.
        String iconUrl = SPreUtils.getString("BASE_URL_ADDRESS") + mReportItems.get(position).getItemIcon();
        GlideApp.with(mContext).load(iconUrl).into(holder.idIconReportItem);
        // The cast requires the icon view's background to be a GradientDrawable or null; any other
        // drawable makes binding throw ClassCastException.
        GradientDrawable background = (GradientDrawable) holder.idIconReportItem.getBackground();
        holder.idRlReportContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setReportItemClickLister is called do nothing.
                if (reportItemClickLister != null) {
                    reportItemClickLister.reportItemClickLister(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReportItems == null ? 0 : mReportItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private AppCompatImageView idIconReportItem;
        private AppCompatTextView idTvTitleReportItem;
        private RelativeLayout idRlReportContainer;
        private BadgeView idBvMenuMsgCount;

        /**
         * The WrongViewCast lint check is silenced, so a mismatch between these field types and
         * the layout's views would surface only at run time, as a ClassCastException on
         * assignment.
         */
        @SuppressLint("WrongViewCast")
        private Holder(@NonNull View itemView) {
            super(itemView);
            idIconReportItem = itemView.findViewById(R.id.id_iv_report_item_icon);
            idTvTitleReportItem = itemView.findViewById(R.id.id_tv_report_item_title);
            idRlReportContainer = itemView.findViewById(R.id.id_rl_report_item);
        }
    }

    /**
     * Implemented by the host; it receives the bound position of the tapped report.
     */
    public interface ReportItemClickLister {
        void reportItemClickLister(int position);
    }
}
