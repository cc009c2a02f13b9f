/*
 * Shows one work item as a dynamic form, with tabs for the form, its action records and its
 * workflow records, and a full-screen dialog for the workflow image. Intent extras are turned into
 * query parameters for the presenter's loadFormData. The presenter answers through the
 * ISynergyDetailView callbacks, which fill the record lists, the image URL, the title and the
 * FormView. Form events are posted to the server and the replies are written back into mFormView:
 * list-select paging, searches, field calculations, section creation, and button submits. A submit
 * first uploads any locally picked images from onActivityResult. The loadingDialog field is shared
 * by every request.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.QrcScanModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter.ActionRecordAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter.SynergyDetailFragmentStatePagerAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter.WorkflowRecordAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SectionResultModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventDetailModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter.impl.SynergyDetailPresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.view.ISynergyDetailView;
import cn.brinovik.app.rdp.dynamicformandroid.utils.TabUtils;
import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.manager.ThreadPoolProxyFactory;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.builder.PostFormBuilder;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.back.BackView;
import cn.brinovik.dynamicform.view.conn.CalculateResultInfo;
import cn.brinovik.dynamicform.view.conn.ConnFormDescriptor;
import cn.brinovik.dynamicform.view.form.FormView;
import cn.brinovik.dynamicform.view.form.OnCalculateListener;
import cn.brinovik.dynamicform.view.form.OnFormButtonClickListener;
import cn.brinovik.dynamicform.view.form.OnListSelectLoadDataListener;
import cn.brinovik.dynamicform.view.form.OnSearchDataListener;
import cn.brinovik.dynamicform.view.form.OnSectionCreateListener;
import cn.brinovik.dynamicform.view.formsectiondescriptor.ConnFormSectionDescriptor;
import cn.brinovik.dynamicform.view.multiplephotoselectorcell.MultiplePhotoSelectorCell;
import cn.brinovik.dynamicform.viewinfo.ListSelectData;
import cn.brinovik.dynamicform.viewinfo.Sections;
import cn.brinovik.dynamicform.viewinfo.SelectImageInfo;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;
import cn.brinovik.dynamicform.viewinfo.UpLoadFileResult;
import cn.brinovik.dynamicform.viewinfo.ViewInfo;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * The presenter drives this screen through the ISynergyDetailView methods below. createPresent
 * passes this activity to it, so presenter callbacks arrive here and change the fields that the
 * form listeners read later.
 */
public class SynergyDetailActivity extends BaseMvpActivity<ISynergyDetailView, SynergyDetailPresenterImpl> implements ISynergyDetailView {

    /**
     * Bound in initContentView. All later setup and callbacks assume these references are already
     * set.
     */
    private BackView idBvSynergyDetail;
    private TabLayout idTlSynergyDetailTitleTabName;
    private LinearLayout idLlFormContainerSynergyDetail;
    private LinearLayout idLlActionRecordSynergyDetail;
    private RecyclerView idRvActionRecordSynergyDetail;
    private LinearLayout idLlWorkflowRecordSynergyDetail;
    private RecyclerView idRvWorkflowRecordSynergyDetail;
    /**
     * Tapping this image opens showWorkflowImg. The click listener is attached in initListener.
     */
    private AppCompatImageView idIvWorkflowImg;

    /**
     * Tab captions in display order. Index 0, 1 and 2 are the positions that showViewToUser
     * switches on. The list is filled in initData before the presenter calls setUI, which builds
     * the tabs from it.
     */
    private List<String> titleTabNames;

    private SynergyDetailFragmentStatePagerAdapter mSynergyDetailFragmentStatePagerAdapter;

    /**
     * Set by the presenter through setWorkflowImageUrl. It is read only when the workflow image
     * dialog opens, and passed through CheckedUtils.addBaseServerIP first.
     */
    private String workflowImageUrl;

    /**
     * Kept as the presenter handed it over, and exposed through getWorkflowRecord. The adapter is
     * built on the same list.
     */
    private List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> workflowRecord;

    /**
     * Same handling as workflowRecord, for the action-record tab.
     */
    private List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> actionRecord;

    /**
     * A new dialog is built each time showWorkflowImg runs. The back button in its layout
     * dismisses the latest one.
     */
    private CustomAlertDialog mAlertDialog;

