/*
 * Exercises the new-form template picker, which loads its tree of folders from the server. Folders
 * expand and collapse in place, only leaf templates show a checkbox, and confirming opens
 * DynamicTableActivity with the chosen template's id as DYNAMIC_ID. A search query swaps the tree
 * for a flat list of matches. The titles and row helpers are package-visible statics, and the
 * usual-template test uses them too.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.conn.DynamicTableActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SelectNewFormTemplateActivityTest extends ServerTestBase {

    /** The rows the list shows, as their titles. */
    static List<String> titles(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The view of a row, after laying the list out as the screen would. */
    static View row(RecyclerView rv, int position) {
        // Runs pending main-thread work first, so list changes posted by a click are applied
        // before the list is laid out.
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Returns null for a position that has no view after layout, for example one beyond the
        // 4000-pixel height, and the chained itemView then throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void expandTheTreeChooseALeafAndConfirm() {
        // Only the effect of logging in is needed here; the returned intent is not used.
        logIn("admin", "123456");
        SelectNewFormTemplateActivity screen = Robolectric.buildActivity(SelectNewFormTemplateActivity.class).setup().get();
        RecyclerView tree = screen.findViewById(R.id.id_rv_new_template_content);
        // The tree arrives some time after setup, so the test waits for its first rows.
        waitFor(() -> tree.getAdapter().getItemCount() > 0);
        assertEquals(List.of("财务类", "行政类", "生产类"), titles(tree, R.id.id_tv_new_template_items));

        // 行政类 → 采购 → 办公用品采购单
        row(tree, 1).findViewById(R.id.id_confirm).performClick();
        assertEquals(List.of("财务类", "行政类", "采购", "生产类"), titles(tree, R.id.id_tv_new_template_items));
        // Folder rows hide the checkbox, so only leaf rows can be chosen.
        assertEquals(View.GONE, row(tree, 2).findViewById(R.id.id_cb_new_template_items).getVisibility());
        row(tree, 2).findViewById(R.id.id_confirm).performClick();
        assertEquals(List.of("财务类", "行政类", "采购", "办公用品采购单", "生产类"),
                titles(tree, R.id.id_tv_new_template_items));

        // Nothing chosen yet: confirming does nothing.
        screen.findViewById(R.id.id_tv_create_new_template_sure).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Position 3 is now the leaf 办公用品采购单. Ticking it selects T_PURCHASE for the confirm
        // button.
        row(tree, 3).findViewById(R.id.id_cb_new_template_items).performClick();
        screen.findViewById(R.id.id_tv_create_new_template_sure).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicTableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T_PURCHASE", next.getStringExtra("DYNAMIC_ID"));

        // Collapsing 行政类 hides its whole branch again.
        row(tree, 1).findViewById(R.id.id_confirm).performClick();
        assertEquals(List.of("财务类", "行政类", "生产类"), titles(tree, R.id.id_tv_new_template_items));
    }

    @Test
    public void searchByNameOpensTheTemplate() {
        logIn("admin", "123456");
        SelectNewFormTemplateActivity screen = Robolectric.buildActivity(SelectNewFormTemplateActivity.class).setup().get();
        RecyclerView tree = screen.findViewById(R.id.id_rv_new_template_content);
        RecyclerView found = screen.findViewById(R.id.id_rv_new_template_content_search);
        waitFor(() -> tree.getAdapter().getItemCount() > 0);

        SearchView search = screen.findViewById(R.id.id_et_new_template_search);
        // Passing true submits the query, which hides the tree and shows the result list.
        search.setQuery("巡检", true);
        assertEquals(View.GONE, tree.getVisibility());
        assertEquals(View.VISIBLE, found.getVisibility());
        // Search rows use their own title view, so titles is given a different id here.
        assertEquals(List.of("设备巡检单"), titles(found, R.id.id_tv_search_template));

        row(found, 0).findViewById(R.id.id_tv_search_template).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicTableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T_INSPECT", next.getStringExtra("DYNAMIC_ID"));

        // Clearing the query brings the tree back.
        search.setQuery("", false);
        // An empty query restores the tree even without being submitted.
        assertEquals(View.VISIBLE, tree.getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }
}
