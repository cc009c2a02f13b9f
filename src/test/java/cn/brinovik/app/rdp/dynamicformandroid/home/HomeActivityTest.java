/*
 * Drives the home screen under Robolectric against the test server and checks its menu grid, its
 * unread-notice badge, its bottom tabs, and the intents each entry starts. Each test logs a user
 * in through the base class and builds HomeActivity from the intent that logIn returns. The
 * helpers lay the grid out at a fixed 1080x1920 size so that its cells exist as child views before
 * they are read or clicked. Started activities are read back from the activity's shadow, and each
 * read takes one recorded intent off the queue. Server state such as unread counts is read or
 * changed through server.store(), and waitFor polls the screen until the change appears.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.aboutme.PersonalCenterMainpageActivity;
import cn.brinovik.app.rdp.dynamicformandroid.conn.WebMsgToDoActivity;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.EventTodoActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.AboutUsActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.ReportListScratchable;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.SelectNewFormTemplateActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.SelectUsualFormTemplateActivity;
import cn.brinovik.app.rdp.dynamicformandroid.newsmsg.NewsMsgActivity;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.MsgNoticeActivity;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivity;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivity;
import cn.brinovik.smartfactory.scanqrc.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends ServerTestBase {

    /**
     * setup() takes the activity through create, start and resume with the intent from logIn, so
     * the home screen starts with whatever that login put in it.
     */
    private HomeActivity openHome(String user, String pwd) {
        Intent home = logIn(user, pwd);
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /**
     * Kept as a helper so that a lambda passed to waitFor looks the badge up again on every poll.
     */
    private static TextView bell(Activity home) {
        return home.findViewById(R.id.id_bv_notice_msg_count_home);
    }

    /**
     * Returns the menu titles in display order. A RecyclerView creates no child views until it is
     * measured and laid out, so without these calls getChildCount would be 0 and the list would be
     * empty.
     */
    private static List<String> menuNames(Activity home) {
        RecyclerView grid = home.findViewById(R.id.id_rv_home_menu);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.id_tv_menu_title_home_item)).getText().toString());
        }
        return names;
    }

    /** Taps the menu cell with this name and returns the intent it starts. */
    private static Intent tapMenu(Activity home, String name) {
        RecyclerView grid = home.findViewById(R.id.id_rv_home_menu);
        // indexOf returns -1 for a name that is not in the grid. getChildAt(-1) then returns null,
        // so the click throws and a missing entry fails the test at this point.
        int i = menuNames(home).indexOf(name);
        grid.getChildAt(i).performClick();
        // Takes the oldest recorded startActivity intent off the queue. A tap that starts nothing
        // therefore yields null, or an earlier intent that was never read.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Throws if the intent has no explicit component, such as the ACTION_VIEW intents of the
     * partner entry, so those intents are checked by action and data instead.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * The admin login sees all seven entries in this order. The badge must equal the store's
     * unread count for admin, which the seed keeps above zero. The badge is filled in later, so
     * the test waits for it to become visible before comparing its text.
     */
    @Test
    public void gridShowsTheLoginsDesktopItemsAndTheBellItsUnreadNotices() {
        HomeActivity home = openHome("admin", "123456");
        assertEquals(Arrays.asList("信息门户", "消息通知", "协同办公", "报表中心", "网页待办", "合作应用", "扫码填单"),
                menuNames(home));
        int unread = server.store().unreadNotices("admin");
        assertTrue(unread > 0);
        waitFor(() -> bell(home).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(unread), bell(home).getText().toString());

        // The bell icon and the about icon are clicked separately, and each click has its own
        // started intent read back.
        home.findViewById(R.id.id_iv_msg_notice_count_home).performClick();
        assertEquals(MsgNoticeActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));

        home.findViewById(R.id.id_iv_about_home).performClick();
        assertEquals(AboutUsActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
    }

    /**
     * Shows that both the grid and the badge follow the logged-in user. lisi gets four entries,
     * and a later screen shows lisi's new count of 2 even though admin's count was set to 0 at the
     * same time.
     */
    @Test
    public void gridAndBellAreTheUsersOwn() {
        Intent intent = logIn("lisi", "abc123");
        Activity first = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("信息门户", "消息通知", "协同办公", "扫码填单"), menuNames(first));
        String seedCount = String.valueOf(server.store().unreadNotices("lisi"));
        // The text and the visibility are both awaited because either may be set first.
        // contentEquals is used because getText returns a CharSequence, which need not be a
        // String.
        waitFor(() -> seedCount.contentEquals(bell(first).getText()) && bell(first).getVisibility() == View.VISIBLE);

        // the server's count for this user changes (another user's does not count)
        server.store().setUnreadNotices("lisi", 2);
        server.store().setUnreadNotices("admin", 0);
        // A new instance is built from the same login intent so that the count is fetched again
        // after the store changes.
        Activity second = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> "2".contentEquals(bell(second).getText()));
        assertEquals(View.VISIBLE, bell(second).getVisibility());
    }

    /**
     * There are five tabs. Tabs 0, 1 and 4 start screens directly. Tab 2 opens a create dialog
     * instead of starting an activity.
     */
    @Test
    public void bottomTabsOpenTodoPortalCreateDialogAndPersonalCentre() {
        HomeActivity home = openHome("admin", "123456");
        TabLayout tabs = home.findViewById(R.id.id_tl_home_bottom_menu);
        assertEquals(5, tabs.getTabCount());

        tabs.getTabAt(0).select();
        assertEquals(EventTodoActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        tabs.getTabAt(1).select();
        assertEquals(NewsMsgActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        tabs.getTabAt(4).select();
        assertEquals(PersonalCenterMainpageActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));

        // Tab 2 is selected again before each button so that every choice is made on a freshly
        // shown dialog. The dialog is then fetched again through ShadowDialog.getLatestDialog.
        tabs.getTabAt(2).select();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.id_tv_dynamic_create_new).performClick();
        assertEquals(SelectNewFormTemplateActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        // Choosing an entry also dismisses the dialog.
        assertFalse(dialog.isShowing());

        tabs.getTabAt(2).select();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_tv_dynamic_create_usual).performClick();
        assertEquals(SelectUsualFormTemplateActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));

        tabs.getTabAt(2).select();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and starts nothing, so the started-activity queue is empty and
        // the read returns null.
        dialog.findViewById(R.id.id_tv_dynamic_create_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Checks the target of each menu entry and the extras two of them carry. The web to-do entry
     * passes a URL built from the server's port. The report entry passes its own title and a JSON
     * string of report items.
     */
    @Test
    public void menuEntriesOpenTheirScreensWithTheirExtras() {
        HomeActivity home = openHome("admin", "123456");
        assertEquals(NewsMsgActivity.class.getName(), target(tapMenu(home, "信息门户")));
        assertEquals(MsgNoticeActivity.class.getName(), target(tapMenu(home, "消息通知")));
        assertEquals(SynergyActivity.class.getName(), target(tapMenu(home, "协同办公")));

        Intent web = tapMenu(home, "网页待办");
        assertEquals(WebMsgToDoActivity.class.getName(), target(web));
        assertEquals("http://127.0.0.1:" + server.port() + "/ythrdp/pages/webapp.html?app=todo",
                web.getStringExtra("WEB_APP_URL"));

        Intent report = tapMenu(home, "报表中心");
        assertEquals(ReportListScratchable.class.getName(), target(report));
        assertEquals("报表中心", report.getStringExtra("ITEM_NAME"));
        String items = report.getStringExtra("REPORT_ITEM_INFO");
        // The JSON text is used as the failure message, so a failing check prints what the intent
        // actually carried. Only these two item names are checked, not the whole payload.
        assertTrue(items, items.contains("\"itemName\":\"销售报表\"") && items.contains("\"itemName\":\"库存报表\""));
    }

    @Test
    public void partnerAppOpensWhenInstalledElseItsDownloadPage() {
        HomeActivity home = openHome("admin", "123456");
        // With no partner package installed, the entry sends a plain VIEW intent for the server's
        // download page.
        Intent download = tapMenu(home, "合作应用");
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/ythrdp/pages/download.html", download.getDataString());

        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.gongzhidao.inroad";
        // Makes the package manager report the partner package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
        Intent open = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("app://partner-app.example/startloginview?packageName=cn.example.partner"));
        open.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.gongzhidao.inroad";
        handler.activityInfo.name = "com.gongzhidao.inroad.LoginActivity";
        // Registers a handler for this exact intent, including its action, data and category. Both
        // this and the installed package are in place before the second tap on the same entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(open, handler);

        Intent app = tapMenu(home, "合作应用");
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("app://partner-app.example/startloginview?packageName=cn.example.partner", app.getDataString());
        assertEquals("cn.example.partner", app.getStringExtra("packageName"));
        assertEquals("http://127.0.0.1:" + server.port() + "/ythrdp", app.getStringExtra("server"));
        assertEquals("A0001", app.getStringExtra("customUserId"));
    }

    /**
     * The scanner is started for result with request code 1 and a zxingConfig extra. Feeding back
     * a result whose codedContent is JSON makes home open SynergyDetailActivity with the raw JSON
     * as FORM_DATA and its templateId as a separate extra, and then finish.
     */
    @Test
    public void scanEntryOpensTheScannerWhoseResultOpensTheForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = openHome("admin", "123456");
        RecyclerView grid = home.findViewById(R.id.id_rv_home_menu);
        // The click is made inline, not through tapMenu, so that the for-result record, which
        // holds the request code, can be read.
        grid.getChildAt(menuNames(home).indexOf("扫码填单")).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(scan);
        assertEquals(CaptureActivity.class.getName(), target(scan.intent));
        assertEquals(1, scan.requestCode);
        assertNotNull(scan.intent.getSerializableExtra("zxingConfig"));

        Intent result = new Intent().putExtra("codedContent", "{\"instanceId\":\"E1001\",\"templateId\":\"T_INSPECT\"}");
        // Delivers the result as onActivityResult, matched to the pending request by the scanner
        // intent.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, result);
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(SynergyDetailActivity.class.getName(), target(form));
        assertEquals("{\"instanceId\":\"E1001\",\"templateId\":\"T_INSPECT\"}", form.getStringExtra("FORM_DATA"));
        assertEquals("T_INSPECT", form.getStringExtra("templateId"));
        assertTrue(home.isFinishing());
    }
}
