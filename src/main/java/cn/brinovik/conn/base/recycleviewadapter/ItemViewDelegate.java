/*
 * Describes one item type in a multi-type list: its layout, whether an item at a position uses it,
 * and binding into a ViewHolder.
 */
package cn.brinovik.conn.base.recycleviewadapter;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