    private BackView idBvWorkflowImg;
    private AppCompatImageView idIvWorkflowImgDialog;
    private WorkflowRecordAdapter mWorkflowRecordAdapter;
    private ActionRecordAdapter mActionRecordAdapter;
    /**
     * Parsed from the SYNERGY_DETAIL_INFO extra. It supplies the ids, the event type and the title
     * for the first loadFormData request.
     */
    private SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean rowsBean;
    /**
     * Created in createView once the presenter delivers non-null form data. Every form listener
     * and onActivityResult dereference it, so they depend on setDynamicData having run.
     */
    private FormView mFormView;
    /**
     * Static, so every instance of this activity shares it. Each list-select response overwrites
     * it with the server's total before it is passed to the form view.
     */
    private static int countPage;
    /**
     * The last ViewInfo the presenter delivered. getData returns it.
     */
    private ViewInfo data;
    /**
     * The same object as data after createView. The calculation listener uses it as the model that
     * current values are written into before it is serialized.
     */
    private ViewInfo resultData;
    /**
     * The last result from the image picker. It is replaced on every successful pick.
     */
    private SelectImageInfo selectImageInfo;
    /**
     * Called when the dynamic form raises a button event. The loading dialog opened here is closed
     * by submit's callbacks, or by updateIMG when an upload fails. Pending images from the last
     * picker result are uploaded before the form is submitted.
     */
    private final OnFormButtonClickListener formButtonClickListener = new OnFormButtonClickListener() {
        @Override
        public void onFormButtonClickListener(String absoluteUrl, String formId, String businessId, String nodeId, String typeId, String eventType, String token, String formJson) {
            HashMap<String, String> queryMap = new HashMap<String, String>();
            queryMap.put("absoluteUrl", absoluteUrl);
            queryMap.put("formId", formId);
            queryMap.put("businessId", businessId);
            queryMap.put("nodeId", nodeId);
            queryMap.put("typeId", typeId);
            queryMap.put("eventType", eventType);
            queryMap.put("token", SPreUtils.getString("token"));
            queryMap.put("formJson", formJson);
            // Replaces the shared loadingDialog field. Whichever callback fires later closes the
            // dialog the field holds at that moment.
            loadingDialog = getLoadingDialog("", "", "");
            loadingDialog.show();
            // Non-empty upFileList means the user picked images since the last submit. They are
            // uploaded for the control recorded in fileInfo, and updateIMG submits afterwards.
            if (upFileList != null && upFileList.size() > 0) {
                updateIMG(upFileList, "" + fileInfo.get("controlId"), queryMap, absoluteUrl);
            } else {
                submit(queryMap, absoluteUrl);
            }
        }
    };

    public ViewInfo getData() {
        return data;
    }

    public String getWorkflowImageUrl() {
        return workflowImageUrl;
    }

