/*
 * Holds the settings of one image element: identity and grouping fields, label, colors, font size,
 * placeholder, and a list of ServerStoreImages as its value. Each accessor reads or writes one
 * field with no checks.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

/**
 * 图片
 */

public class ImagesViews {
    private String id;
    private int orderId;
    private String sectionId;

    private String tag;
    private String labelText;
    private String textColor;
    private String backgroundColor;
    private int textFontSize;
    private String placeholder;

    /**
     * The list stays null until setValue is called, and an empty list stays distinct from null.
     */
    private ArrayList<ServerStoreImages> value;

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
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

    public void setValue(ArrayList<ServerStoreImages> value){
        this.value=value;
    }
 
    /**
     * This returns the stored list itself, so adding or removing items through the result changes
     * this object's value.
     */
    public ArrayList<ServerStoreImages> getValue(){
        return value;
    }

}
