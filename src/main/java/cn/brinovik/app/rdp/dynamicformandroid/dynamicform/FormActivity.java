/*
 * Loads a form description from the server using ids taken from the launching intent, builds a
 * FormView from it and routes each form event back here as an HTTP POST. The form can ask for
 * list-select data, run searches, request server-side calculations, add subtable sections (through
 * Retrofit) and submit on a button click. Images picked on another screen come back through
 * onActivityResult, which stores their paths in upFileList and the owning control id in fileInfo.
 * A button click then uploads those files one at a time on a pool thread before submitting. The
 * single loadingDialog field is replaced by each request and closed by its callbacks through
 * whatever the field holds when the reply arrives.
 */
package cn.brinovik.app.rdp.dynamicformandroid.dynamicform;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.application.BaseApplication;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.QrcScanModel;
import cn.brinovik.app.rdp.dynamicformandroid.http.HttpService;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventDetailModel;
import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.manager.ThreadPoolProxyFactory;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.builder.PostFormBuilder;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;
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
import cn.brinovik.dynamicform.viewinfo.JsonToViewInfo;
import cn.brinovik.dynamicform.viewinfo.ListSelectData;
import cn.brinovik.dynamicform.viewinfo.Sections;
import cn.brinovik.dynamicform.viewinfo.SelectImageInfo;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;
import cn.brinovik.dynamicform.viewinfo.UpLoadFileResult;
import cn.brinovik.dynamicform.viewinfo.ViewInfo;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Screen that hosts one dynamic form, and the bridge between the form's listener interfaces and
 * the server endpoints.
 */
public class FormActivity extends BaseActivity {

    private JsonToViewInfo viewsInfo;
    /**
     * ViewInfo the form was built from; calculateListener writes the current field values into it
     * before serialising it as formJson.
     */
    private ViewInfo resultData;
    /**
     * Parent layout that receives the FormView once the form description has loaded.
     */
    private LinearLayout containerLayout;
    /**
     * Created only after a successful form load, so listeners and onActivityResult rely on the
     * load having finished first.
     */
    private FormView mFormView;
    /**
     * Total row count from the latest list-select load; being static, it is shared by every
     * instance of this activity.
     */
    private static int countPage;
    /**
     * Most recent image-pick result delivered to onActivityResult.
     */
    private SelectImageInfo selectImageInfo;


    @Override
    protected void initView() {
        setContentView(R.layout.dialog_dynamic_form_layout);
        containerLayout = findViewById(R.id.id_ll_test_container_form_view);
    }

