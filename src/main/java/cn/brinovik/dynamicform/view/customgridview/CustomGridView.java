/*
 * Makes a GridView that is measured at the full height of all its items instead of a scrolling
 * window. The height spec it passes up is replaced, and the width spec from the parent is kept.
 */
package cn.brinovik.dynamicform.view.customgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写该方法，使GridView按全部内容的高度测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //修改heightMeasureSpec，使高度按内容完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec,
        // whose top two bits hold the mode, and AT_MOST lets the grid take all of it.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
