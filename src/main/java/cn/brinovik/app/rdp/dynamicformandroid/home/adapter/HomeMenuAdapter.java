/*
 * Binds the desktop menu items from the login result into a RecyclerView, each showing a remote
 * icon and a name, and reports taps to a listener by position. The host supplies the list and a
 * Context for Glide, and registers the listener through setHomeMenuItemClickLister. Taps made
 * before a listener is set are ignored.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;

import com.jauker.widget.BadgeView;

import java.util.ArrayList;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.Holder> {
    /**
     * Held by reference, not copied, so the host must call a notify method after changing it.
     */
    private ArrayList<LoginResultModel.ResultDataBean.DesktopItemBean> mDataSource;
    private Context mContext;
    /**
     * Optional, and it may be set or replaced at any time, because onClick reads it when the tap
     * happens rather than at bind time.
     */
    private HomeMenuItemClickLister homeMenuItemClickLister;

    public HomeMenuAdapter(ArrayList<LoginResultModel.ResultDataBean.DesktopItemBean> data, Context context) {
        mDataSource = data;
        mContext = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_home_menu, parent, false);
        return new Holder(inflate);
    }

    public void setHomeMenuItemClickLister(HomeMenuItemClickLister homeMenuItemClickLister) {
        this.homeMenuItemClickLister = homeMenuItemClickLister;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        LoginResultModel.ResultDataBean.DesktopItemBean desktopItemBean = mDataSource.get(position);
        String url = desktopItemBean.getItemIconUrl();
        // The stored icon URL goes through CheckedUtils.addBaseServerIP before loading; the same
        // drawable serves as placeholder and error image, so a failed load looks the same as one
        // still in progress.
        GlideApp.with(mContext)
                .load(CheckedUtils.addBaseServerIP(url))
                .placeholder(R.drawable.ic_img_load)
                .error(R.drawable.ic_img_load)
                .into(holder.idIvMenuIconHomeItem);
        holder.idTvMenuTitleHomeItem.setText(desktopItemBean.getItemName());
        // The position captured here is the one at bind time; the listener receives it as an index
        // into the list the host passed to the constructor.
        holder.idRlHomeMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeMenuItemClickLister != null) {
                    homeMenuItemClickLister.homeMenuItemClickLister(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private AppCompatImageView idIvMenuIconHomeItem;
        private BadgeView idBvMenuMsgCount;
        private AppCompatTextView idTvMenuTitleHomeItem;
        private RelativeLayout idRlHomeMenuContainer;

        private Holder(@NonNull View itemView) {
            super(itemView);
            idIvMenuIconHomeItem = itemView.findViewById(R.id.id_iv_menu_icon_home_item);
            idTvMenuTitleHomeItem = itemView.findViewById(R.id.id_tv_menu_title_home_item);
            idBvMenuMsgCount = itemView.findViewById(R.id.id_bv_menu_msg_count);
            idRlHomeMenuContainer = itemView.findViewById(R.id.id_rl_home_menu_container);
        }
    }

    /**
     * Implemented by the host to react to a tapped menu item; the argument indexes the adapter's
     * list.
     */
    public interface HomeMenuItemClickLister {
        void homeMenuItemClickLister(int position);
    }
}
