/*
 * Callback asked to load list-select data from a string map for a view.
 */
package cn.brinovik.dynamicform.view.form;

import android.view.View;

import java.util.HashMap;

public interface OnListSelectLoadDataListener {

    void loadData(HashMap<String, String> map, View view);
}
