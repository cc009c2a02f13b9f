/*
 * Tests the news portal, which shows messages grouped by section with at most five per section,
 * marks unread items and loads the publishers' photos. Each test logs in first so the portal's
 * calls carry a token. It then opens the screen, waits for the loading dialog to close, and lays
 * the section list out tall so every row exists as a child view. Clicking an item starts
 * WebMsgToDoActivity, whose URL is fetched directly to show that the server serves it. Pulling
 * down or up reloads the sections, which must each still appear once, including after the server
 * has answered with an error page.
 */
package cn.brinovik.app.rdp.dynamicformandroid.newsmsg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.conn.WebMsgToDoActivity;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.MsgNoticeSectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real bitmaps, so photoColour can compare pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsMsgActivityTest extends ServerTestBase {

    /** Opens the portal as Home does (no extras) and waits for its first page. */
    private static NewsMsgActivity open() {
        NewsMsgActivity screen = Robolectric.buildActivity(NewsMsgActivity.class).setup().get();
        // Returns once the first page of sections is on screen.
        awaitLoadingDialog();
        return screen;
    }

    /** The section titles shown (all of them: the list is laid out tall enough). */
    private static List<String> sectionTitles(RecyclerView sections) {
        // Without a tall layout, the RecyclerView only creates children for rows that fit, and
        // getChildCount would count too few.
        layOutTall(sections);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            out.add(text(sections.getChildAt(i), R.id.id_tv_title_items_msg_notice));
        }
        return out;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int marker(View row) {
        // The unread marker is VISIBLE for an unread item and GONE for a read one.
        return row.findViewById(R.id.id_tlv_msg_read_status).getVisibility();
    }

    private static int photoColour(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.id_civ_photo_event_todo)).getDrawable();
        // Returns 0 until a bitmap has been set, so a waitFor on the colour keeps polling while
        // the image loads.
        return d instanceof BitmapDrawable ? centre(((BitmapDrawable) d).getBitmap()) : 0;
    }

    private static int centre(Bitmap b) {
        // Copying to ARGB_8888 lets getPixel read the file's bitmap and the shown bitmap in the
        // same format.
        return b.copy(Bitmap.Config.ARGB_8888, false).getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void portalShowsSectionsOfAtMostFiveAndOpensAnItemOrASection() throws Exception {
        logIn("admin", "123456");
        NewsMsgActivity screen = open();
        RecyclerView sections = screen.findViewById(R.id.id_rv_news_msg_content);
        assertEquals(Arrays.asList("公司新闻", "行业动态", "制度发布"), sectionTitles(sections));
        // 公司新闻有 7 条，只列最新的 5 条；制度发布只有 3 条
        RecyclerView news = sections.getChildAt(0).findViewById(R.id.id_rv_content_items_msg_notice);
        assertEquals(5, news.getChildCount());
        assertEquals(3, ((RecyclerView) sections.getChildAt(2).findViewById(R.id.id_rv_content_items_msg_notice)).getChildCount());
        View first = news.getChildAt(0);
        assertEquals("公司荣获年度优秀企业称号", text(first, R.id.id_tv_title_event_todo));
        assertEquals("张三", text(first, R.id.id_tv_user_name_event_todo));
        assertEquals("2024-03-28 09:07", text(first, R.id.id_tv_publish_time_event_todo));
        assertEquals(View.VISIBLE, marker(first));
        // The third row is already read, so its marker is hidden.
        assertEquals(View.GONE, marker(news.getChildAt(2)));
        // The expected colour comes from the same avatar file the server serves.
        int zhangsan = centre(BitmapFactory.decodeFile("stubs/server/files/img/avatar_zhangsan.png"));
        waitFor(() -> photoColour(news.getChildAt(0)) == zhangsan);

        // 点一条：详情页打开它在服务器上的页面，读过后下拉门户它不再标未读
        first.performClick();
        // Clicking an item starts the detail page rather than opening it in place.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebMsgToDoActivity.class.getName(), opened.getComponent().getClassName());
        WebMsgToDoActivity page = Robolectric.buildActivity(WebMsgToDoActivity.class, opened).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.id_wb_detail)).getLastLoadedUrl();
        // Fetching the page's URL directly shows the server answers with 200. After that fetch,
        // the reload below shows the item as read.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // A downward drag of 400 px pulls the list to refresh.
        drag(screen.findViewById(R.id.id_srl_content_news_msg), 400);
        awaitLoadingDialog();
        assertEquals(Arrays.asList("公司新闻", "行业动态", "制度发布"), sectionTitles(sections));
        View reread = ((RecyclerView) sections.getChildAt(0).findViewById(R.id.id_rv_content_items_msg_notice)).getChildAt(0);
        assertEquals("公司荣获年度优秀企业称号", text(reread, R.id.id_tv_title_event_todo));
        assertEquals(View.GONE, marker(reread));

        // “更多”打开这个栏目的全部消息
        sections.getChildAt(1).findViewById(R.id.id_tv_load_more_items_msg_notice).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MsgNoticeSectionActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("行业动态", more.getStringExtra("searchTitle"));
        MsgNoticeSectionActivity section = Robolectric.buildActivity(MsgNoticeSectionActivity.class, more).setup().get();
        awaitLoadingDialog();
        RecyclerView all = section.findViewById(R.id.id_rv_notice_msg_content);
        layOutTall(all);
        // The section screen lists all six items of this section, not just the portal's five.
        assertEquals(6, all.getChildCount());
    }

    @Test
    public void pullAndLoadMoreKeepEachSectionOnce() {
        logIn("admin", "123456");
        NewsMsgActivity screen = open();
        RecyclerView sections = screen.findViewById(R.id.id_rv_news_msg_content);
        View refresh = screen.findViewById(R.id.id_srl_content_news_msg);

        layOutTall(sections);
        drag(refresh, 400);
        // During the pull, the list is shifted down.
        assertTrue(sections.getTranslationY() > 0);
        awaitLoadingDialog();
        // The shift returns to zero once the reply arrives and the pull closes.
        assertEquals(0f, sections.getTranslationY(), 0f);
        assertEquals(Arrays.asList("公司新闻", "行业动态", "制度发布"), sectionTitles(sections));

        // A negative drag pulls up at the end, and the section titles must not repeat afterwards.
        drag(refresh, -400);
        assertTrue(sections.getTranslationY() < 0);
        awaitLoadingDialog();
        assertEquals(0f, sections.getTranslationY(), 0f);
        assertEquals(Arrays.asList("公司新闻", "行业动态", "制度发布"), sectionTitles(sections));
    }

    @Test
    public void anErrorPageAnswerClosesThePullAndALaterPullReloads() {
        logIn("admin", "123456");
        NewsMsgActivity screen = open();
        RecyclerView sections = screen.findViewById(R.id.id_rv_news_msg_content);
        View refresh = screen.findViewById(R.id.id_srl_content_news_msg);

        // 服务器前的网关回了出错页：加载框和下拉都收起；服务器好了再下拉，各栏目回来
        server.answerCallsWithPage("<html><body>502 Bad Gateway</body></html>");
        layOutTall(sections);
        drag(refresh, 400);
        awaitLoadingDialog();
        // The pull closes even though the reply is not a usable answer.
        assertEquals(0f, sections.getTranslationY(), 0f);
        // Passing null restores the normal answers.
        server.answerCallsWithPage(null);
        drag(refresh, 400);
        awaitLoadingDialog();
        assertEquals(Arrays.asList("公司新闻", "行业动态", "制度发布"), sectionTitles(sections));
    }
}
