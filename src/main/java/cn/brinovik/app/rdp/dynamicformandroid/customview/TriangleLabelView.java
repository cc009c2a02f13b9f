/*
 * A custom view that fills a right triangle in its top-right half and writes a short label rotated
 * along the diagonal. The paints and path are created once and reused by every onDraw.
 * setLabelText and setTriangleColor only change that state and call invalidate, so the next draw
 * picks it up.
 */
package cn.brinovik.app.rdp.dynamicformandroid.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Describe: 右上角的三角角标（如未读标记）：红色直角三角形，斜边旁写标签文字，默认“未读”
 */
public class TriangleLabelView extends View {

    private final Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mLabelText = "未读";

    public TriangleLabelView(Context context) {
        this(context, null);
    }

    public TriangleLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrianglePaint.setColor(Color.parseColor("#E5484D"));
        mTrianglePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 10sp turned into pixels, so it follows the user's font scale; at a scaled
        // density of 3 it is 30px.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setLabelText(String labelText) {
        // Null becomes an empty string, so onDraw never passes null to drawText.
        mLabelText = labelText == null ? "" : labelText;
        invalidate();
    }

    public String getLabelText() {
        return mLabelText;
    }

    public void setTriangleColor(int color) {
        mTrianglePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn until layout has given the view a size.
        if (w == 0 || h == 0) {
            return;
        }
        // 右上角直角三角形
        mPath.reset();
        // The corners are top-left, top-right and bottom-right, so the right angle sits at the
        // top-right and the diagonal runs from top-left to bottom-right.
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mTrianglePaint);
        // 文字沿斜边方向旋转 45°，位于三角形中部
        canvas.save();
        // The pivot lies above the diagonal, inside the triangle; for a 100x100 view it is (62,
        // 38), and 38 < 62.
        canvas.rotate(45, w * 0.62f, h * 0.38f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs vertically on the pivot; with
        // ascent -28 and descent 7, the baseline sits 10.5px below it.
        canvas.drawText(mLabelText, w * 0.62f, h * 0.38f - (fm.ascent + fm.descent) / 2, mTextPaint);
        // Restoring the canvas undoes the rotation so it does not carry into later drawing.
        canvas.restore();
    }
}
