/*
 * Draws a rounded on/off switch and handles taps itself. isOpened is the only state. onDraw reads
 * it to pick the colours and the knob side. performClick flips it and then calls the listener's
 * toggleToOn or toggleToOff. setOpened changes the state and redraws without telling the listener.
 */
package cn.brinovik.dynamicform.view.switchbuttoncell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob (green and right when on, grey and left
 * when off). A tap flips the state and then tells the OnStateChangedListener.
 */
public class SwitchButton extends View {

    /**
     * Parsed once when the class loads, not on each draw.
     */
    private static final int COLOR_ON = Color.parseColor("#19BE6B");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean isOpened;
    private OnStateChangedListener mOnStateChangedListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without clickable, View's touch handling would not turn taps into performClick.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 50 x 28 dp.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the 50dp default for wrap_content, capped by any at-most limit, and the
        // exact size for match_parent or fixed sizes; at density 3 the default is 150 x 84 px.
        int width = resolveSize((int) (50 * density + 0.5f), widthMeasureSpec);
        int height = resolveSize((int) (28 * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the height rounds the track ends fully; on a 150 x 84 track the radius is 42.
        float radius = (bottom - top) / 2f;
        mTrack.set(left, top, right, bottom);
        mPaint.setColor(isOpened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        float knobRadius = radius * 0.8f;
        // The knob is centred one radius in from the edge and drawn at 80% of it, e.g. radius 42
        // gives knob radius 33.6 at x = 108 when on or x = 42 when off.
        float cx = isOpened ? right - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so isOpened() already returns the new
        // value inside the callbacks.
        setOpened(!isOpened);
        if (mOnStateChangedListener != null) {
            if (isOpened) {
                mOnStateChangedListener.toggleToOn(this);
            } else {
                mOnStateChangedListener.toggleToOff(this);
            }
        }
        // Lets the View run any OnClickListener and send the accessibility click event after the
        // toggle.
        return super.performClick();
    }

    public boolean isOpened() {
        return isOpened;
    }

    //    设置开关状态（不通知监听）
    public void setOpened(boolean opened) {
        if (isOpened != opened) {
            isOpened = opened;
            // Redraws only on a real change, so setting the same state twice does nothing.
            invalidate();
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        mOnStateChangedListener = onStateChangedListener;
    }
}
