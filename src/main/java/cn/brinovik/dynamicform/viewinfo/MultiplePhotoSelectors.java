/*
 * Describes a multi-photo picker unit: the shared unit fields (id, order, section, tag, colours,
 * font size), a placeholder, a cap on how many photos may be chosen, and two lists of
 * ServerStoreImages, one for the current photos and one for those already saved on the server. All
 * accessors store and return values as given, with no copying or checks, so a caller that changes
 * a returned list changes this unit's state.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

/**
 * 多图选择：选择、删除图片，提交时由宿主上传
 */
public class MultiplePhotoSelectors {

    //单元 id（表单回写、计算、查询都按它找单元）
    private String id;
    //排序号
    private int orderId;
    //所属分组 id
    private String sectionId;
    //标记
    private String tag;
    //标题
    private String labelText;
    //文字颜色，如 #333333
    private String textColor;
    //背景颜色，如 #FFFFFF
    private String backgroundColor;
    //文字大小（sp），0 表示默认
    private int textFontSize;
    //占位符
    private String placeholder;
    //最多可选张数
    private int allowsSelectionMax;
    //当前图片
    private ArrayList<ServerStoreImages> value;
    //服务器上已保存的图片
    private ArrayList<ServerStoreImages> serverStoreImages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextFontSize() {
        return textFontSize;
    }

    public void setTextFontSize(int textFontSize) {
        this.textFontSize = textFontSize;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * allowsSelectionMax is an int, so it is 0 when never set; nothing in this class compares it
     * with the size of value.
     */
    public int getAllowsSelectionMax() {
        return allowsSelectionMax;
    }

    public void setAllowsSelectionMax(int allowsSelectionMax) {
        this.allowsSelectionMax = allowsSelectionMax;
    }

    /**
     * Returns the list itself, not a copy, and it is null when no photos were given.
     */
    public ArrayList<ServerStoreImages> getValue() {
        return value;
    }

    public void setValue(ArrayList<ServerStoreImages> value) {
        this.value = value;
    }

    /**
     * Kept apart from value, so the two lists can differ; an entry without an id is, per
     * ServerStoreImages, a local file not yet uploaded.
     */
    public ArrayList<ServerStoreImages> getServerStoreImages() {
        return serverStoreImages;
    }

    public void setServerStoreImages(ArrayList<ServerStoreImages> serverStoreImages) {
        this.serverStoreImages = serverStoreImages;
    }
}
