/*
 * Draws a white circle with a tick inside, either all at once or as a frame-by-frame animation,
 * depending on drawEveryTime. onMeasure fixes a square side mWidth and an inset oval rectF, and
 * both drawing paths read these. In animated mode, each onDraw advances shared counters by speed:
 * first progress, which sweeps the circle, then the line1 and line2 offsets, which grow the two
 * tick strokes. Each frame then calls invalidate to request the next one. When a pass completes,
 * the times counter decides whether the counters are reset for another pass or drawing stops, and
 * a registered FinishDrawListener is notified.
 */
package cn.brinovik.conn.dialog.waitdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正对号的view
 * 既可以作为动态 绘制的view,也可以作为静态绘制的view使用
 * 作为动画时可以自定义动画次数,到达动画次数后自动停止,并回调FinishDrawListener
 */

public class RightDiaView extends View {

    private final String TAG = this.getClass().getSimpleName();

    private Paint mPaint;
    private RectF rectF;

    private Context mContext;

    /**
     * Side of the square view in pixels, set in onMeasure; every coordinate in both draw methods
     * is derived from it.
     */
    private int mWidth = 0;

    private float mPadding = 0;

    /**
     * Offsets of the two stroke ends from the tick's start point (min_x, centre); line1 grows
     * down-right, and line2 starts at line1's end and climbs up-right.
     */
    private int line2_x, line2_y;
    private int line1_x, line1_y;

    /**
     * Remaining repeats: each finished pass decrements it and drawing stops once it drops below
     * zero, so 0 gives one pass and 2 gives three.
     */
    private int times = 0;

    private boolean drawEveryTime = true;

    /**
     * Added to progress and to each line offset on every frame.
     */
    private int speed = 1;//default as 1

    private FinishDrawListener listener;


    public RightDiaView(Context context) {
        this(context, null);
    }

