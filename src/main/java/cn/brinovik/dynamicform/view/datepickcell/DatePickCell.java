/*
 * Provides a form cell with a label and a date field inside an inflated layout. Touches on the
 * field go to a TouchEventListener: its moveListener callback opens a year-month-day picker, and
 * its touchListener callback focuses the field. A picked date is shown as TimeUtils.getDateTime
 * text and stored through setDataValue as TimeUtils.getTime text. When isCalculate() is true, the
 * shown text is also sent to the OnCalculateListener as a map with this cell's uuid and form id.
 * The styling setters ignore empty or zero input, so earlier settings stay in place.
 */
package cn.brinovik.dynamicform.view.datepickcell;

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

public class DatePickCell extends ConnFormWriteCell<String> {
    private AppCompatTextView idTvLabelTextDatePickView;
    private AppCompatEditText idEtTimeDatePickView;
    private LinearLayout idLlContainerDatePickView;
    /**
     * Only set through setOnCalculateListener, and read without a null check in calculation, so it
     * must be set before a date is picked while isCalculate() is true.
     */
    private OnCalculateListener onCalculateListener;

    @Override
    public void setDataValue(String dataValue) {
        super.setDataValue(dataValue);
    }

    @Override
    public String getDataValue() {

        // Reads the field, not the stored value, so after a pick it returns the getDateTime form
        // shown, not the getTime form given to setDataValue; null text gives an empty string.
        return idEtTimeDatePickView.getText() == null ? "" : idEtTimeDatePickView.getText().toString().trim();
    }

    public DatePickCell(Context context) {
        super(context);
        initView();
    }


    public DatePickCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DatePickCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    public void setTextValue(String dataValue) {
        // super.setValue stores the value in the inherited field, not through setValue(CharSequence)
        // below. The text is then set explicitly.
        super.setValue(dataValue);
        idEtTimeDatePickView.setText(dataValue);
    }

    private void initView() {
        // Inflated with a null root, so the root's layout params from the XML are not applied
        // before addView attaches it to this cell.
        View inflate = View.inflate(getContext(), R.layout.layout_date_pick_cell_view, null);
        idLlContainerDatePickView = inflate.findViewById(R.id.id_ll_container_date_pick_view);
        idTvLabelTextDatePickView = inflate.findViewById(R.id.id_tv_label_text_date_pick_view);
        idEtTimeDatePickView = inflate.findViewById(R.id.id_et_time_date_pick_view);
        addView(inflate);
        // Must follow the findViewById calls, because the listener is attached to the edit text
        // found there.
        initListener();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        TouchEventListener touchEventListener = new TouchEventListener();
        touchEventListener.setEventListener(new TouchEventListener.EventListener() {
            @Override
            public void moveListener() {
                showDateSelectPopup(idEtTimeDatePickView);

            }

            @Override
            public void touchListener() {
                idEtTimeDatePickView.requestFocus();
            }
        });
        idEtTimeDatePickView.setOnTouchListener(touchEventListener);
    }


    /**
     * 弹出日期选择器
     *
     * @param editText
     */
    private void showDateSelectPopup(final AppCompatEditText editText) {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The shown text and the stored value use two different TimeUtils formats, and
                // calculation receives the shown one.
                editText.setText(TimeUtils.getDateTime(date));
                setDataValue(TimeUtils.getTime(date));
                if (isCalculate()) {
                    calculation(TimeUtils.getDateTime(date));
                }

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }

    public void setOnCalculateListener(OnCalculateListener listener) {
        // Null is rejected, so once set the listener can be replaced but never cleared.
        if (listener == null) {
            throw new IllegalArgumentException("TextCell onCalculateListener is null");
        }
        this.onCalculateListener = listener;

    }

    public void calculation(String date) {
        // An empty date sends nothing; otherwise the map holds value, controlId (this cell's uuid)
        // and formId, and the uuid and section id are also passed as separate arguments.
        if (!TextUtils.isEmpty(date)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("value",date);
            map.put("controlId",getUuid());
            map.put("formId",getFormId());
            onCalculateListener.calculationEvent(map, getUuid(), getSectionId());
        }
    }

    /**
     * 设置label
     *
     * @param s
     */
    public void setLabelText(String s) {

        // An empty label leaves the old text shown, but the superclass still receives it, null
        // included.
        if (!(TextUtils.isEmpty(s))) {
            idTvLabelTextDatePickView.setText(s);
        }
        super.setLabelText(s);
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setBackgroundColor(String color) {
        // An empty string leaves the background unchanged; only the inner container is colored,
        // not this cell view itself.
        if (!(TextUtils.isEmpty(color))) {
            int colorValue = UIUtils.stringToColor(color);
            idLlContainerDatePickView.setBackgroundColor(colorValue);
        }
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(String color) {
        if (!(TextUtils.isEmpty(color))) {
            int colorValue = UIUtils.stringToColor(color);
            // One color is applied to both the label and the date text.
            idTvLabelTextDatePickView.setTextColor(colorValue);
            idEtTimeDatePickView.setTextColor(colorValue);
        }

    }

    /**
     * 设置默认值
     *
     * @param value
     */
    public void setValue(CharSequence value) {
        // Changes only the shown text; unlike setTextValue, nothing is passed to the superclass.
        idEtTimeDatePickView.setText(value);


    }

    /**
     * 设置hint
     *
     * @param placeholder
     */
    public void setPlaceholder(String placeholder) {
        if (!(TextUtils.isEmpty(placeholder))) {
            // An empty placeholder keeps whatever hint is already set.
            idEtTimeDatePickView.setHint(placeholder);
        }

    }

    /**
     * 获取输入的字符
     *
     * @return
     */
    public String getValue() {

        // Gives the same trimmed text as getDataValue, without its null check on getText().
        return idEtTimeDatePickView.getText().toString().trim();
    }

    /**
     * 设置字体大小
     *
     * @param size
     */
    public void setTextFontSize(int size) {
        // Zero keeps the current sizes; any other value goes to TextView.setTextSize, which reads
        // it in sp, for both the field and the label.
        if (size != 0) {
            idEtTimeDatePickView.setTextSize(size);
            idTvLabelTextDatePickView.setTextSize(size);
        }

    }
}
