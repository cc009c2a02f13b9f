/*
 * Shows a list of IpModel server addresses in a RecyclerView, one row per entry, with the address
 * text, a checkbox that mirrors the entry's checked flag, and a delete button. The adapter keeps
 * the caller's list by reference, so getItemCount and each bind read it directly, and the caller
 * must notify the adapter after changing it. Row taps and delete taps are passed, with the bound
 * position, to two optional callbacks that the host sets through their setters. The adapter itself
 * never changes the list or the checked flags.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.IpModel;
import cn.brinovik.conn.utils.LogUtils;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 用于显示登录时的服务器地址列表
 * </pre>
 */

public class AdapterSetingIpList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private int mLayoutId;
    private ArrayList<IpModel> serverAddressList;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear once the
     * adapter is notified.
     */
    public AdapterSetingIpList(Context context, int layoutId, ArrayList<IpModel> serverAddressList) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
        this.serverAddressList = serverAddressList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is built from item_server_address. If inflating or finding its views throws,
        // the error is logged and null is returned instead of a holder.
        try {
            View view = mInflater.inflate(R.layout.item_server_address, null);
            return new ItemHolder(view);
        } catch (Exception e) {
            LogUtils.e("lsl>>>>>>>>" + e.getMessage());
        }
        return null;
    }

    /**
     * Optional, and read at click time, so it can be set before or after rows are bound; while it
     * is null, row taps do nothing.
     */
    private ServerAddressItemClickLister serverAddressItemClickLister;

    public void setMenuItemClickLister(ServerAddressItemClickLister serverAddressItemClickLister) {
        this.serverAddressItemClickLister = serverAddressItemClickLister;
    }

    /**
     * Called with the position of the row whose parent layout was tapped.
     */
    public interface ServerAddressItemClickLister {
        void setMenuItemClickLister(int position);
    }

    /**
     * Read at click time like the row listener; while it is null, delete taps do nothing.
     */
    public BtnDelItemClickLister btnDelItemClickLister;

    public void setBtnDelItemClickLister(BtnDelItemClickLister btnDelItemClickLister) {
        this.btnDelItemClickLister = btnDelItemClickLister;
    }

    public interface BtnDelItemClickLister {
        void btnDelClickLister(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder this adapter creates is an ItemHolder.
        ItemHolder item = (ItemHolder) holder;
        item.idTvShowServerAddress.setText(serverAddressList.get(position).getServerAddress());
        item.idCbIsCheckedServerAddress.setChecked(serverAddressList.get(position).getIsCheckServerAddress());
        // Both listeners are replaced on every bind, so a recycled row reports the position it was
        // most recently bound to.
        item.idItemServerAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (serverAddressItemClickLister != null) {
                    serverAddressItemClickLister.setMenuItemClickLister(position);
                }
            }
        });
        item.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnDelItemClickLister != null) {
                    btnDelItemClickLister.btnDelClickLister(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return serverAddressList.size();
    }

    /**
     * Defers to the base class, so rows report no stable id.
     */
    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    /**
     * Defers to the base class, so all rows share one view type and one holder kind.
     */
    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    /**
     * Looks up the four row views once per inflated row, so binding only sets values and
     * listeners.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout idItemServerAddress;   //条目的父布局
        public TextView idTvShowServerAddress;   //服务器地址
        public CheckBox idCbIsCheckedServerAddress; // 是否选中该服务器地址
        public Button btnDel; // 删除按钮

        public ItemHolder(View itemView) {
            super(itemView);
            idItemServerAddress = itemView.findViewById(R.id.id_rl_item_server_address);
            idTvShowServerAddress = itemView.findViewById(R.id.id_tv_show_serveraddress);
            idCbIsCheckedServerAddress = itemView.findViewById(R.id.id_appcb_ischeck_serveraddress);
            btnDel = itemView.findViewById(R.id.swipe_btn_delete);
        }
    }
}
