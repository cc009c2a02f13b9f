/*
 * Holds the settings of one multi-select tree element: a data source URL and search string, an
 * expand flag, a list of Rows as data, identity and grouping fields, label, colors, font size,
 * placeholder, search title, calculate and required flags, and the selected Rows as its value.
 * Each accessor reads or writes one field with no checks. data and value are both lists of Rows
 * but are kept in separate fields, so adding a row to value does not remove it from data.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

/**
 * 多选选择器带树
 */

public class MultipleTreeSelectors {
    
    private String dataSourceUrl;
    /**
     * This is spelled without the trailing s that MultipleListSelectors uses, so the accessors
     * here are setDataSourceSearch and getDataSourceSearch.
     */
    private String dataSourceSearch;
    private boolean isExpand;
    /**
     * Unlike MultipleListSelectors, which keeps a Data object here, data is a plain list of Rows.
     */
    private ArrayList<Rows> data;
    private boolean isCalculate;
    private String id;
    private int orderId;
    private String sectionId;
    private String tag;
    private String labelText;
    private String textColor;
    private String backgroundColor;
    private int textFontSize;
    private String placeholder;
    //是否必填
    private boolean isNull = true;
    //默认值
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
    /**
     * isNull starts true when never set, while isExpand and isCalculate start false.
     */
    public void setIsNull(boolean isNull){
        this.isNull=isNull;
    }
 
    public boolean getIsNull(){
        return isNull;
    }
 
    public void setIsCalculate(boolean isCalculate){
        this.isCalculate=isCalculate;
    }
 
    public boolean getIsCalculate(){
        return isCalculate;
    }
    public void setDataSourceSearch(String dataSourceSearch){
        this.dataSourceSearch=dataSourceSearch;
    }
 
    public String getDataSourceSearch(){
        return dataSourceSearch;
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
 
    public ArrayList<Rows> getValue(){
        return value;
    }

    /**
     * This stores and returns the given list itself, so the caller and this object share one list.
     */
    public void setData(ArrayList<Rows> data){
        this.data=data;
    }
 
    public ArrayList<Rows> getData(){
        return data;
    }

}
