/*
 * Shows a labelled, editable text field in a form cell, inflating its layout once at construction
 * and treating the text in the EditText as the cell's live value. The setters for label, value,
 * placeholder, colours and keyboard type write straight into the child views, and most of them
 * ignore null or empty input so earlier content stays. When calculation mode is on, leaving the
 * field or pressing Done with non-empty text builds a map of the value, the control id and the
 * form id and hands it to the calculate listener, which must be set first.
 */
package cn.brinovik.dynamicform.view.multilinetextcell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;
import cn.brinovik.dynamicform.view.form.OnCalculateListener;

import com.yth.dynamicform.R;

import java.util.HashMap;

/**
 * Of the TextWatcher callbacks, only afterTextChanged does anything: it forwards the full text to
 * mUpdateListener when one is set.
 */
public class MultilineTextCell
        extends ConnFormWriteCell<String> implements TextWatcher {

    private LinearLayout idLlContainerMultilineTextCell;
    private AppCompatTextView idTvLeftMultilineTextCell;
    private AppCompatEditText idEtValueMultilineTextCell;

    private String placeholder;
    private MultilineTextCellUpdateListener mUpdateListener;
    private OnCalculateListener onCalculateListener;
    /**
     * Set by setCalculate; when true, the focus and editor-action listeners are attached to the
     * field.
     */
    private boolean isCalculate;
    /**
     * Holds the flag last passed to setIsNULL, which also forwards it to the base cell.
     */
    private boolean isNULL;

    public MultilineTextCell(@NonNull Context context) {
        super(context);
        // Each constructor ends in initView so the child views exist before any setter runs;
        // without it, every setter would reach null view fields.
        initView();
    }

    public MultilineTextCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultilineTextCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setTextValue(String value) {
        // Writes the text directly, so null or empty clears the field; setValue then repeats the
        // write only for non-empty text.
        idEtValueMultilineTextCell.setText(value);
        setValue(value);
    }

    public void setIsEdit(boolean isEdit) {
        idEtValueMultilineTextCell.setEnabled(isEdit);
    }

    public boolean isNULL() {
        return isNULL;
    }

    public void setIsNULL(boolean isNULL) {
        this.isNULL = isNULL;
        setNull(isNULL);
    }

    public void setSecure(boolean isSecure) {
        UIUtils.textTransformationMethod(isSecure, idEtValueMultilineTextCell);
    }

    @Override
    public void setDataValue(String s) {
        super.setDataValue(s);
    }

    @Override
    public String getDataValue() {
        // Reads the live field rather than a stored value, trims surrounding whitespace and gives
        // an empty string for a null Editable; for example, "  12 " becomes "12", while getValue
        // would return it untrimmed.
        return idEtValueMultilineTextCell.getText() == null ? "" : idEtValueMultilineTextCell.getText().toString().trim();
    }

    @Override
    public boolean isCalculate() {
        return isCalculate;
    }

    @Override
    public void setCalculate(boolean calculate) {
        this.isCalculate = calculate;
        // Listeners are attached only when calculation is switched on, and both skip empty text,
        // so a blank field never sends a calculation.
        if (isCalculate) {
            idEtValueMultilineTextCell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs when focus is lost, that is, once the user leaves the field.
                    if (!hasFocus) {
                        Editable editable = idEtValueMultilineTextCell.getText();
                        if (editable != null) {
                            if (!TextUtils.isEmpty(editable.toString())) {
                                calculation();
                            }
                        }
                    }
                }
            });
            idEtValueMultilineTextCell.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action triggers a calculation; other IME actions pass straight
                    // through.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Editable editable = idEtValueMultilineTextCell.getText();
                        if (editable != null) {
                            if (!TextUtils.isEmpty(editable.toString())) {
                                calculation();
                            }
                        }
                    }
                    // Returning false leaves the action unconsumed, so the keyboard's default Done
                    // handling still runs after the calculation.
                    return false;
                }
            });
        }
    }

    public void setKeyboardType(int keyboardType) {
        // 2 gives decimal numbers and 4 gives whole numbers. 1, 3 and any other value give
        // multi-line text.
        switch (keyboardType) {
            case 1:
                idEtValueMultilineTextCell.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case 2:
                idEtValueMultilineTextCell.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 3:
                idEtValueMultilineTextCell.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case 4:
                idEtValueMultilineTextCell.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                idEtValueMultilineTextCell.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
        }
    }

    private void initView() {
        // Inflates with no parent and then adds the root, so the layout's root becomes a child of
        // this cell.
        View view = View.inflate(getContext(), R.layout.layout_multiline_text_cell_view, null);
        idTvLeftMultilineTextCell = view.findViewById(R.id.id_tv_left_multiline_text_cell);
        idEtValueMultilineTextCell = view.findViewById(R.id.id_et_value_multiline_text_cell);
        idLlContainerMultilineTextCell = view.findViewById(R.id.id_ll_container_multiline_text_cell);
        addView(view);
    }

    public void setTextColor(String textColor) {
        if (!TextUtils.isEmpty(textColor)) {
            // One parsed colour is applied to both the label and the field so they match; empty
            // input leaves the current colours.
            int color = UIUtils.stringToColor(textColor);
            idTvLeftMultilineTextCell.setTextColor(color);
            idEtValueMultilineTextCell.setTextColor(color);
        }
    }

    public void setBackgroundColor(String backgroundColor) {
        if (!TextUtils.isEmpty(backgroundColor)) {
            idLlContainerMultilineTextCell.setBackgroundColor(UIUtils.stringToColor(backgroundColor));
        }
    }

    public void setText(String labelText, String value, String placeholder) {
        // Runs label, then value, then placeholder; each setter skips null or empty arguments, so
        // callers can update only some of the parts.
        setLabelText(labelText);
        setValue(value);
        setPlaceholder(placeholder);
    }

    public void setText(String labelText, String value) {
        setLabelText(labelText);
        setValue(value);
    }

    @Override
    public void setLabelText(String labelText) {
        // Empty input leaves the label view's old text, but the base class still receives the raw
        // argument, empty included.
        if (!TextUtils.isEmpty(labelText)) {
            idTvLeftMultilineTextCell.setText(labelText);
        }
        super.setLabelText(labelText);
    }

    /**
     * Precondition: setOnCalculateListener must have been called first, because
     * onCalculateListener is invoked directly. For example, text "5" sends a map with value "5",
     * controlId and formId, along with the uuid and the section id.
     */
    public void calculation() {
        if (!TextUtils.isEmpty(idEtValueMultilineTextCell.getText())) {
            HashMap<String, Object> map = new HashMap<>();
            // The untrimmed text is sent, unlike getDataValue, which trims.
            map.put("value", idEtValueMultilineTextCell.getText().toString());
            map.put("controlId", getUuid());
            map.put("formId", getFormId());
            onCalculateListener.calculationEvent(map, getUuid(), getSectionId());
        }
    }

    public void setOnCalculateListener(OnCalculateListener listener) {
        if (listener == null) {
            // Rejecting null here keeps calculation from reaching an absent listener.
            throw new IllegalArgumentException("TextCell onCalculateListener is null");
        }
        this.onCalculateListener = listener;
    }

    @Override
    public void setValue(String value) {
        // Null or empty values are ignored, so this cannot clear the field; setTextValue can.
        if (!TextUtils.isEmpty(value)) {
            idEtValueMultilineTextCell.setText(value);
        }
    }

    public void setPlaceholder(String placeholder) {
        if (!TextUtils.isEmpty(placeholder)) {
            idEtValueMultilineTextCell.setHint(placeholder);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Forwards the whole current text, not just the changed range.
        if (mUpdateListener != null) {
            mUpdateListener.update(s.toString());
        }
    }

    private void setTextCellUpdateListener(MultilineTextCellUpdateListener updateListener) {
        this.mUpdateListener = updateListener;
    }

    public String getValue() {
        // Returns the raw field text with whitespace kept.
        return idEtValueMultilineTextCell.getText().toString();
    }

    interface MultilineTextCellUpdateListener {
        void update(String text);
    }

}
