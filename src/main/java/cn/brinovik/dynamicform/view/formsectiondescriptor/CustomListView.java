/*
 * Makes a ListView that is measured at the full height of all its rows instead of scrolling inside
 * a fixed height.
 */
package cn.brinovik.dynamicform.view.formsectiondescriptor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//修改heightMeasureSpec，使高度按内容完全展开

        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec,
        // and AT_MOST lets the list use as much of it as its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
