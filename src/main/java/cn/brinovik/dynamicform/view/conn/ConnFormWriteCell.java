/*
 * Base for editable cells that holds a typed current value, a null flag that starts true, a label,
 * and a calculate flag with its URL. It also holds a list of other descriptors. setValue and
 * setDataValue both write the same value field that getDataValue returns. A subclass that
 * overrides one side, as CheckCell does with getDataValue, therefore changes what the others mean.
 */
package cn.brinovik.dynamicform.view.conn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Description : ConnFormWriteCell 抽象类
 */
public abstract class ConnFormWriteCell<T> extends ConnFormDescriptor {

    private ArrayList<ConnFormDescriptor> views;
    private boolean isNull = true;
    private String labelText;
    private String calculateUrl;
    private boolean isCalculate;
    private T value;
    private ArrayList<T> dataValue;

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public ConnFormWriteCell(Context context) {
        super(context);
    }

    public ConnFormWriteCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnFormWriteCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean isCalculate() {
        return isCalculate;
    }

    public void setCalculate(boolean calculate) {
        isCalculate = calculate;
    }

    /**
     * Forwards through setCalculate, so an override of setCalculate also covers this entry point,
     * while a subclass override of this method bypasses it.
     */
    public void setIsCalculate(boolean isCalculate) {
        setCalculate(isCalculate);
    }

    public String getCalculateUrl() {
        return calculateUrl;
    }

    public void setCalculateUrl(String calculateUrl) {
        this.calculateUrl = calculateUrl;
    }


    public void setValue(T value) {
        this.value = value;
    }

    public T getDataValue() {
        return value;
    }

    public void setDataValue(T dataValue) {
        this.value = dataValue;
    }

    public ArrayList<ConnFormDescriptor> getViews() {
        // Returns the stored list itself, and setViews keeps the caller's reference, so changes
        // made on either side are shared.
        return views;
    }

    public void setViews(ArrayList<ConnFormDescriptor> views) {
        this.views = views;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }
}
