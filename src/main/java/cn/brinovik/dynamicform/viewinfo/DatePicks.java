/*
 * Holds the settings of one date picker element: a single date value, begin and end values, field
 * name, identity and grouping fields, label, colors, font size, placeholder, and required, enable
 * and calculate flags. It only stores data, and each accessor reads or writes one field. Nothing
 * here parses or compares dates, so a begin later than the end, or a string not in the stated
 * format, is stored as given.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 日期选择框（时间）
 */

public class DatePicks {

    /**
     * 开始时间值,value格式：yyyy-mm-dd
     */
    private String beginValue;
    /**
     * 结束时间值,value格式:yyyy-mm-dd
     */
    private String endValue;
    /**
     * 所属字段名
     */
    private String fieldName;
    /**
     * 主键(主键，唯一)
     */
    private String id;
    /**
     * 序号
     */
    private int orderId;
    /**
     * 所属分组ID
     */
    private String sectionId;
    /**
     * 标识(标识，唯一)
     */
    private String tag;
    /**
     * 显示名称
     */
    private String labelText;
    /**
     * 文字颜色：字符串16进制颜色码     例：#06538B
     */
    private String textColor;
    /**
     * 背景色：字符串16进制颜色码    例：#06538B
     */
    private String backgroundColor;
    /**
     * 文字大小:整型
     */
    private int textFontSize;
    /**
     * 占位字符
     */
    private String placeholder;
    /**
     * 是否必填
     */
    private boolean isNull = true;
    /**
     * 是否可编辑
     */
    private boolean isEnable;

    /**
     * 日期值，如 2018-04-10
     */
    private String value;

    /**
     * 是否是计算属性
     */
    private boolean isCalculate;

    /**
     * beginValue, endValue and value are independent: setting one leaves the others as they were,
     * and each stays null until it is set.
     */
    public String getBeginValue() {
        return beginValue;
    }

    public void setBeginValue(String beginValue) {
        this.beginValue = beginValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setId(String id){
        this.id=id;
    }
 
    public String getId(){
        return id;
    }
    public void setOrderId(int orderId){
        this.orderId=orderId;
    }
 
    public int getOrderId(){
        return orderId;
    }
    public void setSectionId(String sectionId){
        this.sectionId=sectionId;
    }
 
    public String getSectionId(){
        return sectionId;
    }
    public void setTag(String tag){
        this.tag=tag;
    }
 
    public String getTag(){
        return tag;
    }
    public void setLabelText(String labelText){
        this.labelText=labelText;
    }
 
    public String getLabelText(){
        return labelText;
    }
    public void setTextColor(String textColor){
        this.textColor=textColor;
    }
 
    public String getTextColor(){
        return textColor;
    }
    public void setBackgroundColor(String backgroundColor){
        this.backgroundColor=backgroundColor;
    }
 
    public String getBackgroundColor(){
        return backgroundColor;
    }
    public void setTextFontSize(int textFontSize){
        this.textFontSize=textFontSize;
    }
 
    public int getTextFontSize(){
        return textFontSize;
    }
    public void setPlaceholder(String placeholder){
        this.placeholder=placeholder;
    }
 
    public String getPlaceholder(){
        return placeholder;
    }
    /**
     * isNull starts as true, unlike the other flags here, so a picker whose source never calls
     * setIsNull still reports true.
     */
    public void setIsNull(boolean isNull){
        this.isNull=isNull;
    }
 
    public boolean getIsNull(){
        return isNull;
    }
 
    /**
     * isEnable and isCalculate both start false when never set.
     */
    public void setIsEnable(boolean isEnable){
        this.isEnable=isEnable;
    }
 
    public boolean getIsEnable(){
        return isEnable;
    }
    public void setValue(String value){
        this.value=value;
    }
 
    public String getValue(){
        return value;
    }

    /**
     * The calculate flag uses the names isCalculate and setCalculate, while the other flags use
     * getIs and setIs names, so callers need these exact names.
     */
    public boolean isCalculate() {
        return isCalculate;
    }

    public void setCalculate(boolean calculate) {
        isCalculate = calculate;
    }
}
