/*
 * Tests EventTodoActivity, the to-do list, in Robolectric against the test server from
 * ServerTestBase. Native graphics let avatar bitmaps carry real pixels. Rows are read off the
 * RecyclerView after it is laid out tall. Pulls drag the refresh layout, then wait for the loading
 * dialog. A row click is checked by parsing the started intent's SYNERGY_DETAIL_INFO extra with
 * the detail screen's own model. submit presses the detail form's first button and polls the
 * server's store until the event's state becomes 2, so a following pull-down shows lists without
 * it. Covered here: main-list paging, title search with its own paging, an empty search, and the
 * search panel meeting an unsubmitted query or an error page.
 */
package cn.brinovik.app.rdp.dynamicformandroid.eventtodo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivity;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;
import cn.brinovik.conn.utils.gson.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE mode gives decoded bitmaps real pixel data, which photoColour and centre compare.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventTodoActivityTest extends ServerTestBase {

    /** Opens the to-do list as Home's first tab does (no extras) and waits for its first page. */
    private static EventTodoActivity open() {
        EventTodoActivity screen = Robolectric.buildActivity(EventTodoActivity.class).setup().get();
        awaitLoadingDialog();
        return screen;
    }

    /** Titles of the rows the list shows (all of them: it is laid out tall enough). */
    private static List<String> titles(RecyclerView list) {
        // Laying out tall first turns every loaded row into a child, so the count is the number
        // loaded, not only those on screen.
        layOutTall(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.id_tv_title_event_todo));
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The colour in the middle of the row's author photo; 0 while it is not a loaded picture. */
    private static int photoColour(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.id_civ_photo_event_todo)).getDrawable();
        // A placeholder or any other non-bitmap drawable yields 0, so the polling below keeps
        // waiting until the loaded picture is set.
        return d instanceof BitmapDrawable ? centre(((BitmapDrawable) d).getBitmap()) : 0;
    }

    private static int centre(Bitmap b) {
        // Copying to ARGB_8888 puts both bitmaps in one pixel format, so the stub file's colour
        // and the shown photo's colour compare as plain ints.
        return b.copy(Bitmap.Config.ARGB_8888, false).getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Pulls the list down (dy &gt; 0) or up at its end (dy &lt; 0) and waits for the reply. */
    private static void pull(EventTodoActivity screen, int layoutId, RecyclerView list, int dy) {
        // The list is laid out before dragging, so the refresh layout sees its real end when dy is
        // negative.
        layOutTall(list);
        drag(screen.findViewById(layoutId), dy);
        awaitLoadingDialog();
    }

    /** Opens the event from the row's intent and submits it, as the user does. */
    private void submit(Intent detail, String instanceId) {
        ViewGroup form = Robolectric.buildActivity(SynergyDetailActivity.class, detail).setup().get()
                .findViewById(R.id.id_ll_form_container_synergy_detail);
        waitFor(() -> form.getChildCount() > 0);
        ViewGroup buttons = form.findViewById(R.id.id_ll_button_container_form_view);
        buttons.getChildAt(0).findViewById(R.id.id_btn_button_cell).performClick(); // 提交
        // The store reports state 1 for a pending to-do. Polling until it reads 2 makes the next
        // pull see the event already handled.
        waitFor(() -> server.store().eventState(instanceId, "admin") == 2);
    }

    @Test
    public void listsTheUsersToDoEventsFifteenAPageAndARowOpensTheEvent() {
        logIn("admin", "123456");
        EventTodoActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.id_rv_event_todo_content);
        // The first page holds 15 rows.
        assertEquals(15, titles(list).size());
        View first = list.getChildAt(0);
        assertEquals("费用报销单-北京出差差旅费", text(first, R.id.id_tv_title_event_todo));
        assertEquals("张三", text(first, R.id.id_tv_user_name_event_todo));
        assertEquals("2024-04-28 08:00", text(first, R.id.id_tv_publish_time_event_todo));
        // 头像是发起人张三的照片（服务器给的是相对地址）
        int zhangsan = centre(BitmapFactory.decodeFile("stubs/server/files/img/avatar_zhangsan.png"));
        // The photo arrives asynchronously from a relative address, so the row is polled until its
        // centre matches the stub file decoded above.
        waitFor(() -> photoColour(list.getChildAt(0)) == zhangsan);

        // A pull-up at the end loads the next page, 15 + 7 = 22 rows, which must equal the
        // server's to-do count for admin.
        pull(screen, R.id.id_srl_content_event_todo, list, -400);
        assertEquals(server.store().todoCount("admin"), titles(list).size());
        List<String> all = titles(list);
        assertEquals(22, all.size());
        // A second pull-up past the last page adds nothing, so the count stays at 22.
        pull(screen, R.id.id_srl_content_event_todo, list, -400);
        assertEquals(22, titles(list).size());

        // The second row, index 1, is clicked, so the row removed later is all.get(1).
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SynergyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 详情页按它自己的模型读这一行
        SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean bean = GsonUtil.jsonToBean(
                detail.getStringExtra("SYNERGY_DETAIL_INFO"), SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean.class);
        assertEquals("办公用品采购单-签字笔", bean.getTitle());
        assertEquals("T_PURCHASE", bean.getTemplateId());
        assertEquals(1, bean.getEventType());
        assertEquals(1, server.store().eventState(bean.getInstanceId(), "admin"));

        // 办完这一条再下拉：列表是服务器现在的第一页
        submit(detail, bean.getInstanceId());
        pull(screen, R.id.id_srl_content_event_todo, list, 400);
        // Taking the submitted row out of the earlier 22 and keeping the first 15 gives the
        // expected page. The sixteenth title moves up into the fifteenth place.
        all.remove(1);
        assertEquals(all.subList(0, 15), titles(list));
    }

    @Test
    public void searchByTitleShowsTheMatchesWithTheirOwnPaging() {
        logIn("admin", "123456");
        EventTodoActivity screen = open();
        SearchView search = screen.findViewById(R.id.id_et_event_todo_search);
        RecyclerView found = screen.findViewById(R.id.id_rv_search_event_todo_content);

        // 每个待办的标题都有“单”字：结果也是 15 条一页
        search.setQuery("单", true);
        awaitLoadingDialog();
        assertEquals(View.GONE, screen.findViewById(R.id.id_srl_content_event_todo).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_srl_search_content_event_todo).getVisibility());
        assertEquals(15, titles(found).size());
        // Pulling up on the search list loads its second page: 15 + 7 = 22 matches.
        pull(screen, R.id.id_srl_search_content_event_todo, found, -400);
        assertEquals(22, titles(found).size());

        // 新的搜索只给它自己的结果
        search.setQuery("费用报销", true);
        awaitLoadingDialog();
        List<String> shown = titles(found);
        // Eight titles match the new query, and the loop checks each one contains it, so nothing
        // from the previous search remains.
        assertEquals(8, shown.size());
        for (String title : shown) {
            assertTrue(title, title.contains("费用报销"));
        }
        int zhangsan = centre(BitmapFactory.decodeFile("stubs/server/files/img/avatar_zhangsan.png"));
        waitFor(() -> photoColour(found.getChildAt(0)) == zhangsan);

        found.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SynergyDetailActivity.class.getName(), detail.getComponent().getClassName());
        SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean bean = GsonUtil.jsonToBean(
                detail.getStringExtra("SYNERGY_DETAIL_INFO"), SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean.class);
        assertEquals(shown.get(1), bean.getTitle());
        assertEquals("T_EXPENSE", bean.getTemplateId());
        assertEquals(1, server.store().eventState(bean.getInstanceId(), "admin"));

        // 办完再下拉：同一搜索的第一页，不再有它
        submit(detail, bean.getInstanceId());
        pull(screen, R.id.id_srl_search_content_event_todo, found, 400);
        // All eight results fit on one page, so the refreshed search must equal the earlier list
        // minus the submitted row.
        shown.remove(1);
        assertEquals(shown, titles(found));
    }

    @Test
    public void aSearchThatFindsNothingShowsAnEmptyList() {
        logIn("admin", "123456");
        EventTodoActivity screen = open();
        SearchView search = screen.findViewById(R.id.id_et_event_todo_search);
        // The toast count is recorded, so an empty result must show no new toast.
        int toasts = ShadowToast.shownToastCount();
        search.setQuery("没有这样的事项", true);
        awaitLoadingDialog();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_srl_search_content_event_todo).getVisibility());
        assertEquals(0, titles(screen.findViewById(R.id.id_rv_search_event_todo_content)).size());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // 清空搜索框回到待办列表
        search.setQuery("", false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_srl_content_event_todo).getVisibility());
        assertEquals(15, titles(screen.findViewById(R.id.id_rv_event_todo_content)).size());
    }

    @Test
    public void theSearchPanelBeforeASubmitAndAnErrorPageAnswerLeaveTheScreenUsable() {
        logIn("admin", "123456");
        EventTodoActivity screen = open();
        SearchView search = screen.findViewById(R.id.id_et_event_todo_search);
        RecyclerView found = screen.findViewById(R.id.id_rv_search_event_todo_content);

        // 打了字还没提交，搜索栏已显示：下拉、上拉都没有搜索可重来或翻页，收起即可
        search.setQuery("单", false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_srl_search_content_event_todo).getVisibility());
        // With no submitted search there is nothing to reload or page. Both directions must leave
        // the list untranslated and empty.
        for (int dy : new int[] {400, -400}) {
            pull(screen, R.id.id_srl_search_content_event_todo, found, dy);
            assertEquals(0f, found.getTranslationY(), 0f);
            assertEquals(0, titles(found).size());
        }

        // 服务器前的网关回了出错页：加载框关掉；服务器好了，下拉得到这次搜索的第一页
        server.answerCallsWithPage("<html><body>502 Bad Gateway</body></html>");
        search.setQuery("单", true);
        awaitLoadingDialog();
        // The error page gives no rows. awaitLoadingDialog returning shows the dialog was
        // dismissed.
        assertEquals(0, titles(found).size());
        server.answerCallsWithPage(null);
        pull(screen, R.id.id_srl_search_content_event_todo, found, 400);
        assertEquals(15, titles(found).size());
    }
}
