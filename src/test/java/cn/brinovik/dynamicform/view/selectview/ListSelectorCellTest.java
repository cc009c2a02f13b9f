/*
 * Exercises the expense template's single and multiple list selector fields against the stub
 * server. It covers paging by pulling a list up, reloading page 1 by pulling down, searching, and
 * choosing rows in the dialogs the fields open. Each test taps a field, finds the dialog's lists
 * by id through inDialog, and waits on their item counts, since rows arrive from the server
 * asynchronously. Toasts are reset before any step whose success toast is awaited, so an earlier
 * identical toast cannot satisfy the wait. The last test builds adapters and cells directly from
 * local rows to check binding and repeated openings.
 */
package cn.brinovik.dynamicform.view.selectview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.dynamicform.view.FormTestBase;
import cn.brinovik.dynamicform.view.selectview.multiplelistselectorcell.MultipleListSelectorAdapter;
import cn.brinovik.dynamicform.view.selectview.multiplelistselectorcell.MultipleListSelectorCell;
import cn.brinovik.dynamicform.view.selectview.singlelistselectorcell.SingleListSelectorAdapter;
import cn.brinovik.dynamicform.view.selectview.singlelistselectorcell.SingleListSelectorCell;
import cn.brinovik.dynamicform.viewinfo.Rows;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ListSelectorCellTest extends FormTestBase {

    private String shown(String cellId, int viewId) {
        return ((TextView) in(cellId, viewId)).getText().toString();
    }

    /**
     * This fills the other fields the expense form requires, so that 提交 reaches the server and the
     * list values can be read back from its store.
     */
    private void fillRequiredTexts() {
        type("subject", R.id.id_et_value_text_cell, "出差");
        type("line_item", R.id.id_et_value_text_cell, "车费");
        type("quantity", R.id.id_et_value_text_cell, "2");
        type("price", R.id.id_et_value_text_cell, "10");
        pickToday("expenseDate");
        chooseDepartment();
    }

    @Test
    public void singleAndMultipleChoicesFromPagedAndSearchedServerRowsAreShownAndSubmitted() {
        open("T_EXPENSE");
        String formId = form.getFormId();

        // Single list: 25 projects, 20 a page; more on pulling up; search; one choice.
        tap(in("project", R.id.id_et_content_single_list_selector_cell));
        RecyclerView list = inDialog(R.id.id_rv_name_list_single_list_selector_cell);
        // The first page holds 20 of the 25 projects.
        waitFor(() -> count(list) == 20);
        // A negative dy drags up from the last row and asks for the next page: 20 plus the
        // remaining 5 makes 25.
        pull(inDialog(R.id.id_srl_list_single_list_selector_cell), -400);
        waitFor(() -> count(list) == 25);
        row(list, R.id.id_title_single_list_selector_cell, "项目 P25")
                .findViewById(R.id.id_ll_container_single_list_selector_cell).performClick();
        SearchView search = inDialog(R.id.id_tv_search_single_list_selector_cell);
        // Passing true submits the query rather than only setting the text.
        search.setQuery("P2", true);
        RecyclerView found = inDialog(R.id.id_rv_search_content_single_list_selector_cell);
        // "P2" matches P20 to P25, six projects. P02 does not match, because its text reads "P02",
        // not "P2".
        waitFor(() -> count(found) == 6);
        assertEquals("搜索成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Pulling down on the search list requests page 1 of the same query again. The count stays
        // at 6 instead of growing to 12.
        pull(inDialog(R.id.id_srl_search_single_list_selector_cell), 400); // the same search's page 1 again
        waitForToast("搜索成功");
        assertEquals(6, count(found));
        row(found, R.id.id_tv_title_search_view_item, "项目 P22")
                .findViewById(R.id.id_ll_container_search_view_item).performClick();
        inDialog(R.id.id_iv_back_single_list_selector_cell).performClick();
        // P22, chosen in the search, replaced the earlier P25 choice, since this list keeps only
        // one choice.
        assertEquals("项目 P22", shown("project", R.id.id_et_content_single_list_selector_cell));

        // Multiple list: 45 employees; pulling up adds the next page, pulling down shows page 1
        // again; a search pulled down is searched again; two choices.
        tap(in("members", R.id.id_et_content_multiple_list_selector_cell));
        RecyclerView people = inDialog(R.id.id_rv_name_list_multiple_list_selector_cell);
        waitFor(() -> count(people) == 20);
        pull(inDialog(R.id.id_srl_list_multiple_list_selector_cell), -400);
        // A second page of 20 brings the list to 40 of the 45 employees.
        waitFor(() -> count(people) == 40);
        pull(inDialog(R.id.id_srl_list_multiple_list_selector_cell), 400);
        // Pulling down replaces the rows with page 1 rather than adding to them, so the list goes
        // back to 20.
        waitFor(() -> count(people) == 20);
        ((SearchView) inDialog(R.id.id_tv_search_multiple_list_selector_cell)).setQuery("赵", true);
        RecyclerView hits = inDialog(R.id.id_rv_search_content_multiple_list_selector_cell);
        waitFor(() -> count(hits) == 3);
        ShadowToast.reset();
        pull(inDialog(R.id.id_srl_search_multiple_list_selector_cell), 400);
        waitForToast("搜索成功");
        assertEquals(3, count(hits));
        // The choices are made in the main list, which is still showing page 1, not in the three
        // search hits.
        row(people, R.id.id_title_multiple_list_selector_cell, "赵伟")
                .findViewById(R.id.id_ll_container_multiple_list_selector_cell).performClick();
        row(people, R.id.id_title_multiple_list_selector_cell, "钱勇")
                .findViewById(R.id.id_ll_container_multiple_list_selector_cell).performClick();
        inDialog(R.id.id_tv_back_multiple_list_selector_cell).performClick();
        assertEquals("选中2个", shown("members", R.id.id_et_content_multiple_list_selector_cell));

        fillRequiredTexts();
        press("提交");
        waitForToast("保存成功");
        String project = server.store().fieldValue(formId, "project");
        // The stored value is JSON text holding the chosen row's id. The absence of P25 shows the
        // earlier choice was dropped.
        assertTrue(project, project.contains("\"id\":\"P22\"") && !project.contains("P25"));
        String members = server.store().fieldValue(formId, "members");
        // Both chosen members appear in the stored value by id.
        assertTrue(members, members.contains("\"id\":\"EMP01\"") && members.contains("\"id\":\"EMP02\""));
    }

    @Test
    public void aSearchThatFindsNothingAndAPagePastTheLast() {
        open("T_EXPENSE");
        tap(in("project", R.id.id_et_content_single_list_selector_cell));
        RecyclerView list = inDialog(R.id.id_rv_name_list_single_list_selector_cell);
        waitFor(() -> count(list) == 20);
        ViewGroup refresh = inDialog(R.id.id_srl_list_single_list_selector_cell);
        pull(refresh, -400);
        waitFor(() -> count(list) == 25);
        ShadowToast.reset();
        pull(refresh, -400);
        // Asking for a page after the last one only shows this toast. The toast is already there
        // once pull has idled the looper, and the list stays at 25.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(25, count(list));
        pull(refresh, 400); // page 1 again
        waitFor(() -> count(list) == 20);

        SearchView search = inDialog(R.id.id_tv_search_single_list_selector_cell);
        search.setQuery("不存在的项目", true);
        waitForToast("搜索成功");
        // A search with no matches still reports 搜索成功 and shows an empty list.
        assertEquals(0, count(inDialog(R.id.id_rv_search_content_single_list_selector_cell)));
    }

    @Test
    public void aChoiceMadeBeforeASearchIsCheckedThereAndKeptWhileSearchPagesComeAndGo() {
        open("T_EXPENSE");
        tap(in("project", R.id.id_et_content_single_list_selector_cell));
        RecyclerView list = inDialog(R.id.id_rv_name_list_single_list_selector_cell);
        waitFor(() -> count(list) == 20);
        row(list, R.id.id_title_single_list_selector_cell, "项目 P05")
                .findViewById(R.id.id_ll_container_single_list_selector_cell).performClick();
        SearchView search = inDialog(R.id.id_tv_search_single_list_selector_cell);
        search.setQuery("P", true);
        RecyclerView found = inDialog(R.id.id_rv_search_content_single_list_selector_cell);
        // "P" matches all 25 projects, so the first search page is full at 20.
        waitFor(() -> count(found) == 20);
        CheckBox p05 = row(found, R.id.id_tv_title_search_view_item, "项目 P05")
                .findViewById(R.id.id_cb_select_status_search_view_item);
        // A choice made in the main list shows as checked in the search results.
        assertTrue(p05.isChecked());

        // The next page is added below the rows seen; a new search is sent and the list scrolled
        // before its reply.
        pull(inDialog(R.id.id_srl_search_single_list_selector_cell), -400);
        waitFor(() -> count(found) == 25);
        // Adding the second page keeps the scroll below the top rather than jumping back to the
        // first row.
        assertTrue(((LinearLayoutManager) found.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        search.setQuery("P1", true);
        // The scroll happens before the new search's reply arrives. The reply must still replace
        // the rows, giving P10 to P19, ten in all.
        found.scrollBy(0, -400);
        waitFor(() -> count(found) == 10);
        inDialog(R.id.id_iv_back_single_list_selector_cell).performClick();
        // The P05 choice survives the search pages coming and going, and becomes the field's
        // value.
        assertEquals("项目 P05", shown("project", R.id.id_et_content_single_list_selector_cell));
    }

    @Test
    public void anEmptiedMemberChoiceIsTheValueAndPagingKeepsToItsOwnTotalAndPlace() {
        open("T_EXPENSE");
        tap(in("members", R.id.id_et_content_multiple_list_selector_cell));
        RecyclerView people = inDialog(R.id.id_rv_name_list_multiple_list_selector_cell);
        waitFor(() -> count(people) == 20);
        // A second cell that is not on the form is given an empty list. The form's dialog must
        // still page to its own total, 40 after the next pull.
        new MultipleListSelectorCell(screen).setDataSource(new ArrayList<>(), 5);
        pull(inDialog(R.id.id_srl_list_multiple_list_selector_cell), -400);
        waitFor(() -> count(people) == 40);
        SearchView search = inDialog(R.id.id_tv_search_multiple_list_selector_cell);
        search.setQuery("部", true);
        RecyclerView found = inDialog(R.id.id_rv_search_content_multiple_list_selector_cell);
        waitFor(() -> count(found) == 20);
        pull(inDialog(R.id.id_srl_search_multiple_list_selector_cell), -400);
        // The search for "部" reaches 27 rows: a first page of 20 plus 7 more.
        waitFor(() -> count(found) == 27);
        assertTrue(((LinearLayoutManager) found.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        search.setQuery("车间", true);
        found.scrollBy(0, -400);
        // The new search replaces the 27 rows with its own 18, even though the list was scrolled
        // before the reply.
        waitFor(() -> count(found) == 18);
        row(people, R.id.id_title_multiple_list_selector_cell, "赵伟")
                .findViewById(R.id.id_ll_container_multiple_list_selector_cell).performClick();
        inDialog(R.id.id_tv_back_multiple_list_selector_cell).performClick();
        assertEquals("选中1个", shown("members", R.id.id_et_content_multiple_list_selector_cell));

        tap(in("members", R.id.id_et_content_multiple_list_selector_cell));
        RecyclerView again = inDialog(R.id.id_rv_name_list_multiple_list_selector_cell);
        waitFor(() -> count(again) == 20);
        // Tapping the chosen row again clears it.
        row(again, R.id.id_title_multiple_list_selector_cell, "赵伟")
                .findViewById(R.id.id_ll_container_multiple_list_selector_cell).performClick();
        inDialog(R.id.id_tv_back_multiple_list_selector_cell).performClick();
        assertEquals("选中0个", shown("members", R.id.id_et_content_multiple_list_selector_cell));
        // Clearing the last choice leaves an empty list as the value, and the text reads 选中0个.
        assertTrue(((MultipleListSelectorCell) form.getViewByUUID("members")).getDataValue().isEmpty());
    }

    private static Rows rows(String id, String title, String detail) {
        Rows rows = new Rows();
        rows.setId(id);
        rows.setTitle(title);
        rows.setDetail(detail);
        return rows;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void listsGivenTheirRowsByTheFormShowThemOnEveryOpening() {
        open("T_EXPENSE");
        ArrayList<Rows> data = new ArrayList<>();
        data.add(rows("A", "甲", "一楼"));
        data.add(rows("B", "乙", null));

        // A row shown with its detail, then bound to one without.
        RecyclerView.Adapter adapter = new MultipleListSelectorAdapter(data, null);
        // The FrameLayout only serves as the parent for inflating the holder's view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(holder, 0);
        // When the same holder is rebound to a row without a detail, its subtitle must be hidden,
        // or the previous row's "一楼" would still show.
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.id_sub_title_multiple_list_selector_cell).getVisibility());

        // An adapter built with no rows counts the rows it is given later.
        SingleListSelectorAdapter empty = new SingleListSelectorAdapter(null, null);
        empty.setDataSource(data);
        assertEquals(2, empty.getItemCount());

        MultipleListSelectorCell multiple = new MultipleListSelectorCell(screen);
        multiple.setData(data);
        SingleListSelectorCell single = new SingleListSelectorCell(screen);
        single.setData(data);
        // The loop runs twice, so the rows the cells were given must still be there on a second
        // opening of each dialog.
        for (int opening = 0; opening < 2; opening++) {
            tap(multiple.findViewById(R.id.id_et_content_multiple_list_selector_cell));
            assertEquals(2, count(inDialog(R.id.id_rv_name_list_multiple_list_selector_cell)));
            inDialog(R.id.id_tv_back_multiple_list_selector_cell).performClick();
            tap(single.findViewById(R.id.id_et_content_single_list_selector_cell));
            assertEquals(2, count(inDialog(R.id.id_rv_name_list_single_list_selector_cell)));
            inDialog(R.id.id_iv_back_single_list_selector_cell).performClick();
        }
    }
}
