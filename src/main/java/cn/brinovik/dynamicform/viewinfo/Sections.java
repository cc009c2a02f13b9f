/*
 * Describes one group of a form: heading, background, order, a type code, a sub-table id, and one
 * list per unit kind. Tree selectors of both kinds share the MultipleTreeSelectors class and list
 * selectors of both kinds share MultipleListSelectors, so a unit's kind comes from which setter
 * received its list. Every accessor stores or returns what it is given, with no copies, defaults
 * or checks, so a list got from a getter is the section's own list.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

/**
 * 表单中的一个分组。分组里的单元按种类放在各自的数组中，单元的种类只由它所在的数组决定；
 * 数组为 null 表示没有这种单元。显示时所有单元按 orderId 排序。
 */
public class Sections {

    //标记
    private String tag;
    //分组标题，为空不显示
    private String headTitle;
    //分组背景颜色
    private String backgroundColor;
    //排序号
    private int orderId;
    //分组类型：2 为子表行（带复制、添加按钮）
    private int type;
    //子表 id（子表行创建新行时使用）
    private String subTableId;
    //标签
    private ArrayList<Labels> labels;
    //名称列表
    private ArrayList<NamesViews> namesViews;
    //单行输入框
    private ArrayList<Texts> texts;
    //开关
    private ArrayList<SwitchButtons> switchButtons;
    //多行输入框
    private ArrayList<MultilineTexts> multilineTexts;
    //链接标签
    private ArrayList<UrlLabels> urlLabels;
    //步进器
    private ArrayList<Steppers> steppers;
    //滑块
    private ArrayList<Sliders> sliders;
    //勾选框
    private ArrayList<Checks> checks;
    //多选树
    private ArrayList<MultipleTreeSelectors> multipleTreeSelectors;
    //单选树
    private ArrayList<MultipleTreeSelectors> singleTreeSelectors;
    //日期选择
    private ArrayList<DatePicks> datePicks;
    //时间选择
    private ArrayList<TimePicks> timePicks;
    //附件
    private ArrayList<AttachementFileViews> attachementFileViews;
    //多选列表
    private ArrayList<MultipleListSelectors> multipleListSelectors;
    //单选列表
    private ArrayList<MultipleListSelectors> singleListSelectors;
    //多图选择
    private ArrayList<MultiplePhotoSelectors> multiplePhotoSelectors;
    //图片查看
    private ArrayList<ImagesViews> imagesViews;
    //隐藏标签
    private ArrayList<HiddenLabel> hideLabels;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returned as stored: null and empty titles both reach the caller, and per the field comment
     * neither gets a heading shown.
     */
    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * orderId ranks this section itself; the units inside carry their own orderId values for
     * sorting within it.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * type is an int, so a missing type reads 0, which is not the sub-table row value 2.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored independently of type; nothing here requires it to be set when type is 2 or to be
     * empty otherwise.
     */
    public String getSubTableId() {
        return subTableId;
    }

    public void setSubTableId(String subTableId) {
        this.subTableId = subTableId;
    }

