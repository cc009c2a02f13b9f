package cn.brinovik.dynamicform.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.conn.DynamicTableActivity;
import cn.brinovik.dynamicform.view.buttoncell.ButtonCell;
import cn.brinovik.dynamicform.view.form.FormView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A new form of a seed template opened in DynamicTableActivity as the template screens open it,
 * with what a user does on its cells.
 */
public abstract class FormTestBase extends ServerTestBase {

    protected DynamicTableActivity screen;
    protected FormView form;

    protected void open(String templateId) {
        logIn("admin", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicTableActivity.class)
                .putExtra("DYNAMIC_ID", templateId);
        screen = Robolectric.buildActivity(DynamicTableActivity.class, intent).setup().get();
        ViewGroup container = screen.findViewById(R.id.id_ll_test_container_form_view);
        waitFor(() -> container.getChildCount() > 0);
        form = (FormView) container.getChildAt(0);
    }

    /** A view inside the cell with the given form id. */
    protected <T extends View> T in(String cellId, int viewId) {
        return form.getViewByUUID(cellId).findViewById(viewId);
    }

    protected void type(String cellId, int viewId, String text) {
        EditText field = in(cellId, viewId);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    protected void press(String caption) {
        ViewGroup bar = form.findViewById(R.id.id_ll_button_container_form_view);
        for (int i = 0; i < bar.getChildCount(); i++) {
            ButtonCell button = (ButtonCell) bar.getChildAt(i);
            if (caption.contentEquals(button.getValue())) {
                button.findViewById(R.id.id_btn_button_cell).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + caption);
    }

    /** A finger put down and lifted on the view without moving. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the date field and confirms the picker as it opens (today). */
    protected void pickToday(String cellId) {
        tap(in(cellId, R.id.id_et_time_date_pick_view));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view with this id in the topmost showing dialog that has it. */
    protected static <T extends View> T inDialog(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i).findViewById(viewId);
            }
        }
        return null;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row of the list whose text view viewId reads text, scrolled into sight. */
    protected static View row(RecyclerView list, int viewId, String text) {
        for (int p = 0; p < count(list); p++) {
            list.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                View label = list.getChildAt(i).findViewById(viewId);
                if (label instanceof TextView
                        && text.contentEquals(((TextView) label).getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Scrolls the list inside the pull-to-refresh layout to the end a drag of dy pulls at (dy &lt; 0:
     * its last row), then drags the finger by dy.
     */
    protected static void pull(ViewGroup refresh, int dy) {
        RecyclerView content = (RecyclerView) refresh.getChildAt(0);
        content.scrollToPosition(dy < 0 ? Math.max(count(content) - 1, 0) : 0);
        ShadowLooper.idleMainLooper();
        drag(refresh, dy);
        ShadowLooper.idleMainLooper();
    }

    /** Chooses 财务部 in the expense form's required department tree (its first level expanded). */
    protected void chooseDepartment() {
        tap(in("dept", R.id.id_tv_content_multiple_tree_selector));
        RecyclerView tree = inDialog(R.id.id_rv_org_info_multiple_select_tree);
        waitFor(() -> count(tree) == 1);
        row(tree, R.id.id_treenode_label, "示例科技").findViewById(R.id.id_confirm).performClick();
        ShadowLooper.idleMainLooper();
        row(tree, R.id.id_treenode_label, "财务部").findViewById(R.id.id_cb_select).performClick();
        inDialog(R.id.id_tv_back_multiple_tree_selector_cell).performClick();
    }

    /** Chooses 项目 P01 in the expense form's required project list. */
    protected void chooseProject() {
        tap(in("project", R.id.id_et_content_single_list_selector_cell));
        RecyclerView projects = inDialog(R.id.id_rv_name_list_single_list_selector_cell);
        waitFor(() -> count(projects) == 20);
        row(projects, R.id.id_title_single_list_selector_cell, "项目 P01").performClick();
        inDialog(R.id.id_iv_back_single_list_selector_cell).performClick();
    }

    protected static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }
}
