/*
 * Holds the settings of one button in a form: identity and grouping fields, label, colors and font
 * size, plus a type, an event type, a sub-table id, a click parameter, in-cell and enable flags,
 * and a text value. It only stores data, and every accessor reads or writes one field with no
 * checks or conversion. The fields from clickParameter on are declared below the first accessors,
 * but they behave like the others.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 按钮
 */

public class Buttons {
    private String id;
    private int orderId;
    private String sectionId;

    private String tag;
    private String labelText;
    private String textColor;
    private String backgroundColor;
    private int textFontSize;
    /**
     * type and eventType are bare ints with no constants defined here, and both are 0 when never
     * set.
     */
    private int type ;
    private String subTableId;
    private int eventType ;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getSubTableId() {
        return subTableId;
    }

    public void setSubTableId(String subTableId) {
        this.subTableId = subTableId;
    }

    private String clickParameter;
    /**
     * Both booleans start false, so a button whose source never sets them reads as not in a cell
     * and not enabled.
     */
    private boolean inCell;
    private boolean isEnable;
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
    public void setTextFontSize(int textFontSize){
        this.textFontSize=textFontSize;
    }
 
    public int getTextFontSize(){
        return textFontSize;
    }
    public void setType(int type){
        this.type=type;
    }
 
    public int getType(){
        return type;
    }
    public void setClickParameter(String clickParameter){
        this.clickParameter=clickParameter;
    }
 
    public String getClickParameter(){
        return clickParameter;
    }
    public void setInCell(boolean inCell){
        this.inCell=inCell;
    }
 
    /**
     * The boolean getters here use the get prefix, as getInCell and getIsEnable, so callers need
     * those exact names.
     */
    public boolean getInCell(){
        return inCell;
    }
 
    public void setIsEnable(boolean isEnable){
        this.isEnable=isEnable;
    }
 
    public boolean getIsEnable(){
        return isEnable;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {

        return value;
    }
}
