/*
 * Shows a labelled SeekBar whose displayed value is its integer progress times a float factor
 * (decimals), formatted through NumberFormatUtils. initView inflates the layout and wires the drag
 * listener. setSliderInfo then sets the factor, the bar's max and the start progress. setValue and
 * setProgress move the bar and rebuild the text the same way, so the factor must be set before any
 * of them shows scaled numbers.
 */
package cn.brinovik.dynamicform.view.slidercell;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import cn.brinovik.conn.utils.NumberFormatUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;

import com.yth.dynamicform.R;

/**
 * Slider 拖钮cell 业务控件
 */
public class SliderCell extends ConnFormWriteCell<String> {

    private AppCompatTextView idTvLabelTextSliderCell;
    private AppCompatTextView idTvValueSliderCell;
    private SeekBar idSbSizeSliderCell;
    private float decimals;         // 进度值换算成显示值的倍数
    private boolean isCalculate;    // 是否需要计算
    private int minValue;
    private int maxValue;

    @Override
    public void setDataValue(String dataValue) {
        super.setDataValue(dataValue);
    }

    @Override
    public String getDataValue() {
        // Returns the formatted text on screen, not the raw progress. It reflects the last
        // setValue, setProgress, setSliderInfo or finished drag, since onProgressChanged leaves
        // the text alone.
        return idTvValueSliderCell.getText().toString().trim();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    @Override
    public String getUuid() {
        return super.uuid;
    }

    @Override
    public void setUuid(String uuid) {
        super.uuid = uuid;
    }

    @Override
    public int getOrderId() {
        return super.orderId;
    }

    @Override
    public void setOrderId(int orderId) {
        super.orderId = orderId;
    }

    @Override
    public String getTag() {
        return super.tag;
    }

    @Override
    public void setTag(String tag) {
        super.tag = tag;
    }

    public SliderCell(Context context) {
        super(context);
        initView();
    }

    public SliderCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SliderCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setTextValue(String showText) {
        idTvValueSliderCell.setText(showText);
    }

    private void initView() {

        View view = inflate(getContext(), R.layout.layout_slider_cell_view, null);

        idTvLabelTextSliderCell = view.findViewById(R.id.id_tv_label_text_slider_cell);
        idSbSizeSliderCell = view.findViewById(R.id.id_sb_size_slider_cell);
        idTvValueSliderCell = view.findViewById(R.id.id_tv_value_slider_cell);

        // This runs from the constructors before any setter, so decimals is still 0 and the
        // default text set next comes from a zero product whatever progress the layout gives.
        addView(view);

        // 设置默认选中的值
        idTvValueSliderCell.setText(
                NumberFormatUtils.numberFormat(idSbSizeSliderCell.getProgress() * decimals + ""));

        // The text refreshes only when a drag ends. Progress 0 gets the fixed text "00.000";
        // otherwise, with decimals 0.5 and progress 7, the text is 3.5 formatted.
        idSbSizeSliderCell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (seekBar.getProgress() == 0) {

                    idTvValueSliderCell.setText("00.000");

                } else {
                    idTvValueSliderCell.setText(
                            NumberFormatUtils.numberFormat(seekBar.getProgress() * decimals + ""));
                }
            }
        });
    }

    @Override
    public void setLabelText(String labelText) {
        // An empty or null label keeps the text the layout gave.
        if (!TextUtils.isEmpty(labelText)) {
            idTvLabelTextSliderCell.setText(labelText);
        }
    }

    public void setBackgroundColor(String textLabelBackgroundColor) {
        if(TextUtils.isEmpty(textLabelBackgroundColor)) {

        }
    }

    @Override
    public void setValue(String value) {
        // Takes only integer text in progress units: "2.5" or null makes Integer.parseInt throw
        // before anything changes. For example, "7" with decimals 0.5 shows 3.5.
        idSbSizeSliderCell.setProgress(Integer.parseInt(value));
        String realValue = Integer.parseInt(value) * decimals + "";

        idTvValueSliderCell.setText(
                NumberFormatUtils.numberFormat(realValue));
    }

    public String getValue() {
        // Unformatted float string of progress times decimals, e.g. "3.5".
        return idSbSizeSliderCell.getProgress() * decimals + "";
    }

    @Override
    public void setCalculate(boolean isCalculate) {
        // setCalculate and setIsCalculate write the same flag that getIsCalculate reads.
        this.isCalculate = isCalculate;
    }

    public boolean getIsCalculate() {
        return isCalculate;
    }

    @Override
    public void setIsCalculate(boolean isCalculate) {
        this.isCalculate = isCalculate;
    }

    public void setIsEnable(boolean isEnable) {

    }

    public void setTextColor(String textColor) {

    }

    public void setTextFontSize(int textFontSize) {
        // Zero means no size was given, so the current sizes stay. Otherwise both label and value
        // get the size in setTextSize's default scaled-pixel unit.
        if (textFontSize == 0) {
            return;
        }
        idTvLabelTextSliderCell.setTextSize(textFontSize);
        idTvValueSliderCell.setTextSize(textFontSize);
    }

    /**
     * Slider设置信息
     *
     * @param labelText 标题
     * @param minValue  最小值
     * @param maxValue  最大值
     * @param progress  当前值
     * @param precision  精度
     */
    public void setSliderInfo(String labelText, float minValue, float maxValue, float progress, float precision) {
        // The factor is stored first so the text below and later drags use it. The float limits
        // are truncated to int: max 10.9 becomes 10, and progress 3.7 puts the bar at 3 while the
        // text uses 3.7 times precision.
        this.decimals = precision;
        setLabelText(labelText);
        this.idSbSizeSliderCell.setMax((int) maxValue);
        this.idSbSizeSliderCell.setProgress((int) progress);
        this.idTvValueSliderCell.setText(NumberFormatUtils.numberFormat(progress * precision + ""));

        setMaxValue((int)maxValue);
        setMinValue((int)minValue);
    }

    public float getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        // Only whole factors come in here; fractional precision comes only through setSliderInfo.
        this.decimals = decimals;
    }

    public void setProgress(int progress) {
        // getValue reads the progress just set, which the SeekBar keeps within its max, so the
        // text matches the bar.
        idSbSizeSliderCell.setProgress(progress);
        idTvValueSliderCell.setText(NumberFormatUtils.numberFormat(getValue()));
    }

}
