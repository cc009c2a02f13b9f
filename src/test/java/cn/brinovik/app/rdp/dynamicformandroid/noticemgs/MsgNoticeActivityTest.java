/*
 * Tests the notice screen, which lists every notice of each section in grouped lists, marks those
 * the user has not read and opens an item's page. The expected number of unread markers is taken
 * from the test server's store rather than fixed in the test. Fetching the opened page's URL is
 * then followed by a drop of one in that store count.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.conn.WebMsgToDoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MsgNoticeActivityTest extends ServerTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesAreGroupedBySectionAndOneOpensItsPage() throws Exception {
        logIn("admin", "123456");
        MsgNoticeActivity screen = Robolectric.buildActivity(MsgNoticeActivity.class).setup().get();
        awaitLoadingDialog();
        RecyclerView sections = screen.findViewById(R.id.id_rv_msg_notice_content);
        // Laying the list out tall makes every row a child view, so the counts below cover whole
        // lists.
        layOutTall(sections);
        assertEquals(2, sections.getChildCount());
        assertEquals(Arrays.asList("通知公告", "会议通知"), Arrays.asList(
                text(sections.getChildAt(0), R.id.id_tv_title_items_msg_notice),
                text(sections.getChildAt(1), R.id.id_tv_title_items_msg_notice)));
        RecyclerView notices = sections.getChildAt(0).findViewById(R.id.id_rv_content_items_msg_notice);
        RecyclerView meetings = sections.getChildAt(1).findViewById(R.id.id_rv_content_items_msg_notice);
        // All 18 notices of the first section are shown here, with no five-item cap.
        assertEquals(18, notices.getChildCount());
        assertEquals(6, meetings.getChildCount());
        View first = notices.getChildAt(0);
        assertEquals("关于春节放假安排的通知", text(first, R.id.id_tv_title_event_todo));
        assertEquals("李四", text(first, R.id.id_tv_user_name_event_todo));
        assertEquals("2024-03-28 09:59", text(first, R.id.id_tv_publish_time_event_todo));

        // 未读角标正是这位用户未读的那些通知
        int marked = 0;
        for (RecyclerView list : Arrays.asList(notices, meetings)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                marked += list.getChildAt(i).findViewById(R.id.id_tlv_msg_read_status).getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        // The unread count for this user, read from the server's own store.
        int unread = server.store().unreadNotices("admin");
        assertEquals(unread, marked);
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_tlv_msg_read_status).getVisibility());

        // 点一条通知：详情页打开它在服务器上的页面，读过后它不再算未读
        first.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebMsgToDoActivity.class.getName(), opened.getComponent().getClassName());
        WebMsgToDoActivity page = Robolectric.buildActivity(WebMsgToDoActivity.class, opened).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.id_wb_detail)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // After the page has been fetched, the store reports one fewer unread notice for this
        // user.
        assertEquals(unread - 1, server.store().unreadNotices("admin"));
    }
}
