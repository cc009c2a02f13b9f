/*
 * Holds the settings and current value of one time-of-day form unit: identity and grouping fields
 * (id, orderId, sectionId, tag), display fields (label, colours, font size, placeholder), the
 * required and calculate flags, and the value as a string. It is a plain mutable bean: each getter
 * and setter reads or writes its field directly, with no validation or conversion, so nothing here
 * checks that value really has the hours:minutes:seconds shape shown in the field note. Every
 * field starts at its Java default except isNull, which starts true, so a new unit counts as
 * optional until setIsNull(false) is called.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 时间选择器（时:分:秒）
 */
public class TimePicks {

    //单元 id（表单回写、计算、查询都按它找单元）
    private String id;
    //排序号
    private int orderId;
    //所属分组 id
    private String sectionId;
    //标记
    private String tag;
    //标题
    private String labelText;
    //文字颜色，如 #333333
    private String textColor;
    //背景颜色，如 #FFFFFF
    private String backgroundColor;
    //文字大小（sp），0 表示默认
    private int textFontSize;
    //占位符
    private String placeholder;
    //是否允许为空（false 为必填）
    private boolean isNull = true;
    //是否计算项
    private boolean isCalculate;
    //值，如 08:30:00
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextFontSize() {
        return textFontSize;
    }

    public void setTextFontSize(int textFontSize) {
        this.textFontSize = textFontSize;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Named getIsNull rather than isNull, so under JavaBeans naming the property is "isNull" and
     * pairs with setIsNull; isCalculate/setCalculate instead form a property called "calculate".
     */
    public boolean getIsNull() {
        return isNull;
    }

    public void setIsNull(boolean isNull) {
        this.isNull = isNull;
    }

    public boolean isCalculate() {
        return isCalculate;
    }

    public void setCalculate(boolean isCalculate) {
        this.isCalculate = isCalculate;
    }

    /**
     * Returns the stored string as it was set; it stays null until a value is assigned.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
