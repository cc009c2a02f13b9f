/*
 * A single callback that is handed the view whose drawing finished.
 */
package cn.brinovik.conn.dialog.waitdialog;

import android.view.View;

/**
 * Describe: RightDiaView 动画绘制完成的回调
 */
public interface FinishDrawListener {

    void dispatchFinishEvent(View v);
}
