/*
 * Holds the description of one dynamic form view as a mutable bean: identifiers for type, node,
 * business data and form, endpoint URLs, header colors, and lists of sub-table entries, sections
 * and buttons. Each setter stores its argument as given and each getter returns the stored
 * reference, with no checks or defaults, so every field stays null until set.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

public class ViewInfo {
    private String title;//标题
    private String typeId; //业务类型标识
    private String nodeId; //流程节点标识
    private String businessId; //业务数据标识
    private String formId; //表单标识
    /**
     * Null until setSubTableIdAndName is called; the list is shared with whoever set it, not
     * copied.
     */
    private ArrayList<SubTableIdAndName> subTableIdAndName;
    private String calculateUrl;//应用取数url
    private String subTableAppendUrl;//子表行追加的url
    private String cancelUrl;
    private String deleteImageUrl;
    /**
     * Stored apart from uploadImagsUrl below; the two names differ by letters and each has its own
     * getter and setter, so use the matching pair.
     */
    private String uploadImageUrl;
    private String uploadImagsUrl;
    /**
     * Sections and buttons are held as ArrayList references; order in these lists is whatever the
     * caller supplied.
     */
    private ArrayList<Sections> sections;
    private ArrayList<Buttons> buttons;
    private String backgroundColor;//表头背景颜色
    private String textColor;//表头文字颜色
    private String formEventUrl;

    public String getUploadImageUrl() {
        return uploadImageUrl;
    }

    public void setUploadImageUrl(String uploadImageUrl) {
        this.uploadImageUrl = uploadImageUrl;
    }

    public String getFormEventUrl() {
        return formEventUrl;
    }

    public void setFormEventUrl(String formEventUrl) {
        this.formEventUrl = formEventUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title){
         this.title=title;
    }
    public String getTitle(){
        return title;
    }

    public void setTypeId(String typeId){
        this.typeId=typeId;
    }
    public String getTypeId(){
        return typeId;
    }

    public void setNodeId(String nodeId){
        this.nodeId=nodeId;
    }
    public String getNodeId(){
        return nodeId;
    }

    public void setBusinessId(String businessId){
       this.businessId=businessId;
    }
    public String getBusinessId(){
        return businessId;
    }

    public void setFormId(String formId){
        this.formId=formId;
    }
    public String getFormId(){
        return formId;
    }

    /**
     * Keeps the caller's list object itself, so later additions or removals on that list show
     * through getSubTableIdAndName.
     */
    public void setSubTableIdAndName(ArrayList<SubTableIdAndName> subTableIdAndName){
        this.subTableIdAndName=subTableIdAndName;
    }
    public ArrayList<SubTableIdAndName> getSubTableIdAndName(){
        return subTableIdAndName;
    }

    public void setCalculateUrl(String calculateUrl){
        this.calculateUrl=calculateUrl;
    }
    public String getCalculateUrl(){
        return calculateUrl;
    }

    public void setSubTableAppendUrl(String subTableAppendUrl){
        this.subTableAppendUrl=subTableAppendUrl;
    }
    public String getSubTableAppendUrl(){
        return subTableAppendUrl;
    }

    public void setCancelUrl(String cancelUrl){
       this.cancelUrl=cancelUrl;
    }
    public String getCancelUrl(){
        return cancelUrl;
    }

    public void setDeleteImageUrl(String deleteImageUrl){
        this.deleteImageUrl=deleteImageUrl;
    }
    public String getDeleteImageUrl(){
        return deleteImageUrl;
    }

    public void setUploadImagsUrl(String uploadImagsUrl){
        this.uploadImagsUrl=uploadImagsUrl;
    }
    public String getUploadImagsUrl(){
        return uploadImagsUrl;
    }

    public void setButtons(ArrayList<Buttons> buttons){
        this.buttons=buttons;
    }
    /**
     * Returns the stored list directly; changes made by the caller alter this view's buttons too.
     */
    public  ArrayList<Buttons> getButtons(){
        return buttons;
    }

    /**
     * Like the other list setters, this stores the reference without copying; passing null clears
     * the sections.
     */
    public void setSections(ArrayList<Sections> sections){
        this.sections=sections;
    }

    public ArrayList<Sections> getSections(){
     return sections;
    }

}
