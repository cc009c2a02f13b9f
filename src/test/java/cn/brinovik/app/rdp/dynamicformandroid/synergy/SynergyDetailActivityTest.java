/*
 * Robolectric tests of SynergyDetailActivity against the server in ServerTestBase, with static
 * helpers that the other synergy tests import. The helpers build the intent a list row or a scan
 * would send, open the screen and wait for its form, read cell texts and button captions, press a
 * button by its caption, and fake the photo picker's answer. The tests cover several cases:
 * showing an event's form, records and diagram; submitting, sending back and revoking, each
 * checked through the server's stored event state per user; refusing an event that is not the
 * user's; and opening from scanned data. Each test logs in first, because the server answers per
 * user.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.ServerTestBase;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.EventRedoFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.EventTodoFragment;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.back.BackView;
import cn.brinovik.dynamicform.view.buttoncell.ButtonCell;
import cn.brinovik.dynamicform.view.form.FormView;
import cn.brinovik.dynamicform.viewinfo.SelectImageInfo;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivityTest.pull;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivityTest.centre;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivityTest.list;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivityTest.text;
import static cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SynergyDetailActivityTest extends ServerTestBase {

    /**
     * E001's title serves both as the row title in the intent and as the heading the screen should
     * show.
     */
    private static final String E001 = "费用报销单-北京出差差旅费";

    /** Opens the detail screen with the extras given and waits for its form. */
    static SynergyDetailActivity open(Intent intent) {
        SynergyDetailActivity screen = Robolectric.buildActivity(SynergyDetailActivity.class, intent).setup().get();
        ViewGroup container = screen.findViewById(R.id.id_ll_form_container_synergy_detail);
        // A first child in the container means the form has been built, so callers can take it
        // with form().
        waitFor(() -> container.getChildCount() > 0);
        return screen;
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The intent a list row starts: the row as JSON under SYNERGY_DETAIL_INFO. */
    static Intent fromRow(Class<?> screen, String instanceId, int eventType, String title) {
        // The JSON is built by joining strings, so the title must not contain quotes or
        // backslashes. These tests pass event type 1 for to-do rows and 3 for sent rows.
        return intent(screen).putExtra("SYNERGY_DETAIL_INFO", "{\"instanceId\":\"" + instanceId
                + "\",\"templateId\":\"T_EXPENSE\",\"eventType\":" + eventType + ",\"title\":\"" + title + "\"}");
    }

    static FormView form(SynergyDetailActivity screen) {
        // This relies on open() having already waited for the container's first child.
        return (FormView) ((ViewGroup) screen.findViewById(R.id.id_ll_form_container_synergy_detail)).getChildAt(0);
    }

    /** The text a form cell shows in the given view. */
    static String cell(FormView form, String cellId, int viewId) {
        // A cell is found by its id in the form definition, such as "subject", and the text is
        // read from the given view inside that cell.
        return ((TextView) form.getViewByUUID(cellId).findViewById(viewId)).getText().toString();
    }

    static List<String> buttons(FormView form) {
        ViewGroup bar = form.findViewById(R.id.id_ll_button_container_form_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Captions are collected in bar order, so an index in this list is also the child's
            // index in the bar.
            out.add(((ButtonCell) bar.getChildAt(i)).getValue().toString());
        }
        return out;
    }

    static void press(FormView form, String caption) {
        ViewGroup bar = form.findViewById(R.id.id_ll_button_container_form_view);
        // A caption that is not in the bar gives index -1. getChildAt then returns null, and the
        // click throws a NullPointerException.
        bar.getChildAt(buttons(form).indexOf(caption)).findViewById(R.id.id_btn_button_cell).performClick();
    }

    /** The photo picker's answer for a photo cell: one image, a stored address or a file on the device. */
    static Intent picked(String controlId, String path) {
        // The single image goes into a mutable list under the photo cell's control id, and the
        // answer is carried as the IMAGE_PICK_NAME extra.
        ServerStoreImages image = new ServerStoreImages();
        image.setUrlFileName(path);
        SelectImageInfo info = new SelectImageInfo();
        info.setControlId(controlId);
        info.setImgPath(new ArrayList<>(Collections.singletonList(image)));
        return new Intent().putExtra("IMAGE_PICK_NAME", info);
    }

    /** A photo file on the device. */
    static String photoFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        // The file only has to exist on the device so the screen has a local photo to upload; its
        // three bytes are arbitrary.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file.getAbsolutePath();
    }

    /** Rows of a record list, each as the texts of the given views joined by "|". */
    private static List<String> rows(RecyclerView list, int... ids) {
        // The parent is laid out tall so that every record row becomes a child of the list.
        layOutTall((View) list.getParent());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() == 0 ? "" : "|").append(text(list.getChildAt(i), id));
            }
            out.add(row.toString());
        }
        return out;
    }

    private static String title(SynergyDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.id_bv_synergy_detail).findViewById(R.id.id_tv_back_title))
                .getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the diagram is scaled to the dialog: drawn for real
    public void rowOpensTheEventsFormRecordsAndDiagram() throws Exception {
        logIn("admin", "123456");
        // E001 is opened as a to-do row, with event type 1.
        SynergyDetailActivity screen = open(fromRow(SynergyDetailActivity.class, "E001", 1, E001));
        FormView form = form(screen);
        assertEquals(E001, title(screen));
        assertEquals("北京出差差旅费", cell(form, "subject", R.id.id_et_value_text_cell));
        // The amount appears in a label view, while the subject appears in an editable text view.
        assertEquals("120", cell(form, "amount", R.id.id_tv_value_label_cell));
        assertEquals("[提交, 打回, 保存, 更多]", buttons(form).toString());
        TabLayout tabs = screen.findViewById(R.id.id_tl_synergy_detail_title_tab_name);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(3, tabs.getTabCount());

        tabs.getTabAt(1).select();
        // All three tabs switch views inside this one screen: the actions tab hides the form
        // container.
        assertEquals(View.GONE, screen.findViewById(R.id.id_ll_form_container_synergy_detail).getVisibility());
        assertEquals("[发起|提交|操作人:张三|备注:|2024-04-28 08:00]",
                rows(screen.findViewById(R.id.id_rv_action_record_synergy_detail), R.id.id_tv_title_action_record,
                        R.id.id_tv_action_action_record, R.id.id_tv_user_name_action_record,
                        R.id.id_tv_member_action_record, R.id.id_tv_publish_time_action_record).toString());
        tabs.getTabAt(2).select();
        // The workflow tab in turn hides the action record container.
        assertEquals(View.GONE, screen.findViewById(R.id.id_ll_action_record_synergy_detail).getVisibility());
        // Each row joins the handler, the title and the member; the second step's member text is
        // empty.
        assertEquals("[发起|经办人:张三|张三, 审批|经办人:王敏|]",
                rows(screen.findViewById(R.id.id_rv_workflow_record_synergy_detail),
                        R.id.id_tv_user_name_workflow_record, R.id.id_tv_title_workflow_record,
                        R.id.id_tv_member_workflow_record).toString());
        tabs.getTabAt(0).select();
        // Selecting the form tab again shows the form container once more.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_ll_form_container_synergy_detail).getVisibility());

        screen.findViewById(R.id.id_iv_workflow_img).performClick();
        Dialog diagram = ShadowDialog.getLatestDialog();
        assertTrue(diagram.isShowing());
        ImageView image = diagram.findViewById(R.id.id_iv_workflow_img_dialog);
        waitFor(() -> centre(image) == 0xFF6750E5); // flow_expense.png from the server
        BackView back = diagram.findViewById(R.id.id_bv_workflow_img);
        back.findViewById(R.id.id_tv_back).performClick();
        assertFalse(diagram.isShowing());

        // only stored photos picked: nothing to upload, the form is sent
        screen.onActivityResult(10246, Activity.RESULT_OK, picked("receipts", server.baseUrl() + "/img/receipt_1.png"));
        // Saving with a stored photo still shows the success toast.
        press(form, "保存");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // a photo from the device while the network is gone: the dialog closes and says so
        screen.onActivityResult(10246, Activity.RESULT_OK, picked("receipts", photoFile()));
        // Nothing answers on port 1 of the loopback address, so the local photo's upload fails and
        // the failure toast follows.
        SPreUtils.setString("BASE_URL_ADDRESS", "http://127.0.0.1:1");
        press(form, "保存");
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submittingAToDoMovesItUnderDoneAndRecordsTheAction() {
        logIn("admin", "123456");
        SynergyActivity lists = SynergyActivityTest.open();
        RecyclerView todo = list(lists, 0, EventTodoFragment.class);
        assertEquals(E001, titles(todo).get(0));
        // Clicking the first to-do row starts the detail screen, and the test opens it with the
        // intent taken from the shadow.
        todo.getChildAt(0).performClick();
        SynergyDetailActivity screen = open(shadowOf(lists).getNextStartedActivity());

        press(form(screen), "提交");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting stores state 2 for this user.
        assertEquals(2, server.store().eventState("E001", "admin"));

        // back on the lists, pulling down shows the change
        pull(todo, 400);
        // With E001 gone, the next event is first, and the page still holds 15 rows.
        assertEquals("办公用品采购单-签字笔", titles(todo).get(0));
        assertEquals(15, titles(todo).size());
        RecyclerView done = list(lists, 1, EventRedoFragment.class);
        pull(done, 400);
        // After a refresh the done list has 5 rows, with E001 at the top.
        assertEquals(5, titles(done).size());
        assertEquals(E001, titles(done).get(0));

        // opened again from done: no buttons left, and the records tell who approved
        done.getChildAt(0).performClick();
        SynergyDetailActivity again = open(shadowOf(lists).getNextStartedActivity());
        // An event opened from the done list has an empty button bar.
        assertTrue(buttons(form(again)).isEmpty());
        List<String> actions = rows(again.findViewById(R.id.id_rv_action_record_synergy_detail),
                R.id.id_tv_action_action_record, R.id.id_tv_user_name_action_record);
        // The action records now include the approver's agreement after the submission.
        assertEquals("[提交|操作人:张三, 同意|操作人:王敏]", actions.toString());
        List<String> flow = rows(again.findViewById(R.id.id_rv_workflow_record_synergy_detail),
                R.id.id_tv_user_name_workflow_record, R.id.id_tv_member_workflow_record);
        assertEquals("[发起|张三, 审批|王敏]", flow.toString());
    }

    @Test
    public void sendBackAndRevokeActAsTheButtonSays() {
        logIn("admin", "123456");
        // send back: the approver is done with it, the author has it to do again
        FormView pending = form(open(fromRow(SynergyDetailActivity.class, "E002", 1, "办公用品采购单-签字笔")));
        // Sending back stores state 2 for the approver and state 1 for the author.
        press(pending, "打回");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store().eventState("E002", "admin"));
        assertEquals(1, server.store().eventState("E002", "lisi"));

        // revoke from the sent list: back in the author's to-do, out of the approver's
        FormView sent = form(open(fromRow(SynergyDetailActivity.class, "E027", 3, "费用报销单-展会布展费")));
        // A sent row, with event type 3, offers only the revoke button.
        assertEquals("[撤销]", buttons(sent).toString());
        press(sent, "撤销");
        waitFor(() -> server.store().eventState("E027", "admin") == 1);
        // Revoking stores state 1 for the author and state 0 for the approver.
        assertEquals(0, server.store().eventState("E027", "zhangsan"));
    }

    @Test
    public void anEventNotTheUsersIsRefusedWithTheServersMessage() {
        // The user logged in here may not view E001.
        logIn("lisi", "abc123");
        // The screen is built directly instead of with open(), because the form never appears and
        // open() would wait for it forever.
        SynergyDetailActivity screen = Robolectric.buildActivity(SynergyDetailActivity.class,
                fromRow(SynergyDetailActivity.class, "E001", 1, E001)).setup().get();
        waitFor(() -> "您无权查看该事项".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the tabs stay hidden and no form is added.
        assertEquals(View.GONE, screen.findViewById(R.id.id_tl_synergy_detail_title_tab_name).getVisibility());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.id_ll_form_container_synergy_detail)).getChildCount());
    }

    @Test
    public void qrDataOpensTheEventOrANewFormOfTheTemplate() {
        logIn("admin", "123456");
        // FORM_DATA holding JSON with an instanceId opens that event, even though the templateId
        // extra names another template.
        SynergyDetailActivity event = open(intent(SynergyDetailActivity.class)
                .putExtra("FORM_DATA", "{\"instanceId\":\"E001\",\"templateId\":\"T_EXPENSE\"}")
                .putExtra("templateId", "T_INSPECT"));
        assertEquals(E001, title(event));
        assertEquals("北京出差差旅费", cell(form(event), "subject", R.id.id_et_value_text_cell));

        // Plain-text FORM_DATA instead opens a new form of the templateId extra's template, with
        // the text shown in the device_code cell.
        SynergyDetailActivity scanned = open(intent(SynergyDetailActivity.class)
                .putExtra("FORM_DATA", "DEV-009").putExtra("templateId", "T_INSPECT"));
        assertEquals("DEV-009", cell(form(scanned), "device_code", R.id.id_tv_value_label_cell));
    }
}
