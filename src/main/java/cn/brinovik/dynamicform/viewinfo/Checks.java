/*
 * Holds the settings of one check box element: field name, identity and grouping fields, label,
 * background color, enable and calculate flags, and a boolean value. Each accessor reads or writes
 * one field. The enable flag has two accessor pairs, setEnable/isEnable and
 * setIsEnable/getIsEnable, and the calculate flag has setCalculate/isCalculate and
 * setIsCalculate/getIsCalculate, so a value written through one pair reads back through the other.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 勾选栏
 */

public class Checks {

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
     * 是否可编辑
     */
    private boolean isEnable;
    /**
     * 是否计算项
     */
    private boolean isCalculate;
    /**
     * 默认值
     */
    private boolean value;

    /**
     * 背景色：字符串16进制颜色码    例：#06538B
     */
    private String backgroundColor;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isCalculate() {
        return isCalculate;
    }

    public void setCalculate(boolean calculate) {
        isCalculate = calculate;
    }

    /**
     * The checked state is a primitive boolean, so it reads false when never set and is never
     * null.
     */
    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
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
    /**
     * Unlike the other element holders next to it, this one has only a background color and no
     * text color or font size field.
     */
    public void setBackgroundColor(String backgroundColor){
        this.backgroundColor=backgroundColor;
    }
 
    public String getBackgroundColor(){
        return backgroundColor;
    }

    public void setIsEnable(boolean isEnable){
        this.isEnable=isEnable;
    }
 
    public boolean getIsEnable(){
        return isEnable;
    }
    public void setIsCalculate(boolean isCalculate){
        this.isCalculate=isCalculate;
    }
 
    public boolean getIsCalculate(){
        return isCalculate;
    }
}
