/*
 * Shows a labelled field that summarises a list of images as a count, and opens an image picker
 * screen for a result when the field's touch listener reports a move. The list is held in two
 * places: setDataValue stores it in the base cell, while setValue stores it in this class's value
 * field, and both rewrite the field text from the list size. The picker request carries the base
 * cell's data value, control id, form id and delete URL, so these should be set before the user
 * touches the field.
 */
package cn.brinovik.dynamicform.view.multiplephotoselectorcell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;
import cn.brinovik.dynamicform.view.conn.ImagePickerActivity;
import cn.brinovik.dynamicform.view.conn.TouchEventListener;
import cn.brinovik.dynamicform.viewinfo.SelectImageInfo;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;

import com.yth.dynamicform.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MultiplePhotoSelectorCell
        extends ConnFormWriteCell<ArrayList<ServerStoreImages>> {

    /**
     * Rebuilt on each picker launch, so no state from an earlier request carries into a new one.
     */
    private SelectImageInfo selectImageInfo = new SelectImageInfo();

    /**
     * Separate from the base cell's data value; only setValue writes it and getValue reads it, and
     * it may become null.
     */
    private ArrayList<ServerStoreImages> value = new ArrayList<>();

    private RelativeLayout idLlContainerMultiplePhotoSelectorCell;
    private AppCompatTextView idTvLabelTextMultiplePhotoSelectorCell;
    private AppCompatEditText idEtContentMultiplePhotoSelectorCell;

    /**
     * Only stored and returned here; the picker request built in initListener does not include it.
     */
    private int allowsSelectionMax;

    /**
     * Passed to the picker through SelectImageInfo each time the picker opens.
     */
    private String deleteImageUrl;

    public MultiplePhotoSelectorCell(Context context) {
        super(context);
        initView();
    }

    public MultiplePhotoSelectorCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiplePhotoSelectorCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public String getDeleteImageUrl() {
        return deleteImageUrl;
    }

    public void setDeleteImageUrl(String deleteImageUrl) {
        this.deleteImageUrl = deleteImageUrl;
    }

    @Override
    public ArrayList<ServerStoreImages> getDataValue() {
        return super.getDataValue();
    }

    @Override
    public void setDataValue(ArrayList<ServerStoreImages> value) {
        super.setDataValue(value);
        if (value != null) {
            // A null list leaves the text as it was; otherwise the field shows the formatted
            // count, for example with {0} replaced by 3 for a three-element list.
            setTextValue(MessageFormat.format("选中{0}个", value.size()));
        }
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_multiple_photo_selector_cell_view, null);
        idLlContainerMultiplePhotoSelectorCell = view.findViewById(R.id.id_ll_container_multiple_photo_selector_cell);
        idTvLabelTextMultiplePhotoSelectorCell = view.findViewById(R.id.id_tv_label_text_multiple_photo_selector_cell);
        idEtContentMultiplePhotoSelectorCell = view.findViewById(R.id.id_et_content_multiple_photo_selector_cell);
        addView(view);
        // Runs after the field lookup because it attaches to that view.
        initListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        TouchEventListener listener = new TouchEventListener();
        listener.setEventListener(new TouchEventListener.EventListener() {
            @Override
            public void moveListener() {
                // A new SelectImageInfo is built for each launch from the current ids, the delete
                // URL and the image list.
                selectImageInfo = new SelectImageInfo();
                selectImageInfo.setControlId(getUuid());
                selectImageInfo.setFormId(getFormId());
                selectImageInfo.setDeleteImageUrl(getDeleteImageUrl());
                // Uses getDataValue, so images set only through setValue do not reach the picker.
                selectImageInfo.setImgPath(getDataValue());
                HashMap args = new HashMap<>();
                args.put("IMAGE_LIST_NAME", selectImageInfo);
                // Starts the picker for a result with IMAGE_PICK_CODE, passing the info under the
                // key IMAGE_LIST_NAME.
                IntentUtils.startActivityWithBundleForResult(getContext(), ImagePickerActivity.class, args,
                        GlobalConfig.ImagePickCode.IMAGE_PICK_CODE);
            }

            @Override
            public void touchListener() {
                // A touch that is not a move only focuses the field.
                idEtContentMultiplePhotoSelectorCell.requestFocus();
            }
        });
        idEtContentMultiplePhotoSelectorCell.setOnTouchListener(listener);
    }

    public void setTextColor(String textColor) {
        if (!TextUtils.isEmpty(textColor)) {
            int color = UIUtils.stringToColor(textColor);
            idTvLabelTextMultiplePhotoSelectorCell.setTextColor(color);
            idEtContentMultiplePhotoSelectorCell.setTextColor(color);
        }
    }

    public void setPlaceholder(String placeholder) {
        if (!TextUtils.isEmpty(placeholder)) {
            idEtContentMultiplePhotoSelectorCell.setHint(placeholder);
        }
    }

    public void setBackgroundColor(String backgroundColor) {
        if (!TextUtils.isEmpty(backgroundColor)) {
            idLlContainerMultiplePhotoSelectorCell.setBackgroundColor(
                    UIUtils.stringToColor(backgroundColor));
        }
    }

    public void setLabelText(String labelText) {
        if (!TextUtils.isEmpty(labelText)) {
            // The label is made visible only when text is given; empty input leaves its visibility
            // and text unchanged while the base class still receives the argument.
            idTvLabelTextMultiplePhotoSelectorCell.setVisibility(View.VISIBLE);
            idTvLabelTextMultiplePhotoSelectorCell.setText(labelText);
        }
        super.setLabelText(labelText);
    }

    public void setTextFontSize(int textFontSize) {
        // Zero means leave both sizes unchanged; any other value is applied to both the field and
        // the label.
        if (textFontSize != 0) {
            idEtContentMultiplePhotoSelectorCell.setTextSize(textFontSize);
            idTvLabelTextMultiplePhotoSelectorCell.setTextSize(textFontSize);
        }
    }

    @Override
    public void setTextValue(String value) {
        // Sets only the displayed text, null or empty included; neither stored list changes.
        idEtContentMultiplePhotoSelectorCell.setText(value);
    }

    public void setServerStoreImages(String text) {
        // Same effect as setTextValue: it only sets the field's text.
        idEtContentMultiplePhotoSelectorCell.setText(text);
    }

    public void setAllowsSelectionMax(int allowsSelectionMax) {
        this.allowsSelectionMax = allowsSelectionMax;
    }

    public int getAllowsSelectionMax() {
        return allowsSelectionMax;
    }

    @Override
    public void setValue(ArrayList<ServerStoreImages> images) {
        // Assigned before the null check, so null clears the stored list but keeps the old count
        // text.
        this.value = images;

        if (images != null) {
            setTextValue(MessageFormat.format("选中{0}个", images.size()));
        }

    }

    public ArrayList<ServerStoreImages> getValue() {
        return value;
    }
}
