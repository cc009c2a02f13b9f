/*
 * Robolectric tests for DynamicTableActivity, which renders a form from a server definition and
 * sends its values back. Each test opens a form by id with open. It then finds cells by uuid
 * through form.getViewByUUID and in, and drives them with the inherited helpers type, tap, press
 * and pickToday. Results are checked in the widgets, in intents the screen starts, or in the test
 * server's store. There, fieldValue gives a submitted value and eventState the form's state for a
 * user: 0 when nothing was sent, 1 after a save and 3 after a submit. The tests cover rendering,
 * keyboard types, required-field checks, server refusals, cells that open pages, server-calculated
 * fields, sub-table rows, the overflow button menu, non-JSON replies, a failing photo upload and
 * per-cell limits.
 */
package cn.brinovik.app.rdp.dynamicformandroid.conn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.dynamicform.view.buttoncell.ButtonCell;
import cn.brinovik.dynamicform.view.FormTestBase;
import cn.brinovik.dynamicform.view.conn.DetailActivity;
import cn.brinovik.dynamicform.view.conn.NameDetailActivity;
import cn.brinovik.dynamicform.view.formsectiondescriptor.ConnFormSectionDescriptor;
import cn.brinovik.dynamicform.view.slidercell.SliderCell;
import cn.brinovik.dynamicform.view.steppercell.StepperCell;
import cn.brinovik.dynamicform.view.switchbuttoncell.SwitchButtonCell;
import cn.brinovik.dynamicform.viewinfo.SelectImageInfo;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.utils.SPreUtils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicTableActivityTest extends FormTestBase {

    private String text(String cellId, int viewId) {
        return ((TextView) in(cellId, viewId)).getText().toString();
    }

    private static String today() {
        // The pattern matches the value the date cell shows after pickToday, and it uses the
        // default time zone of the test JVM.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void newFormShowsTheServersCellsAndTakesInput() {
        open("T_INSPECT");
        assertEquals("设备巡检单", ((TextView) form.findViewById(R.id.id_tv_title_form_view)).getText().toString());
        assertEquals("设备编号", text("device_code", R.id.id_tv_left_label_cell));
        assertEquals("共3个", text("inspectors", R.id.id_et_content_name_view_cell));
        assertEquals("巡检日期", text("inspectDate", R.id.id_tv_label_text_date_pick_view));
        assertTrue(((SwitchButtonCell) form.getViewByUUID("running")).getDataValue());
        assertEquals("已完成安全检查", text("safetyChecked", R.id.id_tv_title_check_cell));
        assertEquals("0", text("checkCount", R.id.id_et_number_stepper_cell));
        assertEquals("80.0", text("score", R.id.id_tv_value_slider_cell));
        assertEquals("请输入巡检结论", ((TextView) in("inspectResult", R.id.id_et_value_text_cell)).getHint().toString());
        assertEquals("查看操作规程", text("manualLink", R.id.id_tv_name_url_label_cell));
        assertEquals("巡检指引.txt", text("guideFile", R.id.id_tv_file_name_attachment_file));
        // The version cell is hidden but still submitted: the submit test expects "2" for it.
        assertEquals(View.GONE, form.getViewByUUID("formVersion").getVisibility());
        ViewGroup bar = form.findViewById(R.id.id_ll_button_container_form_view);
        // With two actions the button bar holds exactly two buttons and no overflow entry, unlike
        // T_PURCHASE below.
        assertEquals(2, bar.getChildCount());

        pickToday("inspectDate");
        assertEquals(today(), text("inspectDate", R.id.id_et_time_date_pick_view));
        // The click goes to the cell's container, not to the switch, and it flips the value from
        // its default true to false.
        form.getViewByUUID("running").findViewById(R.id.id_ll_container_switch_button_cell).performClick();
        assertFalse(((SwitchButtonCell) form.getViewByUUID("running")).getDataValue());
        in("safetyChecked", R.id.id_ll_container_check_cell).performClick();
        assertTrue(((CheckBox) in("safetyChecked", R.id.id_cb_title_check_cell)).isChecked());
        in("checkCount", R.id.id_tv_add_stepper_cell).performClick();
        in("checkCount", R.id.id_tv_add_stepper_cell).performClick();
        assertEquals("2", text("checkCount", R.id.id_et_number_stepper_cell));
        SeekBar slider = in("score", R.id.id_sb_size_slider_cell);
        slider.setProgress(95);
        // setProgress alone does not fire onStopTrackingTouch, so the listener is called by hand
        // before the label is read.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals("95.0", text("score", R.id.id_tv_value_slider_cell));
    }

    @Test
    public void keyboardFollowsTheFieldTypeAndPickersKeepTheirLabels() {
        open("T_EXPENSE");
        int subject = ((EditText) in("subject", R.id.id_et_value_text_cell)).getInputType();
        int quantity = ((EditText) in("quantity", R.id.id_et_value_text_cell)).getInputType();
        int price = ((EditText) in("price", R.id.id_et_value_text_cell)).getInputType();
        // The class is masked out of the input type. Quantity must be numeric without the decimal
        // flag, and price numeric with it.
        assertEquals(InputType.TYPE_CLASS_TEXT, subject & InputType.TYPE_MASK_CLASS);
        assertEquals(InputType.TYPE_CLASS_NUMBER, quantity & InputType.TYPE_MASK_CLASS);
        assertEquals(0, quantity & InputType.TYPE_NUMBER_FLAG_DECIMAL);
        assertEquals(InputType.TYPE_NUMBER_FLAG_DECIMAL, price & InputType.TYPE_NUMBER_FLAG_DECIMAL);
        assertEquals("备注", text("remark", R.id.id_tv_left_multiline_text_cell));
        assertEquals("发生时间", text("expenseTime", R.id.id_tv_label_text_time_pick_view));
        tap(in("expenseTime", R.id.id_et_time_time_pick_view));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the dialog's positive button update the time field, which
        // must then read HH:mm:ss.
        ShadowLooper.idleMainLooper();
        assertTrue(text("expenseTime", R.id.id_et_time_time_pick_view).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void submitStoresTheFilledValues() {
        open("T_INSPECT");
        String formId = form.getFormId();
        pickToday("inspectDate");
        form.getViewByUUID("running").findViewById(R.id.id_ll_container_switch_button_cell).performClick();
        in("safetyChecked", R.id.id_ll_container_check_cell).performClick();
        in("checkCount", R.id.id_tv_add_stepper_cell).performClick();
        type("inspectResult", R.id.id_et_value_text_cell, "运行正常");

        press("提交");
        waitForToast("保存成功");
        assertEquals("运行正常", server.store().fieldValue(formId, "inspectResult"));
        assertEquals(today(), server.store().fieldValue(formId, "inspectDate"));
        // The stored values are strings. The switch toggled from true stores "false", one step up
        // stores "1", and the untouched slider keeps "80.0".
        assertEquals("false", server.store().fieldValue(formId, "running"));
        assertEquals("true", server.store().fieldValue(formId, "safetyChecked"));
        assertEquals("1", server.store().fieldValue(formId, "checkCount"));
        assertEquals("80.0", server.store().fieldValue(formId, "score"));
        assertEquals("2", server.store().fieldValue(formId, "formVersion"));
        // A multi-name cell is stored as a JSON array in display order.
        assertEquals("[\"王敏\",\"张三\",\"李四\"]", server.store().fieldValue(formId, "inspectors"));
        // A submit leaves state 3 for the admin user.
        assertEquals(3, server.store().eventState(formId, "admin"));
    }

    @Test
    public void requiredFieldsEmptySendNothing() {
        open("T_INSPECT");
        String formId = form.getFormId();
        press("提交");
        // Checks report the first empty required field. Once the date is picked, the blank
        // conclusion is reported next.
        assertEquals("请选择巡检日期", ShadowToast.getTextOfLatestToast());
        pickToday("inspectDate");
        // Three spaces count as empty.
        type("inspectResult", R.id.id_et_value_text_cell, "   ");
        press("保存");
        assertEquals("请选择巡检结论", ShadowToast.getTextOfLatestToast());
        // The wait is half a second of wall-clock time, which gives any request sent by mistake
        // time to reach the server before the state is checked.
        long later = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(0, server.store().eventState(formId, "admin"));
    }

    @Test
    public void aSubmitTheServerRefusesShowsItsMessage() {
        open("T_INSPECT");
        pickToday("inspectDate");
        type("inspectResult", R.id.id_et_value_text_cell, "运行正常");
        press("提交");
        waitForToast("保存成功");
        // Submitted once: it is no longer this user's to submit.
        press("提交");
        waitForToast("该事项不在您的待办中");
    }

    @Test
    public void readOnlyCellsOpenTheirPages() {
        open("T_INSPECT");
        in("manualLink", R.id.id_ll_container_url_label_cell).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        // Link and file cells open DetailActivity with the server's address, built from its port
        // and the /ythrdp path, in DETAIL_URL.
        assertEquals("http://127.0.0.1:" + server.port() + "/ythrdp/pages/policy.html", page.getStringExtra("DETAIL_URL"));

        in("guideFile", R.id.id_tv_file_name_attachment_file).performClick();
        page = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/ythrdp/docs/guide.txt", page.getStringExtra("DETAIL_URL"));

        tap(in("inspectors", R.id.id_et_content_name_view_cell));
        page = shadowOf(screen).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), page.getComponent().getClassName());
        // The names cell opens NameDetailActivity with the full list under NAME_LIST.
        assertEquals(Arrays.asList("王敏", "张三", "李四"), page.getStringArrayListExtra("NAME_LIST"));
    }

    @Test
    public void changingACalculatingFieldShowsTheServersResult() {
        open("T_EXPENSE");
        type("quantity", R.id.id_et_value_text_cell, "3");
        type("price", R.id.id_et_value_text_cell, "2.5");
        // The amount is computed by the server from the sent values, so 3 × 2.5 arrives as 7.5. 4
        // × 2.5 arrives as 10, without a decimal.
        waitFor(() -> "7.5".equals(text("amount", R.id.id_tv_value_label_cell)));

        // The server computes from the values sent: a new quantity gives a new amount.
        type("quantity", R.id.id_et_value_text_cell, "4");
        waitFor(() -> "10".equals(text("amount", R.id.id_tv_value_label_cell)));
    }

    /** The button of the sub-table row with the given caption (add or copy). */
    private void pressRowButton(ConnFormSectionDescriptor row, String caption) {
        // The parent of a row's first field holds all of that row's cells, and the matching
        // ButtonCell is searched among them. contentEquals compares a String with the CharSequence
        // caption. An AssertionError reports a missing caption.
        ViewGroup fields = (ViewGroup) row.getConnFormDescriptors().get(0).getParent();
        for (int i = 0; i < fields.getChildCount(); i++) {
            View child = fields.getChildAt(i);
            if (child instanceof ButtonCell && caption.contentEquals(((ButtonCell) child).getValue())) {
                child.findViewById(R.id.id_btn_button_cell).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + caption);
    }

    private List<ConnFormSectionDescriptor> sections() {
        return form.getConnFormSectionDescriptors();
    }

    @Test
    public void subTableRowsAreAddedCopiedDeletedAndAllSubmitted() {
        open("T_EXPENSE");
        String formId = form.getFormId();
        type("subject", R.id.id_et_value_text_cell, "出差");
        pickToday("expenseDate");
        type("quantity", R.id.id_et_value_text_cell, "1");
        type("price", R.id.id_et_value_text_cell, "100");
        type("line_item", R.id.id_et_value_text_cell, "打车");
        // Index 2 is the first sub-table row. Before any copy there are three sections.
        ConnFormSectionDescriptor firstRow = sections().get(2);
        assertEquals(3, sections().size());

        pressRowButton(firstRow, "复制添加明细");
        // A new row appears asynchronously, so the count is polled.
        waitFor(() -> sections().size() == 4);
        ConnFormSectionDescriptor copied = sections().get(3);
        String copiedItem = copied.getConnFormDescriptors().get(0).getUuid();
        // A new row gives its cells a uuid of the field name plus "line_item__…". The copy keeps
        // the original's text, and unlike the first row it has a visible delete control.
        assertTrue(copiedItem, copiedItem.startsWith("line_item__"));
        assertEquals("打车", text(copiedItem, R.id.id_et_value_text_cell));
        assertEquals(View.VISIBLE, copied.findViewById(R.id.id_tv_delete_form_section_descriptor).getVisibility());

        pressRowButton(firstRow, "添加明细");
        waitFor(() -> sections().size() == 5);
        ConnFormSectionDescriptor added = sections().get(4);
        String addedItem = added.getConnFormDescriptors().get(0).getUuid();
        // An added row gets a different uuid from the copied one and starts empty.
        assertTrue(addedItem, addedItem.startsWith("line_item__") && !addedItem.equals(copiedItem));
        assertEquals("", text(addedItem, R.id.id_et_value_text_cell));

        // Empty required selectors and a blank required row stop the submit, and nothing is stored.
        press("提交");
        // Required fields are reported one at a time in form order: department, then project, then
        // the blank row's item. Nothing is stored while any is missing.
        assertEquals("请选择所属部门", ShadowToast.getTextOfLatestToast());
        chooseDepartment();
        press("提交");
        assertEquals("请选择所属项目", ShadowToast.getTextOfLatestToast());
        chooseProject();
        press("提交");
        assertEquals("请选择明细项目", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.store().fieldValue(formId, "line_item"));
        // Deleting a row removes its section and also its cells from the uuid lookup.
        tap(added.findViewById(R.id.id_tv_delete_form_section_descriptor));
        assertEquals(4, sections().size());
        assertEquals(null, form.getViewByUUID(addedItem));
        type(copiedItem, R.id.id_et_value_text_cell, "高铁");

        press("提交");
        waitForToast("保存成功");
        // The first row is stored under its plain name and the copy under its own uuid. The
        // deleted row leaves no value.
        assertEquals("打车", server.store().fieldValue(formId, "line_item"));
        assertEquals("高铁", server.store().fieldValue(formId, copiedItem));
        assertEquals(null, server.store().fieldValue(formId, addedItem));
    }

    @Test
    public void moreThanFourButtonsGoUnderMore() {
        open("T_PURCHASE");
        String formId = form.getFormId();
        ViewGroup bar = form.findViewById(R.id.id_ll_button_container_form_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            shown.add(((ButtonCell) bar.getChildAt(i)).getValue().toString());
        }
        // With more than four actions the bar shows three buttons plus an overflow entry.
        assertEquals(Arrays.asList("保存", "提交", "取消", "更多"), shown);

        type("goods", R.id.id_et_value_text_cell, "订书机");
        type("quantity", R.id.id_et_value_text_cell, "2");
        type("price", R.id.id_et_value_text_cell, "15");
        press("更多");
        RecyclerView all = ShadowDialog.getLatestDialog().findViewById(R.id.id_rv_button_event_type);
        // The RecyclerView only creates view holders after measure and layout, so without these
        // calls findViewHolderForAdapterPosition would return null.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 2000);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            listed.add(((TextView) all.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.id_btn_event_type)).getText().toString());
        }
        // The overflow dialog lists all five actions, including those already shown in the bar.
        assertEquals(Arrays.asList("保存", "提交", "取消", "删除", "暂存"), listed);

        // 暂存 (a save) keeps the form as the user's own to-do, unlike 提交.
        all.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.id_btn_event_type).performClick();
        waitForToast("保存成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("订书机", server.store().fieldValue(formId, "goods"));
        assertEquals(1, server.store().eventState(formId, "admin"));
    }

    @Test
    public void anHtmlPageInsteadOfAReplyEndsTheWait() throws Exception {
        open("T_EXPENSE");
        tap(in("project", R.id.id_et_content_single_list_selector_cell));
        RecyclerView list = inDialog(R.id.id_rv_name_list_single_list_selector_cell);
        // The project selector's first page holds 20 entries.
        waitFor(() -> count(list) == 20);
        // From here on the server answers every call with an HTML page instead of JSON.
        server.answerCallsWithPage("<html><body>请先登录</body></html>");
        ShadowToast.reset();
        // The list is pulled down by 400 pixels to trigger a refresh. After the loading dialog
        // ends, the 20 entries remain, and neither this nor the search shows a toast.
        pull(inDialog(R.id.id_srl_list_single_list_selector_cell), -400);
        awaitLoadingDialog();
        assertEquals(20, count(list));
        ((SearchView) inDialog(R.id.id_tv_search_single_list_selector_cell)).setQuery("P2", true);
        awaitLoadingDialog();
        assertEquals(null, ShadowToast.getLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicTableActivity.class)
                .putExtra("DYNAMIC_ID", "T_INSPECT");
        // Creating a new form against the HTML reply shows 创建失败 in the loading dialog. One second
        // of looper time later the dialog is closed and the form has no cells.
        DynamicTableActivity other = Robolectric.buildActivity(DynamicTableActivity.class, intent).setup().get();
        Dialog creating = ShadowDialog.getLatestDialog();
        waitFor(() -> "创建失败".contentEquals(((TextView) creating.findViewById(R.id.id_tv_loading_dialog)).getText()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(creating.isShowing());
        assertEquals(0, ((ViewGroup) other.findViewById(R.id.id_ll_test_container_form_view)).getChildCount());
        // A screen left while the server is slow to answer takes the answer quietly.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SPreUtils.setString("BASE_URL_ADDRESS", "http://127.0.0.1:" + slow.getLocalPort() + "/ythrdp");
            Robolectric.buildActivity(DynamicTableActivity.class, intent).setup().pause().stop().destroy();
        }
        // The test ends only when the shared OkHttp client's dispatcher has no running calls.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void aPhotoThatCannotBeUploadedEndsTheWaitWithAMessage() throws Exception {
        open("T_INSPECT");
        pickToday("inspectDate");
        type("inspectResult", R.id.id_et_value_text_cell, "正常");
        // The picker hands back a photo that is gone from the device when the form is sent.
        tap(in("inspectPhotos", R.id.id_et_content_multiple_photo_selector_cell));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The picker's intent carries a SelectImageInfo under IMAGE_LIST_NAME. Its list is
        // replaced with a path that was never written, and it is returned under IMAGE_PICK_NAME.
        SelectImageInfo picked = (SelectImageInfo) pick.intent.getSerializableExtra("IMAGE_LIST_NAME");
        File photo = new File(screen.getCacheDir(), "gone.png");
        ServerStoreImages image = new ServerStoreImages();
        image.setUrlFileName(photo.getAbsolutePath());
        picked.setImgPath(new ArrayList<>(Arrays.asList(image)));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PICK_NAME", picked));
        press("提交");
        // The failed upload must show its message and close the waiting dialog.
        waitForToast("图片上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cellsKeepTheirOwnLimitsShowTheirValueAndPlaceTheCursor() {
        open("T_INSPECT");
        // A tap on the text puts the cursor where the finger is.
        EditText result = in("inspectResult", R.id.id_et_value_text_cell);
        result.setText("运行正常，无异常，设备温度与振动均在范围内");
        result.setSelection(result.length());
        tap(result);
        // The cursor must move from the end to the offset under the tap point, which lies before
        // the end of the text.
        assertEquals(result.getOffsetForPosition(5, 5), result.getSelectionStart());
        assertTrue(result.getSelectionStart() < result.length());

        // A second stepper with other limits leaves this one's maximum of 10, which a step stops at.
        new StepperCell(screen).setStepperInfo("", 0, 3);
        EditText count = in("checkCount", R.id.id_et_number_stepper_cell);
        count.setText("3");
        in("checkCount", R.id.id_tv_add_stepper_cell).performClick();
        assertEquals("4", text("checkCount", R.id.id_et_number_stepper_cell));
        count.setText("9.5");
        in("checkCount", R.id.id_tv_add_stepper_cell).performClick();
        assertEquals("10", text("checkCount", R.id.id_et_number_stepper_cell));

        ((SliderCell) form.getViewByUUID("score")).setProgress(90);
        assertEquals("90.0", text("score", R.id.id_tv_value_slider_cell));
    }

    @Test
    public void aMultilineFieldTakesLineBreaks() {
        open("T_EXPENSE");
        int remark = ((EditText) in("remark", R.id.id_et_value_multiline_text_cell)).getInputType();
        // The multi-line flag is tested with its own bit, so the other flags of the input type do
        // not matter.
        assertEquals(InputType.TYPE_TEXT_FLAG_MULTI_LINE, remark & InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }
}
