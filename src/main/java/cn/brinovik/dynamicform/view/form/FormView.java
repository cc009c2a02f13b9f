/*
 * Renders a form described by a ViewInfo and turns user input back into that model for submission.
 * setSourceData copies ids and urls, builds the bottom buttons, then createSubView turns each
 * Sections entry into a descriptor whose cells are sorted by orderId and shown through a ListView
 * adapter. On a button click, getCalculateValue maps each cell uuid to its value, checkedIsNull
 * halts on the first empty required cell, and upModelData writes the map into the ViewInfo, which
 * is passed as JSON to OnFormButtonClickListener. Other public methods find cells by uuid to route
 * listeners, data and search results, so they need sections built first.
 */
package cn.brinovik.dynamicform.view.form;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.attachementfileciewcell.AttachmentFileViewCell;
import cn.brinovik.dynamicform.view.buttoncell.ButtonCell;
import cn.brinovik.dynamicform.view.checkcell.CheckCell;
import cn.brinovik.dynamicform.view.conn.ConnFormDescriptor;
import cn.brinovik.dynamicform.view.conn.ConnFormReadCell;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;
import cn.brinovik.dynamicform.view.datepickcell.DatePickCell;
import cn.brinovik.dynamicform.view.formsectiondescriptor.ConnFormSectionDescriptor;
import cn.brinovik.dynamicform.view.formsectiondescriptor.adapter.FormSectionDescriptorAdapter;
import cn.brinovik.dynamicform.view.hideview.HideView;
import cn.brinovik.dynamicform.view.imagesviewcell.ImagesViewCell;
import cn.brinovik.dynamicform.view.labelcell.LabelCell;
import cn.brinovik.dynamicform.view.multilinetextcell.MultilineTextCell;
import cn.brinovik.dynamicform.view.multiplephotoselectorcell.MultiplePhotoSelectorCell;
import cn.brinovik.dynamicform.view.namesviewcell.NamesViewCell;
import cn.brinovik.dynamicform.view.selectview.multiplelistselectorcell.MultipleListSelectorCell;
import cn.brinovik.dynamicform.view.selectview.singlelistselectorcell.SingleListSelectorCell;
import cn.brinovik.dynamicform.view.slidercell.SliderCell;
import cn.brinovik.dynamicform.view.steppercell.StepperCell;
import cn.brinovik.dynamicform.view.switchbuttoncell.SwitchButtonCell;
import cn.brinovik.dynamicform.view.textcell.TextCell;
import cn.brinovik.dynamicform.view.timepickcell.TimePickCell;
import cn.brinovik.dynamicform.view.tree.multipletreeselectorcell.MultipleTreeSelectorCell;
import cn.brinovik.dynamicform.view.tree.singletreeselectorcell.SingleTreeSelectorCell;
import cn.brinovik.dynamicform.view.urllabelcell.UrlLabelCell;
import cn.brinovik.dynamicform.viewinfo.AttachementFileViews;
import cn.brinovik.dynamicform.viewinfo.Buttons;
import cn.brinovik.dynamicform.viewinfo.Checks;
import cn.brinovik.dynamicform.viewinfo.Data;
import cn.brinovik.dynamicform.viewinfo.DatePicks;
import cn.brinovik.dynamicform.viewinfo.HiddenLabel;
import cn.brinovik.dynamicform.viewinfo.ImagesViews;
import cn.brinovik.dynamicform.viewinfo.Labels;
import cn.brinovik.dynamicform.viewinfo.MultilineTexts;
import cn.brinovik.dynamicform.viewinfo.MultipleListSelectors;
import cn.brinovik.dynamicform.viewinfo.MultiplePhotoSelectors;
import cn.brinovik.dynamicform.viewinfo.MultipleTreeSelectors;
import cn.brinovik.dynamicform.viewinfo.NamesViews;
import cn.brinovik.dynamicform.viewinfo.Rows;
import cn.brinovik.dynamicform.viewinfo.Sections;
import cn.brinovik.dynamicform.viewinfo.Sliders;
import cn.brinovik.dynamicform.viewinfo.Steppers;
import cn.brinovik.dynamicform.viewinfo.SwitchButtons;
import cn.brinovik.dynamicform.viewinfo.Texts;
import cn.brinovik.dynamicform.viewinfo.TimePicks;
import cn.brinovik.dynamicform.viewinfo.UrlLabels;
import cn.brinovik.dynamicform.viewinfo.Value;
import cn.brinovik.dynamicform.viewinfo.ViewInfo;

import com.yth.dynamicform.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 动态表单
 */
public class FormView extends FrameLayout {
    /**
     * Section descriptors the ListView shows. The list is handed to mSectionDescriptorAdapter when
     * the field is initialized, and setSections and createSection add to it and then call
     * notifyDataSetChanged. After the first setConnFormSectionDescriptors call with this list,
     * mConnFormSectionDescriptors refers to this same list object.
     */
    private ArrayList<ConnFormSectionDescriptor> mFormSectionDescriptors = new
            ArrayList<>();
    /**
     * Stays null until the first setConnFormSectionDescriptors call. Every uuid lookup, every
     * listener setter, getCalculateValue and checkedIsNull walk this list, so they need
     * setSourceData or setSections to have built the sections first.
     */
    private ArrayList<ConnFormSectionDescriptor> mConnFormSectionDescriptors;
    /**
     * Created in a field initializer, which runs before the constructor body, so initView can
     * attach it to the ListView before any data arrives.
     */
    private FormSectionDescriptorAdapter mSectionDescriptorAdapter = new
            FormSectionDescriptorAdapter
                    (mFormSectionDescriptors);
    /**
     * Sections list from the ViewInfo last passed to setSections, returned by getSections.
     */
    private ArrayList<Sections> sections;
    private ViewInfo mViewsInfo;
    /**
     * One ButtonCell per Buttons entry, in input order; displayButtons holds the subset actually
     * added to the button bar, at most four cells.
     */
    private ArrayList<ButtonCell> mButtonCells = new ArrayList<>();
    private ArrayList<ButtonCell> displayButtons = new ArrayList<>();
    /**
     * Title view; getTitle reads its text back rather than the title field.
     */
    private AppCompatTextView idTvTitleFormView;
    /**
     * Shows one row per section descriptor through mSectionDescriptorAdapter.
     */
    private ListView idLvContainerFormView;
    /**
     * Receives the displayButtons cells in setButtons, in list order.
     */
    private LinearLayout idLlButtonContainerFormView;

    //发布事件url
    private String formEventUrl;
    //表单id
    private String formId;
    //节点id
    private String nodeId;
    //计算公式url
    private String calculateUrl;

    /**
     * Passed unchanged, together with nodeId, to OnFormButtonClickListener on every submitting
     * button click.
     */
    private String businessId;

    private String cancelURL;
    private String deleteImageUrl;
    private String uploadImageUrl;


    private String subTableAppendUrl;
    private String typeId;
    private String title;


    private ArrayList<Buttons> buttons;
    private RecyclerView idRvButtonContainerFormView;
    /**
     * Read only inside button click handlers, so it must be set before the first click;
     * setButtonClickListener rejects null.
     */
    private OnFormButtonClickListener buttonClickListener;
    private PopupWindow popupWindow;
    /**
     * Bottom dialog built by showAllButton; both its cancel button and each row in
     * FormButtonAdapter dismiss it.
     */
    private CustomAlertDialog customAlertDialog;
    private RecyclerView idRvButtonEventType;
    /**
     * Receives add and copy requests from the sub-table buttons that createSubView adds to
     * sections of type 2; it must be set before such a button is clicked.
     */
    private OnSectionCreateListener onSectionCreateListener;

    /**
     * Returns the list set by setSections, or null before then or when the ViewInfo had no
     * sections.
     */
    public ArrayList<Sections> getSections() {
        return sections;
    }

    /**
     * 设置节点数据
     *
     * @param context
     * @param viewsInfo
     */
    public void setSections(Context context, ViewInfo viewsInfo) {
        // Builds one descriptor per Sections entry in list order, fills it through createSubView,
        // then registers the descriptors and refreshes the ListView. A null sections list returns
        // at once, leaving the form unchanged and mConnFormSectionDescriptors possibly still null.
        this.sections = viewsInfo.getSections();
        if (this.sections == null) {
            return;
        }

        for (int i = 0; i < this.sections.size(); i++) {
            Sections sections = this.sections.get(i);
            ConnFormSectionDescriptor connFormSectionDescriptor = new
                    ConnFormSectionDescriptor(context);
            connFormSectionDescriptor.setBackgroundColor(sections.getBackgroundColor());
            connFormSectionDescriptor.setTag(sections.getTag());
            connFormSectionDescriptor.setHeadTitle(sections.getHeadTitle());
            // createSubView runs before the descriptor joins mFormSectionDescriptors, so the
            // shared list never holds a descriptor without its cells.
            createSubView(context, connFormSectionDescriptor, sections, viewsInfo);
            mFormSectionDescriptors.add(connFormSectionDescriptor);
        }
        // On the first call this makes mConnFormSectionDescriptors the same list object as
        // mFormSectionDescriptors; on later calls that list already contains every element, so
        // nothing is added twice.
        setConnFormSectionDescriptors(mFormSectionDescriptors);
        // Attaching the adapter again and notifying makes the ListView rebuild its rows from the
        // now filled list.
        idLvContainerFormView.setAdapter(mSectionDescriptorAdapter);
        mSectionDescriptorAdapter.notifyDataSetChanged();
    }

    /**
     * Model that each button click fills through upModelData before serializing it; setSourceData
     * sets it.
     */
    public ViewInfo getViewsInfo() {
        return mViewsInfo;
    }

    public void setViewsInfo(ViewInfo mViewsInfo) {
        this.mViewsInfo = mViewsInfo;
    }

