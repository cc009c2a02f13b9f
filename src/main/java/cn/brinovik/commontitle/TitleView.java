/*
 * Builds a reusable title bar by inflating a fixed layout into this FrameLayout and reading three
 * XML attributes once, at construction. The title text and both images come only from those
 * attributes, and the title can be changed later through getTitleTv. Clicks on either image go
 * through handlers installed once in the constructor. Each handler looks up the stored callback at
 * click time, so callbacks can be set or replaced at any point after construction.
 */
package cn.brinovik.commontitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yth.conn.R;

/**
 * Title bar with a left image, a centred title and an optional right image, configured by
 * title_text, title_left_image and title_right_image. The right image shows only when one is given.
 */
public class TitleView extends FrameLayout {

    /**
     * Found in the inflated layout; the constructor must inflate before these lookups, or they
     * would be null.
     */
    private AppCompatImageView idIvTitleLeft;
    private AppCompatTextView idTvTitle;
    private AppCompatImageView idIvTitleRight;
    private LeftImageOnClickListener mLeftImageOnClickListener;
    private RightImageOnClickListener mRightImageOnClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title_view, this, true);
        idIvTitleLeft = findViewById(R.id.id_iv_title_left);
        idTvTitle = findViewById(R.id.id_tv_title);
        idIvTitleRight = findViewById(R.id.id_iv_title_right);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView, defStyleAttr, 0);
        // A missing title_text gives null, which leaves the text view empty.
        idTvTitle.setText(typedArray.getString(R.styleable.TitleView_title_text));
        Drawable leftImage = typedArray.getDrawable(R.styleable.TitleView_title_left_image);
        // Without title_left_image, the layout's own drawable stays in place.
        if (leftImage != null) {
            idIvTitleLeft.setImageDrawable(leftImage);
        }
        Drawable rightImage = typedArray.getDrawable(R.styleable.TitleView_title_right_image);
        // 没有右侧图片时隐藏右侧按钮
        if (rightImage != null) {
            idIvTitleRight.setImageDrawable(rightImage);
            idIvTitleRight.setVisibility(VISIBLE);
        } else {
            idIvTitleRight.setVisibility(GONE);
        }
        // Recycled only after every attribute has been read; reading from it afterwards is not
        // allowed.
        typedArray.recycle();
        initListener();
    }

    private void initListener() {
        // Clicks do nothing until a listener is set.
        idIvTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after construction is used, and setting
                // null turns clicks off again.
                if (mLeftImageOnClickListener != null) {
                    mLeftImageOnClickListener.leftImageOnClickListener();
                }
            }
        });
        idIvTitleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightImageOnClickListener != null) {
                    mRightImageOnClickListener.rightImageOnClickListener();
                }
            }
        });
    }

    //    标题文字控件，用于动态修改标题
    public TextView getTitleTv() {
        // Returns the live view, so text or style changes made through it show at once.
        return idTvTitle;
    }

    public void setLeftImageOnClickListener(LeftImageOnClickListener leftImageOnClickListener) {
        mLeftImageOnClickListener = leftImageOnClickListener;
    }

    public void setRightImageOnClickListener(RightImageOnClickListener rightImageOnClickListener) {
        mRightImageOnClickListener = rightImageOnClickListener;
    }

    public interface LeftImageOnClickListener {
        void leftImageOnClickListener();
    }

    public interface RightImageOnClickListener {
        void rightImageOnClickListener();
    }
}
