/*
 * Robolectric tests of the synergy list screen against the server in ServerTestBase, with static
 * helpers that the detail tests import. The helpers open the screen, select a tab and wait for its
 * list, read row titles and texts, sample an image's centre pixel, and pull a list to refresh or
 * load more. Pages and images arrive asynchronously, so each helper waits on a condition through
 * waitFor rather than on a fixed delay. The one test covers the three tabs, paging, refresh,
 * opening a row's detail, and revoking every sent event.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.EventRedoFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.EventSendFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.EventTodoFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SynergyActivityTest extends ServerTestBase {

    /** Opens the synergy screen as the home menu does (no extras). */
    static SynergyActivity open() {
        // setup() runs create, start and resume, so the screen that comes back is already visible.
        return Robolectric.buildActivity(SynergyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SynergyActivity.class)).setup().get();
    }

    /** Selects the tab and returns the list its page shows. */
    static RecyclerView list(SynergyActivity screen, int tab, Class<?> page) {
        ((TabLayout) screen.findViewById(R.id.id_tl_synergy_title_tab_name)).getTabAt(tab).select();
        ((ViewPager) screen.findViewById(R.id.id_vp_synergy_container)).setCurrentItem(tab, false);
        // The pager creates the page's fragment and its view later, so the fragment is awaited
        // first. The adapter gets its own wait because the list can exist before an adapter is
        // set.
        waitFor(() -> find(screen, page) != null);
        RecyclerView list = find(screen, page);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Returns null until a fragment of exactly this class has a view, which keeps list() waiting.
     * The == check means subclasses never match.
     */
    private static RecyclerView find(SynergyActivity screen, Class<?> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == page && f.getView() != null) {
                return f.getView().findViewById(R.id.id_rv_todo_list);
            }
        }
        return null;
    }

    /** Titles of the rows the list shows (all of them: the list is laid out tall enough). */
    static List<String> titles(RecyclerView list) {
        // A RecyclerView only creates children for rows that fit, so the parent is laid out tall
        // first. getChildCount then counts the rows shown, not the adapter's total.
        layOutTall((View) list.getParent());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.id_tv_publish_title));
        }
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Colour in the middle of the picture an image view shows. */
    static int centre(ImageView view) {
        Drawable d = view.getDrawable();
        // 0 means there is no bitmap yet, for example while the picture is still loading, so a
        // wait for a colour keeps polling.
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Integer division rounds down, so a 100 x 101 bitmap is sampled at (50, 50).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Pulls the list down (dy &gt; 0, refresh) or up (dy &lt; 0, load more) and waits until it has
     * moved back, i.e. the page has been loaded.
     */
    static void pull(RecyclerView list, int dy) {
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        layOutTall(layout);
        drag(layout, dy);
        // The drag must have moved the list. Without this check, the wait below would pass at once
        // on a list that never moved.
        assertTrue(list.getTranslationY() != 0);
        waitFor(() -> list.getTranslationY() == 0);
    }

    /** Lays the view out one screenful tall (1080 x 1000). */
    private static void layOutScreenful(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Unlike layOutTall, this fixes the height, so only some rows fit on screen and the scroll
        // position matters.
        view.layout(0, 0, 1080, 1000);
    }

    @Test
    public void tabsListTheUsersEventsFifteenAPageWithRefreshAndLoadMore() {
        logIn("admin", "123456");
        SynergyActivity screen = open();
        TabLayout tabs = screen.findViewById(R.id.id_tl_synergy_title_tab_name);
        assertEquals(3, tabs.getTabCount());

        RecyclerView todo = list(screen, 0, EventTodoFragment.class);
        List<String> page1 = titles(todo);
        // The first page holds 15 rows.
        assertEquals(15, page1.size());
        View first = todo.getChildAt(0);
        assertEquals("费用报销单-北京出差差旅费", text(first, R.id.id_tv_publish_title));
        assertEquals("张三", text(first, R.id.id_tv_publish_person));
        assertEquals("2024-04-28 08:00", text(first, R.id.id_tv_publish_time));
        // The first row's read marker is gone, while the second row's marker is shown.
        assertEquals(View.GONE, first.findViewById(R.id.id_tlv_msg_read_status).getVisibility());
        ImageView photo = first.findViewById(R.id.id_cv_center_usersPhoto);
        waitFor(() -> centre(photo) == 0xFFE59550); // avatar_zhangsan.png from the server
        assertEquals("办公用品采购单-签字笔", text(todo.getChildAt(1), R.id.id_tv_publish_title));
        assertEquals(View.VISIBLE, todo.getChildAt(1).findViewById(R.id.id_tlv_msg_read_status).getVisibility());

        // scrolled to the bottom of a screenful, a load more keeps the rows in view where they were
        SmartRefreshLayout layout = (SmartRefreshLayout) todo.getParent();
        // The first layout gives the list a height to scroll in. The second places the rows around
        // position 14, so the first visible position can be read.
        layOutScreenful(layout);
        todo.scrollToPosition(14);
        layOutScreenful(layout);
        int top = ((LinearLayoutManager) todo.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(top > 0);
        // Dragging up by 400 px asks for the next page: 15 rows plus 7 more give the 22 checked
        // below.
        drag(layout, -400);
        waitFor(() -> todo.getTranslationY() == 0);
        layOutScreenful(layout);
        assertEquals(top, ((LinearLayoutManager) todo.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(22, titles(todo).size());
        assertEquals("费用报销单-资料打印费", titles(todo).get(21));
        // A second load more finds no further rows, so the count stays at 22.
        pull(todo, -400);
        assertEquals(22, titles(todo).size());

        // pulling down starts again from the first page
        pull(todo, 400);
        // Refresh replaces the 22 rows with the first page's 15 titles, in the same order.
        assertEquals(page1, titles(todo));

        // The done tab lists its rows in the server's order.
        RecyclerView done = list(screen, 1, EventRedoFragment.class);
        assertEquals(Arrays.asList("费用报销单-广州出差住宿费", "费用报销单-快递费", "费用报销单-会议场地费", "费用报销单-资料打印费"),
                titles(done));
        RecyclerView sent = list(screen, 2, EventSendFragment.class);
        assertEquals(Arrays.asList("费用报销单-展会布展费", "费用报销单-办公室维修费", "费用报销单-广州出差住宿费"), titles(sent));

        sent.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SynergyDetailActivity.class.getName(), detail.getComponent().getClassName());
        String info = detail.getStringExtra("SYNERGY_DETAIL_INFO");
        // The detail intent carries the row as JSON. If either key is missing, the assertion
        // message shows the whole JSON.
        assertTrue(info, info.contains("\"instanceId\":\"E027\"") && info.contains("\"templateId\":\"T_EXPENSE\""));

        // all three revoked, a pull down leaves the sent list empty
        for (String id : Arrays.asList("E027", "E028", "E029")) {
            // Each sent event (event type 3) is opened in the detail screen and its revoke button
            // is pressed. The test then waits until the server stores state 1 for the logged-in
            // user.
            SynergyDetailActivityTest.press(SynergyDetailActivityTest.form(SynergyDetailActivityTest.open(
                    SynergyDetailActivityTest.fromRow(SynergyDetailActivity.class, id, 3, ""))), "撤销");
            waitFor(() -> server.store().eventState(id, "admin") == 1);
        }
        // Refreshing reloads the sent list from the server, which no longer returns the revoked
        // events.
        pull(sent, 400);
        assertEquals(0, titles(sent).size());
    }
}