    @Override
    protected void initData() {

        // The three texts are passed in order: loading ("creating form"), success and failure. The
        // dialog stays up until the form request answers.
        loadingDialog = getLoadingDialog("正在创建表单", "创建成功", "创建失败");
        loadingDialog.show();
        // FORM_DATA holds either a JSON QrcScanModel carrying both ids, or a bare instance id that
        // is used together with the separate templateId extra.
        String intentData = getIntent().getStringExtra("FORM_DATA");
        String templateId = getIntent().getStringExtra("templateId");
        //自己的表单地址
        String baseUrl = SPreUtils.getString("BASE_URL_ADDRESS") + "/ythrdp/mobileController.do?showForm";
        // Request parameters, sent as POST form fields, not as a URL query.
        WeakHashMap<String, String> queryMap = new WeakHashMap<>();
        // A scan result arrives as JSON. For example, {"instanceId":"7","templateId":"3"} yields
        // instanceId=7 and templateId=3.
        if (CheckedUtils.isJson(intentData)) {
            QrcScanModel scanModel = GsonUtil.jsonToBean(intentData, QrcScanModel.class);
            queryMap.put("instanceId", scanModel.getInstanceId());
            queryMap.put("templateId", scanModel.getTemplateId());
        } else {
            queryMap.clear();
            queryMap.put("templateId", templateId);
            // In the non-JSON case the whole extra string is taken as the instance id.
            queryMap.put("instanceId", intentData);
        }
        // The stored login token is added in both branches.
        queryMap.put("token", SPreUtils.getString("token"));
        PostFormBuilder builder = OkHttpUtils.post().url(baseUrl);
        // Asynchronous request; the form is built in onResponse, so nothing else in this activity
        // can touch mFormView until that point.
        builder.params(queryMap).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed before parsing, so it goes away whether the server accepts
                // or rejects the request.
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                try {
                    SynergyEventDetailModel baseResultData = GsonUtil.jsonToBean(response, SynergyEventDetailModel.class);
                    // A resultCode of 1 is treated as success. Any other code shows the server's
                    // resultMsg and builds no form.
                    if (baseResultData.getResultCode() == 1) {
                        SynergyEventDetailModel.ResultDataBean resultData = baseResultData.getResultData();
                        createView(resultData.getData());
                    } else {
                        Toast.makeText(getApplicationContext(), baseResultData.getResultMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (IllegalStateException e) {
                    Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (loadingDialog != null) {
                    loadingDialog.loadFailed();
                }
            }
        });
    }

    /**
     * A null ViewInfo leaves the container empty; the dialog has already been closed by the
     * caller.
     */
    private void createView(ViewInfo info) {
        if (info != null) {
            resultData = info;
            mFormView = new FormView(FormActivity.this);
            // The source data is set before any listener, so the form is laid out from info and
            // then wired to this activity's five handlers.
            mFormView.setSourceData(FormActivity.this, info);
            mFormView.setListSelectLoadDataListener(loadDataListener);
            mFormView.setCalculateListener(calculateListener);
            mFormView.setButtonClickListener(formButtonClickListener);
            mFormView.setOnSectionCreateListener(onSectionCreateListener);
            mFormView.setOnSearchDataListener(onSearchDataListener);
            // The view joins the layout only after all listeners are attached.
            containerLayout.addView(mFormView);
        }
    }

    /**
     * 上传图片到服务器，全部上传后再提交数据
     */
    private void updateIMG(ArrayList<String> photo, String controlId, HashMap<String, String> queryMap, String url) {
        // Uploads the local images in photo for one control and then calls submit. A null or empty
        // list skips straight to submit. When called from the button listener, photo is the same
        // object as upFileList, so every removal and clear here also changes that field.
        if (photo != null && photo.size() != 0) {
            for (int i = 0; i < photo.size(); i++) {
                if (photo.get(i).startsWith("http://") || photo.get(i).startsWith("https://")) {
                    photo.remove(i);
                    i--;
                }
            }
            // If every entry was a remote URL, nothing is uploaded and the form is submitted at
            // once.
            if (photo.size() > 0) {
                // Uploads run on a pool thread because each request below uses the blocking
                // execute() call.
                ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < photo.size(); i++) {
                                File file = new File(photo.get(i));
                                // Each file is posted separately to the form's upload URL,
                                // prefixed with the server address. The raw upload URL, formId,
                                // controlId and token are sent alongside, and the file field is
                                // named by its local path.
                                ResponseBody responseBody = OkHttpUtils.post()
                                        .url(CheckedUtils.addBaseServerIP(mFormView.getUploadImageUrl()))
                                        .addParams("token",  SPreUtils.getString("token"))
                                        .addParams("formId", mFormView.getFormId())
                                        .addParams("controlId", controlId)
                                        .addParams("uploadImageUrl", mFormView.getUploadImageUrl())
                                        .addFile("fileName", photo.get(i), file)
                                        .build().execute().body();
                                // A null body skips the result handling for that file, but the
                                // loop still moves on to the next one.
                                if (responseBody != null) {
                                    UpLoadFileResult result = GsonUtil.jsonToBean(responseBody.string(), UpLoadFileResult.class);
                                    ToastUtils.showCenterToast(FormActivity.this, result.getResultMsg());
                                    if (result.getResultCode() == 1) {
                                        // Looks up the control the images were picked for; only a
                                        // MultiplePhotoSelectorCell has its value replaced.
                                        final ConnFormDescriptor view = mFormView.getViewByUUID(controlId);
                                        if (view instanceof MultiplePhotoSelectorCell) {
                                            ArrayList<ServerStoreImages> dataValue = ((MultiplePhotoSelectorCell) view).getDataValue();
                                            if (dataValue != null) {
                                                // Removes the local-path record for the file just
                                                // uploaded, matching case-insensitively, and then
                                                // appends the first server record from the reply.
                                                // For example, [/p/a.jpg] plus reply record R
                                                // becomes [R].
                                                for (int j = 0; j < dataValue.size(); j++) {
                                                    if (dataValue.get(j).getUrlFileName().equalsIgnoreCase(photo.get(i))) {
                                                        dataValue.remove(j);
                                                    }
                                                }
                                            }
                                            if (dataValue == null) {
                                                dataValue = new ArrayList<>();
                                            }
                                            dataValue.add(result.getResultData().get(0));
                                            final ArrayList<ServerStoreImages> finalDataValue = dataValue;
                                            // The cell is a view, so its value is set on the UI
                                            // thread with a final copy of the list.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((MultiplePhotoSelectorCell) view).setDataValue(finalDataValue);
                                                }
                                            });


                                        }
                                    }
                                }
                                //判断上传是否结束
                                if (i == photo.size() - 1) {
                                    submit(queryMap, url);
                                    // Clearing empties photo as well when it is upFileList, so the
                                    // loop condition fails on the next pass and the loop ends.
                                    upFileList.clear();
                                }
                                LogUtils.e("i==" + i);
                            }
                        } catch (IOException e) {
                            // An upload that fails ends the run: submit is not reached, the dialog
                            // shows its failure text and closes, and upFileList keeps its entries.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.loadFailed();
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // Only stored (http) images are left, so there is nothing to upload: submit now.
                submit(queryMap, url);
            }
        } else {
            // No images at all, so the form is submitted directly.
            submit(queryMap, url);
        }
    }

    /**
     * Handles form buttons. It packs the form state into POST fields, uploads any pending images
     * and then submits to dataUrl, which is also sent as absoluteUrl.
     */
    private final OnFormButtonClickListener formButtonClickListener = new OnFormButtonClickListener() {
        @Override
        public void onFormButtonClickListener(String dataUrl, String formId, String businessId, String nodeId,
                                              String typeId, String buttonType, String token, String formJson) {
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("absoluteUrl", dataUrl);
            queryMap.put("formId", formId);
            queryMap.put("businessId", businessId);
            queryMap.put("nodeId", nodeId);
            queryMap.put("typeId", typeId);
            queryMap.put("eventType", buttonType);
            queryMap.put("token", token);
            queryMap.put("formJson", formJson);
            // Replaces the current dialog; submit closes it when the server answers, and a failed
            // upload shows its failure text instead.
            loadingDialog = getLoadingDialog("正在上传图片", "", "上传失败");
            loadingDialog.show();
            // upFileList is only filled by onActivityResult, which also stores the controlId in
            // fileInfo, so the lookup on the next line has a value whenever this branch runs.
            if (upFileList != null && upFileList.size() > 0) {
                updateIMG(upFileList, fileInfo.get("controlId").toString(), queryMap, dataUrl);
            } else {
                submit(queryMap, dataUrl);
            }

        }
    };
    /**
     * Sends a calculation request when a form value changes. The server's reply can rewrite other
     * controls or set their search keys.
     */
    private final OnCalculateListener calculateListener = new OnCalculateListener() {
        @Override
        public void calculationEvent(HashMap<String, Object> extraValueMap, String controlId, String sectionId) {
            // Reads every current field value and merges it into resultData, so formJson reflects
            // what the user has entered so far.
            HashMap<String, Object> allValueMap = mFormView.getCalculateValue();
            ViewInfo info = mFormView.upModelData(allValueMap, resultData);
            // extraValueMap carries only the values tied to this event. The whole form goes in
            // formJson, and controlId names the control that fired.
            OkHttpUtils.post()
                    .addParams("token",  SPreUtils.getString("token"))
                    .addParams("calculateUrl", mFormView.getCalculateUrl())
                    .addParams("value", GsonUtil.objectToJsonString(extraValueMap))
                    .addParams("formJson", GsonUtil.objectToJsonString(info))
                    .addParams("controlId", controlId)
                    .addParams("formId", info.getFormId())
                    .url(CheckedUtils.addBaseServerIP(mFormView.getCalculateUrl())).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are only logged; the form keeps its current values.
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            LogUtils.e(response);
                            CalculateResultInfo calculateResultInfo = GsonUtil.jsonToBean(response,
                                    CalculateResultInfo.class);
                            LogUtils.e(GsonUtil.objectToJsonString(calculateResultInfo));
                            // Unlike submit, this handler does not check resultCode before
                            // applying the returned items.
                            if (calculateResultInfo != null) {

                                ArrayList<CalculateResultInfo.CalculateInfo> resultData = calculateResultInfo.getResultData();
                                if (resultData != null) {

                                    // Items are applied in order. An item with a state other than
                                    // "1" or "2" is ignored.
                                    for (int j = 0; j < resultData.size(); j++) {

                                        //State 2 是查询条件 1是直接修改物体内容
                                        if (resultData.get(j).getState().equalsIgnoreCase("1")) {
                                            mFormView.updateDataAndRefreshUI(resultData.get(j).getControlId(),
                                                    resultData.get(j).getValue());
                                        } else if (resultData.get(j).getState().equalsIgnoreCase("2")) {

                                            mFormView.setSearchKey(resultData.get(j).getControlId(),
                                                    resultData.get(j).getValue());
                                        }


                                    }
                                }
                            }
                        }
                    });
        }
    };
    /**
     * Runs a paged search for one control and hands the rows and total back to that control.
     */
    private OnSearchDataListener onSearchDataListener = new OnSearchDataListener() {
        @Override
        public void onSearchDataListener(String dataSourceUrl, String formId, final String controlId,
                                         String pageRows, String currentPage, String searchTitle, String searchKey, String token, final View view) {
            // The dialog texts passed here are reused from the form-creation call.
            loadingDialog = getLoadingDialog("正在提交", "创建成功", "创建失败");
            loadingDialog.show();
            // dataSourceUrl is prefixed with the server address to form the target, and is also
            // sent unchanged as a parameter.
            PostFormBuilder builder = OkHttpUtils.post()
                    .url(CheckedUtils.addBaseServerIP(dataSourceUrl));
            builder.addParams("dataSourceUrl", dataSourceUrl);
            builder.addParams("formId", formId);
            builder.addParams("controlId", controlId);
            builder.addParams("pageRows", pageRows);
            builder.addParams("currentPage", currentPage);
            builder.addParams("searchTitle", searchTitle);
            builder.addParams("searchKey", searchKey);
            builder.addParams("token", token);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request shows a toast, stops any refresh or load-more animation on
                    // the calling view and closes the dialog.
                    Toast.makeText(getApplicationContext(), "搜索失败", Toast.LENGTH_SHORT).show();
                    closeAnimator(view);
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e("search" + response);
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    // The animation is stopped on every response, even when the result code is not
                    // 1.
                    closeAnimator(view);
                    ListSelectData listSelectData = GsonUtil.jsonToBean(response, ListSelectData.class);
                    // Only resultCode 1 updates the control. Any other code closes the dialog and
                    // stops the animation without a message.
                    if (listSelectData.getResultCode() == 1) {
                        Toast.makeText(getApplicationContext(), "搜索成功", Toast.LENGTH_SHORT).show();
                        ListSelectData.ResultDataBean resultData = listSelectData.getResultData();
                        if (resultData != null) {
                            mFormView.setSearchDataValue(controlId, resultData.getRows(),
                                    resultData.getTotal());
                        }
                    }
                }
            });
        }

        /**
         * 关闭动画
         */
        private void closeAnimator(View view) {

            // Both refresh and load-more are finished with no delay, so whichever gesture started
            // the search stops.
            SmartRefreshLayout refreshLayout = getView(view);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
            }
        }

        /**
         * 判断是否是SmartRefreshLayout
         */
        private SmartRefreshLayout getView(View view) {
            // Views that are not a SmartRefreshLayout give null, which makes closeAnimator do
            // nothing.
            if (view instanceof SmartRefreshLayout) {
                return (SmartRefreshLayout) view;
            }
            return null;
        }
    };
    /**
     * Loads list-select options for one control. The params map from the form is posted unchanged,
     * and its controlId and dataSourceUrl entries are also read here.
     */
    private final OnListSelectLoadDataListener loadDataListener = new OnListSelectLoadDataListener() {
        @Override
        public void loadData(HashMap<String, String> params, final View view) {
            loadingDialog = getLoadingDialog("正在获取数据", "获取成功", "获取失败");
            loadingDialog.show();
            final String controlId = params.get("controlId");
            // A fresh list per call, so the control receives only the rows from this response
            // together with the total.
            final ArrayList dataList = new ArrayList<>();
            PostFormBuilder formBuilder = OkHttpUtils.post()
                    .params(params)
                    .url(CheckedUtils.addBaseServerIP(params.get("dataSourceUrl")));

            // Its dialog and refresh handling mirror the search listener, but a failure only logs
            // and shows no toast.
            formBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.e(e.getMessage());
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    closeAnimator(view);
                }

                @Override
                public void onResponse(String response, int id) {
                    ListSelectData listSelectData = GsonUtil.jsonToBean(response, ListSelectData.class);
                    if (listSelectData != null) {
                        ListSelectData.ResultDataBean resultData = listSelectData.getResultData();
                        if (resultData != null) {
                            // The total is also kept in the static countPage before it is passed
                            // to the control.
                            countPage = resultData.getTotal();
                            dataList.addAll(resultData.getRows());
                            mFormView.setListSelectDataAndRefreshUI(controlId, dataList, countPage);
                        }
                    }
                    // The dialog is closed and the animation stopped even when the response cannot
                    // be parsed into data.
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    closeAnimator(view);
                }
            });
        }

        /**
         * 关闭动画
         */
        private void closeAnimator(View view) {

            // Same behaviour as the search listener's closeAnimator: it finishes both refresh and
            // load-more on a SmartRefreshLayout and ignores any other view.
            SmartRefreshLayout refreshLayout = getView(view);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
            }
        }

        /**
         * 判断是否是SmartRefreshLayout
         */
        private SmartRefreshLayout getView(View view) {
            if (view instanceof SmartRefreshLayout) {
                return (SmartRefreshLayout) view;
            }
            return null;
        }
    };

    /**
     * Local paths from the latest image pick. onActivityResult fills it, and updateIMG empties it
     * once the upload loop reaches the last file.
     */
    private ArrayList<String> upFileList = new ArrayList<>();
    /**
     * Holds the controlId of the control whose images are in upFileList.
     */
    private HashMap<String, Object> fileInfo = new HashMap<>();

    /**
     * Posts the assembled form fields to url, prefixed with the server address. It is called from
     * the UI thread on a plain button click, or from the upload pool thread after images are sent.
     */
    private void submit(HashMap<String, String> queryMap, String url) {
        try {
            // The form JSON is written to the app-private file log.txt first. MODE_PRIVATE
            // overwrites it each time, so it holds only the latest submission.
            FileOutputStream outputStream = openFileOutput("log.txt", MODE_PRIVATE);
            outputStream.write(queryMap.get("formJson").getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            // A failed write is only printed; the request below is still sent.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        PostFormBuilder builder = OkHttpUtils.post().url(CheckedUtils.addBaseServerIP(url));
        builder.params(queryMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure just closes the dialog, with no message.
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
                    // On resultCode 1 the returned items update controls before the "saved" toast;
                    // any other code shows the server's resultMsg.
                    if (calculateResultInfo.getResultCode() == 1) {
                        ArrayList<CalculateResultInfo.CalculateInfo> resultData = calculateResultInfo.getResultData();
                        if (resultData != null) {
                            for (int j = 0; j < resultData.size(); j++) {
                                //State 2 是查询条件 1是直接修改物体内容
                                if (resultData.get(j).getState().equalsIgnoreCase("1")) {
                                    mFormView.updateDataAndRefreshUI(resultData.get(j).getControlId(),
                                            resultData.get(j).getValue());
                                } else if (resultData.get(j).getState().equalsIgnoreCase("2")) {

                                    mFormView.setSearchKey(resultData.get(j).getControlId(),
                                            resultData.get(j).getValue());
                                }
                            }
                        }

                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), calculateResultInfo.getResultMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Adds a subtable section through the Retrofit HttpService, then inserts the section the
     * server returns into the form.
     */
    private final OnSectionCreateListener onSectionCreateListener = new OnSectionCreateListener() {
        @Override
        public void createSection(final Context context, Sections sections, final ViewInfo mInfo,
                                  final ConnFormSectionDescriptor descriptor,
                                  int createType) {
            loadingDialog = getLoadingDialog("创建表单", "", "");
            // The service comes from the application's shared Retrofit instance.
            HttpService httpService = BaseApplication.getRetrofit().create(HttpService.class);
            loadingDialog.show();
            retrofit2.Call<BaseResultData<Sections>> listCall;
            // createType 1 asks for a new section with an empty payload. Any other type sends the
            // current section as JSON, so the server can base the new one on it.
            if (createType == 1) {
                listCall = httpService.createSection(SPreUtils.getString("token"),
                        mInfo.getFormId(), sections.getSubTableId(), "");
            } else {
                // 先写回当前填写的值，复制的行才带上刚填的内容
                mFormView.upModelData(mFormView.getCalculateValue(), mInfo);
                listCall = httpService.createSection(SPreUtils.getString("token"),
                        mInfo.getFormId(), sections.getSubTableId(), GsonUtil.objectToJsonString(sections));
            }
            // enqueue runs the call off the UI thread and delivers the reply to the callback.
            listCall.enqueue(new retrofit2.Callback<BaseResultData<Sections>>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<BaseResultData<Sections>> call,
                                       @NonNull Response<BaseResultData<Sections>> response) {
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    // A null body (for example an HTTP error status) closes the dialog and adds
                    // nothing.
                    BaseResultData<Sections> body = response.body();
                    LogUtils.e(GsonUtil.objectToJsonString(body));
                    if (body != null) {
                        if (body.getResultCode() == 1) {
                            Sections resultData = body.getResultData();
                            if (resultData != null) {
                                // The returned section is added with the same createType, and the
                                // five listeners set in createView are set again on the form
                                // afterwards.
                                mFormView.createSection(FormActivity.this, resultData,
                                        mInfo, createType);
                                mFormView.setListSelectLoadDataListener(loadDataListener);
                                mFormView.setCalculateListener(calculateListener);
                                mFormView.setButtonClickListener(formButtonClickListener);
                                mFormView.setOnSectionCreateListener(onSectionCreateListener);
                                mFormView.setOnSearchDataListener(onSearchDataListener);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<BaseResultData<Sections>> call,
                                      @NonNull Throwable t) {
                    // A failed call only closes the dialog.
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful image-pick result is handled; every other result goes straight to the
        // superclass.
        if (requestCode == GlobalConfig.ImagePickCode.IMAGE_PICK_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                selectImageInfo = (SelectImageInfo) data.getSerializableExtra("IMAGE_PICK_NAME");
                if (selectImageInfo != null) {
                    // The picked images belong to the control whose id came back with the result.
                    final ConnFormDescriptor viewByUUID = mFormView.getViewByUUID(selectImageInfo.getControlId());
                    if (viewByUUID instanceof MultiplePhotoSelectorCell) {
                        MultiplePhotoSelectorCell photoSelectorCell = (MultiplePhotoSelectorCell) viewByUUID;
                        // Shows a count such as "selected 3", with 0 when the path list is null.
                        photoSelectorCell.setTextValue(MessageFormat.format("选中{0}个", selectImageInfo.getImgPath() == null ? 0 : selectImageInfo.getImgPath().size()));
                        // The value is set to null before the new list is applied.
                        photoSelectorCell.setDataValue(null);
                        photoSelectorCell.setDataValue(selectImageInfo.getImgPath());
                        photoSelectorCell.setValue(selectImageInfo.getImgPath());
                        // Remembers which control these files belong to, for the upload on the
                        // next button click.
                        fileInfo.put("controlId", selectImageInfo.getControlId());
                        // Only the latest pick is kept; earlier paths are dropped before this
                        // pick's file names are added.
                        upFileList.clear();
                        for (ServerStoreImages info : selectImageInfo.getImgPath()) {
                            upFileList.add(info.getUrlFileName());
                        }
                    }
                }
            }
        }
        // The superclass sees every result, including the image pick handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Any open dialog is closed and released before the activity is torn down; a reply that
        // comes later finds the field null and leaves the dialog alone.
        if (loadingDialog != null) {
            loadingDialog.close();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
