/*
 * Robolectric test of SynergyDetailActivityBack, where the form, the action records and the
 * workflow records are fragments that a pager creates. It opens one to-do event as its list row
 * would and checks several things: the form is built only once across a pause and resume, the
 * record tabs list the expected rows, the diagram dialog opens and closes, and the form's buttons
 * act. Those button actions are submitting, reporting a failed photo upload, and showing a
 * sub-table row that comes back from the server. Page fragments are looked up through the fragment
 * manager and awaited before use. Most of the helpers come from SynergyDetailActivityTest and
 * SynergyActivityTest.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.ActionRecordFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.FormFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.WorkflowRecordFragment;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.buttoncell.ButtonCell;
import cn.brinovik.dynamicform.view.form.FormView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivityTest.text;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.buttons;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.cell;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.fromRow;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.photoFile;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.picked;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SynergyDetailActivityBackTest extends ServerTestBase {

    /** The view of the page fragment of this class once the pager has made it. */
    private static View page(SynergyDetailActivityBack screen, Class<?> page) {
        // The fragment's view exists only after the pager attaches it, so the test waits first;
        // after that, the second find returns a view.
        waitFor(() -> find(screen, page) != null);
        return find(screen, page);
    }

    private static View find(SynergyDetailActivityBack screen, Class<?> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == page && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Both record pages keep their list under the same id, so one helper reads the action page and
     * the workflow page alike.
     */
    private static List<String> rows(View page, int... ids) {
        layOutTall(page);
        RecyclerView list = page.findViewById(R.id.id_rv_action_record);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // A separator goes before every text except the first, so three ids give "a|b|c".
                row.append(row.length() == 0 ? "" : "|").append(text(list.getChildAt(i), id));
            }
            out.add(row.toString());
        }
        return out;
    }

    @Test
    public void pagesShowTheFormAndRecordsAndTheFormsButtonsAct() throws Exception {
        logIn("admin", "123456");
        ActivityController<SynergyDetailActivityBack> controller = Robolectric.buildActivity(SynergyDetailActivityBack.class,
                fromRow(SynergyDetailActivityBack.class, "E001", 1, "费用报销单-北京出差差旅费")).setup();
        SynergyDetailActivityBack screen = controller.get();
        ViewGroup container = page(screen, FormFragment.class).findViewById(R.id.id_ll_form_container);
        waitFor(() -> container.getChildCount() > 0);
        FormView form = (FormView) container.getChildAt(0);
        // Pausing and resuming must not build the form again: the container still holds exactly
        // one view.
        controller.pause().resume();
        assertEquals(1, container.getChildCount());
        assertEquals("费用报销单-北京出差差旅费", ((TextView) screen.findViewById(R.id.id_bv_synergy_detail)
                .findViewById(R.id.id_tv_back_title)).getText().toString());
        assertEquals("北京出差差旅费", cell(form, "subject", R.id.id_et_value_text_cell));
        TabLayout tabs = screen.findViewById(R.id.id_tl_synergy_detail_title_tab_name);
        assertEquals(3, tabs.getTabCount());

        // Each record tab is read only after it is selected, so the pager has made that page.
        tabs.getTabAt(1).select();
        assertEquals("[发起|提交|操作人:张三]", rows(page(screen, ActionRecordFragment.class),
                R.id.id_tv_title_action_record, R.id.id_tv_action_action_record,
                R.id.id_tv_user_name_action_record).toString());
        tabs.getTabAt(2).select();
        assertEquals("[发起|经办人:张三, 审批|经办人:王敏]", rows(page(screen, WorkflowRecordFragment.class),
                R.id.id_tv_user_name_workflow_record, R.id.id_tv_title_workflow_record).toString());

        // The diagram dialog closes through the back text of its own back view.
        screen.findViewById(R.id.id_iv_workflow_img).performClick();
        Dialog diagram = ShadowDialog.getLatestDialog();
        assertTrue(diagram.isShowing());
        diagram.findViewById(R.id.id_bv_workflow_img).findViewById(R.id.id_tv_back).performClick();
        assertFalse(diagram.isShowing());

        tabs.getTabAt(0).select();
        // Back on the form tab, the bar shows the four to-do buttons in order.
        assertEquals("[提交, 打回, 保存, 更多]", buttons(form).toString());
        // with only stored photos picked the form is still sent
        screen.onActivityResult(10246, Activity.RESULT_OK, picked("receipts", server.baseUrl() + "/img/receipt_1.png"));
        press(form, "提交");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting stores state 2 for this user on the server.
        assertEquals(2, server.store().eventState("E001", "admin"));

        // a photo from the device while the network is gone: the dialog closes and says so
        screen.onActivityResult(10246, Activity.RESULT_OK, picked("receipts", photoFile()));
        // With the base address on port 1 of the loopback address, the device photo's upload
        // fails. That failure produces the toast awaited below.
        SPreUtils.setString("BASE_URL_ADDRESS", "http://127.0.0.1:1");
        press(form, "保存");
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // network back, a sub-table row added in the form comes back from the server and is shown
        SPreUtils.setString("BASE_URL_ADDRESS", server.baseUrl());
        // The first descriptor of section 2 is used only to reach the row view that holds its
        // buttons. The add-detail button in that row is the one clicked.
        ViewGroup row = (ViewGroup) form.getConnFormSectionDescriptors().get(2).getConnFormDescriptors().get(0).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ButtonCell && "添加明细".equals(((ButtonCell) row.getChildAt(i)).getValue().toString())) {
                row.getChildAt(i).findViewById(R.id.id_btn_button_cell).performClick();
            }
        }
        // The row added on the server comes back as a fourth section of the form.
        waitFor(() -> form.getConnFormSectionDescriptors().size() == 4);
    }
}