    public RightDiaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RightDiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run here because onMeasure reads mContext when it computes the default size.
        init(context);
    }

    /**
     * Picks one side for a square view: the larger spec size when neither dimension is AT_MOST,
     * the other dimension's size when only one is AT_MOST, and 80 passed through SizeUtils.dip2px
     * when both are.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthmod = MeasureSpec.getMode(widthMeasureSpec);
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);
        int heightmod = MeasureSpec.getMode(heightMeasureSpec);
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthmod != MeasureSpec.AT_MOST && heightmod != MeasureSpec.AT_MOST) {
            mWidth = widthsize > heightsize ? widthsize : heightsize;
        } else if (widthmod == MeasureSpec.AT_MOST && heightmod != MeasureSpec.AT_MOST) {
            mWidth = heightsize;
        } else if (widthmod != MeasureSpec.AT_MOST) {
            mWidth = widthsize;
        } else {
            mWidth = SizeUtils.dip2px(mContext, 80);
        }
        setMeasuredDimension(mWidth, mWidth);
        // Insets the oval by 8, the stroke width, so the stroke centred on the oval's edge stays
        // inside the view; for mWidth 200, rectF is (8, 8, 192, 192).
        mPadding = 8;
        rectF = new RectF(mPadding, mPadding, mWidth - mPadding, mWidth - mPadding);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(8f);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawEveryTime)
            drawDynamic(canvas);
        else {
            drawStatic(canvas);
            // In static mode the listener is notified on every redraw, not just once.
            if (listener != null)
                listener.dispatchFinishEvent(this);
        }
    }

    int progress = 0;
    private int count = 0;

    /**
     * 持续时间的绘制（动画）
     * @param canvas
     */
    private void drawDynamic(Canvas canvas) {
        // The first phase sweeps the arc from 235 degrees; progress is capped at 100, which sweeps
        // a full 360 degrees, while 50 sweeps 180 with integer division.
        if (progress < 100)
            progress = Math.min(progress + speed, 100);
        canvas.drawArc(rectF, 235, progress * 360 / 100, false, mPaint);
        int centerpoint = mWidth / 2;//可以绘制大正圆的半径
        // For mWidth 200: centre 100, start x 60, range 92, and a first stroke of range/3 = 30 on
        // each axis.
        int min_x = centerpoint - mWidth / 5;
        int range = mWidth / 2 - 8;
        if (progress == 100) {
            if (line1_x < range / 3) {
                line1_x = Math.min(line1_x + speed, range / 3);
                line1_y = Math.min(line1_y + speed, range / 3);
            }
            canvas.drawLine(min_x, centerpoint, min_x + line1_x, centerpoint + line1_y, mPaint);
            // Runs on one frame only: line2 starts from the first stroke's end, and pushing line1
            // past range/3 stops both the growth above and this block.
            if (line1_x == range / 3) {//说明第一条线绘制完毕
                line2_x = line1_x;
                line2_y = line1_y;
                line1_x += speed;
                line1_y += speed;
            }
            // Second stroke: x grows and y falls by speed each frame; with mWidth 200 and speed 1
            // it stops at offset (93, -33), the point (153, 67).
            if (line1_x >= range / 3 && line2_x <= range && line2_y <= centerpoint - range / 3) {
                line2_x += speed;
                line2_y -= speed;
            }
            canvas.drawLine(min_x + line1_x - 1, centerpoint + line1_y, min_x + line2_x, centerpoint + line2_y, mPaint);
        }
        if (line2_x > range && progress >= 100 && line1_x != range / 3) {
            // count is never reset, so the listener fires at most once per view, and only on the
            // pass where times is already 0, which is the last.
            if (count == 0 && times == 0 && listener != null) {
                listener.dispatchFinishEvent(this);
                count++;
            }
            times--;
            // Returning skips the trailing invalidate, which ends the frame loop.
            if (times < 0) return;//不在进行绘制
            // Clears progress and all offsets so the next frame begins a fresh pass.
            reDraw();
            invalidate();
        }
        // Requests the next frame; the animation advances only through these repeated onDraw
        // calls.
        invalidate();
    }

    /**
     * 仅绘制一次（静态）
     * @param canvas
     */
    private void drawStatic(Canvas canvas) {
        // Draws the final state of the animation in one go; with mWidth 200 the tick runs from
        // (60,100) to (90,130) to (152,70).
        canvas.drawArc(rectF, 0, 360, false, mPaint);
        int centerpoint = mWidth / 2;//可以绘制大正圆的半径
        int min_x = centerpoint - mWidth / 5;
        int range = mWidth / 2 - 8;
        int line1Length = range / 3;
        canvas.drawLine(min_x, centerpoint, min_x + line1Length, centerpoint + line1Length, mPaint);
        canvas.drawLine(min_x + line1Length - 1, centerpoint + line1Length, min_x + range, centerpoint - line1Length, mPaint);
    }

    private void reDraw() {
        line2_x = line1_x = line2_y = line1_y = progress = 0;
    }

    /**
     * 设置动画重复次数,仅在drawdynamic==true的时候调用
     *
     * @param times 几次动画后不再进行动画
     */
    protected void setRepeatTime(int times) {
        // Ignored unless dynamic mode is on at call time, so call setDrawDynamic(true) first if it
        // was switched off.
        if (drawEveryTime)
            this.times = times;
    }

    /**
     * 向表示动画的时候传true,反之传false
     *
     * @param drawEveryTime 是否持续性绘制
     */
    protected void setDrawDynamic(boolean drawEveryTime) {
        this.drawEveryTime = drawEveryTime;
    }

    /*
      speed :绘制的快慢程度,即每帧进度的增量,数值越大动画越快
     *          请尽量小于等于3,不要不知道效果的情况下做大数值处理
     *
     * */
    protected void setSpeed(int speed) {
        // Larger values shorten the animation, since progress and both strokes advance by this
        // amount per frame.
        if (speed > 0 || speed < 3)
            this.speed = speed;
        else
            throw new IllegalArgumentException("how can u set this speed??  " + speed + "  do not use reflect to use this method!u can see the LoadingDialog class for how toset the speed");
    }

    protected void setDrawColor(int paintColor) {
        mPaint.setColor(paintColor);
    }

    public void setOnDrawFinishListener(FinishDrawListener listener) {
        this.listener = listener;
    }
}