    /**
     * Each list getter returns the stored list or null when the section has none of that kind, so
     * callers must test for null before looping; an empty list likewise means no units.
     */
    public ArrayList<Labels> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Labels> labels) {
        this.labels = labels;
    }

    public ArrayList<NamesViews> getNamesViews() {
        return namesViews;
    }

    public void setNamesViews(ArrayList<NamesViews> namesViews) {
        this.namesViews = namesViews;
    }

    public ArrayList<Texts> getTexts() {
        return texts;
    }

    public void setTexts(ArrayList<Texts> texts) {
        this.texts = texts;
    }

    public ArrayList<SwitchButtons> getSwitchButtons() {
        return switchButtons;
    }

    public void setSwitchButtons(ArrayList<SwitchButtons> switchButtons) {
        this.switchButtons = switchButtons;
    }

    public ArrayList<MultilineTexts> getMultilineTexts() {
        return multilineTexts;
    }

    public void setMultilineTexts(ArrayList<MultilineTexts> multilineTexts) {
        this.multilineTexts = multilineTexts;
    }

    public ArrayList<UrlLabels> getUrlLabels() {
        return urlLabels;
    }

    public void setUrlLabels(ArrayList<UrlLabels> urlLabels) {
        this.urlLabels = urlLabels;
    }

    public ArrayList<Steppers> getSteppers() {
        return steppers;
    }

    public void setSteppers(ArrayList<Steppers> steppers) {
        this.steppers = steppers;
    }

    public ArrayList<Sliders> getSliders() {
        return sliders;
    }

    public void setSliders(ArrayList<Sliders> sliders) {
        this.sliders = sliders;
    }

    public ArrayList<Checks> getChecks() {
        return checks;
    }

    public void setChecks(ArrayList<Checks> checks) {
        this.checks = checks;
    }

    /**
     * Multi-select trees; their elements share a class with getSingleTreeSelectors, so the same
     * object placed in either list keeps its fields but changes kind.
     */
    public ArrayList<MultipleTreeSelectors> getMultipleTreeSelectors() {
        return multipleTreeSelectors;
    }

    public void setMultipleTreeSelectors(ArrayList<MultipleTreeSelectors> multipleTreeSelectors) {
        this.multipleTreeSelectors = multipleTreeSelectors;
    }

    public ArrayList<MultipleTreeSelectors> getSingleTreeSelectors() {
        return singleTreeSelectors;
    }

    /**
     * Passing a list here instead of to setMultipleTreeSelectors is what makes its units
     * single-select trees.
     */
    public void setSingleTreeSelectors(ArrayList<MultipleTreeSelectors> singleTreeSelectors) {
        this.singleTreeSelectors = singleTreeSelectors;
    }

    public ArrayList<DatePicks> getDatePicks() {
        return datePicks;
    }

    public void setDatePicks(ArrayList<DatePicks> datePicks) {
        this.datePicks = datePicks;
    }

    public ArrayList<TimePicks> getTimePicks() {
        return timePicks;
    }

    public void setTimePicks(ArrayList<TimePicks> timePicks) {
        this.timePicks = timePicks;
    }

    public ArrayList<AttachementFileViews> getAttachementFileViews() {
        return attachementFileViews;
    }

    public void setAttachementFileViews(ArrayList<AttachementFileViews> attachementFileViews) {
        this.attachementFileViews = attachementFileViews;
    }

    /**
     * Multi-select lists; they share MultipleListSelectors with getSingleListSelectors, so only
     * the holding list tells the two apart.
     */
    public ArrayList<MultipleListSelectors> getMultipleListSelectors() {
        return multipleListSelectors;
    }

    public void setMultipleListSelectors(ArrayList<MultipleListSelectors> multipleListSelectors) {
        this.multipleListSelectors = multipleListSelectors;
    }

    public ArrayList<MultipleListSelectors> getSingleListSelectors() {
        return singleListSelectors;
    }

    /**
     * Passing a list here instead of to setMultipleListSelectors is what makes its units
     * single-select lists.
     */
    public void setSingleListSelectors(ArrayList<MultipleListSelectors> singleListSelectors) {
        this.singleListSelectors = singleListSelectors;
    }

    /**
     * Photo units that let the user pick images live here, while getImagesViews holds the image
     * viewing units; the two lists are separate.
     */
    public ArrayList<MultiplePhotoSelectors> getMultiplePhotoSelectors() {
        return multiplePhotoSelectors;
    }

    public void setMultiplePhotoSelectors(ArrayList<MultiplePhotoSelectors> multiplePhotoSelectors) {
        this.multiplePhotoSelectors = multiplePhotoSelectors;
    }

    public ArrayList<ImagesViews> getImagesViews() {
        return imagesViews;
    }

    public void setImagesViews(ArrayList<ImagesViews> imagesViews) {
        this.imagesViews = imagesViews;
    }

    /**
     * The property is hideLabels while the element class is HiddenLabel; bean-style readers go by
     * this accessor name, not the class name.
     */
    public ArrayList<HiddenLabel> getHideLabels() {
        return hideLabels;
    }

    public void setHideLabels(ArrayList<HiddenLabel> hideLabels) {
        this.hideLabels = hideLabels;
    }
}
