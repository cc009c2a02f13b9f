/*
 * Drives the expense form's two tree selector cells as a user would. A single-choice tree loaded
 * from the server and a multi-choice tree built from the form's own rows are expanded, collapsed,
 * searched and ticked in their dialogs. The form is then submitted, and the JSON stored for both
 * fields is checked. A second test builds both cell kinds directly, gives them overlapping row
 * lists twice, and checks that each row shows once and that search ticks edit the same selection.
 * Each helper idles the main looper so adapter changes land before the next assertion.
 */
package cn.brinovik.dynamicform.view.tree;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.dynamicform.view.FormTestBase;
import cn.brinovik.dynamicform.view.tree.multipletreeselectorcell.MultipleTreeSelectorCell;
import cn.brinovik.dynamicform.view.tree.singletreeselectorcell.SingleTreeSelectorCell;
import cn.brinovik.dynamicform.viewinfo.Rows;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TreeSelectorCellTest extends FormTestBase {

    /**
     * row() scrolls through every position and fails when no visible row carries this label, so a
     * collapsed node's children cannot be found.
     */
    private View node(RecyclerView tree, String label) {
        return row(tree, R.id.id_treenode_label, label);
    }

    /** Taps a node's name: expands or collapses it. */
    private void toggle(RecyclerView tree, String label) {
        // The label view's click expands or collapses the node, which changes the adapter's item
        // count.
        node(tree, label).findViewById(R.id.id_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void check(RecyclerView tree, String label) {
        node(tree, label).findViewById(R.id.id_cb_select).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Submits the query; the result list comes from the topmost showing dialog that contains it.
     */
    private ListView search(String text) {
        ((SearchView) inDialog(R.id.id_sv_search_multiple_select_tree)).setQuery(text, true);
        ListView found = inDialog(R.id.id_rv_search_content_multiple_select_tree);
        ShadowLooper.idleMainLooper();
        return found;
    }

    @Test
    public void singleTreeFromTheServerAndMultipleTreeFromTheFormAreExpandedSearchedChosenAndSubmitted() {
        open("T_EXPENSE");
        String formId = form.getFormId();

        // Single tree, rows from the cell's data source on the server.
        tap(in("dept", R.id.id_tv_content_multiple_tree_selector));
        RecyclerView tree = inDialog(R.id.id_rv_org_info_multiple_select_tree);
        // The rows come back on OkHttp's threads, so the tree stays empty until the reply arrives
        // with its one root.
        waitFor(() -> count(tree) == 1);
        toggle(tree, "示例科技");
        // Expanding the root shows it plus four children (5); expanding 生产部 adds two more (7).
        // Collapsing the root hides every descendant (1), and reopening it gives 5 again, so 生产部
        // does not come back expanded.
        assertEquals(5, count(tree));
        toggle(tree, "生产部");
        assertEquals(7, count(tree));
        toggle(tree, "示例科技");
        assertEquals(1, count(tree));
        toggle(tree, "示例科技");
        assertEquals(5, count(tree));
        // In the single tree each tick replaces the current choice, so after these four ticks only
        // 财务部 remains.
        check(tree, "生产部");
        check(tree, "财务部");
        check(tree, "生产部"); // chosen before: chosen again
        check(tree, "财务部");
        inDialog(R.id.id_tv_back_multiple_tree_selector_cell).performClick();
        assertEquals("财务部", ((TextView) in("dept", R.id.id_tv_content_multiple_tree_selector)).getText().toString());

        // Multiple tree, rows from the form; search by label.
        tap(in("costCenters", R.id.id_tv_content_multiple_tree_selector));
        RecyclerView costs = inDialog(R.id.id_rv_org_info_multiple_select_tree);
        ShadowLooper.idleMainLooper();
        // These rows come from the form itself, so no wait is needed; two roots are shown.
        assertEquals(2, count(costs));
        // Search covers collapsed rows too, and seven labels contain 费.
        assertEquals(7, search("费").getAdapter().getCount());
        ListView found = search("差旅");
        assertEquals(1, found.getAdapter().getCount());
        found.getChildAt(0).findViewById(R.id.id_cb_select_status_multiple_tree_item).performClick();
        inDialog(R.id.id_tv_cancel_search_multiple_select_tree).performClick();
        toggle(costs, "销售费用");
        toggle(costs, "管理费用");
        // 10 dp rounded to pixels; at density 1.0 this is 10, so a child row expects 15 px left
        // padding while a root expects 5.
        int retract = (int) (10 * screen.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < costs.getChildCount(); i++) {
            View row = costs.getChildAt(i);
            String label = ((TextView) row.findViewById(R.id.id_treenode_label)).getText().toString();
            assertEquals(label, label.endsWith("费用") ? 5 : retract + 5, row.getPaddingLeft());
        }
        check(costs, "差旅费"); // chosen in the search: taken out, then chosen again
        // The tick made in search already counts as chosen, so this tap takes it out again.
        assertFalse(((CheckBox) node(costs, "差旅费").findViewById(R.id.id_cb_select)).isChecked());
        check(costs, "差旅费");
        check(costs, "广告费");
        inDialog(R.id.id_tv_back_multiple_tree_selector_cell).performClick();
        assertEquals("选中2个", ((TextView) in("costCenters", R.id.id_tv_content_multiple_tree_selector)).getText().toString());

        // Fills the form's other fields so that 提交 is answered with 保存成功.
        type("subject", R.id.id_et_value_text_cell, "出差");
        type("line_item", R.id.id_et_value_text_cell, "车费");
        type("quantity", R.id.id_et_value_text_cell, "2");
        type("price", R.id.id_et_value_text_cell, "10");
        pickToday("expenseDate");
        chooseProject();
        press("提交");
        waitForToast("保存成功");
        // The stored value is JSON text of the chosen rows: it must hold D1-2 with its parent D1,
        // and must not hold D1-3.
        String dept = server.store().fieldValue(formId, "dept");
        assertTrue(dept, dept.contains("\"id\":\"D1-2\"") && dept.contains("\"pId\":\"D1\"") && !dept.contains("D1-3"));
        String costCenters = server.store().fieldValue(formId, "costCenters");
        // Both chosen cost centres are stored, CC21 with its parent CC2.
        assertTrue(costCenters, costCenters.contains("\"id\":\"CC12\"") && costCenters.contains("\"id\":\"CC21\"")
                && costCenters.contains("\"pId\":\"CC2\""));
    }

    @Test
    public void treesGivenTheirRowsTwiceShowThemOnceAndSearchTicksEditOneSelection() {
        open("T_EXPENSE");
        ArrayList<Rows> all = ((MultipleTreeSelectorCell) form.getViewByUUID("costCenters")).getData();
        // A copy of the first three rows, so the second setData call repeats them.
        ArrayList<Rows> some = new ArrayList<>(all.subList(0, 3));

        SingleTreeSelectorCell single = new SingleTreeSelectorCell(screen);
        single.setData(some);
        single.setData(all);
        tap(single.findViewById(R.id.id_tv_content_multiple_tree_selector));
        // Rows given twice must not be duplicated, so there are still two roots.
        assertEquals(2, count(inDialog(R.id.id_rv_org_info_multiple_select_tree)));
        inDialog(R.id.id_tv_back_multiple_tree_selector_cell).performClick();

        MultipleTreeSelectorCell multiple = new MultipleTreeSelectorCell(screen);
        multiple.setData(some);
        multiple.setData(all);
        tap(multiple.findViewById(R.id.id_tv_content_multiple_tree_selector));
        assertEquals(2, count(inDialog(R.id.id_rv_org_info_multiple_select_tree)));
        ListView found = search("费");
        assertEquals(7, found.getAdapter().getCount());
        // Ticking position 0, then 1, then 0 again leaves only position 1 chosen.
        for (int i : new int[]{0, 1, 0}) { // tick two, untick the first
            found.getChildAt(i).findViewById(R.id.id_cb_select_status_multiple_tree_item).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, multiple.getSelectData().size());
        // The one remaining choice is the row at search position 1.
        assertEquals("CC11", multiple.getSelectData().get(0).getId());
    }
}
