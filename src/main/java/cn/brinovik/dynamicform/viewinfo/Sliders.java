/*
 * Describes a slider unit: the shared unit fields, a range from minValue to maxValue, the current
 * progress in value, a decimals factor that turns progress into the shown number, and a flag
 * marking it as a calculation input. Accessors store values as given, except setValue, which maps
 * null to 0.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 滑块：显示值 = 进度 × decimals
 */
public class Sliders {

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
    //最小值
    private float minValue;
    //最大值
    private float maxValue;
    //当前进度
    private float value;
    //进度换算成显示值的倍数
    private float decimals;
    //是否计算项
    private boolean isCalculate;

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

    /**
     * Range limits are only stored; value is not clamped to them in this class.
     */
    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getValue() {
        return value;
    }

    /**
     * Takes a boxed Float so a null argument becomes 0 instead of throwing on unboxing:
     * setValue(null) leaves value at 0.0.
     */
    public void setValue(Float value) {
        this.value = value == null ? 0 : value;
    }

    /**
     * The shown number is progress times this factor: progress 25 with decimals 0.1 shows 2.5. The
     * field defaults to 0, which makes the product 0 for any progress.
     */
    public float getDecimals() {
        return decimals;
    }

    public void setDecimals(float decimals) {
        this.decimals = decimals;
    }

    /**
     * Named getIsCalculate, so the bean property is isCalculate; Steppers uses the
     * isCalculate()/setCalculate pair instead.
     */
    public boolean getIsCalculate() {
        return isCalculate;
    }

    public void setIsCalculate(boolean isCalculate) {
        this.isCalculate = isCalculate;
    }
}
