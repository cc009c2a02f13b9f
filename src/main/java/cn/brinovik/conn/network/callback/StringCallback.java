package cn.brinovik.conn.network.callback;

import okhttp3.Call;

/**
 * Describe: 以字符串返回响应体的回调，均在主线程调用
 */
public abstract class StringCallback {

    /**
     * 网络错误、非 2xx 响应或无效地址；call 在地址无效时为 null
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
