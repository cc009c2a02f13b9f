package cn.brinovik.app.rdp.dynamicformandroid.synergy;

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
import cn.brinovik.dynamicform.view.form.FormView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivityTest.text;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.buttons;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.cell;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.fromRow;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SynergyDetailActivityBackTest extends ServerTestBase {

    /** The view of the page fragment of this class once the pager has made it. */
    private static View page(SynergyDetailActivityBack screen, Class<?> page) {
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

    private static List<String> rows(View page, int... ids) {
        layOutTall(page);
        RecyclerView list = page.findViewById(R.id.id_rv_action_record);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() == 0 ? "" : "|").append(text(list.getChildAt(i), id));
            }
            out.add(row.toString());
        }
        return out;
    }

    @Test
    public void pagesShowTheFormAndRecordsAndTheFormsButtonsAct() {
        logIn("admin", "123456");
        SynergyDetailActivityBack screen = Robolectric.buildActivity(SynergyDetailActivityBack.class,
                fromRow(SynergyDetailActivityBack.class, "E001", 1, "费用报销单-北京出差差旅费")).setup().get();
        ViewGroup container = page(screen, FormFragment.class).findViewById(R.id.id_ll_form_container);
        waitFor(() -> container.getChildCount() > 0);
        FormView form = (FormView) container.getChildAt(0);
        assertEquals("费用报销单-北京出差差旅费", ((TextView) screen.findViewById(R.id.id_bv_synergy_detail)
                .findViewById(R.id.id_tv_back_title)).getText().toString());
        assertEquals("北京出差差旅费", cell(form, "subject", R.id.id_et_value_text_cell));
        TabLayout tabs = screen.findViewById(R.id.id_tl_synergy_detail_title_tab_name);
        assertEquals(3, tabs.getTabCount());

        tabs.getTabAt(1).select();
        assertEquals("[发起|提交|操作人:张三]", rows(page(screen, ActionRecordFragment.class),
                R.id.id_tv_title_action_record, R.id.id_tv_action_action_record,
                R.id.id_tv_user_name_action_record).toString());
        tabs.getTabAt(2).select();
        assertEquals("[发起|经办人:张三, 审批|经办人:王敏]", rows(page(screen, WorkflowRecordFragment.class),
                R.id.id_tv_user_name_workflow_record, R.id.id_tv_title_workflow_record).toString());

        screen.findViewById(R.id.id_iv_workflow_img).performClick();
        Dialog diagram = ShadowDialog.getLatestDialog();
        assertTrue(diagram.isShowing());
        diagram.findViewById(R.id.id_bv_workflow_img).findViewById(R.id.id_tv_back).performClick();
        assertFalse(diagram.isShowing());

        tabs.getTabAt(0).select();
        assertEquals("[提交, 打回, 保存, 更多]", buttons(form).toString());
        press(form, "提交");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store().eventState("E001", "admin"));
    }
}
