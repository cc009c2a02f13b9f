/*
 * Edits a number in a text field with plus and minus buttons that move it by a whole-number step,
 * stopping at a minimum and maximum. The constructor reads the limits, step and title from XML
 * styled attributes before calling initView, so the first text shows the attribute minimum.
 * setStepperInfo or setMinValueAndMaxValue later replace the limits and reset the text to the new
 * minimum. Once an OnCalculateListener is set, each non-empty text change, from a button or from
 * typing, goes to it with the text, the cell's uuid, form id and section id.
 */
package cn.brinovik.dynamicform.view.steppercell;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.NumberFormatUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;
import cn.brinovik.dynamicform.view.form.OnCalculateListener;

import com.yth.dynamicform.R;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 步进Cell 业务控件
 */
public class StepperCell extends ConnFormWriteCell<String> implements View.OnClickListener, TextWatcher {

    // 标题
    private AppCompatTextView idTvTitleStepperCell;
    /**
     * Holds the current number as text: onClick parses it, and getDataValue returns it trimmed, or
     * empty when getText is null.
     */
    private AppCompatEditText idEtNumberStepperCell;
    // 加法
    private AppCompatTextView idTvAddStepperCell;
    // 减法
    private AppCompatTextView idTvSubductionStepperCell;

    private OnCalculateListener onCalculateListener;

    private boolean isCalculate;

    /**
     * Each StepperCell has its own limits and step, set by its constructor and
     * setMinValueAndMaxValue.
     */
    private volatile float stepperCellMaxValue = 0;
    private volatile float stepperCellMinValue = 0;
    private volatile int stepperCellStepper = 1;
    private String stepperCellTitle;

    @Override
    public boolean isCalculate() {
        return isCalculate;
    }

    @Override
    public void setCalculate(boolean isCalculate) {
        this.isCalculate = isCalculate;
    }

    @Override
    public void setDataValue(String dataValue) {
        super.setDataValue(dataValue);
    }

    @Override
    public String getDataValue() {
        return idEtNumberStepperCell.getText() == null ? "" : idEtNumberStepperCell.getText().toString().trim();
    }

    public StepperCell(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so the styled attributes are
        // always read before initView runs.
        this(context, null);
    }

    public StepperCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepperCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to max 0, min 0 and step 1. With max 0 the plus button only
        // shows its toast until setMinValueAndMaxValue raises the limit.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepperCell, defStyleAttr, 0);
        stepperCellTitle = typedArray.getString(R.styleable.StepperCell_stepper_cell_title);
        stepperCellMaxValue = typedArray.getFloat(R.styleable.StepperCell_stepper_cell_maxValue, 0);
        stepperCellMinValue = typedArray.getFloat(R.styleable.StepperCell_stepper_cell_minValue, 0);
        stepperCellStepper = typedArray.getInt(R.styleable.StepperCell_stepper_cell_stepper, 1);

