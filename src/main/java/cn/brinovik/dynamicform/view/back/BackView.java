/*
 * Toolbar-style view with a back text, a title and an optional right-hand image. The title and
 * whether the image shows come from XML attributes read in the constructor, and the setters below
 * can change them later. A back tap goes to a registered listener or otherwise finishes the
 * hosting Activity. A tap on the image reaches its listener only when one is set.
 */
package cn.brinovik.dynamicform.view.back;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yth.dynamicform.R;

public class BackView extends FrameLayout {

    private String backTitle;
    private AppCompatTextView idTvBackTitle;
    private AppCompatTextView idTvBack;
    private AppCompatImageView idIvAdd;
    private boolean isShowAdd;
    private Drawable resourceId;

    /**
     * The shorter constructors pass null attributes and style 0 to the full one, so every path
     * reads attributes, inflates and wires listeners.
     */
    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView because it uses backTitle and isShowAdd; recycle
        // releases the TypedArray once both are copied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BackView, defStyleAttr, 0);
        backTitle = typedArray.getString(R.styleable.BackView_back_title);
        isShowAdd = typedArray.getBoolean(R.styleable.BackView_is_show_add, false);
        typedArray.recycle();
        initView();
        initListener();
    }


    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_toolbar_back, null);
        idTvBack = view.findViewById(R.id.id_tv_back);
        idTvBackTitle = view.findViewById(R.id.id_tv_back_title);
        idIvAdd = view.findViewById(R.id.id_iv_add);
        idTvBackTitle.setText(backTitle);
        // The attribute defaults to false, so the image is hidden unless the XML sets it to true.
        if (!isShowAdd) {
            idIvAdd.setVisibility(GONE);
        }
        addView(view);
    }

    //    动态修改返回的title
    public void setBackTitle(String backTitle) {
        idTvBackTitle.setText(backTitle);
    }

    //    动态修改是否显示 添加
    public void setShowAdd(boolean showAdd) {
        idIvAdd.setVisibility(showAdd ? VISIBLE : GONE);
    }

    private void initListener() {
        idTvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A registered listener replaces the default finish, so it must close the screen
                // itself if that is wanted.
                if (mOnBackClickListener == null) {
                    back();
                } else {
                    mOnBackClickListener.onBackClickListener();
                }
            }
        });
        idIvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (mOnRightImgClickListener != null) {
                    mOnRightImgClickListener.onRightImgClickListener();
                }
            }
        });
    }

    private OnBackClickListener mOnBackClickListener;

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        mOnBackClickListener = onBackClickListener;
    }

    //    添加布局 资源id
    public void setRightResourceId(int resId) {
        // Sets the image as the view's background rather than its source drawable.
        this.idIvAdd.setBackgroundResource(resId);
    }

    private OnRightImgClickListener mOnRightImgClickListener;

    public void setOnRightImgClickListener(OnRightImgClickListener onRightImgClickListener) {
        mOnRightImgClickListener = onRightImgClickListener;
    }

    private void back() {
        Context context = getContext();
        // Only a context that is itself an Activity is finished; a context that merely wraps one
        // is not unwrapped, so nothing happens then.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public interface OnBackClickListener {
        void onBackClickListener();
    }

    public interface OnRightImgClickListener {
        void onRightImgClickListener();
    }
}
