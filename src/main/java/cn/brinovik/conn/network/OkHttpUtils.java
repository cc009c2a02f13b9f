/*
 * Holds one OkHttpClient and one main-looper Handler for the whole app. post starts a request
 * builder, and RequestCall uses both getters to send the request and deliver results on the UI
 * thread.
 */
package cn.brinovik.conn.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import cn.brinovik.conn.network.builder.PostFormBuilder;
import okhttp3.OkHttpClient;

/**
 * Describe: OkHttp 表单请求入口，全应用共用一个 OkHttpClient；异步回调在主线程执行
 */
public class OkHttpUtils {

    /**
     * Connections time out after 15 seconds, and reads and writes after 30 each; every request
     * made through this class shares these limits and the client's connection pool.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    /**
     * 表单 POST（含 addFile 时为 multipart）
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }

    /**
     * 主线程 Handler，用于分发回调
     */
    public static Handler getMainHandler() {
        return sMainHandler;
    }
}
