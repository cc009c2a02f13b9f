/*
 * A form cell that shows a title beside a SwitchButton and uses the switch state as its Boolean
 * value. Views come from a layout inflated in initView, which every constructor calls after super.
 * Tapping the whole row triggers the switch's own click, so the switch listener fires either way.
 * Values set through setValue, setDataValue or setTextValue change the switch without firing that
 * listener.
 */
package cn.brinovik.dynamicform.view.switchbuttoncell;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;

import com.yth.dynamicform.R;

/**
 * Description : SwitchButtonCell 标题 + 开关 的表单单元，值为开关状态（Boolean）
 */
public class SwitchButtonCell extends ConnFormWriteCell<Boolean> {

    private LinearLayout idLlContainerSwitchButtonCell;
    private AppCompatTextView idTvTitleSwitchButtonCell;
    private SwitchButton idSbSwitchButtonCell;

    public SwitchButtonCell(Context context) {
        super(context);
        // Each constructor inflates the layout, so the child views exist before any setter can be
        // called.
        initView();
    }

    public SwitchButtonCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchButtonCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added to this FrameLayout as its single child.
        View view = View.inflate(getContext(), R.layout.layout_switch_button_cell_view, null);
        idLlContainerSwitchButtonCell = view.findViewById(R.id.id_ll_container_switch_button_cell);
        idTvTitleSwitchButtonCell = view.findViewById(R.id.id_tv_title_switch_button_cell);
        idSbSwitchButtonCell = view.findViewById(R.id.id_sb_switch_button_cell);
        addView(view);
        // 点击整行也能切换开关
        idLlContainerSwitchButtonCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the switch's own click path, so the state flip and listener callbacks match
                // a direct tap on the switch.
                idSbSwitchButtonCell.performClick();
            }
        });
    }

    /**
     * 设置标题，为空时保留原来的标题
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            idTvTitleSwitchButtonCell.setText(title);
        }
        // The base class label gets the title even when it is empty, while the visible text keeps
        // its previous value.
        super.setLabelText(title);
    }

    public void setTextColor(String textColor) {
        if (!TextUtils.isEmpty(textColor)) {
            idTvTitleSwitchButtonCell.setTextColor(UIUtils.stringToColor(textColor));
        }
    }

    public void setBackgroundColor(String backgroundColor) {
        if (!TextUtils.isEmpty(backgroundColor)) {
            idLlContainerSwitchButtonCell.setBackgroundColor(UIUtils.stringToColor(backgroundColor));
        }
    }

    /**
     * 设置开关状态，null 视为关
     */
    @Override
    public void setValue(Boolean value) {
        // setOpened does not notify the listener, so loading data does not fire toggle callbacks.
        idSbSwitchButtonCell.setOpened(value != null && value);
    }

    @Override
    public void setDataValue(Boolean dataValue) {
        setValue(dataValue);
    }

    /**
     * 开关当前的状态，不会为 null
     */
    @Override
    public Boolean getDataValue() {
        // Autoboxed from the switch's primitive state.
        return idSbSwitchButtonCell.isOpened();
    }

    /**
     * 服务器给出的文字："true" 或 "1" 打开开关，其它关闭
     */
    @Override
    public void setTextValue(String value) {
        // Matching ignores case for "true" ("TRUE" opens), but "1" must match exactly; null, "yes"
        // or "0" close the switch.
        setValue("true".equalsIgnoreCase(value) || "1".equals(value));
    }
}
