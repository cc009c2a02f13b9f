/*
 * Base for read-only cells that keeps one typed data value behind a plain getter and setter, with
 * constructors passing straight to ConnFormDescriptor.
 */
package cn.brinovik.dynamicform.view.conn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public abstract class ConnFormReadCell<T> extends ConnFormDescriptor {


    /**
     * ButtonCell extends this raw and keeps its own separate value field for the button text, so
     * this field is not the text it shows.
     */
    private T value;

    public T getDataValue() {
        return value;
    }

    public void setDataValue(T dataValue) {
        this.value = dataValue;
    }

    public ConnFormReadCell(Context context) {
        super(context);
    }

    public ConnFormReadCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnFormReadCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
