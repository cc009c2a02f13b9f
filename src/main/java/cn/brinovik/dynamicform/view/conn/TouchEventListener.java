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
                dx = 0;
                dy = 0;
                LogUtils.e("down");
                break;
            case MotionEvent.ACTION_MOVE:// 手指移动时记录滑动距离
                LogUtils.e("ACTION_MOVE");
                dx += (int) event.getRawX() - lastX;
                dy += (int) event.getRawY() - lastY;
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // dx and dy hold the distance moved since the touch went down. A move of 15 px or
                // more on either axis is a scroll or drag and skips moveListener; only a touch that
                // stays put calls it.
                if (Math.abs(dx) >= 15 || Math.abs(dy) >= 15){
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
