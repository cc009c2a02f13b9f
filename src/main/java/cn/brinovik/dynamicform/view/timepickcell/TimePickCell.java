/*
 * Form cell that shows a label and a time field filled from a picker dialog rather than by typing.
 * Touches on the field go through a TouchEventListener, which either focuses the field or opens
 * the picker. A picked time is formatted by TimeUtils.getTime, written to the field and the stored
 * data value, and sent with the control uuid and form id to the OnCalculateListener when the base
 * class reports calculation enabled. getDataValue and getValue both read the field back, trimmed.
 */
package cn.brinovik.dynamicform.view.timepickcell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinovik.conn.utils.TimeUtils;
import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;
import cn.brinovik.dynamicform.view.conn.TouchEventListener;
import cn.brinovik.dynamicform.view.form.OnCalculateListener;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yth.dynamicform.R;

import java.util.Date;
import java.util.HashMap;

public class TimePickCell extends ConnFormWriteCell<String> {
    private TouchEventListener touchEventListener;
    private AppCompatEditText idEtTimeTimePickView;
    private LinearLayout idLlContainerTimePickView;
    private AppCompatTextView idTvLabelTextTimePickView;
    private OnCalculateListener onCalculateListener;

    public TimePickCell(Context context) {
        super(context);
        initView();
    }

    public TimePickCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimePickCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setTextValue(String value) {
        idEtTimeTimePickView.setText(value);
    }

    @Override
    public void setDataValue(String dataValue) {
        super.setDataValue(dataValue);

    }

    @Override
    public String getDataValue() {
        // Reads the field, trimmed; after a pick it matches the value stored through setDataValue,
        // since both come from the same formatted time.
        return idEtTimeTimePickView.getText() == null ? "" : idEtTimeTimePickView.getText().toString().trim();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_time_pick_cell_view, null);
        idLlContainerTimePickView = view.findViewById(R.id.id_ll_container_time_pick_view);
        idTvLabelTextTimePickView = view.findViewById(R.id.id_tv_label_text_time_pick_view);
        idEtTimeTimePickView = view.findViewById(R.id.id_et_time_time_pick_view);
        addView(view);
        initListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Which gesture counts as a move and which as a touch is decided inside
        // TouchEventListener, and only the move callback opens the picker.
        touchEventListener = new TouchEventListener();
        touchEventListener.setEventListener(new TouchEventListener.EventListener() {
            @Override
            public void moveListener() {
                showDateSelectPopup(idEtTimeTimePickView);
            }

            @Override
            public void touchListener() {
                idEtTimeTimePickView.requestFocus();
            }
        });
        idEtTimeTimePickView.setOnTouchListener(touchEventListener);
    }

    /**
     * 时间选择器对话框
     */
    private void showDateSelectPopup(AppCompatEditText et) {
        /*时间选择器*/
        TimePickerView timePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // The field, the data value and the calculation all receive the same
                // TimeUtils.getTime text for the chosen date.
                et.setText(TimeUtils.getTime(date));
                setDataValue(TimeUtils.getTime(date));
                // Reads the base class flag, so setIsCalculate must have been called with true for
                // a pick to reach the listener.
                if (isCalculate()) {
                    calculation(TimeUtils.getTime(date));
                }
            }
        })

                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, true})// 只显示时、分、秒
                .build();
        // A new picker is built on each call, so no picker state carries over between openings.
        timePickerView.show();
    }

    /**
     * Rejects null, because calculation calls the listener without checking it.
     */
    public void setOnCalculateListener(OnCalculateListener onCalculateListener) {
        if (onCalculateListener == null) {
            throw new IllegalArgumentException("TextCell onCalculateListener is null");
        }
        this.onCalculateListener = onCalculateListener;
    }

    /**
     * An empty string is skipped, and the listener must already be set because it is called
     * without a check.
     */
    public void calculation(String date) {
        if (!TextUtils.isEmpty(date)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("value", date);
            map.put("controlId", getUuid());
            map.put("formId", getFormId());
            onCalculateListener.calculationEvent(map, getUuid(), getSectionId());
        }
    }

    /**
     * An empty label leaves the shown text unchanged, but the base class still receives it.
     */
    public void setLabelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            idTvLabelTextTimePickView.setText(text);
        }
        super.setLabelText(text);
    }

    public void setPlaceholder(String cellPlaceholder) {
        if (!TextUtils.isEmpty(cellPlaceholder)) {
            idEtTimeTimePickView.setHint(cellPlaceholder);
        }
    }

    public void setBackgroundColor(String cellBackgroundColor) {
        if (!TextUtils.isEmpty(cellBackgroundColor)) {
            int color = UIUtils.stringToColor(cellBackgroundColor);
            idLlContainerTimePickView.setBackgroundColor(color);
        }
    }

    public void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            int colorValue = UIUtils.stringToColor(color);
            idTvLabelTextTimePickView.setTextColor(colorValue);
            idEtTimeTimePickView.setTextColor(colorValue);
        }
    }


    public void setValue(CharSequence showText) {
        // Sets the text as given, with no empty check, so null or empty text clears the field.
        idEtTimeTimePickView.setText(showText);
    }
    

    public String getValue() {
        return idEtTimeTimePickView.getText().toString().trim();
    }


    public void setTextFontSize(int fontSize) {
        // Zero leaves both sizes as they are; any other value goes to the field and the label
        // alike, in the sp unit that TextView.setTextSize uses.
        if (fontSize != 0) {
            idEtTimeTimePickView.setTextSize(fontSize);
            idTvLabelTextTimePickView.setTextSize(fontSize);
        }

    }

    @Override
    public void setIsCalculate(boolean isCalculate) {
        // Both calculation accessors defer to the base class, so this cell keeps no flag of its
        // own.
        super.setIsCalculate(isCalculate);
    }


    @Override
    public boolean isCalculate() {
        return super.isCalculate();
    }
}
