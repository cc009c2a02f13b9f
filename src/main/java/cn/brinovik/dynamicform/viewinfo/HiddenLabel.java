/*
 * Plain holder for a hidden form unit: its id, order, section, tag and the value it carries, with
 * setters that store their input unchanged and unchecked.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 隐藏标签：不显示，只携带一个随表单提交的值
 */
public class HiddenLabel {

    //单元 id（表单回写、计算、查询都按它找单元）
    private String id;
    //排序号
    private int orderId;
    //所属分组 id
    private String sectionId;
    //标记
    private String tag;
    //值
    private String value;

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

    /**
     * Returned exactly as set, so it stays null until a value is given; an empty string and null
     * stay distinct.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
