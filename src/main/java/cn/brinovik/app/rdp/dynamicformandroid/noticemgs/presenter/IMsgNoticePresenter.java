/*
 * Contract for loading and searching notice messages and resetting the bell count, each driven by
 * string request parameters.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.presenter;

import java.util.WeakHashMap;

public interface IMsgNoticePresenter {
    void loadData(WeakHashMap<String, String> paramsMap);

    void loadSearchData(WeakHashMap<String, String> paramsMap);

    void deleteBellCount(WeakHashMap<String, String> paramsMap);
}
