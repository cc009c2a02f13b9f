package cn.brinovik.dynamicform.view.conn;

import android.view.MotionEvent;
import android.view.View;

import cn.brinovik.conn.utils.LogUtils;

/**
 * 处理触摸和滑动事件
 *
 */
public class TouchEventListener implements View.OnTouchListener {
    /**
     * 上次触摸的点
     */
    private int lastX;
    private int lastY;
    /**
     * 对应滑动的距离
     */
    private int dx;
    private int dy;

    /**
     * Returns true for every event, so the view's own click and scroll handling never sees them.
     * The listener must be set before the first touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                eventListener.touchListener();
                lastX=(int) event.getRawX();
                lastY=(int) event.getRawY();
                LogUtils.e("down");
                break;
            case MotionEvent.ACTION_MOVE:// 手指移动时记录滑动距离
                LogUtils.e("ACTION_MOVE");
                dx = (int) event.getRawX() - lastX;
                dy = (int) event.getRawY() - lastY;
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // dx and dy hold only the last move step, not the distance since the touch went
                // down. Both must reach 15 px to skip moveListener, so a step of 20 px across and
                // 3 px down still calls it. They are reset only when moveListener fires.
                if (Math.abs(dx) >= 15 && Math.abs(dy) >= 15){
                    //DO NOTHING
                }else {
                    eventListener.moveListener();
                    dx = 0;
                    dy = 0;
                }
                break;
        }
        return true;
    }

    private EventListener eventListener;
    private long startTime;
    private long endTime;
    public interface EventListener{
        void touchListener();
        void moveListener();
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
