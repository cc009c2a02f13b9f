/*
 * Form cell that pairs a label with an editable text field, and the field's text is the cell's
 * value: getDataValue, getValue and calculation all read it directly. Setters fed from the form
 * description style the label, field and container, and most of them ignore empty input. When
 * calculation is enabled, losing focus or pressing the keyboard's Done action with non-blank text
 * packs the text, control uuid and form id into a map for the OnCalculateListener. That listener
 * must be set before then. A touch down on the field focuses it and toggles the soft keyboard.
 */
package cn.brinovik.dynamicform.view.textcell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;
import cn.brinovik.dynamicform.view.conn.TouchEventListener;
import cn.brinovik.dynamicform.view.form.OnCalculateListener;
import cn.brinovik.dynamicform.viewinfo.Rows;

import com.yth.dynamicform.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TextCell extends ConnFormWriteCell<String> {
    private InputMethodManager imm;
    private TouchEventListener touchEventListener;
    private AppCompatEditText idEtValueTextCell;
    private AppCompatTextView idTvLeftTextCell;
    private LinearLayout idLlContainerTextCell;
    private OnCalculateListener onCalculateListener;
    private String placeholder;
    /**
     * Kept alongside the base class flag by setIsCalculate, and isCalculate returns this copy
     * rather than asking the base class.
     */
    private boolean isCalculate;
    /**
     * Mirrors the value passed to setNULL, which also forwards it to the base class setNull.
     */
    private boolean isNULL;

    public TextCell(@NonNull Context context) {
        super(context);
        initView();
    }

    public TextCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public TextCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setTextValue(String value) {
        idEtValueTextCell.setText(value);
    }

    @Override
    public void setDataValue(String dataValue) {
        super.setDataValue(dataValue);
    }

    /**
     * Reads the field, not any value stored by setDataValue, and trims it, so a field holding "
     * 12 " yields "12".
     */
    @Override
    public String getDataValue() {
        return idEtValueTextCell.getText() == null ? "" : idEtValueTextCell.getText().toString().trim();
    }

    /**
     * Codes 1, 3 and any unknown code give plain text, 2 gives a number that may have a decimal
     * point (such as 3.5), and 4 gives whole numbers only.
     */
    public void setKeyboardType(int keyboardType) {
        switch (keyboardType) {
            case 1:
                idEtValueTextCell.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                idEtValueTextCell.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 3:
                idEtValueTextCell.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 4:
                idEtValueTextCell.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                idEtValueTextCell.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }


    private void initView() {
        // Inflated without a parent and then attached with addView, and the listener setup runs
        // only after the lookups because it needs idEtValueTextCell.
        View view = View.inflate(getContext(), R.layout.layout_text_cell_view, null);
        idTvLeftTextCell = view.findViewById(R.id.id_tv_left_text_cell);
        idEtValueTextCell = view.findViewById(R.id.id_et_value_text_cell);
        idLlContainerTextCell = view.findViewById(R.id.id_ll_container_text_cell);
        idEtValueTextCell.setText("");
        addView(view);
        // Fetched here because toggleSoftInput uses it from the first touch on.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        idEtValueTextCell.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN focuses the field and toggles the keyboard. Returning false
                // leaves every event to the field's own touch handling, such as cursor placement,
                // selection and paste.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    idEtValueTextCell.requestFocus();
                    toggleSoftInput();
                }
                return false;
            }
        });
    }

    private void toggleSoftInput() {
        // toggleSoftInput flips the keyboard state; the field's own handling of the tap then
        // shows it, as for any text field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Rejects null at once, because calculation calls the listener without a check, so it must be
     * set before any calculation can trigger.
     */
    public void setOnCalculateListener(OnCalculateListener onCalculateListener) {
        if (onCalculateListener == null) {
            throw new IllegalArgumentException("TextCell onCalculateListener is null");
        }
        this.onCalculateListener = onCalculateListener;
    }

    /**
     * An empty string leaves both colours as they are; otherwise the label and the field get the
     * same parsed colour.
     */
    public void setTextColor(String textColor) {
        if (!TextUtils.isEmpty(textColor)) {
            int color = UIUtils.stringToColor(textColor);
            idTvLeftTextCell.setTextColor(color);
            idEtValueTextCell.setTextColor(color);
        }
    }

    public void setBackgroundColor(String cellBackgroundColor) {
        if (!TextUtils.isEmpty(cellBackgroundColor)) {
            idLlContainerTextCell.setBackgroundColor(UIUtils.stringToColor(cellBackgroundColor));
        }
    }

    /**
     * Applies label, value and placeholder in that order, and each empty part is skipped, so the
     * earlier text for it stays.
     */
    public void setText(String leftText, String rightText, String placeholder) {
        this.setLabelText(leftText);
        this.setValue(rightText);
        this.setPlaceholder(placeholder);
    }

    public void setText(String leftText, String rightText) {
        this.setLabelText(leftText);
        this.setValue(rightText);
    }

    @Override
    public void setLabelText(String text) {

        // An empty label leaves the shown text unchanged, but the base class still receives it.
        if (!TextUtils.isEmpty(text)) {
            idTvLeftTextCell.setText(text);
        }

        super.setLabelText(text);
    }

    @Override
    public void setValue(String value) {
        // Empty values are ignored, so this cannot clear the field; setTextValue sets the text
        // unconditionally.
        if (!TextUtils.isEmpty(value)) {
            idEtValueTextCell.setText(value);
        }
    }

    public void calculation() {
        // Does nothing for an empty field. The text sent is untrimmed, while the triggers in
        // setIsCalculate test the trimmed text, so "  5 " passes the test and is sent with its
        // spaces.
        if (!TextUtils.isEmpty(idEtValueTextCell.getText())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("value", idEtValueTextCell.getText().toString());
            map.put("controlId", getUuid());
            map.put("formId", getFormId());
            onCalculateListener.calculationEvent(map, getUuid(), getSectionId());
        }

    }

    @Override
    public boolean isCalculate() {
        return isCalculate;
    }

    @Override
    public void setIsCalculate(boolean isCalculate) {
        super.setIsCalculate(isCalculate);
        this.isCalculate = isCalculate;
        // Only true installs triggers. Each such call replaces the field's focus and editor-action
        // listeners, so repeated calls do not stack them, and false just updates the flags and
        // leaves earlier triggers in place.
        if (this.isCalculate) {
            idEtValueTextCell.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Runs when focus leaves the field, so a calculation follows each finished
                    // edit, while text made only of spaces is skipped.
                    if (!hasFocus) {
                        Editable text = idEtValueTextCell.getText();
                        if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
                            calculation();
                        }
                    }
                }
            });
            idEtValueTextCell.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Editable text = idEtValueTextCell.getText();
                        if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
                            calculation();
                        }
                    }
                    // Returning false lets the editor's default Done handling still run after the
                    // calculation.
                    return false;
                }
            });
        }
    }

    @Override
    public void setUuid(String uuid) {
        // Sets the inherited field directly instead of going through super.setUuid.
        this.uuid = uuid;
    }

    public boolean isNULL() {
        return isNULL;
    }

    public void setNULL(boolean NULL) {
        isNULL = NULL;
        setNull(NULL);
    }

    public void setPlaceholder(String placeholder) {
        if (!TextUtils.isEmpty(placeholder)) {
            idEtValueTextCell.setHint(placeholder);
        }
    }

    @Override
    public void setCalculate(boolean calculate) {
    }

    /**
     * Untrimmed, unlike getDataValue, so the two can differ when the text has surrounding spaces.
     */
    public String getValue() {
        return idEtValueTextCell.getText().toString();
    }

    public void setIsEdit(boolean isEdit) {
        // A disabled field ignores typing and focus, so neither calculation trigger can fire while
        // editing is off.
        idEtValueTextCell.setEnabled(isEdit);
    }

    public void setSecure(boolean secure) {
        UIUtils.textTransformationMethod(secure, idEtValueTextCell);
    }


    public void setDataSource(ArrayList<Rows> rows) {
        // Only the first row's title is shown, and a null or empty list leaves the field
        // unchanged.
        if (rows != null && rows.size() > 0) {
            idEtValueTextCell.setText(rows.get(0).getTitle());
        }
    }
}