    /**
     * Returns the list given to setButtons, including entries that sit behind the more button.
     */
    public ArrayList<Buttons> getButtons() {
        return buttons;
    }

    /**
     * Null is rejected with IllegalArgumentException. The listener is read only inside click
     * handlers, so it may be set after setButtons as long as it precedes the first click.
     */
    public void setButtonClickListener(OnFormButtonClickListener buttonClickListener) {
        if (buttonClickListener == null) {
            throw new IllegalArgumentException("ButtonClickListener is empty in form");
        }
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * 设置表单按钮数据
     *
     * @param context
     * @param buttons
     */
    public void setButtons(Context context, ArrayList<Buttons> buttons) {

        // Builds one ButtonCell per entry and then picks which to show. buttons must be non-null;
        // an empty list leaves the bar empty. Each cell is given getFormId() as it is built, so
        // formId must already be set, as setSourceData does.
        this.buttons = buttons;
        for (int i = 0; i < buttons.size(); i++) {
            Buttons button = buttons.get(i);
            ButtonCell buttonCell = new ButtonCell(context);
            buttonCell.setValue(button.getValue());
            buttonCell.setFormId(getFormId());
            buttonCell.setUuid(button.getId());
            buttonCell.setType(button.getType());
            buttonCell.setEventType(button.getEventType());
            mButtonCells.add(buttonCell);
        }


        // 超过四个按钮时，第四个位置换成“更多”按钮
        for (int i = 0; i < mButtonCells.size(); i++) {
            LogUtils.e("mButtonCells.size()==" + mButtonCells.size());
            // Worked example: with six buttons, indices 0 to 3 are added, then at index 4 the
            // fourth is removed and the more button takes its place, giving three real buttons
            // plus 更多. With exactly four buttons all four are shown and no more button appears;
            // with five, three real buttons plus 更多.
            if (i <= 3) {
                displayButtons.add(mButtonCells.get(i));
            } else {
                displayButtons.remove(3);
                ButtonCell buttonCell = new ButtonCell(context);
                buttonCell.setValue("更多");
                buttonCell.setFormId(getFormId());
                buttonCell.setUuid("");
                // Type 1000 is the value the click handler below checks to open the full list
                // dialog instead of submitting; the same value is set as event type.
                buttonCell.setType(1000);
                buttonCell.setEventType(1000);
                displayButtons.add(buttonCell);
                // The break stops the loop after one replacement, so the more button is added once
                // however many buttons follow.
                break;
            }
        }
        for (int i = 0; i < displayButtons.size(); i++) {
            ButtonCell buttonCell = displayButtons.get(i);
            // Cells join the bar in displayButtons order, so the more button, when present, is the
            // last one.
            idLlButtonContainerFormView.addView(displayButtons.get(i));
            // The handler reads buttonCell's type and event type at click time and sends both as
            // decimal strings.
            buttonCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("button click");
                    // The more button opens a dialog listing every entry in buttons, including the
                    // three already shown on the bar.
                    if (buttonCell.getType() == 1000) {
                        showAllButton(context, buttons);
                    } else {
                        // Submission happens only when checkedIsNull finds no empty required cell;
                        // otherwise it has already shown a toast and nothing is sent. The payload
                        // is built fresh on each click: current cell values are gathered, written
                        // into the ViewInfo and serialized to JSON, together with the token read
                        // from SPreUtils.
                        if (checkedIsNull()) {
                            buttonClickListener.onFormButtonClickListener(getFormEventUrl(),
                                    getFormId(), businessId, nodeId, buttonCell.getType() +
                                            "", buttonCell.getEventType() + "",
                                    SPreUtils.getString("token")
                                    , GsonUtil.objectToJsonString(upModelData
                                            (getCalculateValue(), getViewsInfo())));
                        }
                    }
                }
            });
        }

    }

    /**
     * 显示对话框
     */
    private void showAllButton(Context context, ArrayList<Buttons> buttons) {
        // Inflates the dialog content, lists all buttons in a vertical RecyclerView and shows it
        // as a full width dialog anchored at the bottom. Each call builds a new dialog and
        // replaces customAlertDialog and idRvButtonEventType.
        View item = LayoutInflater.from(context).inflate(R.layout
                .items_form_buttons_layout, null, false);
        idRvButtonEventType = item.findViewById(R.id.id_rv_button_event_type);
        // The cancel listener reads customAlertDialog at click time; the field is assigned below
        // before show, so it refers to this dialog by the time the button can be tapped.
        item.findViewById(R.id.id_btn_todo_nothing).setOnClickListener(new
                                                                            OnClickListener() {
                                                                                @Override
                                                                                public void
                                                                                onClick(View v) {
                                                                                    customAlertDialog
                                                                                            .dismiss
                                                                                                    ();
                                                                                }
                                                                            });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        idRvButtonEventType.setLayoutManager(linearLayoutManager);
        // The adapter receives the complete buttons list, not displayButtons, so every action is
        // reachable from the dialog.
        FormButtonAdapter formButtonAdapter = new FormButtonAdapter(context, buttons);
        idRvButtonEventType.setAdapter(formButtonAdapter);

        customAlertDialog = new CustomAlertDialog.Builder(getContext())
                .setContentView(item)
                .fullWidth()
                .formBottom(true)
                .create();
        customAlertDialog.show();
    }

    /**
     * Lists Buttons models in the more dialog; each row submits straight from its model's type and
     * event type rather than through a ButtonCell.
     */
    class FormButtonAdapter extends RecyclerView.Adapter<FormButtonAdapter.Holder> {

        private Context context;
        private ArrayList<Buttons> buttons;

        public FormButtonAdapter(Context context, ArrayList<Buttons> buttons) {
            this.context = context;
            this.buttons = buttons;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, since RecyclerView adds the
            // item view itself.
            View item = LayoutInflater.from(context).inflate(R.layout.item_form_button,
                    parent, false);
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            /**
             * 绑定holder
             */
            Buttons button = buttons.get(position);

            // Only the button's value text is shown in the row.
            holder.idBtnEventType.setText(button.getValue());

            // The listener captures this row's Buttons model, and a new one is set on every bind,
            // so a recycled holder never submits a previous row's model.
            holder.idBtnEventType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismissing first closes the dialog even when validation then fails and a
                    // toast appears.
                    if (customAlertDialog != null && customAlertDialog.isShowing()) {
                        customAlertDialog.dismiss();

                    }
                    // Same validation and payload as the bar buttons in setButtons, except that
                    // type and event type come from the Buttons model.
                    if (checkedIsNull()) {
                        buttonClickListener.onFormButtonClickListener(getFormEventUrl(),
                                getFormId(), businessId, nodeId, button.getType() + "",
                                button.getEventType() + "",
                                SPreUtils.getString("token")
                                , GsonUtil.objectToJsonString(upModelData
                                        (getCalculateValue(), getViewsInfo())));
                    }
                }
            });

        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getItemCount() {
            /**
             * 获取子项的个数
             */
            return buttons == null ? 0 : buttons.size();

        }

        /**
         * Holds the single button of an item_form_button row.
         */
        class Holder extends RecyclerView.ViewHolder {
            private AppCompatButton idBtnEventType;

            public Holder(@NonNull View itemView) {
                super(itemView);
                idBtnEventType = itemView.findViewById(R.id.id_btn_event_type);
            }
        }
    }

    /**
     * 表单中填写的值与id封装属实类
     *
     * @param hashMap
     * @param viewsInfo
     * @return
     */
    public ViewInfo upModelData(HashMap<String, Object> hashMap, ViewInfo viewsInfo) {

        // Writes each map entry into the model field whose id matches the key, ignoring case, and
        // returns the ViewInfo it was given. A null viewsInfo is returned as is. Entries whose key
        // matches no field in any section are dropped.
        if (viewsInfo == null) {
            return viewsInfo;
        }
        // The labelled loop lets every match jump straight to the next entry, so each key fills at
        // most one field: the first match in section order, then in the category order below.
        Iterator<Map.Entry<String, Object>> entryIterator = hashMap.entrySet().iterator();
        nextEntry:
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> next = entryIterator.next();
            String key = next.getKey();
            // Sections are read from viewsInfo for every entry, and each one is searched until a
            // match; categories whose list is null are skipped.
            ArrayList<Sections> sections = viewsInfo.getSections();
            for (int i = 0; i < sections.size(); i++) {
                Sections section = sections.get(i);
                //1.附件
                ArrayList<AttachementFileViews> allfile = section.getAttachementFileViews();
                if (allfile != null) {

                    for (int m = 0; m < allfile.size(); m++) {
                        // Values are cast to each category's model type: Value for attachments and
                        // URL labels, ArrayList for images, names and all list and tree selectors,
                        // String for labels, time picks, steppers and hidden labels, Boolean for
                        // switches. A value of another type throws ClassCastException.
                        if (allfile.get(m).getId().equalsIgnoreCase(key)) {
                            allfile.get(m).setValue((Value) hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }

                //2.检测view
                ArrayList<Checks> haveCheckView = section.getChecks();
                if (haveCheckView != null) {

                    for (int n = 0; n < haveCheckView.size(); n++) {
                        if (haveCheckView.get(n).getId().equalsIgnoreCase(key)) {
                            // Check values go through text: parseBoolean gives true only for
                            // "true" in any letter case, so "TRUE" gives true while "1" or a null
                            // value gives false.
                            haveCheckView.get(n).setValue(Boolean.parseBoolean(String.valueOf(hashMap.get(key))));
                            continue nextEntry;
                        }
                    }
                }

                //3.日期选择
                ArrayList<DatePicks> haveAllDatePickView = section.getDatePicks();
                if (haveAllDatePickView != null) {

                    for (int m = 0; m < haveAllDatePickView.size(); m++) {
                        if (haveAllDatePickView.get(m).getId().equalsIgnoreCase(key)) {
                            // Date picks, multiline texts and texts store the value's toString,
                            // whatever type it has.
                            haveAllDatePickView.get(m).setValue(hashMap.get(key).toString());
                            continue nextEntry;
                        }
                    }
                }
                // 4.图片view

                ArrayList<ImagesViews> allImageViews = section.getImagesViews();
                if (allImageViews != null) {

                    for (int m = 0; m < allImageViews.size(); m++) {
                        if (allImageViews.get(m).getId().equalsIgnoreCase(key)) {
                            allImageViews.get(m).setValue((ArrayList) hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }

                //5.命名view
                ArrayList<NamesViews> allNameView = section.getNamesViews();
                if (allNameView != null) {

                    for (int m = 0; m < allNameView.size(); m++) {
                        if (allNameView.get(m).getId().equalsIgnoreCase(key)) {
                            allNameView.get(m).setValue((ArrayList) (hashMap.get(key)));
                            continue nextEntry;
                        }
                    }
                }

                //6.标签label
                ArrayList<Labels> allLabel = section.getLabels();
                if (allLabel != null) {

                    for (int m = 0; m < allLabel.size(); m++) {
                        if (allLabel.get(m).getId().equalsIgnoreCase(key)) {
                            allLabel.get(m).setValue((String) hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }

                //7.多行文本
                ArrayList<MultilineTexts> allMultilineTextView = section.getMultilineTexts();
                if (allMultilineTextView != null) {

                    for (int m = 0; m < allMultilineTextView.size(); m++) {
                        if (allMultilineTextView.get(m).getId().equalsIgnoreCase(key)) {
                            allMultilineTextView.get(m).setValue(hashMap.get(key).toString());
                            continue nextEntry;
                        }
                    }
                }

                //8.多选列表
                ArrayList<MultipleListSelectors> allMultiListView = section
                        .getMultipleListSelectors();
                if (allMultiListView != null) {

                    for (int m = 0; m < allMultiListView.size(); m++) {
                        MultipleListSelectors multipleListSelectors = allMultiListView.get(m);
                        if (multipleListSelectors.getId().equalsIgnoreCase(key)) {
                            multipleListSelectors.setValue((ArrayList) hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }

                //9.多选图片
                ArrayList<MultiplePhotoSelectors> allMultiPhotoView = section
                        .getMultiplePhotoSelectors();
                if (allMultiPhotoView != null) {

                    for (int m = 0; m < allMultiPhotoView.size(); m++) {
                        MultiplePhotoSelectors multiplePhotoSelectors = allMultiPhotoView.get
                                (m);
                        if (multiplePhotoSelectors.getId().equalsIgnoreCase(key)) {
                            multiplePhotoSelectors.setValue((ArrayList)
                                    hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }

                //10.多选树
                ArrayList<MultipleTreeSelectors> allMulitTreeView = section
                        .getMultipleTreeSelectors();
                if (allMulitTreeView != null) {

                    for (int m = 0; m < allMulitTreeView.size(); m++) {
                        MultipleTreeSelectors multipleTreeSelectors = allMulitTreeView.get
                                (m);
                        if (multipleTreeSelectors.getId().equalsIgnoreCase(key)) {
                            multipleTreeSelectors.setValue((ArrayList)
                                    hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }

                //11.文本
                ArrayList<Texts> allTextView = section.getTexts();
                if (allTextView != null) {

                    for (int m = 0; m < allTextView.size(); m++) {
                        Texts texts = allTextView.get(m);
                        if (texts.getId().equalsIgnoreCase(key)) {
                            texts.setValue(hashMap.get(key).toString());
                            continue nextEntry;
                        }
                    }
                }

                //12.单选列表

                ArrayList<MultipleListSelectors> allSingleListView = section
                        .getSingleListSelectors();
                if (allSingleListView != null) {

                    // Single list selectors share the MultipleListSelectors model, so their value
                    // is also an ArrayList.
                    for (int m = 0; m < allSingleListView.size(); m++) {
                        MultipleListSelectors singleListSelectors = allSingleListView
                                .get(m);
                        if (singleListSelectors.getId().equalsIgnoreCase(key)) {
                            singleListSelectors.setValue((ArrayList)
                                    hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }

                // 13.滑块
                ArrayList<Sliders> allSliderView = section.getSliders();
                if (allSliderView != null && allSliderView.size() > 0) {

                    for (int m = 0; m < allSliderView.size(); m++) {
                        if (allSliderView.get(m).getId().equalsIgnoreCase(key)) {

                            // The slider gives its shown text, which is parsed as a Float. Text
                            // that is not a number throws NumberFormatException.
                            allSliderView.get(m).setValue(Float.valueOf(String.valueOf(hashMap.get(key))));


                            continue nextEntry;
                        }
                    }
                }

                // 14.开关按钮
                ArrayList<SwitchButtons> switchButtonsArrayList = section
                        .getSwitchButtons();
                if (switchButtonsArrayList != null && switchButtonsArrayList.size() > 0) {

                    for (int m = 0; m < switchButtonsArrayList.size(); m++) {
                        if (switchButtonsArrayList.get(m).getId().equalsIgnoreCase(key)) {
                            // Switch values are cast to Boolean directly, unlike checks, which are
                            // parsed from text.
                            switchButtonsArrayList.get(m).setValue((Boolean) hashMap.get
                                    (key));
                            continue nextEntry;
                        }
                    }
                }

                // 15.单选树
                ArrayList<MultipleTreeSelectors> allSingleTreeView = section
                        .getSingleTreeSelectors();
                // Single tree selectors likewise use the MultipleTreeSelectors model and take an
                // ArrayList.
                if (allSingleTreeView != null && allSingleTreeView.size() > 0) {

                    for (int m = 0; m < allSingleTreeView.size(); m++) {
                        MultipleTreeSelectors singleTreeSelectors = allSingleTreeView.get(m);
                        if (singleTreeSelectors.getId().equalsIgnoreCase(key)) {
                            singleTreeSelectors.setValue((ArrayList) hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }

                // 16.URL Label
                ArrayList<UrlLabels> urlLabelsArrayList = section.getUrlLabels();
                if (urlLabelsArrayList != null && urlLabelsArrayList.size() > 0) {

                    for (int m = 0; m < urlLabelsArrayList.size(); m++) {
                        if (urlLabelsArrayList.get(m).getId().equalsIgnoreCase(key)) {

                            urlLabelsArrayList.get(m).setValue((Value) hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }
                // 18.时间选择器、步进器
                ArrayList<TimePicks> timePicksArrayList = section.getTimePicks();
                if (timePicksArrayList != null) {
                    for (int m = 0; m < timePicksArrayList.size(); m++) {
                        if (timePicksArrayList.get(m).getId().equalsIgnoreCase(key)) {
                            // Time picks and steppers expect the value to already be a String.
                            timePicksArrayList.get(m).setValue((String) hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }
                ArrayList<Steppers> steppersArrayList = section.getSteppers();
                if (steppersArrayList != null) {
                    for (int m = 0; m < steppersArrayList.size(); m++) {
                        if (steppersArrayList.get(m).getId().equalsIgnoreCase(key)) {
                            steppersArrayList.get(m).setValue((String) hashMap.get(key));
                            continue nextEntry;
                        }
                    }
                }
                // 17.Hide Lable
                ArrayList<HiddenLabel> hiddenLabelArrayList = section.getHideLabels();
                if (hiddenLabelArrayList != null && hiddenLabelArrayList.size() > 0) {

                    for (int m = 0; m < hiddenLabelArrayList.size(); m++) {
                        // Hidden labels are filled like labels; the log line then prints the
                        // section's whole hidden label list as JSON.
                        if (hiddenLabelArrayList.get(m).getId().equalsIgnoreCase(key)) {
                            hiddenLabelArrayList.get(m).setValue((String) hashMap.get(key));
                            LogUtils.e("hide" + GsonUtil.objectToJsonString
                                    (hiddenLabelArrayList));
                            continue nextEntry;
                        }
                    }
                }
            }
        }
        // The same object that was passed in is returned, now updated in place.
        return viewsInfo;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }


    /**
     * setSourceData sets this from the ViewInfo; createSubView hands cells the ViewInfo's own
     * calculate url rather than this field.
     */
    public String getCalculateUrl() {
        return calculateUrl;
    }

    public void setCalculateUrl(String calculateUrl) {
        this.calculateUrl = calculateUrl;
    }

    public String getCancelURL() {
        return cancelURL;
    }

    public void setCancelURL(String cancelURL) {
        this.cancelURL = cancelURL;
    }

    public String getDeleteImageUrl() {
        return deleteImageUrl;
    }

    public void setDeleteImageUrl(String deleteImageUrl) {
        this.deleteImageUrl = deleteImageUrl;
    }


    /**
     * Sent as the first listener argument on every submitting button click.
     */
    public String getFormEventUrl() {
        return formEventUrl;
    }

    public void setFormEventUrl(String formEventUrl) {
        this.formEventUrl = formEventUrl;
    }

    /**
     * Read by setButtons when building ButtonCells and again by each click handler at click time.
     */
    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getSubTableAppendUrl() {
        return subTableAppendUrl;
    }

    public void setSubTableAppendUrl(String subTableAppendUrl) {
        this.subTableAppendUrl = subTableAppendUrl;
    }

    /**
     * Returns the title view's trimmed text, so text set by setTitle comes back without
     * surrounding spaces; the title field is not used here.
     */
    public String getTitle() {
        return idTvTitleFormView.getText().toString().trim();
    }


    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }


    public String getUploadImageUrl() {
        return uploadImageUrl;
    }

    public void setUploadImageUrl(String uploadImageUrl) {
        this.uploadImageUrl = uploadImageUrl;
    }


    /**
     * All three constructors call initView, so the inflated layout and attached adapter exist
     * whichever constructor the framework or code uses.
     */
    public FormView(@NonNull Context context) {
        super(context);

        initView();
    }

    public FormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout without a parent, looks up the title, section list and button bar, then
     * adds the layout as a child of this FrameLayout. The adapter is attached while its list is
     * still empty, so the ListView is ready before setSections fills it.
     */
    private void initView() {

        View view = View.inflate(getContext(), R.layout.layout_form_view, null);
        idTvTitleFormView = view.findViewById(R.id.id_tv_title_form_view);
        idLvContainerFormView = view.findViewById(R.id.id_lv_container_form_view);
        idLlButtonContainerFormView = view.findViewById(R.id.id_ll_button_container_form_view);
        addView(view);
        idLvContainerFormView.setAdapter(mSectionDescriptorAdapter);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Only the view is updated; getTitle reads this text back.
        idTvTitleFormView.setText(title);
    }

    /**
     * 设置标题字体颜色
     *
     * @param textColorStr
     */
    public void setTextColor(String textColorStr) {
        // Null or empty strings are ignored and the current color stays; other strings are
        // converted by UIUtils.stringToColor.
        if (!TextUtils.isEmpty(textColorStr)) {
            int textColor = UIUtils.stringToColor(textColorStr);
            idTvTitleFormView.setTextColor(textColor);
        }

    }

    /**
     * 设置标题背景颜色
     *
     * @param backgroundColor
     */
    public void setBackgroundColor(String backgroundColor) {

        // Overloads View.setBackgroundColor(int) with a String form and colors only the title
        // view, not the whole form. Null or empty strings are ignored.
        if (!TextUtils.isEmpty(backgroundColor)) {
            idTvTitleFormView.setBackgroundColor(UIUtils.stringToColor(backgroundColor));
        }
    }

    /**
     * 设置表单数据
     *
     * @param viewInfo
     */
    public void setSourceData(Context context, ViewInfo viewInfo) {
        // Order matters: formId is set before setButtons because ButtonCells read getFormId() as
        // they are built, and buttons are built before the sections. The ViewInfo stored here is
        // the model that upModelData fills on every click.
        setViewsInfo(viewInfo);
        setFormId(viewInfo.getFormId());
        setNodeId(viewInfo.getNodeId());
        setTypeId(viewInfo.getTypeId());
        setSubTableAppendUrl(viewInfo.getSubTableAppendUrl());
        setFormEventUrl(viewInfo.getFormEventUrl());
        setBusinessId(viewInfo.getBusinessId());
        setBackgroundColor(viewInfo.getBackgroundColor());
        setTextColor(viewInfo.getTextColor());
        setCalculateUrl(viewInfo.getCalculateUrl());
        setButtons(context, viewInfo.getButtons());
        setTitle(viewInfo.getTitle());
        setCancelURL(viewInfo.getCancelUrl());
        setDeleteImageUrl(viewInfo.getDeleteImageUrl());
        setUploadImageUrl(viewInfo.getUploadImageUrl());
        // Sections are built last; only after this do the uuid based setters, getCalculateValue
        // and checkedIsNull have a list to walk.
        setSections(context, viewInfo);

    }

    /**
     * 获取到设置数据
     *
     * @return
     */
    public ArrayList<ConnFormSectionDescriptor> getConnFormSectionDescriptors() {

        // Returns null until setSections or createSection has registered descriptors.
        return mConnFormSectionDescriptors;
    }

    /**
     * First call: a null input gives a new empty list, otherwise the given list object is adopted.
     * Later calls append the input only when not every element is already present. Example:
     * setSections passes mFormSectionDescriptors; after the first call both fields refer to one
     * list, so containsAll is true and nothing is added, while new descriptors already appear
     * through the shared list.
     */
    public void setConnFormSectionDescriptors(ArrayList<ConnFormSectionDescriptor>
                                                      connFormSectionDescriptors) {
        if (mConnFormSectionDescriptors == null) {
            if (connFormSectionDescriptors == null) {
                this.mConnFormSectionDescriptors = new ArrayList<>();

            } else {
                this.mConnFormSectionDescriptors = connFormSectionDescriptors;
            }

        } else {
            if (!mConnFormSectionDescriptors.containsAll(connFormSectionDescriptors)) {
                this.mConnFormSectionDescriptors.addAll(connFormSectionDescriptors);
            }
        }
    }

    /**
     * 设置搜索监听数据
     *
     * @param onSearchDataListener
     */
    public void setOnSearchDataListener(OnSearchDataListener onSearchDataListener) {
        // Only single and multiple list selector cells receive the search listener; other cells
        // are skipped. Cells created later by createSection do not get it unless this is called
        // again.
        ArrayList<ConnFormSectionDescriptor> connFormSectionDescriptors =
                getConnFormSectionDescriptors();
        for (int i = 0; i < connFormSectionDescriptors.size(); i++) {
            ArrayList<ConnFormDescriptor> connFormDescriptors =
                    connFormSectionDescriptors.get(i).getConnFormDescriptors();
            for (int j = 0; j < connFormDescriptors.size(); j++) {
                ConnFormDescriptor connFormDescriptor = connFormDescriptors.get(j);
                if (connFormDescriptor instanceof SingleListSelectorCell) {
                    ((SingleListSelectorCell) connFormDescriptor)
                            .setOnSearchDataListener(onSearchDataListener);
                } else if (connFormDescriptor instanceof MultipleListSelectorCell) {
                    ((MultipleListSelectorCell) connFormDescriptor).setOnSearchDataListener
                            (onSearchDataListener);
                }
            }
        }
    }

    /**
     * 设置列表数据加载监听
     *
     * @param onListSelectLoadDataListener
     */
    public void setListSelectLoadDataListener(OnListSelectLoadDataListener
                                                      onListSelectLoadDataListener) {
        // Gives the load listener to the four selector cell types, single and multiple lists and
        // trees; other cells are skipped, and cells created later are not reached.
        ArrayList<ConnFormSectionDescriptor> connFormSectionDescriptors =
                getConnFormSectionDescriptors();
        for (int i = 0; i < connFormSectionDescriptors.size(); i++) {
            ArrayList<ConnFormDescriptor> connFormDescriptors =
                    connFormSectionDescriptors.get(i).getConnFormDescriptors();
            for (int j = 0; j < connFormDescriptors.size(); j++) {
                ConnFormDescriptor connFormDescriptor = connFormDescriptors.get(j);
                if (connFormDescriptor instanceof SingleListSelectorCell) {
                    ((SingleListSelectorCell) connFormDescriptor).setLoadDataListener
                            (onListSelectLoadDataListener);
                } else if (connFormDescriptor instanceof MultipleListSelectorCell) {
                    ((MultipleListSelectorCell) connFormDescriptor).setLoadDataListener
                            (onListSelectLoadDataListener);
                } else if (connFormDescriptor instanceof MultipleTreeSelectorCell) {
                    ((MultipleTreeSelectorCell) connFormDescriptor).setLoadDataListener
                            (onListSelectLoadDataListener);
                } else if (connFormDescriptor instanceof SingleTreeSelectorCell) {
                    ((SingleTreeSelectorCell) connFormDescriptor).setLoadDataListener
                            (onListSelectLoadDataListener);
                }
            }
        }
    }


    /**
     * 设置列表数据加载监听 给列表数据的uuid
     *
     * @param uuid
     * @param onListSelectLoadDataListener
     */
    public void setListSelectLoadDataListener(String uuid, OnListSelectLoadDataListener
            onListSelectLoadDataListener) {
        // Targets one cell by uuid and accepts only list selector cells. A tree selector, another
        // cell type or an unknown uuid, for which getViewByUUID returns null, throws
        // IllegalArgumentException.
        ConnFormDescriptor connFormDescriptor = getViewByUUID(uuid);
        if (connFormDescriptor instanceof SingleListSelectorCell) {
            ((SingleListSelectorCell) connFormDescriptor).setLoadDataListener
                    (onListSelectLoadDataListener);
        } else if (connFormDescriptor instanceof MultipleListSelectorCell) {
            ((MultipleListSelectorCell) connFormDescriptor).setLoadDataListener
                    (onListSelectLoadDataListener);
        } else {
            throw new IllegalArgumentException("id is error");
        }
    }

    /**
     * 设置计算的监听
     *
     * @param onCalculateListener
     */
    public void setCalculateListener(OnCalculateListener onCalculateListener) {
        // Sets the calculate listener on nine cell types: four selectors, text, stepper, multiline
        // text, date and time. Labels, sliders, checks and other cells are left alone, even though
        // createSubView gives some of them a calculate flag.
        ArrayList<ConnFormSectionDescriptor> connFormSectionDescriptors =
                getConnFormSectionDescriptors();
        for (int i = 0; i < connFormSectionDescriptors.size(); i++) {
            ArrayList<ConnFormDescriptor> connFormDescriptors =
                    connFormSectionDescriptors.get(i).getConnFormDescriptors();
            for (int j = 0; j < connFormDescriptors.size(); j++) {
                ConnFormDescriptor connFormDescriptor = connFormDescriptors.get(j);
                if (connFormDescriptor instanceof SingleListSelectorCell) {
                    ((SingleListSelectorCell) connFormDescriptor).setCalculateListener
                            (onCalculateListener);
                } else if (connFormDescriptor instanceof MultipleListSelectorCell) {
                    ((MultipleListSelectorCell) connFormDescriptor).setCalculateListener
                            (onCalculateListener);
                } else if (connFormDescriptor instanceof MultipleTreeSelectorCell) {
                    ((MultipleTreeSelectorCell) connFormDescriptor).setCalculateListener
                            (onCalculateListener);
                } else if (connFormDescriptor instanceof SingleTreeSelectorCell) {
                    ((SingleTreeSelectorCell) connFormDescriptor).setCalculateListener
                            (onCalculateListener);
                } else if (connFormDescriptor instanceof TextCell) {
                    ((TextCell) connFormDescriptor).setOnCalculateListener(onCalculateListener);
                } else if (connFormDescriptor instanceof StepperCell) {
                    ((StepperCell) connFormDescriptor).setOnCalculateListener(onCalculateListener);
                } else if (connFormDescriptor instanceof MultilineTextCell) {
                    ((MultilineTextCell) connFormDescriptor).setOnCalculateListener
                            (onCalculateListener);
                } else if (connFormDescriptor instanceof DatePickCell) {
                    ((DatePickCell) connFormDescriptor).setOnCalculateListener(onCalculateListener);
                } else if (connFormDescriptor instanceof TimePickCell) {
                    ((TimePickCell) connFormDescriptor).setOnCalculateListener
                            (onCalculateListener);
                }
            }
        }
    }

    /**
     * 设置单列表数据和刷新ui
     *
     * @param uuid
     * @param data
     */
    public void setListSelectDataAndRefreshUI(String uuid, ArrayList<Rows> data, int code) {
        // Hands rows to the cell with this uuid. List selectors also receive code; tree selectors
        // and text cells get only the rows. An unknown uuid or any other cell type does nothing.
        ConnFormDescriptor connFormDescriptor = getViewByUUID(uuid);
        if (connFormDescriptor instanceof SingleListSelectorCell) {
            ((SingleListSelectorCell) connFormDescriptor).setDataSource(data, code);
        } else if (connFormDescriptor instanceof MultipleListSelectorCell) {
            ((MultipleListSelectorCell) connFormDescriptor).setDataSource(data, code);
        } else if (connFormDescriptor instanceof MultipleTreeSelectorCell) {
            ((MultipleTreeSelectorCell) connFormDescriptor).setDataSource(data);
        } else if (connFormDescriptor instanceof SingleTreeSelectorCell) {
            ((SingleTreeSelectorCell) connFormDescriptor).setDataSource(data);
        } else if (connFormDescriptor instanceof TextCell) {
            ((TextCell) connFormDescriptor).setDataSource(data);
        } else if (connFormDescriptor instanceof StepperCell) {
            // A null list leaves the stepper unchanged; a non-null list must hold at least one
            // row, because only the first row's title becomes the stepper's value.
            if (data != null) {
                ((StepperCell) connFormDescriptor).setDataValue(data.get(0).getTitle());
            }
        }
    }

    /**
     * 根据uuid在表单上找到ConnFormDescriptor
     *
     * @param uuid
     * @return
     */
    public ConnFormDescriptor getViewByUUID(String uuid) {
        // Searches sections in list order and cells in their sorted order, returning the first
        // cell whose uuid equals the argument ignoring case, or null if none does. uuid must be
        // non-null; cells with a null uuid are skipped.
        ArrayList<ConnFormSectionDescriptor> connFormSectionDescriptors =
                getConnFormSectionDescriptors();
        for (int i = 0; i < connFormSectionDescriptors.size(); i++) {
            ArrayList<ConnFormDescriptor> connFormDescriptors =
                    connFormSectionDescriptors.get(i).getConnFormDescriptors();
            for (int j = 0; j < connFormDescriptors.size(); j++) {
                ConnFormDescriptor connFormDescriptor = connFormDescriptors.get(j);
                if (connFormDescriptor != null && connFormDescriptor.getUuid() !=
                        null && uuid.equalsIgnoreCase(connFormDescriptor.getUuid())) {
                    return connFormDescriptor;
                }
            }
        }
        return null;
    }

    /**
     * 获取计算值值
     *
     * @return
     */
    public HashMap<String, Object> getCalculateValue() {
        // Maps each cell's uuid to its getDataValue, for write and read cells alike; cells of
        // neither kind and cells without a uuid are left out. When two cells share a uuid, the
        // later one in walk order wins. Cells hidden with GONE are included, since they stay in
        // the descriptor lists.
        HashMap<String, Object> hashMap = new HashMap<>();
        ArrayList<ConnFormSectionDescriptor> connFormSectionDescriptors =
                getConnFormSectionDescriptors();
        for (int i = 0; i < connFormSectionDescriptors.size(); i++) {
            ArrayList<ConnFormDescriptor> connFormDescriptors =
                    connFormSectionDescriptors.get(i).getConnFormDescriptors();
            for (int j = 0; j < connFormDescriptors.size(); j++) {
                ConnFormDescriptor connFormDescriptor = connFormDescriptors.get(j);
                if (connFormDescriptor != null && connFormDescriptor.getUuid() !=
                        null) {
                    // Write is tested first, so a cell that is both kinds is read through
                    // ConnFormWriteCell.
                    if (connFormDescriptor instanceof ConnFormWriteCell) {
                        hashMap.put(connFormDescriptor.getUuid(), (
                                (ConnFormWriteCell) connFormDescriptor).getDataValue());
                    } else if (connFormDescriptor instanceof ConnFormReadCell) {
                        hashMap.put(connFormDescriptor.getUuid(), ((ConnFormReadCell)
                                connFormDescriptor).getDataValue());
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * 根据计算公式给定数据 给指定UI赋值
     *
     * @param uuid
     * @param data
     */
    public void updateDataAndRefreshUI(String uuid, String data) {
        // Sets the shown text of any cell type through setTextValue; an unknown uuid is ignored.
        ConnFormDescriptor connFormDescriptor = getViewByUUID(uuid);
        if (connFormDescriptor != null) {
            connFormDescriptor.setTextValue(data);
        }
    }

    /**
     * 设置搜索关键字
     *
     * @param uuid
     * @param key
     */
    public void setSearchKey(String uuid, String key) {
        // Only list selector cells take a search key; any other uuid is ignored.
        ConnFormDescriptor connFormDescriptor = getViewByUUID(uuid);
        if (connFormDescriptor instanceof SingleListSelectorCell) {
            ((SingleListSelectorCell) connFormDescriptor).setDataSourceSearch(key);
        } else if (connFormDescriptor instanceof MultipleListSelectorCell) {
            ((MultipleListSelectorCell) connFormDescriptor).setDataSourceSearch(key);
        }
    }


    /**
     * 子表中—创建section
     *
     * @param context
     * @param sections
     * @param viewInfo
     */
    public void createSection(Context context, Sections sections, ViewInfo
            viewInfo, int code) {

        // Adds a sub-table section to both the model and the form. The Sections object is appended
        // to viewInfo's list so upModelData can fill it, and the descriptor joins
        // mFormSectionDescriptors before its cells exist; the adapter is notified only after
        // createSubView, so the new row is drawn complete.
        viewInfo.getSections().add(sections);
        ConnFormSectionDescriptor connFormSectionDescriptor = new
                ConnFormSectionDescriptor(context);
        connFormSectionDescriptor.setBackgroundColor(sections.getBackgroundColor());
        connFormSectionDescriptor.setTag(sections.getTag());
        mFormSectionDescriptors.add(connFormSectionDescriptor);
        connFormSectionDescriptor.setHeadTitle(sections.getHeadTitle());
        // The delete listener undoes this method: it removes the Sections from the model and the
        // descriptor from the lists and the adapter, then refreshes the ListView and shows a
        // toast. When mConnFormSectionDescriptors is the same list as mFormSectionDescriptors, its
        // remove call finds nothing left and returns false.
        connFormSectionDescriptor.setDeleteListener(new ConnFormSectionDescriptor.DeleteListener() {
            @Override
            public void delete() {
                LogUtils.e("delete========some");
                viewInfo.getSections().remove(sections);
                mFormSectionDescriptors.remove(connFormSectionDescriptor);
                mSectionDescriptorAdapter.deleteItem(connFormSectionDescriptor);
                getConnFormSectionDescriptors().remove(connFormSectionDescriptor);
                mSectionDescriptorAdapter.notifyDataSetChanged();
                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            }
        });
        connFormSectionDescriptor.setDeleteType(2);
        createSubView(context, connFormSectionDescriptor, sections, viewInfo);
        // Registers the list again; as in setSections this adds nothing once both fields share one
        // list, and it makes the list current when this is the first section built.
        setConnFormSectionDescriptors(mFormSectionDescriptors);
        mSectionDescriptorAdapter.notifyDataSetChanged();

    }

    /**
     * Builds one cell per model item in each category of a section, copying the item's id into the
     * cell's uuid along with formId and sectionId, then sorts all cells by orderId and stacks them
     * in one vertical LinearLayout. Categories with a null list are skipped. The descriptor
     * receives the cell list, used by every uuid lookup, and a one element list holding the
     * layout.
     */
    public void createSubView(Context context, ConnFormSectionDescriptor
            connFormSectionDescriptor, Sections sections, ViewInfo viewInfo) {
        ArrayList<LinearLayout> connFormSectionDescriptorView = new ArrayList<>();
        ArrayList<ConnFormDescriptor> connFormDescriptorsList = new ArrayList<>();
        // This single vertical container holds all cells plus any sub-table buttons.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        //1.标签label
        ArrayList<Labels> labels = sections.getLabels();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                Labels label = labels.get(i);
                LabelCell labelCell = new LabelCell(context);
                labelCell.setOrderId(label.getOrderId());
                labelCell.setLabelText(label.getLabelText());
                labelCell.setValue(label.getValue());
                labelCell.setTextColor(label.getTextColor());
                labelCell.setBackgroundColor(label.getBackgroundColor());
                labelCell.setFormId(viewInfo.getFormId());
                labelCell.setSectionId(label.getSectionId());
                labelCell.setUuid(label.getId());
                // Cells take the calculate url from viewInfo, not from the calculateUrl field.
                labelCell.setCalculateUrl(viewInfo.getCalculateUrl());
                labelCell.setIsCalculate(label.getIsCalculate());
                connFormDescriptorsList.add(labelCell);
            }
        }
        //2.Names view

        ArrayList<NamesViews> namesViews = sections.getNamesViews();

        if (namesViews != null) {
            for (int i = 0; i < namesViews.size(); i++) {

                NamesViews namesView = namesViews.get(i);
                NamesViewCell namesViewCell = new NamesViewCell(context);
                namesViewCell.setBackgroundColor(namesView.getBackgroundColor());
                namesViewCell.setOrderId(namesView.getOrderId());
                namesViewCell.setLabelText(namesView.getLabelText());
                namesViewCell.setValue(namesView.getValue());
                namesViewCell.setTextColor(namesView.getTextColor());
                namesViewCell.setUuid(namesView.getId());
                namesViewCell.setFormId(viewInfo.getFormId());
                namesViewCell.setSectionId(namesView.getSectionId());
                // The model value is set both as display value and as data value.
                namesViewCell.setDataValue(namesView.getValue());
                connFormDescriptorsList.add(namesViewCell);
            }
        }

        //3.text
        ArrayList<Texts> texts = sections.getTexts();
        if (texts != null) {
            for (int i = 0; i < texts.size(); i++) {
                Texts text = texts.get(i);
                TextCell textCell = new TextCell(context);
                textCell.setIsEdit(text.isEdit());
                textCell.setBackgroundColor(text.getBackgroundColor());
                textCell.setOrderId(text.getOrderId());
                textCell.setLabelText(text.getLabelText());
                textCell.setValue(text.getValue());
                textCell.setTextColor(text.getTextColor());
                textCell.setPlaceholder(text.getPlaceholder());
                textCell.setUuid(text.getId());
                textCell.setNULL(text.getIsNull());
                textCell.setFormId(viewInfo.getFormId());
                textCell.setSectionId(text.getSectionId());
                textCell.setIsCalculate(text.getIsCalculate());
                // The model's type is passed on as the keyboard type.
                textCell.setKeyboardType(text.getType());
                textCell.setCalculateUrl(viewInfo.getCalculateUrl());
                connFormDescriptorsList.add(textCell);
            }
        }
        //4. switchbutton
        ArrayList<SwitchButtons> switchButtons = sections.getSwitchButtons();
        if (switchButtons != null) {
            for (int i = 0; i < switchButtons.size(); i++) {
                SwitchButtonCell switchButtonCell = new SwitchButtonCell(context);
                SwitchButtons switchButton = switchButtons.get(i);
                switchButtonCell.setTitle(switchButton.getLabelText());
                switchButtonCell.setBackgroundColor(switchButton.getBackgroundColor());
                switchButtonCell.setOrderId(switchButton.getOrderId());
                switchButtonCell.setFormId(viewInfo.getFormId());
                switchButtonCell.setSectionId(switchButton.getSectionId());
                switchButtonCell.setUuid(switchButton.getId());
                switchButtonCell.setValue(switchButton.isValue());
                //设置文字
                switchButtonCell.setTitle(switchButton.getLabelText());
                //设置文字颜色
                switchButtonCell.setTextColor(switchButton.getTextColor());
                //设置背景颜色
                switchButtonCell.setBackgroundColor(switchButton.getBackgroundColor());
                connFormDescriptorsList.add(switchButtonCell);
            }
        }
        //5.multilinetext
        ArrayList<MultilineTexts> multilineTexts = sections.getMultilineTexts();
        if (multilineTexts != null) {
            for (int i = 0; i < multilineTexts.size(); i++) {
                MultilineTexts multilineText = multilineTexts.get(i);
                MultilineTextCell multilineTextCell = new MultilineTextCell(context);
                multilineTextCell.setIsEdit(multilineText.getIsEdit());
                multilineTextCell.setUuid(multilineText.getId());
                multilineTextCell.setBackgroundColor(multilineText.getBackgroundColor());
                multilineTextCell.setOrderId(multilineText.getOrderId());
                multilineTextCell.setLabelText(multilineText.getLabelText());
                multilineTextCell.setValue(multilineText.getValue());
                multilineTextCell.setTextColor(multilineText.getTextColor());
                multilineTextCell.setPlaceholder(multilineText.getPlaceholder());
                multilineTextCell.setFormId(viewInfo.getFormId());
                multilineTextCell.setKeyboardType(multilineText.getType());
                multilineTextCell.setCalculate(multilineText.getIsCalculate());
                multilineTextCell.setCalculateUrl(viewInfo.getCalculateUrl());
                multilineTextCell.setIsNULL(multilineText.getIsNull());
                connFormDescriptorsList.add(multilineTextCell);
            }
        }
        //6.Url Link Label
        ArrayList<UrlLabels> urlLabels = sections.getUrlLabels();
        if (urlLabels != null) {
            for (int i = 0; i < urlLabels.size(); i++) {
                UrlLabels urlLabel = urlLabels.get(i);
                UrlLabelCell urlLabelCell = new UrlLabelCell(context);
                urlLabelCell.setBackgroundColor(urlLabel.getBackgroundColor());
                urlLabelCell.setUuid(urlLabel.getId());
                urlLabelCell.setFormId(viewInfo.getFormId());
                urlLabelCell.setOrderId(urlLabel.getOrderId());
                urlLabelCell.setLabelText(urlLabel.getLabelText());
                Value value = urlLabel.getValue();
                urlLabelCell.setDataValue(value);
                // URL and text are applied only when a value exists, while the data value is set
                // even when it is null.
                if (value != null) {
                    urlLabelCell.setUrl(value.getUrl());
                    urlLabelCell.setValue(value.getText());
                }
                urlLabelCell.setTextColor(urlLabel.getTextColor());
                urlLabelCell.setSectionId(urlLabel.getSectionId());
                connFormDescriptorsList.add(urlLabelCell);
            }
        }
        //7. 步进步
        ArrayList<Steppers> steppers = sections.getSteppers();
        if (steppers != null) {
            for (int i = 0; i < steppers.size(); i++) {
                StepperCell stepperCell = new StepperCell(context);
                Steppers stepper = steppers.get(i);
                stepperCell.setSectionId(stepper.getSectionId());
                stepperCell.setUuid(stepper.getId());
                stepperCell.setOrderId(stepper.getOrderId());
                stepperCell.setFormId(viewInfo.getFormId());
                stepperCell.setCalculateUrl(viewInfo.getCalculateUrl());
                // Steppers get label and range from the model but no starting value here.
                stepperCell.setStepperInfo(stepper.getLabelText(),
                        stepper.getMinValue(),
                        stepper.getMaxValue());
                stepperCell.setCalculate(stepper.isCalculate());
                connFormDescriptorsList.add(stepperCell);
            }
        }

        //8.滑块
        ArrayList<Sliders> sliders = sections.getSliders();
        if (sliders != null) {
            for (int i = 0; i < sliders.size(); i++) {
                SliderCell sliderCell = new SliderCell(context);
                Sliders slider = sliders.get(i);
                sliderCell.setOrderId(slider.getOrderId());
                sliderCell.setUuid(slider.getId());
                sliderCell.setSectionId(slider.getSectionId());
                sliderCell.setFormId(viewInfo.getFormId());
                // Sliders receive label, range, current value and decimals in a single call.
                sliderCell.setSliderInfo(slider.getLabelText(), slider.getMinValue(),
                        slider.getMaxValue(), slider.getValue(),
                        slider.getDecimals());
                sliderCell.setCalculateUrl(viewInfo.getCalculateUrl());
                sliderCell.setIsCalculate(slider.getIsCalculate());
                sliderCell.setBackgroundColor(slider.getBackgroundColor());
                connFormDescriptorsList.add(sliderCell);
            }
        }


        //11.检测
        ArrayList<Checks> checks = sections.getChecks();
        if (checks != null) {
            for (int i = 0; i < checks.size(); i++) {
                CheckCell checkCell = new CheckCell(context);
                Checks check = checks.get(i);
                checkCell.setUuid(check.getId());
                checkCell.setOrderId(check.getOrderId());
                checkCell.setSectionId(check.getSectionId());
                checkCell.setFormId(viewInfo.getFormId());
                checkCell.setLabelText(check.getLabelText());
                checkCell.setValue(check.isValue());
                checkCell.setCalculateUrl(viewInfo.getCalculateUrl());
                checkCell.setIsCalculate(check.getIsCalculate());
                connFormDescriptorsList.add(checkCell);
            }
        }

        //9.多选树
        ArrayList<MultipleTreeSelectors> multipleTreeSelector = sections
                .getMultipleTreeSelectors();
        if (multipleTreeSelector != null) {
            for (int i = 0; i < multipleTreeSelector.size(); i++) {
                MultipleTreeSelectors selectors = multipleTreeSelector.get(i);

                MultipleTreeSelectorCell multipleTreeSelectorCell = new
                        MultipleTreeSelectorCell(context);
                multipleTreeSelectorCell.setOrderId(selectors.getOrderId());
                multipleTreeSelectorCell.setUuid(selectors.getId());
                multipleTreeSelectorCell.setFormId(viewInfo.getFormId());
                multipleTreeSelectorCell.setSectionId(selectors.getSectionId());
                multipleTreeSelectorCell.setData(selectors.getData());
                multipleTreeSelectorCell.setLabelText(selectors.getLabelText());
                // Tree selectors get the model value twice, as value and as selected data.
                multipleTreeSelectorCell.setValue(selectors.getValue());
                multipleTreeSelectorCell.setPlaceholder(selectors.getPlaceholder());
                multipleTreeSelectorCell.setDataSourceUrl(selectors.getDataSourceUrl());
                multipleTreeSelectorCell.setSearchTitle(selectors.getSearchTitle());
                multipleTreeSelectorCell.setCalculateUrl(viewInfo.getCalculateUrl());
                multipleTreeSelectorCell.setIsCalculate(selectors.getIsCalculate());
                multipleTreeSelectorCell.setNull(selectors.getIsNull());
                multipleTreeSelectorCell.setSelectData(selectors.getValue());
                connFormDescriptorsList.add(multipleTreeSelectorCell);
            }
        }

        //10.单选树
        ArrayList<MultipleTreeSelectors> singleTreeSelector = sections
                .getSingleTreeSelectors();
        if (singleTreeSelector != null) {
            for (int i = 0; i < singleTreeSelector.size(); i++) {
                MultipleTreeSelectors singleSelectors = singleTreeSelector.get(i);
                SingleTreeSelectorCell singleTreeSelectorCell = new SingleTreeSelectorCell
                        (context);
                singleTreeSelectorCell.setOrderId(singleSelectors.getOrderId());
                singleTreeSelectorCell.setData(singleSelectors.getData());
                singleTreeSelectorCell.setLabelText(singleSelectors.getLabelText());
                singleTreeSelectorCell.setValue(singleSelectors.getValue());
                singleTreeSelectorCell.setDataSourceUrl(singleSelectors.getDataSourceUrl());
                singleTreeSelectorCell.setCalculateUrl(viewInfo.getCalculateUrl());
                singleTreeSelectorCell.setUuid(singleSelectors.getId());
                singleTreeSelectorCell.setFormId(viewInfo.getFormId());
                singleTreeSelectorCell.setPlaceholder(singleSelectors.getPlaceholder());
                singleTreeSelectorCell.setSectionId(singleSelectors.getSectionId());
                singleTreeSelectorCell.setSelectData(singleSelectors.getValue());
                singleTreeSelectorCell.setDataSourceSearch(singleSelectors.getDataSourceSearch());
                singleTreeSelectorCell.setSearchTitle(singleSelectors.getSearchTitle());
                singleTreeSelectorCell.setIsCalculate(singleSelectors.getIsCalculate());
                singleTreeSelectorCell.setNull(singleSelectors.getIsNull());
                connFormDescriptorsList.add(singleTreeSelectorCell);
            }
        }


        //13.日期选择器
        ArrayList<DatePicks> datePicks = sections.getDatePicks();
        if (datePicks != null) {
            for (int i = 0; i < datePicks.size(); i++) {
                DatePicks datePick = datePicks.get(i);
                DatePickCell datePickCell = new DatePickCell(context);
                datePickCell.setUuid(datePick.getId());
                datePickCell.setOrderId(datePick.getOrderId());
                datePickCell.setFormId(viewInfo.getFormId());
                datePickCell.setSectionId(datePick.getSectionId());
                datePickCell.setLabelText(datePick.getLabelText());
                datePickCell.setPlaceholder(datePick.getPlaceholder());
                datePickCell.setTextColor(datePick.getTextColor());
                datePickCell.setBackgroundColor(datePick.getBackgroundColor());
                datePickCell.setTextFontSize(datePick.getTextFontSize());
                datePickCell.setValue(datePick.getValue());
                // Date picks set the model value both as value and as shown text.
                datePickCell.setTextValue(datePick.getValue());
                datePickCell.setPlaceholder(datePick.getPlaceholder());
                datePickCell.setCalculateUrl(viewInfo.getCalculateUrl());
                datePickCell.setCalculate(datePick.isCalculate());
                datePickCell.setNull(datePick.getIsNull());
                connFormDescriptorsList.add(datePickCell);
            }
        }


        //14.时间选择器
        ArrayList<TimePicks> timePicks = sections.getTimePicks();
        if (timePicks != null) {
            for (int i = 0; i < timePicks.size(); i++) {
                TimePicks timePick = timePicks.get(i);
                TimePickCell timePickCell = new TimePickCell(context);
                timePickCell.setFormId(viewInfo.getFormId());
                timePickCell.setOrderId(timePick.getOrderId());
                timePickCell.setUuid(timePick.getId());
                timePickCell.setSectionId(timePick.getSectionId());
                timePickCell.setLabelText(timePick.getLabelText());
                timePickCell.setTextColor(timePick.getTextColor());
                timePickCell.setBackgroundColor(timePick.getBackgroundColor());
                timePickCell.setTextFontSize(timePick.getTextFontSize());
                timePickCell.setValue(timePick.getValue());
                timePickCell.setTextValue(timePick.getValue());
                timePickCell.setCalculateUrl(viewInfo.getCalculateUrl());
                timePickCell.setPlaceholder(timePick.getPlaceholder());
                timePickCell.setIsCalculate(timePick.isCalculate());
                timePickCell.setNull(timePick.getIsNull());
                connFormDescriptorsList.add(timePickCell);
            }
        }
        //15.附件
        ArrayList<AttachementFileViews> allfile = sections.getAttachementFileViews();
        if (allfile != null) {
            for (int i = 0; i < allfile.size(); i++) {
                AttachementFileViews attachementFileViews = allfile.get(i);
                AttachmentFileViewCell attachmentFileViewCell = new AttachmentFileViewCell
                        (context);
                attachmentFileViewCell.setOrderId(attachementFileViews.getOrderId());
                attachmentFileViewCell.setSectionId(attachementFileViews.getSectionId());
                attachmentFileViewCell.setUuid(attachementFileViews.getId());
                attachmentFileViewCell.setFormId(viewInfo.getFormId());
                attachmentFileViewCell.setTextValue(attachementFileViews.getFieldName());
                Value value = attachementFileViews.getValue();
                attachmentFileViewCell.setDataValue(value);
                // An attachment cell joins the form only when its model has a value, so
                // attachments without a value are neither shown nor reported by getCalculateValue
                // or checkedIsNull.
                if (value != null) {
                    attachmentFileViewCell.setAttachmentFileInfo
                            (attachementFileViews.getLabelText(),
                                    value.getUrl(),
                                    value.getFileName(), value.getSuffix());
                    connFormDescriptorsList.add(attachmentFileViewCell);
                }
            }
        }

        //多选列表
        ArrayList<MultipleListSelectors> multipleListSelectors = sections
                .getMultipleListSelectors();
        if (multipleListSelectors != null) {
            for (int i = 0; i < multipleListSelectors.size(); i++) {
                MultipleListSelectorCell multipleListSelectorCell = new
                        MultipleListSelectorCell(context);
                MultipleListSelectors multipleListSelector = multipleListSelectors.get
                        (i);
                Data data = multipleListSelector.getData();
                // Preloaded rows come from the model's Data when present; rows can also arrive
                // later through setListSelectDataAndRefreshUI.
                if (data != null) {
                    multipleListSelectorCell.setData(data.getRows());
                }
                multipleListSelectorCell.setUuid(multipleListSelector.getId());
                multipleListSelectorCell.setBackgroundColor(multipleListSelector
                        .getBackgroundColor());
                multipleListSelectorCell.setLabelText(multipleListSelector.getLabelText());
                multipleListSelectorCell.setPlaceholder(multipleListSelector
                        .getPlaceholder());
                multipleListSelectorCell.setValue(multipleListSelector.getValue());
                multipleListSelectorCell.setTextColor(multipleListSelector.getTextColor());
                multipleListSelectorCell.setTextFontSize(multipleListSelector
                        .getTextFontSize());
                multipleListSelectorCell.setOrderId(multipleListSelector.getOrderId());
                multipleListSelectorCell.setSectionId(multipleListSelector.getSectionId());
                multipleListSelectorCell.setCalculateUrl(viewInfo.getCalculateUrl());
                multipleListSelectorCell.setFormId(viewInfo.getFormId());
                // The data value gets a new ArrayList holding the model's items, separate from the
                // list object passed to setValue and setSelectData; a null model value stays null.
                multipleListSelectorCell.setDataValue(multipleListSelector.getValue() ==
                        null ? null : new ArrayList<>(multipleListSelector.getValue()));
                multipleListSelectorCell.setDataSourceSearch(multipleListSelector
                        .getDataSourceSearchs());
                multipleListSelectorCell.setDataSourceUrl(multipleListSelector
                        .getDataSourceUrl());
                multipleListSelectorCell.setIsCalculate(multipleListSelector
                        .getIsCalculate());
                multipleListSelectorCell.setSelectData(multipleListSelector.getValue());
                multipleListSelectorCell.setNull(multipleListSelector.getIsNull());
                connFormDescriptorsList.add(multipleListSelectorCell);
            }
        }

        //单选列表
        ArrayList<MultipleListSelectors> singleListSelectors = sections
                .getSingleListSelectors();

        if (singleListSelectors != null) {
            for (int i = 0; i < singleListSelectors.size(); i++) {
                SingleListSelectorCell singleListSelectorCell = new
                        SingleListSelectorCell(context);
                MultipleListSelectors listSelectors = singleListSelectors.get(i);
                Data data = listSelectors.getData();
                if (data != null) {
                    singleListSelectorCell.setData(data.getRows());
                }
                singleListSelectorCell.setUuid(listSelectors.getId());
                singleListSelectorCell.setOrderId(listSelectors.getOrderId());
                singleListSelectorCell.setSectionId(listSelectors.getSectionId());
                singleListSelectorCell.setFormId(viewInfo.getFormId());
                singleListSelectorCell.setBackgroundColor(listSelectors.getBackgroundColor());
                singleListSelectorCell.setLabelText(listSelectors.getLabelText());
                singleListSelectorCell.setPlaceholder(listSelectors.getPlaceholder());
                singleListSelectorCell.setTextColor(listSelectors.getTextColor());
                singleListSelectorCell.setTextFontSize(listSelectors.getTextFontSize());
                singleListSelectorCell.setCalculateUrl(viewInfo.getCalculateUrl());
                singleListSelectorCell.setDataSourceUrl(listSelectors.getDataSourceUrl());
                singleListSelectorCell.setSearchTitle(listSelectors.getSearchTitle());
                singleListSelectorCell.setIsCalculate(listSelectors.getIsCalculate());
                singleListSelectorCell.setSelectData(listSelectors.getValue());
                // Single lists, unlike multiple lists, pass the model's own list object as data
                // value, with no new ArrayList around it.
                singleListSelectorCell.setDataValue(listSelectors.getValue());
                singleListSelectorCell.setSearchTitle(listSelectors.getSearchTitle());
                singleListSelectorCell.setSelectData(listSelectors.getValue());
                singleListSelectorCell.setDataSourceSearch(listSelectors
                        .getDataSourceSearchs());
                singleListSelectorCell.setNull(listSelectors.getIsNull());
                connFormDescriptorsList.add(singleListSelectorCell);
            }
        }

        //18.多选图片
        ArrayList<MultiplePhotoSelectors> multiplePhotoSelectorsArrayList = sections
                .getMultiplePhotoSelectors();
        if (multiplePhotoSelectorsArrayList != null) {
            for (int i = 0; i < multiplePhotoSelectorsArrayList.size(); i++) {
                MultiplePhotoSelectors multiplePhotoSelectors =
                        multiplePhotoSelectorsArrayList.get(i);
                MultiplePhotoSelectorCell multiplePhotoSelectorCell = new
                        MultiplePhotoSelectorCell(context);
                multiplePhotoSelectorCell.setUuid(multiplePhotoSelectors.getId());
                multiplePhotoSelectorCell.setFormId(viewInfo.getFormId());
                multiplePhotoSelectorCell.setSectionId(multiplePhotoSelectors.getSectionId());
                multiplePhotoSelectorCell.setOrderId(multiplePhotoSelectors.getOrderId());
                // Maximum selection count is set before the value.
                multiplePhotoSelectorCell.setAllowsSelectionMax(multiplePhotoSelectors
                        .getAllowsSelectionMax());
                multiplePhotoSelectorCell.setLabelText(multiplePhotoSelectors.getLabelText());
                multiplePhotoSelectorCell.setTextColor(multiplePhotoSelectors.getTextColor());
                multiplePhotoSelectorCell.setBackgroundColor(multiplePhotoSelectors
                        .getBackgroundColor());
                multiplePhotoSelectorCell.setValue(multiplePhotoSelectors.getValue());
                multiplePhotoSelectorCell.setDeleteImageUrl(viewInfo.getDeleteImageUrl());
                // The photo cell's data value is the model's server stored images, not its value.
                multiplePhotoSelectorCell.setDataValue(multiplePhotoSelectors
                        .getServerStoreImages());
                multiplePhotoSelectorCell.setPlaceholder(multiplePhotoSelectors
                        .getPlaceholder());
                connFormDescriptorsList.add(multiplePhotoSelectorCell);
            }
        }

        //17.图片查看
        ArrayList<ImagesViews> imageView = sections.getImagesViews();
        if (imageView != null) {
            for (int i = 0; i < imageView.size(); i++) {
                ImagesViewCell imagesViewCell = new ImagesViewCell(context);
                ImagesViews imagesViews = imageView.get(i);
                imagesViewCell.setUuid(imagesViews.getId());
                imagesViewCell.setOrderId(imagesViews.getOrderId());
                imagesViewCell.setFormId(viewInfo.getFormId());
                imagesViewCell.setSectionId(imagesViews.getSectionId());
                // Image views get only a data value; no display value is set.
                imagesViewCell.setDataValue(imagesViews.getValue());
                imagesViewCell.setPlaceholder(imagesViews.getPlaceholder());
                imagesViewCell.setLabelText(imagesViews.getLabelText());
                imagesViewCell.setTextColor(imagesViews.getTextColor());
                imagesViewCell.setBackgroundColor(imagesViews.getBackgroundColor());
                connFormDescriptorsList.add(imagesViewCell);
            }
        }
        //16.Hid Lable
        ArrayList<HiddenLabel> hiddens = sections.getHideLabels();
        if (hiddens != null) {

            for (int i = 0; i < hiddens.size(); i++) {
                HideView hideView = new HideView(context);
                HiddenLabel hiddenLabel = hiddens.get(i);
                hideView.setUuid(hiddenLabel.getId());
                hideView.setOrderId(hiddenLabel.getOrderId());
                hideView.setFormId(viewInfo.getFormId());
                hideView.setSectionId(hiddenLabel.getSectionId());
                // Hidden labels stay in the cell list while GONE, so their value still reaches
                // getCalculateValue and the submitted model.
                hideView.setDataValue(hiddenLabel.getValue());
                hideView.setVisibility(GONE);
                connFormDescriptorsList.add(hideView);
            }
        }
        // Collections.sort is stable, so cells with equal orderId keep the build order above:
        // labels, names, texts, switches and so on down to hidden labels. Example: a text at
        // orderId 1 and a label at orderId 2 end up text first, while a label and a text both at
        // orderId 3 keep label before text.
        Collections.sort(connFormDescriptorsList, new Comparator<ConnFormDescriptor>() {
            @Override
            public int compare(ConnFormDescriptor o1, ConnFormDescriptor o2) {
                return Integer.compare(o1.getOrderId(), o2.getOrderId());
            }
        });
        // Layout order follows the sorted list, which is also the order getViewByUUID and
        // checkedIsNull walk.
        for (ConnFormDescriptor connFormDescriptor : connFormDescriptorsList) {
            linearLayout.addView(connFormDescriptor);
        }
        // The content list holds just this one layout.
        connFormSectionDescriptorView.add(linearLayout);

        // Sections of type 2 get two buttons after their cells, copy first and then add, both
        // labelled from the first entry of the sub-table id and name list, which must hold at
        // least one entry. They pass this section, its model and descriptor to
        // onSectionCreateListener, with code 1 for add and 2 for copy.
        if (sections.getType() == 2) {
            ButtonCell buttonCell = new ButtonCell(context);
            buttonCell.setBackground(null);
            buttonCell.setValue(viewInfo.getSubTableIdAndName().get(0).getName());
            buttonCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSectionCreateListener.createSection(context, sections, viewInfo,
                            connFormSectionDescriptor, 1);

                }
            });

            ButtonCell copyButton = new ButtonCell(context);
            copyButton.setValue("复制" + viewInfo.getSubTableIdAndName().get(0).getName());
            copyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSectionCreateListener.createSection(context, sections, viewInfo,
                            connFormSectionDescriptor, 2);
                }
            });
            copyButton.setBackgroundDrawable(null);
            linearLayout.addView(copyButton);
            linearLayout.addView(buttonCell);

        }

        // The stored cell list is the sorted one, so lookups see the display order.
        connFormSectionDescriptor.setConnFormDescriptors(connFormDescriptorsList);
        connFormSectionDescriptor.setContentView(connFormSectionDescriptorView);
    }


    /**
     * 子表创建section监听器
     *
     * @param listener
     */
    public void setOnSectionCreateListener(OnSectionCreateListener listener) {
        // Null is rejected with IllegalArgumentException; the listener is read only when a
        // sub-table button is clicked.
        if (listener == null) {
            throw new IllegalArgumentException("onSectionCreateListener is null in form");
        }
        this.onSectionCreateListener = listener;
    }

    /**
     * 在搜索后给UI设置值
     *
     * @param uuid
     * @param rows
     * @param code
     */
    public void setSearchDataValue(String uuid, ArrayList<Rows> rows, int code) {
        // Passes search results and code to list selector cells only; other cells and unknown
        // uuids are ignored.
        ConnFormDescriptor connFormDescriptor = getViewByUUID(uuid);
        if (connFormDescriptor instanceof SingleListSelectorCell) {
            ((SingleListSelectorCell) connFormDescriptor).setSearchDataSource(rows, code);
        } else if (connFormDescriptor instanceof MultipleListSelectorCell) {
            ((MultipleListSelectorCell) connFormDescriptor)
                    .setSearchDataSource(rows, code);
        }
    }

    /**
     * 检测是否允许为空
     *
     * @return
     */
    public boolean checkedIsNull() {
        // Returns true when no required write cell is empty; read cells are never checked. On the
        // first empty required cell it shows a toast of 请选择 plus the cell's label and returns
        // false, so later empty cells are not reported until this one is filled.
        ArrayList<ConnFormSectionDescriptor> connFormSectionDescriptors =
                getConnFormSectionDescriptors();
        for (int i = 0; i < connFormSectionDescriptors.size(); i++) {
            ArrayList<ConnFormDescriptor> connFormDescriptors =
                    connFormSectionDescriptors.get(i).getConnFormDescriptors();
            for (int j = 0; j < connFormDescriptors.size(); j++) {
                ConnFormDescriptor connFormDescriptor = connFormDescriptors.get(j);
                if (connFormDescriptor != null) {
                    if (connFormDescriptor instanceof ConnFormWriteCell) {
                        ConnFormWriteCell connFormWriteCell =
                                (ConnFormWriteCell) connFormDescriptor;
                        LogUtils.e(connFormWriteCell.isNull() + "");

                        // isNull() true means the cell may be left empty, so only cells that
                        // return false are checked.
                        if (!connFormWriteCell.isNull()) {
                            // Text cells are judged by their trimmed text, so whitespace alone
                            // counts as empty. Other cells count a null value, empty text (an
                            // unpicked date or time) or an empty list (nothing selected) as empty.
                            if (connFormDescriptor instanceof TextCell) {
                                String value = ((TextCell) connFormDescriptor).getValue().trim();
                                if (TextUtils.isEmpty(value)) {
                                    Toast.makeText(getContext(), "请选择" + connFormWriteCell
                                            .getLabelText(), Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            } else {
                                Object dataValue = connFormWriteCell.getDataValue();
                                if (dataValue == null || "".equals(dataValue)
                                        || (dataValue instanceof Collection && ((Collection) dataValue).isEmpty())) {
                                    Toast.makeText(getContext(), "请选择" + connFormWriteCell
                                            .getLabelText(), Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when every required write cell held a non-empty value, which lets the
        // button handlers submit.
        return true;
    }
}
