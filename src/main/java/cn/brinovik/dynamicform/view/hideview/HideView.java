/*
 * Holds one string value and adds no layout of its own. Text given through setTextValue becomes
 * the cell's data value, and getDataValue reads that value back from the parent cell class.
 */
package cn.brinovik.dynamicform.view.hideview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;

public class HideView extends ConnFormWriteCell<String> {

    public HideView(Context context) {
        super(context);
    }

    public HideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDataValue(String dataValue) {
        super.setDataValue(dataValue);
    }

    @Override
    public String getDataValue() {
        return super.getDataValue();
    }

    @Override
    public void setTextValue(String s) {
        // Routes plain text into the data value, so the text and the data are one value.
        setDataValue(s);
    }
}
