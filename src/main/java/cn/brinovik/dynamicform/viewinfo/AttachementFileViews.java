/*
 * Holds the display settings and the value of one attachment element: identity and grouping
 * fields, label text, colors, font size, field name and a Value object. It has no logic, and each
 * setter stores its argument as given while each getter returns the field.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 附件
 */

public class AttachementFileViews {
    private String id;
    private int orderId;
    private String sectionId;

    private String tag;
    private String labelText;
    private String textColor;
    private String backgroundColor;
    /**
     * When never set this stays 0, which UrlLabelCell.setTextFontSize treats as no size change.
     */
    private int textFontSize;
    private String fieldName;
    /**
     * The getter hands back the same Value object that was set, so changes made through it show up
     * here.
     */
    private Value value;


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

    public void setValue(Value value){
        this.value=value;
    }
 
    public Value getValue(){
        return value;
    }
}
