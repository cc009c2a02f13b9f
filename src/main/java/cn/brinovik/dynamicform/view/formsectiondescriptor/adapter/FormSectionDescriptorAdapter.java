/*
 * Serves form sections as the rows of a list, returning each section view itself rather than
 * building rows. The list object is shared with the caller, and deleteItem and
 * notifyDataSetChanged both work on that same list. getItemViewType opts every row out of view
 * recycling.
 */
package cn.brinovik.dynamicform.view.formsectiondescriptor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.brinovik.dynamicform.view.formsectiondescriptor.ConnFormSectionDescriptor;

import java.util.ArrayList;

/**
 * 表单分组列表的适配器：每一行就是分组视图本身。
 * <p>
 * 持有调用方给的同一个列表对象（不复制），调用方对列表的增删在 notifyDataSetChanged 后显示。
 */
public class FormSectionDescriptorAdapter extends BaseAdapter {

    private ArrayList<ConnFormSectionDescriptor> mDescriptors;

    public FormSectionDescriptorAdapter(ArrayList<ConnFormSectionDescriptor> descriptors) {
        this.mDescriptors = descriptors;
    }

    /**
     * 删除一个分组（还在列表中时）并刷新
     */
    public void deleteItem(ConnFormSectionDescriptor descriptor) {
        if (mDescriptors != null) {
            // Removes only the first entry equal to the descriptor; the list is refreshed even if
            // nothing was removed.
            mDescriptors.remove(descriptor);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDescriptors == null ? 0 : mDescriptors.size();
    }

    @Override
    public Object getItem(int position) {
        // Never reached with a null list in normal use, since getCount then reports 0 rows.
        return mDescriptors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the rows after a deleted section change id.
        return position;
    }

    /**
     * Each row is its own fixed view, so the list must not hand one section's view to another
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored because every section is a fixed view; a view can have only one
        // parent, so each section may appear in only one list.
        return mDescriptors.get(position);
    }
}
