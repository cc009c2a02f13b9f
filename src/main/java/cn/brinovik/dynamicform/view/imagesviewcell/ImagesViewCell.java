/*
 * Shows a labelled text field that stands for a list of server-stored images, which it keeps as
 * the cell's data value. setDataValue stores the list in the parent cell and also copies it into a
 * SelectImageInfo kept for the cell's lifetime. When the field's touch listener reports its move
 * event, the cell refills that info with its uuid and current images and starts ImageListActivity
 * for a result. A plain touch event only focuses the field. The label, hint and colour setters
 * ignore empty strings, while setValue writes any text.
 */
package cn.brinovik.dynamicform.view.imagesviewcell;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.conn.ConnFormReadCell;
import cn.brinovik.dynamicform.view.conn.ImageListActivity;
import cn.brinovik.dynamicform.view.conn.TouchEventListener;
import cn.brinovik.dynamicform.viewinfo.SelectImageInfo;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;

import com.yth.dynamicform.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagesViewCell extends ConnFormReadCell<ArrayList<ServerStoreImages>> {

    private LinearLayout idLlContainerImagesViewCell;
    private AppCompatTextView idTvLabelTextImagesViewCell;
    private AppCompatEditText idEtContentImagesViewCell;

    /**
     * Shared by setDataValue and the move callback. It is created once per cell and refilled
     * before each launch.
     */
    private SelectImageInfo selectImageInfo = new SelectImageInfo();

    public ImagesViewCell(Context context) {
        super(context);
        initView();
    }

    public ImagesViewCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImagesViewCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setTextValue(String s) {
        // Only the shown text changes here; the image list held as data is left as it was.
        setValue(s);
    }

    private void initView() {
        // The layout is inflated with no parent and then added with addView. The three lookups
        // must run on the inflated view before the listener is attached to the content field.
        View view = View.inflate(getContext(), R.layout.layout_images_view_cell,null);
        idLlContainerImagesViewCell = view.findViewById(R.id.id_ll_container_images_view_cell);
        idTvLabelTextImagesViewCell = view.findViewById(R.id.id_tv_label_text_images_view_cell);
        idEtContentImagesViewCell = view.findViewById(R.id.id_et_content_images_view_cell);
        addView(view);
        initListener();
    }

    private void initListener() {
        TouchEventListener touchEventListener = new TouchEventListener();
        touchEventListener.setEventListener(new TouchEventListener.EventListener() {
            @Override
            public void moveListener() {
                HashMap<String, Object> data = new HashMap<>();
                // Uuid and image list are set again on every move event, so the picker gets the
                // values current at that moment.
                selectImageInfo.setControlId(getUuid());
                selectImageInfo.setImgPath(getDataValue());
                LogUtils.e(GsonUtil.objectToJsonString(selectImageInfo.getImgPath()));
                // The info travels under this key, and 10246 is the request code passed with the
                // launch.
                data.put("IMAGE_PICK_NAME", selectImageInfo);
                IntentUtils.startActivityWithBundleForResult(getContext(),
                        ImageListActivity.class,
                        data,
                        10246);
            }

            @Override
            public void touchListener() {
                idEtContentImagesViewCell.requestFocus();
            }
        });
        idEtContentImagesViewCell.setOnTouchListener(touchEventListener);
    }

    /**
     * 设置文字颜色
     * @param color 文字颜色，为16进制，例如：#00ffff
     */
    public void setTextColor(String color){
        if (TextUtils.isEmpty(color)){
            return;
        }
        // The colour is parsed once and applied to both label and content, so the two always
        // match.
        int colorValue = UIUtils.stringToColor(color);
        idTvLabelTextImagesViewCell.setTextColor(colorValue);
        idEtContentImagesViewCell.setTextColor(colorValue);
    }

    /**
     * 设置背景颜色
     * @param color 背景颜色,为16进制，例如#00ffff;
     */
    public void setBackgroundColor(String color){
        if (TextUtils.isEmpty(color)){
            return;
        }
        idLlContainerImagesViewCell.setBackgroundColor(UIUtils.stringToColor(color));
    }

    /**
     * 设置标题、值和占位符
     * @param labelText 标题，不为空才会显示
     * @param value 值
     * @param placeholder 占位符，不为空才会显示
     */
    public void setText(String labelText,String value,String placeholder){
        setLabelText(labelText);
        setValue(value);
        setPlaceholder(placeholder);
    }

    /**
     * 设置标题和值
     * @param labelText 标题，不为空才会显示
     * @param value 值
     */
    public void setText(String labelText,String value){
        setLabelText(labelText);
        setValue(value);
    }

    /**
     * 设置标题
     * @param labelText 标题，不为空才会显示
     */
    public void setLabelText(String labelText){
        if (!TextUtils.isEmpty(labelText)){
            idTvLabelTextImagesViewCell.setText(labelText);
        }
    }

    /**
     * 设置占位符
     * @param placeholder 占位符，不为空才会设置
     */
    public void setPlaceholder(String placeholder){
        if (!TextUtils.isEmpty(placeholder)){
            idEtContentImagesViewCell.setHint(placeholder);
        }
    }

    /**
     * 设置值
     * @param value 值
     */
    public void setValue(String value){
        idEtContentImagesViewCell.setText(value);
    }

    public String getValue(){
        // Trimmed, so leading and trailing whitespace is never returned.
        return idEtContentImagesViewCell.getText().toString().trim();
    }

    @Override
    public void setDataValue(ArrayList<ServerStoreImages> dataValue) {
        super.setDataValue(dataValue);
        // Keeps the picker info's image list in step with the data value.
        selectImageInfo.setImgPath(dataValue);
    }

    @Override
    public ArrayList<ServerStoreImages> getDataValue() {
        return super.getDataValue();
    }
}
