/*
 * Feeds a list view with prebuilt LinearLayout rows. Each position hands back its stored layout as
 * the row view, without reusing the recycled view, and the position also serves as the item id.
 */
package cn.brinovik.dynamicform.view.formsectiondescriptor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CustomListViewAdapter extends BaseAdapter {

    private ArrayList<LinearLayout> viewData;

    public CustomListViewAdapter(ArrayList<LinearLayout> viewData) {
        this.viewData = viewData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing.
        return viewData == null ? 0 : viewData.size();
    }

    @Override
    public Object getItem(int i) {
        return viewData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return viewData.get(i);
    }
}
