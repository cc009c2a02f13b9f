/*
 * A form cell made of a label and a checkbox, where a tap anywhere on the container row flips the
 * checkbox. The checked state is the cell's data: setValue(boolean) sets it and getDataValue
 * reports it as "true" or "false". setDataValue only writes the parent's value field, which this
 * class's getDataValue does not read. Label text goes both to the title view and to the parent's
 * labelText, and setTextValue takes the same path. initView inflates the layout before wiring the
 * listener, because the listener refers to the inflated checkbox.
 */
package cn.brinovik.dynamicform.view.checkcell;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;

import com.yth.dynamicform.R;

/**
 * Description : CheckCell 可点击的-文本-选择框
 */
public class CheckCell extends ConnFormWriteCell<String> {

    private LinearLayout idLlContainerCheckCell;
    private AppCompatTextView idTvTitleCheckCell;
    private CheckBox idCbTitleCheckCell;

    public CheckCell(Context context) {
        super(context);
        this.initView();
    }

    public CheckCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public CheckCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    public void setIsEnable(boolean isEnable) {

    }

    @Override
    public void setTextValue(String s) {
        setLabelText(s);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_check_cell_view, null);
        idLlContainerCheckCell = view.findViewById(R.id.id_ll_container_check_cell);
        idTvTitleCheckCell = view.findViewById(R.id.id_tv_title_check_cell);
        idCbTitleCheckCell = view.findViewById(R.id.id_cb_title_check_cell);
        this.addView(view);
        //init global Listener
        this.initListener();
    }

    private void initListener() {
        // Toggles rather than sets, so each tap on the row inverts the current state; for example
        // checked becomes unchecked.
        idLlContainerCheckCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                idCbTitleCheckCell.setChecked(!idCbTitleCheckCell.isChecked());
            }
        });
    }

    public void setLabelText(String labelText) {
        // An empty or null label leaves the title view unchanged, yet the call below still
        // overwrites the parent's labelText with it.
        if (!TextUtils.isEmpty(labelText)) {
            idTvTitleCheckCell.setText(labelText);
        }
        super.setLabelText(labelText);
    }

    public void setBackgroundColor(String backgroundColor) {
        if (!TextUtils.isEmpty(backgroundColor)) {
            // Colors the inner container, not the cell itself; empty strings are skipped before
            // parsing.
            idLlContainerCheckCell.setBackgroundColor(UIUtils.stringToColor(backgroundColor));
        }
    }

    public void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            // The color goes to the checkbox's own text, not to the title view.
            idCbTitleCheckCell.setTextColor(UIUtils.stringToColor(color));
        }
    }

    public void setIsCalculate(boolean isCalculate) {

    }

    /**
     * This is an overload, not an override of setValue(String); the inherited String version only
     * stores a value and does not move the checkbox.
     */
    public void setValue(boolean check) {
        idCbTitleCheckCell.setChecked(check);
    }

    public void setDataValue(String value) {
        super.setDataValue(value);
    }

    /**
     * Returns the checked state as "true" or "false", not the value given to setDataValue.
     */
    public String getDataValue() {
        return String.valueOf(idCbTitleCheckCell.isChecked());
    }

    public void setTextFontSize(int fontSize) {
        // Only zero is skipped; the int is passed to the TextView overload that treats it as sp.
        if (fontSize != 0) {
            idTvTitleCheckCell.setTextSize(fontSize);
        }
    }

    public String getSectionId() {
        // sectionId is not declared in this class or in ConnFormWriteCell, so it comes from the
        // descriptor base.
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
