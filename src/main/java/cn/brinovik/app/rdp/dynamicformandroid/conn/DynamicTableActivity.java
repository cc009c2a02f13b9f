/*
 * Builds a form screen from a server description. On start it posts the intent's table name and
 * the stored token to the form endpoint, parses the reply and places a FormView in the container.
 * Five listener fields turn form events (list paging, search, calculation, button press, new
 * section) into POST requests, and each reply is pushed back into the FormView. Photo picks arrive
 * through onActivityResult, which fills upFileList and fileInfo; a button press then uploads those
 * files one by one on a worker thread before submitting. Each request replaces the shared
 * loadingDialog field, and its callbacks close it.
 */
package cn.brinovik.app.rdp.dynamicformandroid.conn;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SectionResultModel;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.manager.ThreadPoolProxyFactory;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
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
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * There is no presenter, because createPresent returns null. All loading starts in
 * initContentView, and the rest is driven by the FormView listeners and onActivityResult.
 */
public class DynamicTableActivity extends BaseMvpActivity {

    private FormView mFormView;
    private LinearLayout formContainer;
    /**
     * Form description from the first successful reply. The calculation listener writes the
     * current field values back into it through upModelData before sending it as formJson.
     */
    private ViewInfo resultData;
    /**
     * Whole parsed reply to the form request, including the result code and message.
     */
    private JsonToViewInfo viewsInfo;
    /**
     * Last image selection returned by the picker. It is overwritten on each successful pick.
     */
    private SelectImageInfo selectImageInfo;


