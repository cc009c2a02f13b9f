package cn.brinovik.app.rdp.dynamicformandroid.dynamicform;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.dynamicform.view.form.FormView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class FormActivityTest extends ServerTestBase {

    private static Intent intent(String formData, String templateId) {
        return new Intent(RuntimeEnvironment.getApplication(), FormActivity.class)
                .putExtra("FORM_DATA", formData).putExtra("templateId", templateId);
    }

    private static FormView open(Intent intent) {
        FormActivity screen = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        ViewGroup container = screen.findViewById(R.id.id_ll_test_container_form_view);
        waitFor(() -> container.getChildCount() > 0);
        return (FormView) container.getChildAt(0);
    }

    private static String cell(FormView form, String cellId, int viewId) {
        return ((TextView) form.getViewByUUID(cellId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void qrDataOpensTheEventOrANewFormOfTheTemplate() {
        logIn("admin", "123456");
        FormView event = open(intent("{\"instanceId\":\"E001\",\"templateId\":\"T_EXPENSE\"}", null));
        assertEquals("费用报销单-北京出差差旅费", ((TextView) event.findViewById(R.id.id_tv_title_form_view)).getText().toString());
        assertEquals("北京出差差旅费", cell(event, "subject", R.id.id_et_value_text_cell));

        FormView scanned = open(intent("DEV-009", "T_INSPECT"));
        assertEquals("设备巡检单", ((TextView) scanned.findViewById(R.id.id_tv_title_form_view)).getText().toString());
        assertEquals("DEV-009", cell(scanned, "device_code", R.id.id_tv_value_label_cell));
    }

    @Test
    public void dataNeitherEventNorTemplateShowsTheServersMessage() {
        logIn("admin", "123456");
        FormActivity screen = Robolectric.buildActivity(FormActivity.class, intent("NO-SUCH", "")).setup().get();
        waitFor(() -> "未找到该事项".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.id_ll_test_container_form_view)).getChildCount());
    }
}
