/*
 * A form cell that shows a single button inflated from its own layout, forwarding text, text size,
 * background and click handling to that inner button. The type, event type, calculate and in-cell
 * values are only stored for callers to read back. Every constructor runs initView, so
 * idBtnButtonCell is set before any setter can touch it. setValue always records the value but
 * changes the button text only when the value is non-empty, so an empty value leaves the earlier
 * text on screen.
 */
package cn.brinovik.dynamicform.view.buttoncell;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormReadCell;

import com.yth.dynamicform.R;

/**
 * Description : ButtonCell 按钮
 */
public class ButtonCell extends ConnFormReadCell {


    private AppCompatButton idBtnButtonCell;
    private int type;
    private int eventType;
    private boolean isCalculate;
    private boolean inCell;
    private CharSequence value;

    public ButtonCell(Context context) {
        super(context);
        initView();
    }

    public ButtonCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ButtonCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Text from the form goes through setValue, so it follows the same non-empty rule for the
     * visible button text.
     */
    @Override
    public void setTextValue(String s) {
        setValue(s);
    }

    private void initView() {
        // With a null root the layout root's own layout_ attributes are not applied, and addView
        // then attaches it with default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_button_cell_view, null, false);
        idBtnButtonCell = view.findViewById(R.id.id_btn_button_cell);
        addView(view);
    }

    public boolean isCalculate() {
        return isCalculate;
    }

    public void setCalculate(boolean calculate) {
        isCalculate = calculate;
    }

    public boolean isInCell() {
        return inCell;
    }

    public void setInCell(boolean inCell) {
        this.inCell = inCell;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * A size of zero or below is ignored; the int is passed to the TextView overload that treats
     * it as sp.
     */
    public void setTextSize(int size) {
        if (size > 0) {
            idBtnButtonCell.setTextSize(size);
        }
    }

    public void setValue(CharSequence value) {
        // Stored before the empty check, so getValue can return an empty or null value while the
        // button still shows older text.
        this.value = value;
        if (!TextUtils.isEmpty(value)) {
            idBtnButtonCell.setText(value);
        }
    }

    /**
     * Applies the drawable from UIUtils to the inner button, not to the cell; a null color is
     * ignored.
     */
    public void setBackgroundColor(String color) {
        if (color != null) {
            idBtnButtonCell.setBackgroundDrawable(UIUtils.getButtonShapeDrawable(color));
        }
    }

    /**
     * Overrides the View method so clicks are taken by the inner button, not the cell; a null
     * listener is ignored, so an existing listener cannot be cleared this way.
     */
    public void setOnClickListener(OnClickListener listener) {
        if (listener != null) {
            idBtnButtonCell.setOnClickListener(listener);
        }
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public CharSequence getValue() {
        return value;
    }
}
