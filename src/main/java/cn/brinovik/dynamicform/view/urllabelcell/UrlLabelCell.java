/*
 * Shows a tappable form row with a left label and a value text, both inflated from
 * layout_url_label_cell, and opens DetailActivity with the stored url when the row's container is
 * tapped. The one- and two-argument constructors both lead into the three-argument one, which
 * calls initView, so the three view fields exist before any setter runs. The text and style
 * setters act only on non-empty strings or a non-zero size, so blank input leaves the earlier text
 * and look in place. The url is read only at tap time, so setUrl can be called before or after the
 * row is shown.
 */
package cn.brinovik.dynamicform.view.urllabelcell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormReadCell;
import cn.brinovik.dynamicform.view.conn.DetailActivity;

import com.yth.dynamicform.R;

import java.util.HashMap;

/**
 * 点击跳转的自定义formCell
 */

public class UrlLabelCell extends ConnFormReadCell implements View.OnClickListener{


    private AppCompatTextView idTvLeftUrlLabelCell;
    private AppCompatTextView idTvNameUrlLabelCell;
    private LinearLayout idLlContainerUrlLabelCell;
    private String url;


    public UrlLabelCell(@NonNull Context context) {
        this(context,null);
    }

    public UrlLabelCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UrlLabelCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Unlike setValue, this sets the value text even when it is empty and does not change the
     * view's visibility.
     */
    @Override
    public void setTextValue(String textValue) {

        idTvNameUrlLabelCell.setText(textValue);

    }

    private void initView() {
        // The inflated layout becomes a child of this cell, so the click listener sits on the
        // inner container and not on the cell itself.
        View view = View.inflate(getContext(), R.layout.layout_url_label_cell, null);
        idTvNameUrlLabelCell = view.findViewById(R.id.id_tv_name_url_label_cell);
        idTvLeftUrlLabelCell = view.findViewById(R.id.id_tv_left_url_label_cell);
        idLlContainerUrlLabelCell = view.findViewById(R.id.id_ll_container_url_label_cell);
        idLlContainerUrlLabelCell.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_ll_container_url_label_cell:
                // A null or empty url makes the tap do nothing.
                if(!TextUtils.isEmpty(url)){
                    HashMap<String,String> hashMap = new HashMap<>();
                    // The url is passed under the key DETAIL_URL.
                    hashMap.put("DETAIL_URL",url);
                    IntentUtils.startActivityWithDataAndFlag(getContext(),DetailActivity.class,hashMap);
                }
                break;
        }
    }

    public void setTextColor(String textColor){
        if(!TextUtils.isEmpty(textColor)){
            int color = UIUtils.stringToColor(textColor);
            idTvLeftUrlLabelCell.setTextColor(color);
            idTvNameUrlLabelCell.setTextColor(color);
        }
    }

    /**
     * This takes a String, so it overloads View.setBackgroundColor(int) rather than overriding it;
     * it colors the inner container, while an int argument still colors the cell itself.
     */
    public void setBackgroundColor(String backgroundColor){
        if(!TextUtils.isEmpty(backgroundColor)){
            idLlContainerUrlLabelCell.setBackgroundColor(UIUtils.stringToColor(backgroundColor));
        }
    }

    public void setText(String labelText,String value){
        setLabelText(labelText);
        setValue(value);
    }

    /**
     * Empty input keeps the label's current text and visibility, and non-empty input also makes
     * the label visible.
     */
    public void setLabelText(String labelText){
        if(!TextUtils.isEmpty(labelText)){
            idTvLeftUrlLabelCell.setVisibility(VISIBLE);
            idTvLeftUrlLabelCell.setText(labelText);
        }
    }
    public void setValue(String value){
        if(!TextUtils.isEmpty(value)){
            idTvNameUrlLabelCell.setVisibility(VISIBLE);
            idTvNameUrlLabelCell.setText(value);
        }
    }
    /**
     * Zero leaves both sizes unchanged, and TextView reads the number as scaled pixels.
     */
    public void setTextFontSize(int fontSize){
        if(fontSize != 0){
            idTvNameUrlLabelCell.setTextSize(fontSize);
            idTvLeftUrlLabelCell.setTextSize(fontSize);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