        // Released once the values are copied into fields.
        typedArray.recycle();
        initView();
    }

    @Override
    public void setTextValue(String showText) {
        idEtNumberStepperCell.setText(showText);
    }

    public void setMinValueAndMaxValue(float minValue, float maxValue) {
        stepperCellMinValue = minValue;
        stepperCellMaxValue = maxValue;
        // Setting the text fires the calculation watcher, which does nothing until
        // setOnCalculateListener is called. MessageFormat drops the trailing zero, so 5.0 shows as "5".
        idEtNumberStepperCell.setText(MessageFormat.format("{0}", stepperCellMinValue));
    }

    /**
     * Stepper设置信息
     * @param title 标题
     * @param min 最小值
     * @param max 最大值
     */
    public void setStepperInfo(String title, float min, float max) {
        // An empty title leaves the title view as the layout set it; the range and text reset
        // below happen either way.
        if(!TextUtils.isEmpty(title)) {
            idTvTitleStepperCell.setVisibility(VISIBLE);
            idTvTitleStepperCell.setText(title);
        }

        setMinValueAndMaxValue(min,max);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_stepper_cell_view, null);

        idTvTitleStepperCell = view.findViewById(R.id.id_tv_title_stepper_cell);
        idTvSubductionStepperCell = view.findViewById(R.id.id_tv_subduction_stepper_cell);
        idEtNumberStepperCell = view.findViewById(R.id.id_et_number_stepper_cell);
        idTvAddStepperCell = view.findViewById(R.id.id_tv_add_stepper_cell);

        idTvAddStepperCell.setOnClickListener(this);
        idTvSubductionStepperCell.setOnClickListener(this);

        if (!TextUtils.isEmpty(stepperCellTitle)) {
            idTvTitleStepperCell.setVisibility(VISIBLE);
            idTvTitleStepperCell.setText(stepperCellTitle);
        }

        // Starts the text at the minimum, e.g. min 0 gives MessageFormat "0" before
        // NumberFormatUtils formats it. The calculation watcher is added only further down, so
        // this text is not reported.
        idEtNumberStepperCell.setText(NumberFormatUtils.numberFormat(MessageFormat.format("{0}", stepperCellMinValue)));

        addView(view);

        idTvSubductionStepperCell.setOnClickListener(this);
        idTvAddStepperCell.setOnClickListener(this);

        idEtNumberStepperCell.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                LogUtils.e("TextCell  calculationEvent ");

                // Empty text, such as after the user clears the field, is not reported.
                if (onCalculateListener != null && !TextUtils.isEmpty(idEtNumberStepperCell.getText())) {
                    HashMap<String, Object> param = new HashMap<>();
                    // The value is sent as the raw field text, in whatever form NumberFormatUtils
                    // or the user left it.
                    param.put("value", idEtNumberStepperCell.getText().toString());
                    param.put("controlId", getUuid());
                    param.put("formId", getFormId());
                    onCalculateListener.calculationEvent(param, getUuid(), getSectionId());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    public void setOnCalculateListener(OnCalculateListener onCalculateListener) {
        this.onCalculateListener = onCalculateListener;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Empty text counts as 0, and text that is not a number makes Float.parseFloat throw. For
        // example, 3 with step 1 and max 10 becomes 4, shown through MessageFormat as "4".
        if (id == R.id.id_tv_add_stepper_cell) {
            String value = idEtNumberStepperCell.getText().toString().trim();
            value = TextUtils.isEmpty(value) ? "0.000" : value;

            float number = Float.parseFloat(value);
            // A step that would pass the maximum stops at it. For example, 9.5 with max 10 and
            // step 1 gives 10.
            if (number < stepperCellMaxValue) {
                number = Math.min(number + stepperCellStepper, stepperCellMaxValue);

            } else {
                // At or above the maximum the number stays as it is, but the text is still
                // rewritten below, so a set listener is called again with the same value.
                ToastUtils.showCenterToast(getContext(), "已经到达库存上限");
            }

            idEtNumberStepperCell.setText(NumberFormatUtils.numberFormat(MessageFormat.format("{0}", number)));

        } else if (id == R.id.id_tv_subduction_stepper_cell) {
            String value = idEtNumberStepperCell.getText().toString().trim();
            value = TextUtils.isEmpty(value) ? "0.000" : value;

            float number = Float.parseFloat(value);

            // As with add, a step that would drop below the minimum stops at it. For example,
            // 0.5 with min 0 gives 0.
            if (number > stepperCellMinValue) {
                number = Math.max(number - stepperCellStepper, stepperCellMinValue);
            } else {
                // At or below the minimum the number stays as it is, and the text is rewritten
                // just as in the add branch.
                ToastUtils.showCenterToast(getContext(), "已经是最小输入限制值了");
            }
            idEtNumberStepperCell.setText(NumberFormatUtils.numberFormat(MessageFormat.format("{0}", number)));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // These TextWatcher callbacks belong to the cell itself and are separate from the
        // anonymous watcher added in initView; this one keeps the cursor at the end of the text.
        idEtNumberStepperCell.requestFocus();
        idEtNumberStepperCell.setSelection(s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reformats the whole text through MessageFormat and NumberFormatUtils, moves the cursor
        // to its end, then drops focus.
        idEtNumberStepperCell.requestFocus();
        idEtNumberStepperCell.setText(NumberFormatUtils.numberFormat(MessageFormat.format("{0}", s)));
        idEtNumberStepperCell.setSelection(idEtNumberStepperCell.getText().length());
        idEtNumberStepperCell.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
