/*
 * Tests the screen listing one section's messages, which the portal's more link opens with the
 * section type and title as extras. The list loads fifteen messages per page. Pulling up at the
 * end loads the next page and adds nothing once all 18 are shown, while pulling down reloads the
 * first page with fresh read markers. Submitting a search hides the section list behind a second
 * list that has its own paging. The last test checks that pulls before a submit, and error pages
 * from the server, leave both lists closed and usable.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.conn.WebMsgToDoActivity;
import cn.brinovik.conn.utils.SPreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MsgNoticeSectionActivityTest extends ServerTestBase {

    /** Opens a section with the extras its "更多" link gives, and waits for its first page. */
    static MsgNoticeSectionActivity open(String sectionType, String sectionTitle) {
        // sectionType selects the section, and searchTitle becomes the title bar text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgNoticeSectionActivity.class)
                .putExtra("sectionType", sectionType).putExtra("searchTitle", sectionTitle);
        MsgNoticeSectionActivity screen = Robolectric.buildActivity(MsgNoticeSectionActivity.class, intent).setup().get();
        awaitLoadingDialog();
        return screen;
    }

    /** Titles of the rows the list shows (all of them: it is laid out tall enough). */
    static List<String> titles(RecyclerView list) {
        layOutTall(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.id_tv_title_event_todo)).getText().toString());
        }
        return out;
    }

    private static int photoColour(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.id_civ_photo_event_todo)).getDrawable();
        return d instanceof BitmapDrawable ? centre(((BitmapDrawable) d).getBitmap()) : 0;
    }

    private static int centre(Bitmap b) {
        return b.copy(Bitmap.Config.ARGB_8888, false).getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Pulls the list down (dy &gt; 0) or up at its end (dy &lt; 0) and waits for the reply. */
    private static void pull(MsgNoticeSectionActivity screen, int layoutId, RecyclerView list, int dy) {
        // The tall layout comes first, so the drag works on a fully laid-out list and callers can
        // count rows straight afterwards.
        layOutTall(list);
        drag(screen.findViewById(layoutId), dy);
        // Waits until the loading dialog for the reload or next page has closed.
        awaitLoadingDialog();
    }

    private static int marker(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.id_tlv_msg_read_status).getVisibility();
    }

    @Test
    public void sectionShowsItsMessagesFifteenAPage() {
        logIn("admin", "123456");
        MsgNoticeSectionActivity screen = open("201", "通知公告");
        assertEquals("通知公告", ((TextView) screen.findViewById(R.id.id_tv_back_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.id_rv_notice_msg_content);
        List<String> page1 = titles(list);
        // The first page holds fifteen messages.
        assertEquals(15, page1.size());
        assertEquals("关于春节放假安排的通知", page1.get(0));

        // 栏目共 18 条：第二页 3 条，再往后没有了
        pull(screen, R.id.id_srl_content_notice_msg, list, -400);
        assertEquals(18, titles(list).size());
        assertEquals("关于做好防汛准备工作的通知", titles(list).get(17));
        // A third page adds nothing, so the count stays at 18.
        pull(screen, R.id.id_srl_content_notice_msg, list, -400);
        assertEquals(18, titles(list).size());

        // 通知都读过了，下拉：第一页重来，不再标未读
        assertEquals(View.VISIBLE, marker(list, 0));
        // Marks every notice read on the server's side, so the reload must clear the marker.
        server.store().setUnreadNotices("admin", 0);
        pull(screen, R.id.id_srl_content_notice_msg, list, 400);
        // A downward pull replaces the list with the first page instead of adding to it.
        assertEquals(page1, titles(list));
        assertEquals(View.GONE, marker(list, 0));
    }

    @Test
    public void searchByTitleShowsTheMatchesWithTheirOwnPagingAndOpensOne() throws Exception {
        logIn("admin", "123456");
        MsgNoticeSectionActivity screen = open("201", "通知公告");
        SearchView search = screen.findViewById(R.id.id_et_notice_msg_search);
        RecyclerView found = screen.findViewById(R.id.id_rv_search_msg_search_content);

        // 栏目里每条标题都有“关于”
        search.setQuery("关于", true);
        awaitLoadingDialog();
        // While results are shown, the section list is hidden and the search list is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.id_srl_content_notice_msg).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_srl_search_content_msg_search).getVisibility());
        assertEquals(15, titles(found).size());
        pull(screen, R.id.id_srl_search_content_msg_search, found, -400);
        // The results page like the section list does: fifteen first, then the remaining three.
        assertEquals(18, titles(found).size());

        search.setQuery("报销", true);
        awaitLoadingDialog();
        // Only two messages match, fewer than a full page.
        assertEquals(Arrays.asList("关于报销单据提交时限的通知", "关于启用新版报销系统的通知"), titles(found));
        // 头像是发布人李四的照片
        int lisi = centre(BitmapFactory.decodeFile("stubs/server/files/img/avatar_lisi.png"));
        waitFor(() -> photoColour(found.getChildAt(0)) == lisi);

        // 点一条：打开它在服务器上的页面；读过后下拉，同一搜索里它不再标未读
        assertEquals(View.VISIBLE, marker(found, 0));
        found.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebMsgToDoActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra("WEB_APP_URL");
        assertTrue(url, url.startsWith(server.baseUrl())
                && url.endsWith("/pages/notice.html?id=M020&token=" + SPreUtils.getString("token")));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // A downward pull repeats the same search with fresh read markers.
        pull(screen, R.id.id_srl_search_content_msg_search, found, 400);
        assertEquals(Arrays.asList("关于报销单据提交时限的通知", "关于启用新版报销系统的通知"), titles(found));
        assertEquals(View.GONE, marker(found, 0));
    }

    @Test
    public void theSearchListBeforeASubmitAndErrorPageAnswersLeaveTheScreenUsable() {
        logIn("admin", "123456");
        MsgNoticeSectionActivity screen = open("201", "通知公告");
        SearchView search = screen.findViewById(R.id.id_et_notice_msg_search);
        RecyclerView found = screen.findViewById(R.id.id_rv_search_msg_search_content);
        RecyclerView list = screen.findViewById(R.id.id_rv_notice_msg_content);

        // 打了字还没提交，搜索列表已显示：下拉、上拉都没有搜索可重来或翻页，收起即可
        search.setQuery("关于", false);
        for (int dy : new int[] {400, -400}) {
            pull(screen, R.id.id_srl_search_content_msg_search, found, dy);
            // The pull closes without loading anything.
            assertEquals(0f, found.getTranslationY(), 0f);
            // No search has run, so the list stays empty.
            assertEquals(0, titles(found).size());
        }

        // 服务器前的网关回了出错页：搜索、下拉搜索、下拉栏目列表都收起加载框和下拉
        server.answerCallsWithPage("<html><body>502 Bad Gateway</body></html>");
        search.setQuery("关于", true);
        // The search closes its loading dialog even though the reply is an error page.
        awaitLoadingDialog();
        pull(screen, R.id.id_srl_search_content_msg_search, found, 400);
        assertEquals(0f, found.getTranslationY(), 0f);
        // Clearing the query without submitting brings back the section list.
        search.setQuery("", false);
        pull(screen, R.id.id_srl_content_notice_msg, list, 400);
        assertEquals(0f, list.getTranslationY(), 0f);
        // 服务器好了，再下拉得到第一页
        server.answerCallsWithPage(null);
        pull(screen, R.id.id_srl_content_notice_msg, list, 400);
        // After the server recovers, the first page of fifteen is back.
        assertEquals(15, titles(list).size());
    }
}
