/*
 * Provides a form section view with a title, a delete text and a CustomListView. The list shows
 * each supplied LinearLayout as a row through a CustomListViewAdapter. Because CustomListView
 * measures to the full height of its content, the whole section grows with its rows. The mLayouts
 * list is shared with the adapter, so setContentView appends to it and then notifies. The view
 * keeps its own uuid, tag and order id behind the superclass accessors, along with sub-table id
 * and name and a list of child descriptors. For delete type 2, a touch-down on the delete text
 * calls the DeleteListener.
 */
package cn.brinovik.dynamicform.view.formsectiondescriptor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormDescriptor;
import cn.brinovik.dynamicform.view.formsectiondescriptor.adapter.CustomListViewAdapter;

import com.yth.dynamicform.R;

import java.util.ArrayList;

public class ConnFormSectionDescriptor extends ConnFormDescriptor {
    private CustomListView idLvContainerFormSectionDescriptor;
    private AppCompatTextView idTvTitleFormSectionDescriptor;
    private AppCompatTextView idTvDeleteFormSectionDescriptor;
    private CustomListViewAdapter mListAdapter;
    /**
     * Backs the overridden getUuid and setUuid, so the value lives here rather than wherever the
     * superclass keeps it.
     */
    private String uuid;//sectionVIewUUID
    private String tag;
    private String subTableId;//子表id
    private String subTableName;//子表name
    private LinearLayout idLlContainerFormSectionDescriptor;
    private AppCompatButton sectionButton;
    private ArrayList<ConnFormDescriptor> sectionViews;
    private int type;
    private int orderId;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isNull = false;
    private DeleteListener deleteListener;
    private int deleteType;

    public boolean isNull() {
        return isNull;
    }

    public void setIsNull(boolean isNull) {
        this.isNull = isNull;
    }

    /**
     * The adapter is built on this very instance in initView, so the field must never be
     * reassigned, or rows added later would not reach the list.
     */
    private ArrayList<LinearLayout> mLayouts = new ArrayList<>();
    private ArrayList<ConnFormDescriptor> mConnFormDescriptors = new ArrayList<>();


    public ConnFormSectionDescriptor(Context context) {
        super(context);
        initView();
    }

    public ConnFormSectionDescriptor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConnFormSectionDescriptor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ArrayList<ConnFormDescriptor> getConnFormDescriptors() {
        // Returns the live internal list, so changes made by callers change this section's
        // descriptors.
        return mConnFormDescriptors;
    }

    public void setConnFormDescriptors(ArrayList<ConnFormDescriptor> connFormDescriptors) {
        // Appends rather than replaces, so repeated calls accumulate entries; a null argument
        // makes ArrayList.addAll throw NullPointerException.
        this.mConnFormDescriptors.addAll(connFormDescriptors);

    }

    public String getSubTableId() {
        return subTableId;
    }

    public void setSubTableId(String subTableId) {
        this.subTableId = subTableId;
    }

    public String getSubTableName() {
        return subTableName;
    }

    public void setSubTableName(String subTableName) {
        this.subTableName = subTableName;
    }

    @Override
    public int getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    public AppCompatButton getSectionButton() {
        return sectionButton;
    }

    public void setSectionButton(AppCompatButton sectionButton) {
        this.sectionButton = sectionButton;
    }

    @Override
    public void setTextValue(String dataValue) {
        // Unlike setHeadTitle, this accepts empty text and does not make the title visible.
        idTvTitleFormSectionDescriptor.setText(dataValue);
    }

    private void initView() {
        // Created before inflation so it can be set on the list below; it wraps mLayouts, which is
        // empty at this point.
        mListAdapter = new CustomListViewAdapter(mLayouts);

        View view = View.inflate(getContext(), R.layout.layout_form_section_descriptor_view, null);
        idTvDeleteFormSectionDescriptor = view.findViewById(R.id.id_tv_delete_form_section_descriptor);
        idTvTitleFormSectionDescriptor = view.findViewById(R.id.id_tv_title_form_section_descriptor);
        idLvContainerFormSectionDescriptor = view.findViewById(R.id.id_lv_container_form_section_descriptor);
        idLlContainerFormSectionDescriptor = view.findViewById(R.id.id_ll_form_section_descriptor);
        idLvContainerFormSectionDescriptor.setAdapter(mListAdapter);
        addView(view);
    }

    public void setDeleteType(int deleteType) {
        LogUtils.e("deleteType==" + deleteType);
        // Only type 2 shows the delete text and attaches the handler; other values leave
        // visibility as the layout has it and keep any handler set earlier, yet every value is
        // stored.
        if (deleteType == 2) {
            idTvDeleteFormSectionDescriptor.setVisibility(VISIBLE);
            idTvDeleteFormSectionDescriptor.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_UP is not consumed, and only ACTION_DOWN triggers deletion, so one
                    // press calls delete once.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        return false;
                    }
                    // deleteListener is called without a null check, so setDeleteListener must run
                    // before the user can press.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        deleteListener.delete();
                        return true;
                    }
                    return false;
                }
            });
        }

        this.deleteType = deleteType;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        // Null is ignored, so the previous listener stays in place.
        if (deleteListener != null) {
            this.deleteListener = deleteListener;
        }
    }

    public interface DeleteListener {
        void delete();
    }

    public void setHeadTitle(CharSequence title) {
        // An empty title leaves both the visibility and the text unchanged.
        if (!TextUtils.isEmpty(title)) {
            idTvTitleFormSectionDescriptor.setVisibility(VISIBLE);
            idTvTitleFormSectionDescriptor.setText(title);
        }

    }

    public void setBackgroundColor(String color) {
        // Every color string, empty ones included, goes to UIUtils.stringToColor, and only the
        // inner container is colored.
        idLlContainerFormSectionDescriptor.setBackgroundColor(UIUtils.stringToColor(color));
    }

    /**
     * 设置里面的内容，每一项为一个LinearLayout，交给listView展示
     *
     * @param layouts
     */
    public void setContentView(ArrayList<LinearLayout> layouts) {
        // Rows are appended, so earlier content stays; notifying the adapter makes the list
        // re-read mLayouts.
        mLayouts.addAll(layouts);
        mListAdapter.notifyDataSetChanged();

    }

    /**
     * 加上一个headerView
     *
     * @param view
     */
    public void setHeaderView(View view) {
        if (view != null) {
            // Header views are listed before the adapter's rows; null is ignored.
            idLvContainerFormSectionDescriptor.addHeaderView(view);
        }
    }

    /**
     * 添加footerView
     *
     * @param view
     */
    public void setFooterView(View view) {
        if (view != null) {
            idLvContainerFormSectionDescriptor.addFooterView(view);
        }
    }
}
