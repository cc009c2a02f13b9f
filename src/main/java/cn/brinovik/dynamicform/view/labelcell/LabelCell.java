/*
 * Shows a read-only pair of label and value text. The value text view, not the stored data, is
 * what getDataValue and getValue return. All constructors chain to the three-argument one, which
 * inflates the layout, so the views exist before any setter runs. setLabelCellInfo applies texts,
 * colours, font size, the calculate flag and the identifiers in one call. An empty label or value
 * leaves the text shown before unchanged.
 */
package cn.brinovik.dynamicform.view.labelcell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;

import com.yth.dynamicform.R;

public class LabelCell extends ConnFormWriteCell<String> {

    private AppCompatTextView idTvLeftLabelCell;
    private AppCompatTextView idTvValueLabelCell;
    private LinearLayout idLlContainerLabelCell;

    /**
     * Only stored here and reported back through isCalculate.
     */
    private boolean isCalculate;

    @Override
    public void setDataValue(String dataValue) {
        super.setDataValue(dataValue);
    }

    @Override
    public String getDataValue() {
        // Returns the shown value text, trimmed. A value passed to setDataValue is therefore not
        // what comes back unless it was also displayed.
        return idTvValueLabelCell.getText().toString().trim();
    }

    public LabelCell(@NonNull Context context) {
        // Chains to the three-argument constructor so that initView runs exactly once.
        this(context,null);
    }

    public LabelCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setTextValue(String s) {
        setValue(s);
        // setValue skips empty strings, so this direct setText is what lets an empty s clear the
        // value text.
        idTvValueLabelCell.setText(s);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_label_cell_view,null);
        idTvLeftLabelCell = view.findViewById(R.id.id_tv_left_label_cell);
        idTvValueLabelCell = view.findViewById(R.id.id_tv_value_label_cell);
        idLlContainerLabelCell = view.findViewById(R.id.id_ll_container_label_cell);
        addView(view);
    }

    public String getValue(){
        return idTvValueLabelCell.getText().toString().trim();
    }

    /**
     * 设置文字颜色
     * @param color 文字颜色，为16进制，例如：#00ffff
     */
    public void setTextColor(String color){
        if (TextUtils.isEmpty(color)){
            return;
        }
        int colorValue = UIUtils.stringToColor(color);
        idTvLeftLabelCell.setTextColor(colorValue);
        idTvValueLabelCell.setTextColor(colorValue);
    }

    /**
     * 设置背景颜色
     * @param color 背景颜色,为16进制，例如#00ffff;
     */
    public void setBackgroundColor(String color){
        if (TextUtils.isEmpty(color)){
            return;
        }
        idLlContainerLabelCell.setBackgroundColor(UIUtils.stringToColor(color));
    }

    /**
     * 设置标题和值
     * @param labelText 标题
     * @param value 值
     */
    public void setText(String labelText,String value){
        setLabelText(labelText);
        setValue(value);
    }

    /**
     * 设置标题
     * @param labelText 标题，不为空才会设置
     */
    @Override
    public void setLabelText(String labelText){
        if (!TextUtils.isEmpty(labelText)){
            idTvLeftLabelCell.setText(labelText);
        }
        // The parent receives the label even when it is empty, although the text view keeps its
        // old text.
        super.setLabelText(labelText);
    }

    /**
     * 设置值
     * @param value 值，不为空才会设置
     */
    @Override
    public void setValue(String value){
        // Empty or null input is ignored. For example, setText("Total", "") keeps the value shown
        // before.
        if (!TextUtils.isEmpty(value)){
            idTvValueLabelCell.setText(value);
        }
    }

    public void setLabelCellInfo(String text,
                                 String textColor,
                                 String backgroundColor,
                                 int fontSize,
                                 String value,
                                 boolean isCalculate,
                                 String tag,
                                 String uuid,
                                 String sectionId,
                                 int orderId){
        setText(text, value);
        setTextColor(textColor);
        setBackgroundColor(backgroundColor);
        setCalculate(isCalculate);
        setTextFontSize(fontSize);
        setTag(tag);
        setUuid(uuid);
        setSectionId(sectionId);
        setOrderId(orderId);
    }

    /**
     * 设置文字大小
     * @param size 文字大小
     */
    public void setTextFontSize(int size){
        // Zero or negative sizes keep the current size. The int is passed to setTextSize(float),
        // which treats it as scaled pixels.
        if (size > 0) {
            idTvValueLabelCell.setTextSize(size);
            idTvLeftLabelCell.setTextSize(size);
        }
    }

    public void update(){
        // Only requests a redraw; no text or value is read again.
        invalidate();
    }

    @Override
    public boolean isCalculate() {
        return isCalculate;
    }

    @Override
    public void setCalculate(boolean calculate) {
        isCalculate = calculate;
    }
}
