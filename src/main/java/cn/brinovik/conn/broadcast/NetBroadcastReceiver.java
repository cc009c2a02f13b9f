/*
 * Passes each received broadcast to one listener as two calls, first the network type and then
 * whether the network is usable. Both values are read from NetUtil at receive time.
 */
package cn.brinovik.conn.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brinovik.conn.utils.NetUtil;

/**
 * Describe: 网络变化广播，把当前网络类型和是否可用告诉监听者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private NetChangeListener mListener;

    public void setListener(NetChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped without querying NetUtil.
        if (mListener != null) {
            mListener.onChangeListener(NetUtil.getNetWorkState(context));
            mListener.onNetIsActive(NetUtil.isNetworkAvailable(context));
        }
    }

    /**
     * 网络状态监听
     */
    public interface NetChangeListener {

        /**
         * @param type NetUtil.NETWORK_WIFI、NETWORK_MOBILE 或 NETWORK_NONE
         */
        void onChangeListener(int type);

        void onNetIsActive(boolean isActive);
    }
}
