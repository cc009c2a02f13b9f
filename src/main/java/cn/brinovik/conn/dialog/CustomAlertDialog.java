/*
 * Dialog whose content, window size, position and background are chosen on a Builder and applied
 * in create. The Builder only records choices. Nothing touches a window until create builds the
 * dialog with the ConnCustomAlertDialog style, sets the content view, and then sizes and places
 * its window. After that, setOnclickListener wires clicks on views inside that content by id.
 */
package cn.brinovik.conn.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.yth.conn.R;

/**
 * Describe: 自定义内容的对话框，通过 Builder 设置内容布局、大小和位置
 */
public class CustomAlertDialog extends AppCompatDialog {

    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 给内容布局中 viewId 对应的控件设置点击事件
     */
    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        // Searches the content set by create; an id that is not present is ignored rather than
        // failing.
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {

        private final Context mContext;
        private View mContentView;
        /**
         * The default is wrap-content in both directions, centred, with the style's own
         * background.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFromBottom;
        private boolean mFullScreen;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutResId) {
            // Inflated with no parent, so the root's own layout_width and layout_height are
            // dropped; the window size comes from mWidth and mHeight in create.
            mContentView = LayoutInflater.from(mContext).inflate(layoutResId, null);
            return this;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        /**
         * 宽高都包裹内容
         */
        public Builder warpScreen() {
            // Each size preset rewrites width, height and the full-screen flag, so the last one
            // called wins.
            mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFullScreen = false;
            return this;
        }

        /**
         * 铺满全屏（白色背景）
         */
        public Builder fullScreen() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            mFullScreen = true;
            return this;
        }

        /**
         * 宽度铺满，高度包裹内容
         */
        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFullScreen = false;
            return this;
        }

        /**
         * true 时显示在屏幕底部，否则居中
         */
        public Builder formBottom(boolean fromBottom) {
            mFromBottom = fromBottom;
            return this;
        }

        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(mContext, R.style.ConnCustomAlertDialog);
            if (mContentView != null) {
                dialog.setContentView(mContentView);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // Example: fullWidth plus formBottom(true) gives a window that is MATCH_PARENT
                // wide and WRAP_CONTENT tall, placed at the bottom.
                window.setLayout(mWidth, mHeight);
                window.setGravity(mFromBottom ? Gravity.BOTTOM : Gravity.CENTER);
                if (mFullScreen) {
                    // Only fullScreen replaces the style's window background, here with plain
                    // white.
                    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
            }
            return dialog;
        }
    }
}
