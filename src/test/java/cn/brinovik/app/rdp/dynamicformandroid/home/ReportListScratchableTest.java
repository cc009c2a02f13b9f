/*
 * Walks the report grid from the home screen's report entry down two levels of folders to a single
 * report. It checks each level's titles and the intent that opens the report. The screen is built
 * from the intent the home entry starts, so it receives the title and item extras that the home
 * screen gives it. Each folder tap changes the list some time later, so every drill-down is
 * awaited with waitFor before the list is compared.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.ReportListScratchable;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.ReportShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportListScratchableTest extends ServerTestBase {

    /**
     * Lays the grid out at a fixed size so its rows exist as child views, then reads each row's
     * title in order.
     */
    private static List<String> items(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.id_rv_report_menu);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.id_tv_report_item_title)).getText().toString());
        }
        return names;
    }

    /**
     * An unknown name gives index -1, a null child, and a failing click.
     */
    private static void tap(Activity screen, String name) {
        RecyclerView grid = screen.findViewById(R.id.id_rv_report_menu);
        grid.getChildAt(items(screen).indexOf(name)).performClick();
    }

    /** Opens the report grid from Home's report entry, as a user does. */
    private Activity openReports() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("admin", "123456")).setup().get();
        RecyclerView menu = home.findViewById(R.id.id_rv_home_menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        // Position 3 is the report entry in admin's grid order (信息门户, 消息通知, 协同办公, 报表中心), so this
        // index depends on that order. The menu is laid out just before so that the cell exists.
        menu.getChildAt(3).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ReportListScratchable.class, intent).setup().get();
    }

    @Test
    public void drillsDownToChildrenAndOpensAReport() {
        Activity reports = openReports();
        assertEquals("报表中心", ((TextView) reports.findViewById(R.id.id_tv_title)).getText().toString());
        // The top level comes from the REPORT_ITEM_INFO extra set by the home entry.
        assertEquals(Arrays.asList("销售报表", "库存报表", "财务报表"), items(reports));

        tap(reports, "财务报表");
        waitFor(() -> items(reports).contains("往来款项"));
        assertEquals(Arrays.asList("费用汇总", "往来款项"), items(reports));
        tap(reports, "往来款项");
        waitFor(() -> items(reports).contains("应收账款"));
        assertEquals(Arrays.asList("应收账款", "应付账款"), items(reports));

        tap(reports, "应付账款");
        // A leaf item starts ReportShowActivity and does not drill down further.
        Intent show = shadowOf(reports).getNextStartedActivity();
        assertEquals(ReportShowActivity.class.getName(), show.getComponent().getClassName());
        // The URL is passed on as a relative path. ReportShowActivityTest checks how such a path
        // is joined to the server address.
        assertEquals("pages/report.html?id=R322", show.getStringExtra("REPORT_SHOW_URL"));

        // The left title icon finishes the screen.
        reports.findViewById(R.id.id_iv_title_left).performClick();
        assertTrue(reports.isFinishing());
    }
}
