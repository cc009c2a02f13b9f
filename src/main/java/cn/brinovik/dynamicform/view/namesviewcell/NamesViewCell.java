/*
 * Form cell that shows a label and a content field, built by inflating a layout and adding it as
 * this view's child. Each constructor calls initView before any setter can run, and every setter
 * writes to the child views that initView looks up. The styling setters skip empty or zero input,
 * which leaves the layout's defaults in place. setValue shows a single name directly, or a count
 * for any other size; in the count case it hands touch handling to a TouchEventListener that opens
 * a detail screen listing all the names.
 */
package cn.brinovik.dynamicform.view.namesviewcell;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormReadCell;
import cn.brinovik.dynamicform.view.conn.NameDetailActivity;
import cn.brinovik.dynamicform.view.conn.TouchEventListener;

import com.yth.dynamicform.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class NamesViewCell extends ConnFormReadCell {
    /**
     * Container whose background setBackgroundColor changes; the label and content views sit
     * inside it.
     */
    private RelativeLayout idLlContainerNameViewCell;
    private AppCompatTextView idTvLabelTextNameViewCell;
    /**
     * This is an edit text, but in this class it is filled only through setTextValue and setValue.
     */
    private AppCompatEditText idTvContentNameViewCell;

    public NamesViewCell(Context context) {
        super(context);
        initView();
    }

    public NamesViewCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NamesViewCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Writes the raw string to the content field and replaces any name or count that setValue put
     * there.
     */
    @Override
    public void setTextValue(String content) {
        idTvContentNameViewCell.setText(content);
    }

    private void initView() {
        // With no parent given, the root's XML layout_ attributes are not applied; addView then
        // attaches the root to this cell with the cell's default params.
        View inflate = View.inflate(getContext(), R.layout.layout_name_cell_view, null);
        idLlContainerNameViewCell = inflate.findViewById(R.id.id_ll_container_name_view_cell);
        idTvLabelTextNameViewCell = inflate.findViewById(R.id.id_tv_label_text_name_view_cell);
        idTvContentNameViewCell = inflate.findViewById(R.id.id_et_content_name_view_cell);
        addView(inflate);
    }

    /**
     * The one parsed color goes to both the label and the content; a null or empty color leaves
     * both unchanged.
     */
    public void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            int colorValue = UIUtils.stringToColor(color);
            idTvLabelTextNameViewCell.setTextColor(colorValue);
            idTvContentNameViewCell.setTextColor(colorValue);
        }
    }

    public void setBackgroundColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            idLlContainerNameViewCell.setBackgroundColor(UIUtils.stringToColor(color));
        }
    }


    /**
     * The label becomes visible only once it has text; empty text leaves its visibility as the
     * layout sets it.
     */
    public void setLabelText(String labeltext) {
        if (!TextUtils.isEmpty(labeltext)) {
            idTvLabelTextNameViewCell.setVisibility(VISIBLE);
            idTvLabelTextNameViewCell.setText(labeltext);
        }
    }

    /**
     * Zero means "not set" and keeps the layout sizes. Any other value goes to
     * TextView.setTextSize, which reads it as sp, for both views.
     */
    public void setTextFontSize(int textFontSize) {
        if (textFontSize != 0) {
            idTvContentNameViewCell.setTextSize(textFontSize);
            idTvLabelTextNameViewCell.setTextSize(textFontSize);
        }
    }

    /**
     * A null list counts as zero. Exactly one name is shown as it is. Any other count, zero
     * included, shows the formatted count message instead; for example, three names give the
     * message with 3.
     */
    public void setValue(ArrayList<String> nameList) {
        int size = nameList == null ? 0 : nameList.size();
        if (size == 1) {
            idTvContentNameViewCell.setText(nameList.get(0));
        } else {
            idTvContentNameViewCell.setText(MessageFormat.format("共{0}个", size));
            // The listener is attached only in the count case. A move gesture opens the detail
            // screen with the whole list, and a plain touch gives focus to the content field.
            TouchEventListener touchEventListener = new TouchEventListener();
            touchEventListener.setEventListener(new TouchEventListener.EventListener() {
                @Override
                public void moveListener() {
                    Intent intent = new Intent(UIUtils.getContext(), NameDetailActivity.class);
                    intent.putStringArrayListExtra("NAME_LIST", nameList);
                    // NEW_TASK lets startActivity succeed even when the context from
                    // UIUtils.getContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }

                @Override
                public void touchListener() {
                    idTvContentNameViewCell.requestFocus();
                }
            });
            idTvContentNameViewCell.setOnTouchListener(touchEventListener);
        }
    }
}
