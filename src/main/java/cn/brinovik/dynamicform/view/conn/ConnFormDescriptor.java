package cn.brinovik.dynamicform.view.conn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Description : ConnFormDescriptor 表单中所有单元（cell）和分组（section）的基类
 * <p>
 * 每个单元是一个 FrameLayout，子类把自己的布局 inflate 后 addView 进来。这里保存单元在表单中的身份：
 * uuid（即表单定义里的 id，计算、查询、回写都按它找单元）、排序号 orderId、标记 tag、所属分组 sectionId
 * 以及表单 formId。子类可以直接读写这些 protected 字段，也可以覆盖对应的 getter/setter。
 */
public abstract class ConnFormDescriptor extends FrameLayout {

    //单元唯一标识（表单定义中的 id）
    protected String uuid;
    //在分组中的排序号，越小越靠前
    protected int orderId;
    //标记
    protected String tag;
    //所属分组 id
    protected String sectionId;
    //所属表单 id
    protected String formId;

    public ConnFormDescriptor(Context context) {
        super(context);
    }

    public ConnFormDescriptor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnFormDescriptor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * The form's own String tag. It replaces View.getTag(): View.setTag(Object) does not change it,
     * only setTag(String) does.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    /**
     * 用服务器给出的文字（例如计算结果）刷新单元显示的内容
     */
    public abstract void setTextValue(String value);
}
