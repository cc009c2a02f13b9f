/*
 * Holds the settings of one multi-line input element: identity and grouping fields, label, colors,
 * font size, placeholder, calculate, required and edit flags, a string value and a layout type.
 * Each accessor reads or writes one field with no checks.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 多行输入框
 */

public class MultilineTexts {
    private String id;
    private int orderId;
    private String sectionId;

    private String tag;
    private String labelText;
    private String textColor;
    private String backgroundColor;
    private int textFontSize;
    //占位符
    private String placeholder;
    //是否计算项
    private boolean isCalculate;
    //是否必填
    private boolean isNull = true;
    //是否可编辑
    private boolean isEdit;
    //默认值
    private String value;
    /**
     * 排版类型 0：文件名在左，内容在右；1：文件名在上，内容在下
     */
    private int type;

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
    public void setIsCalculate(boolean isCalculate){
        this.isCalculate=isCalculate;
    }
 
    public boolean getIsCalculate(){
        return isCalculate;
    }
    /**
     * isNull starts true while isCalculate and isEdit start false, so an element whose source sets
     * none of them reports isNull as true and isEdit as false.
     */
    public void setIsNull(boolean isNull){
        this.isNull=isNull;
    }
 
    public boolean getIsNull(){
        return isNull;
    }
    /**
     * The edit flag is named isEdit here, while holders such as DatePicks name theirs isEnable.
     */
    public void setIsEdit(boolean isEdit){
        this.isEdit=isEdit;
    }
 
    public boolean getIsEdit(){
        return isEdit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {

        return value;
    }

    /**
     * type is not range-checked. When never set it is 0, the label-left layout, and any value
     * other than 0 or 1 is stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