    /**
     * Runs when a form field needs a server-side calculation. The current values are written into
     * resultData, and the whole form goes out together with the extra values of the triggering
     * control.
     */
    private final OnCalculateListener calculateListener = new OnCalculateListener() {
        @Override
        public void calculationEvent(HashMap<String, Object> extraValueMap, String controlId, String sectionId) {
            HashMap<String, Object> calculateValue = mFormView.getCalculateValue();
            // upModelData returns the updated ViewInfo. Its JSON becomes formJson, and its formId
            // is also sent as a separate parameter.
            ViewInfo viewInfo = mFormView.upModelData(calculateValue, resultData);

            OkHttpUtils.post()
                    .addParams("token", SPreUtils.getString("token"))
                    .addParams("calculateUrl", mFormView.getCalculateUrl())
                    .addParams("value", GsonUtil.objectToJsonString(extraValueMap))
                    .addParams("formJson", GsonUtil.objectToJsonString(viewInfo))
                    .addParams("controlId", controlId)
                    .addParams("formId", viewInfo.getFormId())
                    .url(CheckedUtils.addBaseServerIP(mFormView.getCalculateUrl()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed calculation is only logged. The form keeps its current
                            // values and no message is shown.
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            CalculateResultInfo calculateResultInfo = GsonUtil.jsonToBean(response, CalculateResultInfo.class);
                            LogUtils.e(GsonUtil.objectToJsonString(calculateResultInfo));
                            if (calculateResultInfo != null) {
                                // This local variable hides the resultData field. It holds the
                                // server's list of per-control results, not the form model.
                                ArrayList<CalculateResultInfo.CalculateInfo> resultData = calculateResultInfo.getResultData();
                                //更新数据
                                if (resultData != null) {
                                    for (int i = 0; i < resultData.size(); i++) {
                                        // State "1" writes the value into the control and redraws
                                        // it. State "2" sets the control's search key. Other
                                        // states are skipped. For example, {controlId "c1", state
                                        // "2", value "abc"} calls setSearchKey("c1", "abc").
                                        if (resultData.get(i).getState().equalsIgnoreCase("1")) {
                                            mFormView.updateDataAndRefreshUI(resultData.get(i).getControlId(), resultData.get(i).getValue());
                                        } else if (resultData.get(i).getState().equalsIgnoreCase("2")) {
                                            mFormView.setSearchKey(resultData.get(i).getControlId(), resultData.get(i).getValue());
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    };
    /**
     * Runs when a searchable list control asks for a page of results. The passed view is the
     * control's pull-to-refresh container, and its refresh or load-more animation is stopped when
     * the reply arrives.
     */
    private OnSearchDataListener onSearchDataListener = new OnSearchDataListener() {
        @Override
        public void onSearchDataListener(String dataSourceUrl, String formId, final String controlId, String pageRows, String currentPage, String searchTitle, String searchKey, String token, final View view) {
            loadingDialog = getLoadingDialog("", "", "");
            loadingDialog.show();
            OkHttpUtils.post()
                    .url(CheckedUtils.addBaseServerIP(dataSourceUrl))
                    .addParams("dataSourceUrl", dataSourceUrl)
                    .addParams("formId", formId)
                    .addParams("controlId", controlId)
                    .addParams("pageRows", pageRows)
                    .addParams("currentPage", currentPage)
                    .addParams("searchTitle", searchTitle)
                    .addParams("searchKey", searchKey)
                    .addParams("token", SPreUtils.getString("token"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed search shows a toast, stops the refresh animation and
                            // closes the dialog, so the control can be retried.
                            Toast.makeText(getApplicationContext(), "搜索失败", Toast.LENGTH_SHORT).show();
                            closeAnimator(view);
                            loadingDialog.close();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e("search" + response);
                            // The dialog and animation are stopped before the reply is parsed. The
                            // user sees them end whatever the result code is.
                            loadingDialog.close();
                            closeAnimator(view);
                            ListSelectData data = GsonUtil.jsonToBean(response, ListSelectData.class);
                            // Result code 1 counts as success. Only then are the rows and the
                            // total handed to the control identified by controlId.
                            if (data.getResultCode() == 1) {
                                Toast.makeText(getApplicationContext(), "搜索成功", Toast.LENGTH_SHORT).show();
                                ListSelectData.ResultDataBean resultData = data.getResultData();
                                if (resultData != null) {
                                    mFormView.setSearchDataValue(controlId, resultData.getRows(), resultData.getTotal());
                                }
                            }
                        }
                    });
        }

        // finishRefresh(0) and finishLoadMore(0) end both pull states with no delay. Only one of
        // them is active at a time, but calling both covers either gesture.
        private void closeAnimator(View view) {
            SmartRefreshLayout smartRefreshLayout = getView(view);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(0);
                smartRefreshLayout.finishLoadMore(0);
            }
        }

        // Returns null for any view that is not a SmartRefreshLayout, including null.
        // closeAnimator then does nothing.
        private SmartRefreshLayout getView(View view) {
            if (view instanceof SmartRefreshLayout) {
                return (SmartRefreshLayout) view;
            } else {
                return null;
            }
        }
    };
    /**
     * Loads the options of a list-select control. The form view supplies queryMap, which must
     * contain controlId and dataSourceUrl. The map is sent as the whole parameter set after the
     * stored token is added to it.
     */
    private final OnListSelectLoadDataListener loadDataListener = new OnListSelectLoadDataListener() {

        @Override
        public void loadData(HashMap<String, String> queryMap, final View refreshView) {

            loadingDialog = getLoadingDialog("正在获取数据", "获取成功", "获取失败");
            loadingDialog.show();
            final String controlId = queryMap.get("controlId");
            // A fresh list is made for every request, so it holds only the rows of this response
            // when passed to setListSelectDataAndRefreshUI.
            final ArrayList<cn.brinovik.dynamicform.viewinfo.Rows> dataList = new ArrayList<>();
            // This changes the caller's map in place. A later reuse of the same map would already
            // carry the token.
            queryMap.put("token", SPreUtils.getString("token"));
            OkHttpUtils.post()
                    .params(queryMap)
                    .url(CheckedUtils.addBaseServerIP(queryMap.get("dataSourceUrl")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.getMessage());
                            loadingDialog.close();
                            closeAnimator(refreshView);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e("FormFragment" + response);
                            ListSelectData data = GsonUtil.jsonToBean(response, ListSelectData.class);
                            if (data != null) {
                                ListSelectData.ResultDataBean resultData = data.getResultData();
                                if (resultData != null) {
                                    // Stores the total row count reported by the server. The same
                                    // value is passed with the rows so the control can work out
                                    // its paging.
                                    countPage = resultData.getTotal();
                                    dataList.addAll(resultData.getRows());
                                    mFormView.setListSelectDataAndRefreshUI(controlId, dataList, countPage);
                                }
                            }
                            // Closing happens after the null checks, so the dialog and the refresh
                            // animation end even when the reply has no data.
                            loadingDialog.close();
                            closeAnimator(refreshView);
                        }
                    });
        }

        private void closeAnimator(View view) {
            SmartRefreshLayout smartRefreshLayout = getView(view);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(0);
                smartRefreshLayout.finishLoadMore(0);
            }
        }

        private SmartRefreshLayout getView(View view) {
            if (view instanceof SmartRefreshLayout) {
                return (SmartRefreshLayout) view;
            } else {
                return null;
            }
        }
    };

    public List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> getWorkflowRecord() {
        return workflowRecord;
    }

    public List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> getActionRecord() {
        return actionRecord;
    }

    /**
     * Binds the layout's views to fields. initData, initListener and every presenter callback use
     * these fields, so they depend on this having run first.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_synergy_detial_layout);
        idBvSynergyDetail = findViewById(R.id.id_bv_synergy_detail);
        idIvWorkflowImg = findViewById(R.id.id_iv_workflow_img);
        idTlSynergyDetailTitleTabName = findViewById(R.id.id_tl_synergy_detail_title_tab_name);
        idLlFormContainerSynergyDetail = findViewById(R.id.id_ll_form_container_synergy_detail);
        idLlActionRecordSynergyDetail = findViewById(R.id.id_ll_action_record_synergy_detail);
        idRvActionRecordSynergyDetail = findViewById(R.id.id_rv_action_record_synergy_detail);
        idLlWorkflowRecordSynergyDetail = findViewById(R.id.id_ll_workflow_record_synergy_detail);
        idRvWorkflowRecordSynergyDetail = findViewById(R.id.id_rv_workflow_record_synergy_detail);
    }

    /**
     * Builds loadFormData requests from two possible extras. SYNERGY_DETAIL_INFO carries a JSON
     * content bean. FORM_DATA carries either a JSON scan model or a bare instance id. If both
     * extras are present, two loads are requested.
     */
    @Override
    protected void initData() {
        //数据绑定
        String detailBean = getIntent().getStringExtra("SYNERGY_DETAIL_INFO");
        if (detailBean != null) {
            // A non-JSON SYNERGY_DETAIL_INFO value is ignored, and no request is made from it.
            if (CheckedUtils.isJson(detailBean)) {
                rowsBean = GsonUtil.jsonToBean(detailBean, SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean.class);
                if (rowsBean != null) {
                    WeakHashMap<String, String> param = new WeakHashMap<>();
                    param.put("token", SPreUtils.getString("token"));
                    param.put("templateId", rowsBean.getTemplateId());
                    param.put("instanceId", rowsBean.getInstanceId());
                    // Appending "" turns the event type into a string, and turns null into "null".
                    // The title is treated the same way on the next line.
                    param.put("eventType", rowsBean.getEventType() + "");
                    idBvSynergyDetail.setBackTitle(rowsBean.getTitle() + "");
                    mPresent.loadFormData(param);
                }
            }
        }


        // Filled before any presenter callback can call setUI, which reads this list to build the
        // tabs.
        titleTabNames = new ArrayList<>();
        titleTabNames.add("事项内容");
        titleTabNames.add("操作记录");
        titleTabNames.add("流程办理");

        //设置数据
        String templateId = getIntent().getStringExtra("templateId");
        // A missing or empty templateId extra becomes "", so the plain-string branch always has a
        // value to send.
        if (TextUtils.isEmpty(templateId)) {
            templateId = "";
        }
        String formData = getIntent().getStringExtra("FORM_DATA");
        // TextUtils.isEmpty is also true for null, so both parts of this test reject the same
        // cases. Null or "" skips this path.
        if (!(formData == null || TextUtils.isEmpty(formData))) {
            WeakHashMap<String, String> param = new WeakHashMap<>();
            // JSON is read as a scan model for both ids. Any other text is the instance id itself,
            // paired with the templateId extra. For example, FORM_DATA "abc123" with no templateId
            // sends instanceId "abc123" and templateId "".
            if (CheckedUtils.isJson(formData)) {
                QrcScanModel qrcScanModel = GsonUtil.jsonToBean(formData, QrcScanModel.class);
                param.put("instanceId", qrcScanModel.getInstanceId());
                param.put("templateId", qrcScanModel.getTemplateId());
            } else {
                param.clear();
                param.put("instanceId", formData);
                param.put("templateId", templateId);
            }
            // This path always sends event type "1", unlike the first path, which takes it from
            // the bean.
            param.put("eventType", "1");
            param.put("token", SPreUtils.getString("token"));
            mPresent.loadFormData(param);
        }
    }

    @Override
    protected void initListener() {
        // Reselecting a tab runs showViewToUser again, so tapping the current tab reapplies its
        // visibility.
        idTlSynergyDetailTitleTabName.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showViewToUser(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showViewToUser(tab);
            }
        });
        idIvWorkflowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWorkflowImg();
            }
        });
    }

    /**
     * Exactly one container is shown per tab. Position 0 shows the form, 1 the action records and
     * 2 the workflow records, matching the order of titleTabNames. Other positions change nothing.
     */
    private void showViewToUser(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                idLlFormContainerSynergyDetail.setVisibility(View.VISIBLE);
                idLlWorkflowRecordSynergyDetail.setVisibility(View.GONE);
                idLlActionRecordSynergyDetail.setVisibility(View.GONE);
                break;
            case 1:
                idLlFormContainerSynergyDetail.setVisibility(View.GONE);
                idLlWorkflowRecordSynergyDetail.setVisibility(View.GONE);
                idLlActionRecordSynergyDetail.setVisibility(View.VISIBLE);
                break;
            case 2:
                idLlFormContainerSynergyDetail.setVisibility(View.GONE);
                idLlWorkflowRecordSynergyDetail.setVisibility(View.VISIBLE);
                idLlActionRecordSynergyDetail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh dialog layout on each call and lets Glide load the image into it with a
     * placeholder. The dialog is shown full screen, and a touch outside it does not close it.
     */
    private void showWorkflowImg() {
        View contentView = View.inflate(this, R.layout.dialog_work_flow_img_layout, null);
        idBvWorkflowImg = contentView.findViewById(R.id.id_bv_workflow_img);
        idIvWorkflowImgDialog = contentView.findViewById(R.id.id_iv_workflow_img_dialog);
        // This local variable hides the field of the same name. It holds the prefixed address,
        // while the field keeps the value from the presenter.
        String workflowImageUrl = CheckedUtils.addBaseServerIP(getWorkflowImageUrl());
        GlideApp.with(getApplicationContext())
                .load(workflowImageUrl)
                .placeholder(R.drawable.ic_img_load)
                .into(idIvWorkflowImgDialog);
        mAlertDialog = new CustomAlertDialog.Builder(this)
                .setContentView(contentView)
                .fullScreen()
                .create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        idBvWorkflowImg.setOnBackClickListener(new BackView.OnBackClickListener() {
            @Override
            public void onBackClickListener() {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected SynergyDetailPresenterImpl createPresent() {
        return new SynergyDetailPresenterImpl(this);
    }

    /**
     * Builds the three tabs from titleTabNames. When isWorkFlow is false the tab bar is hidden, so
     * the user cannot switch to the record panels.
     */
    @Override
    public void setUI(boolean isWorkFlow) {
        TabUtils.createTitleTab(this, idTlSynergyDetailTitleTabName, titleTabNames);
        if (isWorkFlow) {
            idTlSynergyDetailTitleTabName.setVisibility(View.VISIBLE);
        } else {
            idTlSynergyDetailTitleTabName.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWorkflowRecord(List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> workflowRecord) {
        this.workflowRecord = workflowRecord;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mWorkflowRecordAdapter = new WorkflowRecordAdapter(this, workflowRecord);
        idRvWorkflowRecordSynergyDetail.setAdapter(mWorkflowRecordAdapter);
        idRvWorkflowRecordSynergyDetail.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setActionRecord(List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> actionRecord) {
        this.actionRecord = actionRecord;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        idRvActionRecordSynergyDetail.setLayoutManager(linearLayoutManager);
        mActionRecordAdapter = new ActionRecordAdapter(this, actionRecord);
        idRvActionRecordSynergyDetail.setAdapter(mActionRecordAdapter);
    }

    @Override
    public void setDynamicData(ViewInfo data) {
        this.data = data;
        createView(data);
    }

    @Override
    public void setWorkflowImageUrl(String workflowImageUrl) {
        this.workflowImageUrl = workflowImageUrl;
    }

    @Override
    public void setTitle(String title) {
        idBvSynergyDetail.setBackTitle(title);
    }

    /**
     * 显示动态表单
     */
    private void createView(ViewInfo formData) {
        // With null data the field is cleared, but mFormView and the container stay as they were.
        resultData = formData;
        if (resultData != null) {
            mFormView = new FormView(this);
            // The source data is set first, then every listener is attached before the view is
            // added to the screen.
            mFormView.setSourceData(this, resultData);
            //设置列表选择加载数据接口
            mFormView.setListSelectLoadDataListener(loadDataListener);
            //设置计算实现接口
            mFormView.setCalculateListener(calculateListener);
            //设置按钮事件接口
            mFormView.setButtonClickListener(formButtonClickListener);
            //设置分组创建接口
            mFormView.setOnSectionCreateListener(onSectionCreateListener);
            mFormView.setOnSearchDataListener(onSearchDataListener);
            // The form lives in the tab 0 container, which showViewToUser shows or hides.
            idLlFormContainerSynergyDetail.addView(mFormView);
        }

    }

    /**
     * Uploads locally picked images for the control one at a time, then submits the form. The list
     * is filtered in place, and since the caller passes upFileList, that field is changed too. If
     * nothing is left after filtering, the form is submitted at once.
     */
    private void updateIMG(final ArrayList<String> photo, final String controlId, final HashMap<String, String> queryMap, final String url) {
        // With nothing picked, the form is submitted straight away.
        if (photo == null || photo.size() == 0) {
            submit(queryMap, url);
        } else {
            //过滤list中网络图片
            for (int i = 0; i < photo.size(); ) {
                if (photo.get(i).startsWith("http://") || photo.get(i).startsWith("https://")) {
                    photo.remove(i);
                } else {
                    i++;
                }
            }
            if (photo.size() > 0) {
                // Uploads run on a pool thread and one at a time, because execute() without a
                // callback blocks until each reply arrives.
                ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < photo.size(); i++) {
                                final File file = new File(photo.get(i));
                                // Each file is posted with the token, formId and controlId, and
                                // the file part is named "fileName". The upload URL comes from the
                                // form view, both prefixed as the address and raw as a parameter.
                                ResponseBody body = OkHttpUtils
                                        .post()
                                        .url(CheckedUtils.addBaseServerIP(mFormView.getUploadImageUrl()))
                                        .addParams("token", SPreUtils.getString("token"))
                                        .addParams("formId", mFormView.getFormId())
                                        .addParams("controlId", controlId)
                                        .addParams("uploadImageUrl", mFormView.getUploadImageUrl())
                                        .addFile("fileName", photo.get(i), file)
                                        .build()
                                        .execute()
                                        .body();
                                if (body != null) {
                                    // Reading the body can throw IOException, which ends the whole
                                    // loop in the catch below.
                                    UpLoadFileResult upLoadFileResult = GsonUtil.jsonToBean(body.string(), UpLoadFileResult.class);
                                    ToastUtils.showCenterToast(getApplicationContext(), upLoadFileResult.getResultMsg());
                                    // Result code 1 means the server stored the file. The first
                                    // returned image record is then merged into the photo cell's
                                    // value.
                                    if (upLoadFileResult.getResultCode() == 1) {
                                        ConnFormDescriptor connFormDescriptor = mFormView.getViewByUUID(controlId);
                                        if (connFormDescriptor instanceof MultiplePhotoSelectorCell) {
                                            final MultiplePhotoSelectorCell view = (MultiplePhotoSelectorCell) connFormDescriptor;
                                            ArrayList<ServerStoreImages> dataValue = view.getDataValue();
                                            //如果存在相同的就移除
                                            if (dataValue != null) {
                                                // Entries whose urlFileName matches this local path,
                                                // ignoring case, are dropped. The server record
                                                // added next then takes the place of the local
                                                // entry.
                                                for (int j = 0; j < dataValue.size(); j++) {
                                                    if (dataValue.get(j).getUrlFileName().equalsIgnoreCase(photo.get(i))) {
                                                        dataValue.remove(j);
                                                    }
                                                }
                                            }
                                            if (dataValue == null) {
                                                dataValue = new ArrayList<>();
                                            }
                                            dataValue.add(upLoadFileResult.getResultData().get(0));
                                            final ArrayList<ServerStoreImages> finalDataValue = dataValue;
                                            if (getApplicationContext() != null) {
                                                // The cell is a view, so its value is set on the
                                                // main thread rather than on this pool thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        view.setDataValue(finalDataValue);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                                // Submit happens inside the loop, right after the last file is
                                // handled, so it follows every upload. The catch ends the whole
                                // loop, so an IOException on any file means submit and the clear
                                // are never reached; the catch closes the dialog and says so.
                                if (i == photo.size() - 1) {
                                    submit(queryMap, url);
                                    upFileList.clear();
                                }
                                LogUtils.e("i==" + i);
                            }

                        } catch (IOException e) {
                            // The failure is reported on the main thread, because the dialog and
                            // the toast cannot be touched from the pool thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.close();
                                    }
                                    Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                // Only stored (http) images are left, so there is nothing to upload: submit now.
                submit(queryMap, url);
            }
        }
    }

    /**
     * Posts the button's parameters to the prefixed URL. The dialog closes on both error and
     * response. With result code 1 the returned control updates are applied the same way as in the
     * calculation listener.
     */
    private void submit(HashMap<String, String> queryMap, String url) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(CheckedUtils.addBaseServerIP(url));
        postFormBuilder
                .params(queryMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed submit only closes the dialog, and no message is shown.
                        if (loadingDialog != null) {
                            loadingDialog.close();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        if (loadingDialog != null) {
                            loadingDialog.close();
                        }
                        CalculateResultInfo calculateResultInfo = GsonUtil.jsonToBean(response, CalculateResultInfo.class);
                        LogUtils.e(GsonUtil.objectToJsonString(calculateResultInfo));
                        if (calculateResultInfo != null) {
                            if (calculateResultInfo.getResultCode() == 1) {
                                ArrayList<CalculateResultInfo.CalculateInfo> resultData = calculateResultInfo.getResultData();
                                //更新数据
                                if (resultData != null) {
                                    for (int i = 0; i < resultData.size(); i++) {
                                        if (resultData.get(i).getState().equalsIgnoreCase("1")) {
                                            mFormView.updateDataAndRefreshUI(resultData.get(i).getControlId(), resultData.get(i).getValue());
                                        } else if (resultData.get(i).getState().equalsIgnoreCase("2")) {//刷新搜索列表
                                            mFormView.setSearchKey(resultData.get(i).getControlId(), resultData.get(i).getValue());
                                        }
                                    }
                                }
                                Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any code other than 1 shows the server's own message as the
                                // toast.
                                Toast.makeText(getApplicationContext(), calculateResultInfo.getResultMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
    }

    /**
     * Paths or URLs of the images from the last picker result. It is refilled on each pick,
     * filtered in place by updateIMG, and cleared after the upload-then-submit path.
     */
    private ArrayList<String> upFileList = new ArrayList<>();
    /**
     * Holds the controlId of the last picked image set, so only one photo control's pending
     * uploads are tracked at a time.
     */
    private HashMap<String, Object> fileInfo = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful image-pick result is handled. Every other result, and this one too,
        // still reaches super at the end.
        if (requestCode == GlobalConfig.ImagePickCode.IMAGE_PICK_CODE && resultCode == RESULT_OK) {
            if (null != data) {
                selectImageInfo = (SelectImageInfo) data.getSerializableExtra("IMAGE_PICK_NAME");
                if (selectImageInfo != null) {
                    ConnFormDescriptor viewByUUID = mFormView.getViewByUUID(selectImageInfo.getControlId());
                    if (viewByUUID instanceof MultiplePhotoSelectorCell) {
                        final MultiplePhotoSelectorCell view = (MultiplePhotoSelectorCell) viewByUUID;
                        // The cell's text shows the picked count, with 0 when the list is null.
                        // Three images give "选中3个".
                        view.setTextValue(MessageFormat.format("选中{0}个", selectImageInfo.getImgPath() == null ? 0 : selectImageInfo.getImgPath().size()));
                        // The value is first cleared, then set to the new list, so the cell does
                        // not keep earlier entries.
                        view.setDataValue(null);
                        view.setDataValue(selectImageInfo.getImgPath());
                        view.setValue(selectImageInfo.getImgPath());
                        fileInfo.put("controlId", selectImageInfo.getControlId());
                        upFileList.clear();
                        // Every picked entry's urlFileName is copied, whether a local path or an
                        // http URL. updateIMG later drops the URLs before uploading.
                        for (ServerStoreImages file :
                                selectImageInfo.getImgPath()) {
                            upFileList.add(file.getUrlFileName());
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server to create a section, then lets the form view build it.
     */
    private final OnSectionCreateListener onSectionCreateListener = new OnSectionCreateListener() {
        @Override
        public void createSection(Context context, Sections sections, ViewInfo viewInfo, ConnFormSectionDescriptor connFormSectionDescriptor, final int createType) {
            loadingDialog = getLoadingDialog("创建表单", "", "");
            loadingDialog.show();
            final WeakHashMap<String, String> queryMap = new WeakHashMap<>();
            queryMap.put("token", SPreUtils.getString("token"));
            // For createType 1 the formId is sent as "", so the request carries no form id.
            queryMap.put("formId", createType == 1 ? "" : viewInfo.getFormId());
            // The section's subTableId names the sub-table to extend. The sections object is
            // serialized after the current values have been written back.
            queryMap.put("subTableId", sections.getSubTableId());
            // 先写回当前填写的值，复制的行才带上刚填的内容
            mFormView.upModelData(mFormView.getCalculateValue(), viewInfo);
            queryMap.put("sectionJson", GsonUtil.objectToJsonString(sections));
            OkHttpUtils.post()
                    .params(queryMap)
                    .url(CheckedUtils.addBaseServerIP("/ythrdp/mobileController.do?createSection"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadingDialog.close();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            loadingDialog.close();
                            LogUtils.e(response);
                            // A reply that is not JSON is logged and otherwise ignored, so no
                            // section is added.
                            if (CheckedUtils.isJson(response)) {
                                SectionResultModel sectionResultModel = GsonUtil.jsonToBean(response, SectionResultModel.class);
                                if (sectionResultModel != null) {
                                    if (sectionResultModel.getResultCode() == 1) {
                                        Sections resultData = sectionResultModel.getResultData();
                                        if (resultData != null) {
                                            // The server's section is built into the form with the
                                            // same viewInfo and createType the form view passed
                                            // in.
                                            mFormView.createSection(SynergyDetailActivity.this, resultData, viewInfo, createType);
                                            //可能是列表选择等控件出现，这里需要重新设置
                                            mFormView.setListSelectLoadDataListener(loadDataListener);
                                            // The same listener objects are reattached, so new
                                            // controls share this activity's mFormView and
                                            // loadingDialog handling with the existing ones.
                                            mFormView.setCalculateListener(calculateListener);
                                            mFormView.setButtonClickListener(formButtonClickListener);
                                            mFormView.setOnSectionCreateListener(onSectionCreateListener);
                                            mFormView.setOnSearchDataListener(onSearchDataListener);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    };
}