    @Override
    protected void initContentView() {
        // The dialog is created and shown before the request, so the request's callbacks are the
        // only place it is closed.
        setContentView(R.layout.dialog_dynamic_form_layout);
        formContainer = findViewById(R.id.id_ll_test_container_form_view);
        loadingDialog = getLoadingDialog("正在创建表单", "创建成功", "创建失败");
        loadingDialog.show();
        // The DYNAMIC_ID extra is sent as tableName. The stored token goes with it, so the form
        // comes back for the logged-in session.
        String dynamicID = getIntent().getStringExtra("DYNAMIC_ID");
        LogUtils.e(dynamicID);
        LogUtils.e("token==" + SPreUtils.getString("token"));
        String url = CheckedUtils.addBaseServerIP("/mobileController.do?form");
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("tableName", dynamicID);
        map.put("token", SPreUtils.getString("token"));
        OkHttpUtils.post().url(url).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        // On a network failure the exception message is shown, and the dialog is
                        // switched to its failed state before it closes.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.loadFailed();
                            loadingDialog.close();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed only for a JSON reply. For any other reply it is
                        // just switched to its failed state, and no form is built.
                        if (CheckedUtils.isJson(response)) {
                            if (loadingDialog != null) {
                                loadingDialog.close();
                            }
                            viewsInfo = GsonUtil.jsonToBean(response, JsonToViewInfo.class);
                            if (viewsInfo != null) {
                                // Only resultCode 1 builds the form. Any other code shows the
                                // server's resultMsg, and the container stays empty. A reply Gson
                                // cannot map (null) does nothing beyond closing the dialog.
                                if (viewsInfo.getResultCode() == 1) {
                                    resultData = viewsInfo.getResultData();
                                    createView(resultData);
                                } else {
                                    Toast.makeText(getApplicationContext(), viewsInfo.getResultMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.loadFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing for a null info. Otherwise it creates the FormView, gives it the description,
     * attaches all five listener fields and adds it to the container. Section creation reattaches
     * the same five instances after it rebuilds part of the form.
     */
    private void createView(ViewInfo info) {
        if (info != null) {
            mFormView = new FormView(this);
            mFormView.setSourceData(this, info);
            mFormView.setListSelectLoadDataListener(loadDataListener);
            mFormView.setCalculateListener(calculateListener);
            mFormView.setButtonClickListener(formButtonClickListener);
            mFormView.setOnSectionCreateListener(onSectionCreateListener);
            mFormView.setOnSearchDataListener(onSearchDataListener);
            formContainer.addView(mFormView);
        }
    }

    /**
     * Posts a search to the control's dataSourceUrl, prefixed with the server address, and also
     * sends the raw URL as a parameter. The token argument is not used; the token read from
     * SPreUtils is sent instead.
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
                            LogUtils.e(e.getMessage());
                            Toast.makeText(getApplicationContext(), "搜索失败", Toast.LENGTH_SHORT).show();
                            // Both the error and success paths stop the list's refresh or
                            // load-more animation. Otherwise the spinner would keep running after
                            // the request ends.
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
                            closeAnimator(view);
                            ListSelectData data = CheckedUtils.isJson(response) ? GsonUtil.jsonToBean(response, ListSelectData.class) : null;
                            // Rows and total reach the control only when the reply is JSON, has
                            // resultCode 1 and carries resultData. Any other case shows no
                            // message, apart from closing the dialog and stopping the animation.
                            if (data != null && data.getResultCode() == 1) {
                                Toast.makeText(getApplicationContext(), "搜索成功", Toast.LENGTH_SHORT).show();
                                ListSelectData.ResultDataBean resultData = data.getResultData();
                                if (resultData != null) {
                                    mFormView.setSearchDataValue(controlId, resultData.getRows(), resultData.getTotal());
                                }
                            }
                        }
                    });
        }

        // Ends both the pull-to-refresh and the load-more animation with zero delay. A view that
        // is not a SmartRefreshLayout, including null, is ignored.
        private void closeAnimator(View view) {
            SmartRefreshLayout refreshLayout = getView(view);
            if (refreshLayout == null) return;
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);
        }

        private SmartRefreshLayout getView(View view) {
            if (view instanceof SmartRefreshLayout) {
                return (SmartRefreshLayout) view;
            } else {
                return null;
            }
        }

    };
    /**
     * Runs when a calculated field changes. It merges the FormView's current values into
     * resultData, then posts the changed value map, the whole form as JSON, the controlId and the
     * formId to the form's calculate URL. Failures are only logged, and no dialog is used.
     */
    private final OnCalculateListener calculateListener = new OnCalculateListener() {
        @Override
        public void calculationEvent(HashMap<String, Object> value, final String controlId, String sectionId) {
            HashMap<String, Object> views = mFormView.getCalculateValue();
            // upModelData returns the merged ViewInfo, so formJson and formId come from the values
            // on screen rather than from the first reply alone.
            ViewInfo info = mFormView.upModelData(views, resultData);
            OkHttpUtils.post().addParams("token", SPreUtils.getString("token"))
                    .addParams("calculateUrl", mFormView.getCalculateUrl())
                    .addParams("value", GsonUtil.objectToJsonString(value))
                    .addParams("formJson", GsonUtil.objectToJsonString(info))
                    .addParams("controlId", controlId)
                    .addParams("formId", info.getFormId())
                    .url(CheckedUtils.addBaseServerIP(mFormView.getCalculateUrl()))
                    .build().
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            // Unlike the other callbacks, this one does not check with isJson
                            // before parsing. A reply Gson cannot map gives null, and nothing
                            // happens.
                            CalculateResultInfo info = GsonUtil.jsonToBean(response, CalculateResultInfo.class);
                            LogUtils.e(GsonUtil.objectToJsonString(info));
                            if (info != null) {
                                ArrayList<CalculateResultInfo.CalculateInfo> infos = info.getResultData();
                                if (infos != null) {
                                    for (int i = 0; i < infos.size(); i++) {
                                        // Each result entry targets one control. State "1" sets
                                        // the control's value and refreshes it, state "2" sets its
                                        // search key, and any other state is skipped. For example,
                                        // entries {A,"1",10} and {B,"2","x"} set A to 10 and give
                                        // B the search key "x".
                                        if ("1".equalsIgnoreCase(infos.get(i).getState())) {
                                            mFormView.updateDataAndRefreshUI(infos.get(i).getControlId(), infos.get(i).getValue());
                                        } else if ("2".equalsIgnoreCase(infos.get(i).getState())) {
                                            mFormView.setSearchKey(infos.get(i).getControlId(), infos.get(i).getValue());
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    };
    /**
     * Static, so it is shared by every instance of this activity. It holds the total from the last
     * list page loaded and is passed with each page to the FormView.
     */
    private static int countPage = 0; //最近一次加载返回的总数

    /**
     * Loads one page for a list-select control. The FormView's parameter map gets the token added
     * and is sent whole, so dataSourceUrl both builds the URL and travels as a parameter. The
     * controlId from the map decides which control receives the rows.
     */
    private final OnListSelectLoadDataListener loadDataListener = new OnListSelectLoadDataListener() {
        @Override
        public void loadData(HashMap<String, String> param, View v) {
            loadingDialog = getLoadingDialog("正在获取数据", "获取成功", "获取失败");
            loadingDialog.show();
            final String controlId = param.get("controlId");
            // A fresh list is made for each request, so it holds only the rows of this reply.
            final ArrayList rows = new ArrayList<>();
            param.put("token", SPreUtils.getString("token"));
            LogUtils.e(GsonUtil.objectToJsonString(param));
            OkHttpUtils.post()
                    .params(param)
                    .url(CheckedUtils.addBaseServerIP(param.get("dataSourceUrl")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.getMessage());
                            if (loadingDialog != null) {
                                loadingDialog.close();
                            }
                            closeAnimator(v);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            ListSelectData data = CheckedUtils.isJson(response) ? GsonUtil.jsonToBean(response, ListSelectData.class) : null;
                            if (data != null) {
                                ListSelectData.ResultDataBean page = data.getResultData();
                                if (page != null) {
                                    // The total and rows are passed on only when the reply is JSON
                                    // and carries resultData. The dialog is closed and the
                                    // animation stopped whatever the outcome.
                                    countPage = page.getTotal();
                                    rows.addAll(page.getRows());
                                    mFormView.setListSelectDataAndRefreshUI(controlId, rows, countPage);
                                }
                            }
                            if (loadingDialog != null) {
                                loadingDialog.close();
                            }
                            closeAnimator(v);
                        }
                    });
        }

        // Same as the search listener's helper: it ends both animations with zero delay on a
        // SmartRefreshLayout and ignores any other view.
        private void closeAnimator(View view) {
            SmartRefreshLayout refreshLayout = getView(view);
            if (refreshLayout == null) return;
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);
        }

        private SmartRefreshLayout getView(View view) {
            if (view instanceof SmartRefreshLayout) {
                return (SmartRefreshLayout) view;
            } else {
                return null;
            }
        }
    };
    /**
     * Collects the button's arguments, including the token argument, into the parameter map used
     * for the final submit. If a photo pick is pending, the files are uploaded first and the
     * submit follows the last upload. Otherwise it submits at once.
     */
    private final OnFormButtonClickListener formButtonClickListener = new OnFormButtonClickListener() {
        @Override
        public void onFormButtonClickListener(String absoluteUrl, String formId, String businessId, String nodeId, String typeId, String eventType, String token, String formJson) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("absoluteUrl", absoluteUrl);
            paramMap.put("formId", formId);
            paramMap.put("businessId", businessId);
            paramMap.put("nodeId", nodeId);
            paramMap.put("typeId", typeId);
            paramMap.put("eventType", eventType);
            paramMap.put("token", token);
            paramMap.put("formJson", formJson);
            loadingDialog = getLoadingDialog("", "", "");
            loadingDialog.show();
            if (upFileList != null && upFileList.size() > 0) {
                // fileInfo always holds "controlId" when upFileList is non-empty, because
                // onActivityResult writes both together.
                updateIMG(upFileList, fileInfo.get("controlId").toString(), paramMap, absoluteUrl);
            } else {
                submit(paramMap, absoluteUrl);
            }
        }
    };
    /**
     * Paths of the last photo pick that are waiting to upload. onActivityResult fills it,
     * updateIMG drops URL entries from it in place, and it is cleared after the final upload
     * submits.
     */
    private ArrayList<String> upFileList = new ArrayList<>();
    /**
     * Holds the controlId of the photo control that owns the files in upFileList.
     */
    private HashMap<String, Object> fileInfo = new HashMap<>();

    /**
     * photo is upFileList itself, so removing entries here changes the shared list. Uploads
     * whatever local paths remain, each one to the form's upload URL, then submits. With nothing
     * to upload, it submits directly.
     */
    private void updateIMG(ArrayList<String> photo, String controlId, final HashMap<String, String> param, final String absoluteUrl) {
        if (photo == null || photo.size() == 0) {
            submit(param, absoluteUrl);
        } else {
            //去除已经上传过的文件
            for (int i = 0; i < photo.size(); i++) {
                if (photo.get(i).startsWith("http://") || photo.get(i).startsWith("https://")) {
                    photo.remove(i);
                    i--;
                }
            }
            if (photo.size() > 0) {
                // The synchronous uploads run on a pooled worker thread, and UI changes are posted
                // back with runOnUiThread.
                ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each execute() call here is synchronous, which is why this loop runs
                            // off the main thread; files go one after another in list order. An
                            // IOException on any file leaves the loop, so submit is not reached,
                            // the dialog closes with a message and upFileList keeps its entries.
                            for (int i = 0; i < photo.size(); i++) {
                                File file = new File(photo.get(i));
                                ResponseBody body = OkHttpUtils.post()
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
                                    // body.string() reads the reply once. The server message is
                                    // shown for every file, whatever its result code.
                                    UpLoadFileResult result = GsonUtil.jsonToBean(body.string(), UpLoadFileResult.class);
                                    ToastUtils.showCenterToast(DynamicTableActivity.this, result.getResultMsg());
                                    // On success the photo cell's local entry for this path is
                                    // replaced by the first stored image the server returns. Paths
                                    // are matched against getUrlFileName without regard to case.
                                    if (result.getResultCode() == 1) {
                                        ConnFormDescriptor view = mFormView.getViewByUUID(controlId);
                                        if (view instanceof MultiplePhotoSelectorCell) {
                                            ArrayList<ServerStoreImages> dataValue = ((MultiplePhotoSelectorCell) view).getDataValue();
                                            if (dataValue != null) {
                                                for (int j = 0; j < dataValue.size(); j++) {
                                                    if (dataValue.get(j).getUrlFileName().equalsIgnoreCase(photo.get(i))) {
                                                        //移除上传前本地生成的图片项
                                                        dataValue.remove(j);
                                                    }
                                                }
                                            }
                                            if (dataValue == null) {
                                                dataValue = new ArrayList<>();
                                            }
                                            dataValue.add(result.getResultData().get(0));
                                            // The captured copy is final so the UI-thread Runnable
                                            // can use it, and the cell is updated on the main
                                            // thread.
                                            final ArrayList<ServerStoreImages> finalDataValue = dataValue;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((MultiplePhotoSelectorCell) view).setDataValue(finalDataValue);
                                                }
                                            });
                                        }
                                    }
                                }
                                // The submit starts after the last file, even if some uploads
                                // returned a failure code. Clearing upFileList then keeps the next
                                // button press from uploading the same files again.
                                if (i == photo.size() - 1) {
                                    submit(param, absoluteUrl);
                                    upFileList.clear();
                                }
                                LogUtils.e("i==" + i);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.close();
                                    }
                                }
                            });
                            ToastUtils.showCenterToast(DynamicTableActivity.this, "图片上传失败");
                        }
                    }
                });
            } else {
                // Only stored (http) images are left, so there is nothing to upload: submit now.
                submit(param, absoluteUrl);
            }
        }
    }

    /**
     * Posts the parameter map to the button's absoluteUrl. On resultCode 1 it applies each entry
     * with the same state rules as the calculation listener and then shows the saved message. Any
     * other code shows the server's resultMsg. A network error only closes the dialog.
     */
    private void submit(HashMap<String, String> param, String absoluteUrl) {
        OkHttpUtils.post().url(CheckedUtils.addBaseServerIP(absoluteUrl))
                .params(param)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                // No isJson check is made here, so a reply Gson cannot map leaves only the closed
                // dialog.
                CalculateResultInfo info = GsonUtil.jsonToBean(response, CalculateResultInfo.class);
                LogUtils.e(GsonUtil.objectToJsonString(info));
                if (info != null) {
                    if (info.getResultCode() == 1) {
                        ArrayList<CalculateResultInfo.CalculateInfo> infos = info.getResultData();
                        if (infos != null) {
                            for (int i = 0; i < infos.size(); i++) {
                                if ("1".equalsIgnoreCase(infos.get(i).getState())) {
                                    mFormView.updateDataAndRefreshUI(infos.get(i).getControlId(), infos.get(i).getValue());
                                } else if ("2".equalsIgnoreCase(infos.get(i).getState())) {
                                    mFormView.setSearchKey(infos.get(i).getControlId(), infos.get(i).getValue());
                                }
                            }
                        }
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), info.getResultMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Asks the server for a new section of the form. formId is sent empty when i is 1 and as
     * info's formId otherwise, along with the section's subTableId and the section serialized as
     * JSON.
     */
    private final OnSectionCreateListener onSectionCreateListener = new OnSectionCreateListener() {
        @Override
        public void createSection(final Context context, final Sections sections, final ViewInfo info, final ConnFormSectionDescriptor table, final int i) {
            loadingDialog = getLoadingDialog("创建表单", "", "");
            loadingDialog.show();
            WeakHashMap<String, String> param = new WeakHashMap<>();
            param.put("token", SPreUtils.getString("token"));
            param.put("formId", i == 1 ? "" : info.getFormId());
            param.put("subTableId", sections.getSubTableId());
            // 先写回当前填写的值，复制的行才带上刚填的内容
            mFormView.upModelData(mFormView.getCalculateValue(), info);
            param.put("sectionJson", GsonUtil.objectToJsonString(sections));
            OkHttpUtils.post()
                    .params(param)
                    .url(CheckedUtils.addBaseServerIP("/mobileController.do?createSection"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (loadingDialog != null) {
                                loadingDialog.close();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (loadingDialog != null) {
                                loadingDialog.close();
                            }
                            LogUtils.e(response);
                            if (CheckedUtils.isJson(response)) {
                                SectionResultModel model = GsonUtil.jsonToBean(response, SectionResultModel.class);
                                if (model != null && model.getResultCode() == 1) {
                                    // This local sections, the server's new section, shadows the
                                    // parameter of the same name.
                                    Sections sections = model.getResultData();
                                    if (sections != null) {
                                        // The section is built from the server's reply. All five
                                        // listener fields are then attached again so the new
                                        // controls send their events to the same handlers.
                                        mFormView.createSection(DynamicTableActivity.this, sections, info, i);
                                        mFormView.setListSelectLoadDataListener(loadDataListener);
                                        mFormView.setCalculateListener(calculateListener);
                                        mFormView.setButtonClickListener(formButtonClickListener);
                                        mFormView.setOnSectionCreateListener(onSectionCreateListener);
                                        mFormView.setOnSearchDataListener(onSearchDataListener);
                                    }
                                }
                            }
                        }
                    });
        }
    };

    /**
     * Empty, because the form loads from initContentView.
     */
    @Override
    protected void initData() {
    }

    /**
     * Returns null, so this activity runs without a presenter.
     */
    @Override
    protected BasePresenter createPresent() {
        return null;
    }


    /**
     * 选择照片返回后，更新对应的照片控件并记录待上传的文件
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful image pick that carries data. The picked set arrives as a
        // serializable extra.
        if (requestCode == GlobalConfig.ImagePickCode.IMAGE_PICK_CODE
                && resultCode == RESULT_OK && data != null) {
            selectImageInfo = (SelectImageInfo) data.getSerializableExtra("IMAGE_PICK_NAME");
            if (selectImageInfo != null) {
                String controlId = selectImageInfo.getControlId();
                ConnFormDescriptor cell = mFormView.getViewByUUID(controlId);
                if (cell instanceof MultiplePhotoSelectorCell) {
                    MultiplePhotoSelectorCell view = (MultiplePhotoSelectorCell) cell;
                    // Shows the picked count, or 0 when the path list is null, in the cell's text.
                    view.setTextValue(MessageFormat.format("选中{0}个", selectImageInfo.getImgPath() == null ? 0 : selectImageInfo.getImgPath().size()));
                    view.setDataValue(null);
                    view.setDataValue(selectImageInfo.getImgPath());
                    view.setValue(selectImageInfo.getImgPath());
                    // Only the latest pick is kept. Clearing upFileList and overwriting controlId
                    // drops any earlier pick, even one from another photo control.
                    fileInfo.put("controlId", selectImageInfo.getControlId());
                    upFileList.clear();
                    for (ServerStoreImages image : selectImageInfo.getImgPath()) {
                        upFileList.add(image.getUrlFileName());
                    }
                }
            }
        }
        // The superclass is called for every request code, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Nulling the field lets the null checks in the reply callbacks skip callbacks that
        // arrive after the screen is destroyed.
        if (loadingDialog != null) {
            loadingDialog.close();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
