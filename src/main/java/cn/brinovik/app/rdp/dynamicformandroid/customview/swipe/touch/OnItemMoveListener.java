package cn.brinovik.app.rdp.dynamicformandroid.customview.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * SwipeMenuRecyclerView 条目拖动、侧滑删除的回调
 */
public interface OnItemMoveListener {

    /**
     * 条目从 fromViewHolder 拖到 target 的位置
     *
     * @return true 表示已处理这次移动
     */
    boolean onItemMove(RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder target);

    /**
     * 条目被侧滑移出列表，需要从数据源删除
     */
    void onItemDismiss(RecyclerView.ViewHolder holder);
}
