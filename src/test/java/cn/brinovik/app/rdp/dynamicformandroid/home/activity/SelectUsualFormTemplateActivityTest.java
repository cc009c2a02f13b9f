/*
 * Covers the usual-template picker. Confirming a ticked row, or tapping a search hit, opens
 * DynamicTableActivity with the template id as DYNAMIC_ID. It reuses the titles and row helpers
 * from SelectNewFormTemplateActivityTest. The last test drives UsualTemplateAdapter directly and
 * binds one holder first to a folder and then to a leaf, to check that the checkbox visibility is
 * set again on every bind.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.conn.DynamicTableActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.adapter.UsualTemplateAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.ConnTemplateModel;
import cn.brinovik.conn.utils.gson.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static cn.brinovik.app.rdp.dynamicformandroid.home.activity.SelectNewFormTemplateActivityTest.row;
import static cn.brinovik.app.rdp.dynamicformandroid.home.activity.SelectNewFormTemplateActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectUsualFormTemplateActivityTest extends ServerTestBase {

    @Test
    public void chooseAUsualTemplateAndConfirm() {
        logIn("admin", "123456");
        SelectUsualFormTemplateActivity screen = Robolectric.buildActivity(SelectUsualFormTemplateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_usual_template_content);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // admin's usual list holds these two templates in this order. Position 1 is 设备巡检单, whose
        // id is T_INSPECT.
        assertEquals(List.of("费用报销单", "设备巡检单"), titles(list, R.id.id_tv_usual_template_items));

        // Ticking the row's checkbox chooses it, and the confirm button then uses that choice.
        row(list, 1).findViewById(R.id.id_cb_usual_template_items).performClick();
        screen.findViewById(R.id.id_tv_create_usual_template_sure).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicTableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T_INSPECT", next.getStringExtra("DYNAMIC_ID"));
    }

    @Test
    public void searchByNameOpensTheTemplate() {
        logIn("admin", "123456");
        SelectUsualFormTemplateActivity screen = Robolectric.buildActivity(SelectUsualFormTemplateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_usual_template_content);
        RecyclerView found = screen.findViewById(R.id.id_rv_usual_template_content_search);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        ((SearchView) screen.findViewById(R.id.id_et_usual_template_search)).setQuery("报销", true);
        // Submitting the query hides the main list in favour of the search results.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(List.of("费用报销单"), titles(found, R.id.id_tv_search_template));
        row(found, 0).findViewById(R.id.id_tv_search_template).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicTableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T_EXPENSE", next.getStringExtra("DYNAMIC_ID"));
    }

    /**
     * The checkbox must end up GONE for an entry with isLeaf false and VISIBLE for one with isLeaf
     * true. A bind that only ever hid it would leave a reused leaf row without its checkbox.
     */
    @Test
    public void aRowReusedForALeafShowsItsCheckbox() {
        // A folder and a template shown in turn by one row, as when the list scrolls.
        RecyclerView.Adapter adapter = new UsualTemplateAdapter(GsonUtil.jsonToList(
                "[{\"id\":\"F1\",\"title\":\"报表\",\"isLeaf\":false},{\"id\":\"T_EXPENSE\",\"title\":\"费用报销单\",\"isLeaf\":true}]",
                ConnTemplateModel.ResultDataBean.class));
        // The parent is needed only as the ViewGroup that onCreateViewHolder inflates into. It is
        // never attached to a window or laid out.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // View type 0 is passed because only the bound data, not the row type, is under test.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.id_cb_usual_template_items).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.id_cb_usual_template_items).getVisibility());
    }
}
