/*
 * Holds the settings of one label element: identity and grouping fields, label text, colors, font
 * size, a calculate flag and a string value. Each accessor reads or writes one field with no
 * checks.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 标签
 */

public class Labels {

    private String id;
    private int orderId;
    private String sectionId;

    private String tag;
    private String labelText;
    private String textColor;
    private String backgroundColor;
    private int textFontSize;
    private boolean isCalculate;
    /**
     * value is kept apart from labelText, and neither one falls back to the other when it is null.
     */
    private String value;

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
    /**
     * When never set the size stays 0, which UrlLabelCell.setTextFontSize takes as no change.
     */
    public void setTextFontSize(int textFontSize){
        this.textFontSize=textFontSize;
    }
 
    public int getTextFontSize(){
        return textFontSize;
    }
    public void setIsCalculate(boolean isCalculate){
        this.isCalculate=isCalculate;
    }
 
    public boolean getIsCalculate(){
        return isCalculate;
    }
    public void setValue(String value){
        this.value=value;
    }

    public String getValue() {
        return value;
    }
}
