package cn.brinovik.app.rdp.dynamicformandroid.network.cookie;

import okhttp3.CookieJar;

/**
 * 清除Cookie
 */
public interface ClearableCookieJar extends CookieJar{
    /**
     * Clears session cookies.
     */
    void clearSession();

    /**
     * Clears all cookies.
     */
    void clear();
}
