/*
 * Contract for loading the message list and its search results from request parameters.
 */
package cn.brinovik.app.rdp.dynamicformandroid.newsmsg.presenter;

import java.util.WeakHashMap;

public interface INewMsgPresenter {
    void loadData(WeakHashMap<String,String> query);

    void loadSearchData(WeakHashMap<String, String> searchQuery);
}
