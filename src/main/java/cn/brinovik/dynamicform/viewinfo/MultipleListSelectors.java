/*
 * Holds the settings of one multi-select list element: a Data object, a data source URL and search
 * string, an expand flag, identity and grouping fields, label, colors, font size, placeholder,
 * search title, calculate and required flags, and the selected Rows as its value. Each accessor
 * reads or writes one field with no checks. data and value are separate fields, so setting one
 * never changes the other.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

/**
 * 多选列表选择器
 */

public class MultipleListSelectors {
    /**
     * This is typed Data here, while MultipleTreeSelectors keeps its data as a list of Rows.
     */
    private Data data;
    /**
     * The name is spelled dataSourceSearchs here, while MultipleTreeSelectors spells its matching
     * property dataSourceSearch, so the accessor names differ between the two.
     */
    private String dataSourceSearchs;
    private String dataSourceUrl;
    private boolean isExpand;
    private String id;
    private boolean isCalculate;
    private int orderId;
    private String sectionId;
    private String tag;
    private String labelText;
    private String textColor;
    private String backgroundColor;
    private int textFontSize;
    private String placeholder;
    /**
     * This starts true, while the other booleans here start false.
     */
    private boolean isNull = true;
    private ArrayList<Rows> value;

    private String searchTitle;

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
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
    public void setIsNull(boolean isNull){
        this.isNull=isNull;
    }
 
    public boolean getIsNull(){
        return isNull;
    }
    public void setDataSourceSearchs(String dataSourceSearchs){
        this.dataSourceSearchs=dataSourceSearchs;
    }
 
    public String getDataSourceSearchs(){
        return dataSourceSearchs;
    }
    public void setDataSourceUrl(String dataSourceUrl){
        this.dataSourceUrl=dataSourceUrl;
    }
 
    public String getDataSourceUrl(){
        return dataSourceUrl;
    }
 
    public void setIsExpand(boolean isExpand){
        this.isExpand=isExpand;
    }
 
    public boolean getIsExpand(){
        return isExpand;
    }

    public void setValue(ArrayList<Rows> value){
        this.value=value;
    }
 
    /**
     * This returns the stored list itself, so changes made through it alter this selector's value;
     * it is null until set.
     */
    public ArrayList<Rows> getValue(){
        return value;
    }

    public void setIsCalculate(boolean isCalculate){
        this.isCalculate=isCalculate;
    }
 
    public boolean getIsCalculate(){
        return isCalculate;
    }

    public void setData(Data data){
        this.data=data;
    }
 
    public Data getData(){
        return data;
    }


}
