/*
 * Shows one synergy event in detail. initData starts a form load from a JSON event row, from a
 * scanned or raw form reference, or from both. The ISynergyDetailView callbacks store the form,
 * the action and workflow records and the workflow image address, and the public getters hand
 * these out. setUI builds the three pages, and the workflow icon opens the image in a full-screen
 * dialog.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.QrcScanModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter.SynergyDetailFragmentStatePagerAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.ActionRecordFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.FormFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail.WorkflowRecordFragment;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.MenuTab;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventDetailModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter.impl.SynergyDetailPresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.view.ISynergyDetailView;
import cn.brinovik.app.rdp.dynamicformandroid.utils.TabUtils;
import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.back.BackView;
import cn.brinovik.dynamicform.viewinfo.ViewInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SynergyDetailActivityBack extends BaseMvpActivity<ISynergyDetailView, SynergyDetailPresenterImpl> implements ISynergyDetailView {

    private List<String>                                          titleTabNames;
    private ArrayList<MenuTab>                                    mMenuTabs;
    private SynergyDetailFragmentStatePagerAdapter                mSynergyDetailFragmentStatePagerAdapter;
    private TabLayout                                             idTlSynergyTitleTabName;
    private ViewPager                                             idVpSynergyContainer;

    private BackView                                              idBvSynergyDetail;

    /**
     * Parsed from the SYNERGY_DETAIL_INFO extra. It stays null when that extra is missing or is
     * not JSON.
     */
    private SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean rowsBean;
    /**
     * Each of the stored results is null until its setter has run, and the getters return that
     * null as is.
     */
    private ViewInfo                                              data;
    private List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> workflowRecord;
    private List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean>   actionRecord;

    private String workflowImageUrl;

    private AppCompatImageView idIvWorkflowImg;
    private AppCompatImageView idIvWorkflowImgDialog;
    private BackView idBvWorkflowImg;

    /**
     * Recreated on each showWorkflowImg call. The field keeps the latest dialog so the back button
     * can dismiss it.
     */
    private CustomAlertDialog mAlertDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_synergy_detial_layout_back);
        idTlSynergyTitleTabName = findViewById(R.id.id_tl_synergy_detail_title_tab_name);
        idVpSynergyContainer = findViewById(R.id.id_vp_synergy_detail_container);
        idBvSynergyDetail = findViewById(R.id.id_bv_synergy_detail);
        idIvWorkflowImg = findViewById(R.id.id_iv_workflow_img);

    }

    @Override
    protected void initData() {

        String messageInfo = getIntent().getStringExtra("SYNERGY_DETAIL_INFO");
        // A missing or non-JSON extra is skipped without any request, and the title is left unset.
        if (messageInfo != null && CheckedUtils.isJson(messageInfo)) {
            rowsBean = GsonUtil.jsonToBean(messageInfo, SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean.class);

            if (rowsBean != null) {
                WeakHashMap<String, String> params = new WeakHashMap<>();
                params.put("token", SPreUtils.getString("token"));
                params.put("templateId", rowsBean.getTemplateId());
                params.put("instanceId", rowsBean.getInstanceId());
                // Appending "" turns the value into its string form for the parameter map.
                params.put("eventType", rowsBean.getEventType() + "");
                idBvSynergyDetail.setBackTitle(rowsBean.getTitle() + "");
                mPresent.loadFormData(params);
            }
        }

        titleTabNames = new ArrayList<>();
        titleTabNames.add("事项内容");
        titleTabNames.add("操作记录");
        titleTabNames.add("流程办理");

        // Defaults to an empty string so the raw-reference branch below never puts null into the
        // map.
        String templateID = getIntent().getStringExtra("templateId");
        templateID = TextUtils.isEmpty(templateID) ? "" : templateID;

        String formData = getIntent().getStringExtra("FORM_DATA");
        if (formData != null && !TextUtils.isEmpty(formData)) {
            WeakHashMap<String, String> map = new WeakHashMap<>();
            // A JSON form is read as a scan result that supplies both IDs. Otherwise the whole
            // string is the instance ID. For example, FORM_DATA "a1" with templateId "t9" requests
            // instanceId a1 and templateId t9.
            if (CheckedUtils.isJson(formData)) {
                QrcScanModel qrcScanModel = GsonUtil.jsonToBean(formData, QrcScanModel.class);
                map.put("instanceId", qrcScanModel.getInstanceId());
                map.put("templateId", qrcScanModel.getTemplateId());
            } else {
                map.clear();
                map.put("instanceId", formData);
                map.put("templateId", templateID);
            }
            // This path always asks for eventType 1, while the first path uses the row's own
            // eventType.
            map.put("eventType", "1");
            map.put("token", SPreUtils.getString("token"));
            // If both extras are present, loadFormData runs twice, once for each set of
            // parameters.
            mPresent.loadFormData(map);
        }
    }

    @Override
    protected void initListener() {
        // Only the workflow image icon gets a listener.
        idIvWorkflowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWorkflowImg();
            }
        });
    }

    /**
     * Inflates a fresh dialog layout on every call. The image loads from the stored address with
     * the server address added, and it has a placeholder but no error image.
     */
    private void showWorkflowImg() {
        View view = View.inflate(this, R.layout.dialog_work_flow_img_layout, null);

        idBvWorkflowImg = view.findViewById(R.id.id_bv_workflow_img);
        idIvWorkflowImgDialog = view.findViewById(R.id.id_iv_workflow_img_dialog);
        String url = CheckedUtils.addBaseServerIP(getWorkflowImageUrl());
        GlideApp.with(getApplicationContext()).load(url).placeholder(R.drawable.ic_img_load).into(idIvWorkflowImgDialog);
        mAlertDialog = new CustomAlertDialog.Builder(this).setContentView(view).fullScreen().create();
        // Outside taps leave the dialog open. The BackView back button set below dismisses it.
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
        // The presenter receives this activity as its view.
        return new SynergyDetailPresenterImpl(this);
    }


    /**
     * Builds a new adapter and tabs on each call and reuses titleTabNames from initData, so
     * initData must have run first. For example, setUI(false) still builds all three pages and
     * only hides the tab strip.
     */
    @Override
    public void setUI(boolean isEnable) {
        // Same order as titleTabNames: form, action records, then workflow records.
        mMenuTabs = new ArrayList<>();
        mMenuTabs.add(new MenuTab(FormFragment.class, "事项内容", 0));
        mMenuTabs.add(new MenuTab(ActionRecordFragment.class, "操作记录", 0));
        mMenuTabs.add(new MenuTab(WorkflowRecordFragment.class, "流程办理", 0));
        mSynergyDetailFragmentStatePagerAdapter = new SynergyDetailFragmentStatePagerAdapter(getSupportFragmentManager(), mMenuTabs);
        idVpSynergyContainer.setAdapter(mSynergyDetailFragmentStatePagerAdapter);
        idTlSynergyTitleTabName.setupWithViewPager(idVpSynergyContainer);
        // Clears the default tabs from the linking call so TabUtils can add its custom ones.
        idTlSynergyTitleTabName.removeAllTabs();
        TabUtils.createTitleTab(this, idTlSynergyTitleTabName, titleTabNames);
        if (isEnable) {
            idTlSynergyTitleTabName.setVisibility(View.VISIBLE);
        } else {
            idTlSynergyTitleTabName.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWorkflowRecord(List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> workflowRecord) {
        this.workflowRecord = workflowRecord;
    }

    @Override
    public void setActionRecord(List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> actionRecord) {
        this.actionRecord = actionRecord;
    }

    @Override
    public void setDynamicData(ViewInfo data) {
        this.data = data;
    }

    @Override
    public void setWorkflowImageUrl(String workflowImageUrl) {
        this.workflowImageUrl = workflowImageUrl;
    }

    @Override
    public void setTitle(String title) {
        // Replaces any title already set from the event row in initData.
        idBvSynergyDetail.setBackTitle(title);
    }

    public ViewInfo getData() {
        return data;
    }


    public String getWorkflowImageUrl() {
        return workflowImageUrl;
    }

    public List<SynergyEventDetailModel.ResultDataBean.WorkflowRecordBean> getWorkflowRecord() {
        return workflowRecord;
    }

    public List<SynergyEventDetailModel.ResultDataBean.ActionRecordBean> getActionRecord() {
        return actionRecord;
    }

    /**
     * 照片选择器由表单控件以本 Activity 打开（请求码 10246），结果转给各页 Fragment，由 FormFragment 处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the manager receives the result, not only the one that asked for it,
        // so each must ignore request codes it does not own.
        for (android.support.v4.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
