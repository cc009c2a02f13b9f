/*
 * A RecyclerView whose items can be swiped away horizontally. The constructor attaches an
 * ItemTouchHelper whose callback reads the enable flag and the listener fields live, so setting
 * them at any time affects the next gesture. A finished swipe is reported to the listener.
 * Dragging never starts, because no drag directions are granted and long-press drag is off.
 */
package cn.brinovik.app.rdp.dynamicformandroid.customview.swipe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import cn.brinovik.app.rdp.dynamicformandroid.customview.swipe.touch.OnItemMoveListener;

/**
 * 支持侧滑删除的 RecyclerView：setItemViewSwipeEnabled(true) 并设置 OnItemMoveListener 后，
 * 条目左右滑出即回调 onItemDismiss，由调用方从数据源删除
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private boolean mItemViewSwipeEnabled;
    private OnItemMoveListener mOnItemMoveListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor path ends here because the shorter ones delegate, so each instance
        // gets exactly one helper.
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(this);
    }

    /**
     * 是否允许侧滑删除条目
     */
    public void setItemViewSwipeEnabled(boolean enabled) {
        mItemViewSwipeEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        mOnItemMoveListener = onItemMoveListener;
    }

    private class SwipeCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            // 没有监听时不能滑，否则条目滑走了数据却还在
            int swipeFlags = mItemViewSwipeEnabled && mOnItemMoveListener != null
                    ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
            // The drag directions are 0, so only swiping is possible. For example, swiping enabled
            // with no listener gives flags of 0, and the row does not move.
            return makeMovementFlags(0, swipeFlags);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
            // Without a listener the move is refused by returning false.
            return mOnItemMoveListener != null && mOnItemMoveListener.onItemMove(viewHolder, target);
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            // The guard covers the listener being cleared with setOnItemMoveListener(null) after
            // the gesture began.
            if (mOnItemMoveListener != null) {
                mOnItemMoveListener.onItemDismiss(viewHolder);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // This mirrors the flag alone; getMovementFlags also requires a listener before
            // granting any direction.
            return mItemViewSwipeEnabled;
        }
    }
}
