/*
 * Describes an on/off switch unit: the shared unit fields plus a boolean state. Accessors store
 * values as given, except setValue, which reduces a boxed Boolean to a primitive.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 开关
 */
public class SwitchButtons {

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
    //开关状态
    private boolean value;

    public String getId() {
        return id;
    }

    /**
     * id is stored as given; nothing in this class checks it against other units' ids.
     */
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
     * Named isValue, so the bean property is value; the state is false until set.
     */
    public boolean isValue() {
        return value;
    }

    /**
     * Accepts a Boolean so that null means off instead of throwing on unboxing: setValue(null) and
     * setValue(false) both store false, and only setValue(true) stores true.
     */
    public void setValue(Boolean value) {
        this.value = value != null && value;
    }
}
