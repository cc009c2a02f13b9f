/*
 * Returns an HttpService on a Retrofit newly built for each call, so the current saved server
 * address always applies.
 */
package cn.brinovik.app.rdp.dynamicformandroid.http;

import cn.brinovik.app.rdp.dynamicformandroid.application.BaseApplication;

/**
 * Describe: HttpService 的获取入口
 */
public class HttpServiceManager {

    public static HttpService getHttpService() {
        return BaseApplication.getRetrofit().create(HttpService.class);
    }
}
