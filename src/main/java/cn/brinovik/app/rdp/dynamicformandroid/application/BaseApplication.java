/*
 * Starts the app and builds the Retrofit client for every server call. onCreate hands the
 * application to UIUtils, and getRetrofit takes its base URL from the address saved in SPreUtils,
 * falling back to GlobalConfig.URL.BASE_URL when none is saved. All clients built here share one
 * executor that runs callbacks on the main thread.
 */
package cn.brinovik.app.rdp.dynamicformandroid.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.UIUtils;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Describe: 应用入口，提供全局 Context 与指向用户所设服务器的 Retrofit
 */
public class BaseApplication extends Application {

    /**
     * Retrofit 回调在主线程执行
     */
    private static final Executor MAIN_EXECUTOR = new Executor() {
        // The Handler is bound to the main looper, so Retrofit callbacks posted through it run on
        // the UI thread and can touch views directly.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
    }

    /**
     * 以用户设置的服务器地址为 baseUrl 的 Retrofit
     */
    public static Retrofit getRetrofit() {
        // The address is read on every call, so a changed server address takes effect on the next
        // request without a restart; a null or empty value selects the default.
        String address = SPreUtils.getString(GlobalConfig.URL.BASE_URL_ADDRESS);
        if (TextUtils.isEmpty(address)) {
            address = GlobalConfig.URL.BASE_URL;
        }
        // Retrofit rejects a base URL whose path lacks a trailing slash; for example a saved value
        // ending in "/app" becomes "/app/", so relative endpoints resolve beneath it.
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(address)
                .callbackExecutor(MAIN_EXECUTOR)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
