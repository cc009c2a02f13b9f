/*
 * Wraps a Dialog that shows a progress bar, a check-mark view and one line of text, and switches
 * them between loading, success and failure. show only displays the dialog. loadSuccess and
 * loadFailed hide the progress bar, swap the text and schedule close on a main-thread Handler;
 * loadSuccess also lets the check-mark view close the dialog when it reports that drawing has
 * finished. close cancels any pending timer and dismisses only a showing dialog, so whichever of
 * the timer and the draw callback comes second finds nothing to do.
 */
package cn.brinovik.conn.dialog.waitdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yth.conn.R;

/**
 * Describe: 加载对话框。show 显示转圈和加载文字；loadSuccess 画出对号、显示成功文字，动画画完后自动关闭；
 * loadFailed 显示失败文字后自动关闭
 */
public class LoadingDialog {

    /**
     * loadFailed 后停留的时间
     */
    private static final long FAILED_CLOSE_DELAY = 1000;
    /**
     * loadSuccess 后对号动画未能画完（如界面未绘制）时的最晚关闭时间
     */
    private static final long SUCCESS_CLOSE_TIMEOUT = 3000;
    /**
     * 对号动画每帧进度增量（RightDiaView.setSpeed）
     */
    private static final int SPEED = 2;

    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final RightDiaView mRightView;
    private final TextView mTextView;
    /**
     * Bound to the main looper, so delayed closes run on the UI thread whichever thread called
     * loadSuccess or loadFailed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mLoadingText = "";
    private String mSuccessText = "";
    private String mFailedText = "";

    private final Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public LoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mProgressBar = view.findViewById(R.id.id_pb_loading_dialog);
        mRightView = view.findViewById(R.id.id_rdv_loading_dialog);
        mTextView = view.findViewById(R.id.id_tv_loading_dialog);
        mDialog = new Dialog(context, R.style.ConnLoadingDialog);
        mDialog.setContentView(view);
        // Touches outside never dismiss; the back key does unless setInterceptBack(true) is
        // called.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
    }

    public LoadingDialog setLoadingText(String text) {
        mLoadingText = text == null ? "" : text;
        // Written to the view at once, unlike the success and failure texts, which are applied
        // only by loadSuccess and loadFailed.
        mTextView.setText(mLoadingText);
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        mSuccessText = text == null ? "" : text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        mFailedText = text == null ? "" : text;
        return this;
    }

    /**
     * true 时返回键不能关闭对话框
     */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        mDialog.setCancelable(!interceptBack);
        return this;
    }

    public void show() {
        // Calling show again while the dialog is visible does nothing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void close() {
        // Drops a pending delayed close so it cannot dismiss a later showing of this same dialog.
        mHandler.removeCallbacks(mCloseRunnable);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示对号动画和成功文字，动画画完后关闭
     */
    public void loadSuccess() {
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(mSuccessText);
        mRightView.setDrawDynamic(true);
        mRightView.setRepeatTime(0);
        mRightView.setSpeed(SPEED);
        mRightView.setOnDrawFinishListener(new FinishDrawListener() {
            @Override
            public void dispatchFinishEvent(View v) {
                close();
            }
        });
        mRightView.setVisibility(View.VISIBLE);
        // Any earlier close timer is replaced, so calling loadSuccess and then loadFailed closes
        // 1000 ms after the second call, not when the first timer ends.
        mHandler.removeCallbacks(mCloseRunnable);
        mHandler.postDelayed(mCloseRunnable, SUCCESS_CLOSE_TIMEOUT);
    }

    /**
     * 显示失败文字，稍后关闭
     */
    public void loadFailed() {
        mProgressBar.setVisibility(View.GONE);
        mRightView.setVisibility(View.GONE);
        mTextView.setText(mFailedText);
        mHandler.removeCallbacks(mCloseRunnable);
        mHandler.postDelayed(mCloseRunnable, FAILED_CLOSE_DELAY);
    }
}
