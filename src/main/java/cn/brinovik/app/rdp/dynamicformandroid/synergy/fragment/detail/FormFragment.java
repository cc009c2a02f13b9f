/*
 * Builds a dynamic FormView from the ViewInfo held by SynergyDetailActivityBack and wires five
 * listeners into it. The listeners turn form events into POST requests: list-select paging, free
 * search, calculation, section creation and the submit button. Server replies flow back into
 * mFormView by control id, and the calculation and submit replies share one rule: state "1" sets a
 * control's value and state "2" sets its search key. Picked images arrive through
 * onActivityResult, which fills upFileList and fileInfo; a later button click reads both, uploads
 * local files through updateIMG, and only then calls submit. Every flow except calculation opens
 * the inherited loadingDialog, and that flow's callbacks close it.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivityBack;
import cn.brinovik.conn.base.BaseFragmentCommon;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.manager.ThreadPoolProxyFactory;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.FromJsonUtils;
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

public class FormFragment extends BaseFragmentCommon {

    private LinearLayout idLlFormContainer;
    /**
     * The latest ViewInfo read from the activity. calculateListener writes the current control
     * values into it with upModelData before sending it as formJson.
     */
    private ViewInfo resultData;
    /**
     * Stays null until createView runs. onResume uses null here to tell whether a form already
     * exists, and every listener below reads this field when it fires.
     */
    private FormView mFormView;
    /**
     * The last result delivered by the image picker in onActivityResult.
     */
    private SelectImageInfo selectImageInfo;
    /**
     * A button click opens the loading dialog and collects the submit parameters. The dialog is
     * closed later by submit's callbacks, or by updateIMG when an upload fails.
     */
    private final OnFormButtonClickListener formButtonClickListener = new OnFormButtonClickListener() {
        @Override
        public void onFormButtonClickListener(String absoluteUrl, String formId, String
                businessId, String nodeId, String typeId, String eventType, String token,String formJson) {

            // These fields become the submit request body. The token argument is ignored; the
            // token stored in SPreUtils is sent instead.
            HashMap<String, String> params = new HashMap<>();
            // The same absoluteUrl is also the request path that submit posts to.
            params.put("absoluteUrl", absoluteUrl);
            params.put("formId", formId);
            params.put("businessId", businessId);
            params.put("nodeId", nodeId);
            params.put("typeId", typeId);
            params.put("eventType", eventType);
            params.put("token", SPreUtils.getString("token"));
            params.put("formJson", formJson);
            loadingDialog = getLoadingDialog("", "", "");
            loadingDialog.show();

            // upFileList is filled only by onActivityResult, so if no image was picked the form
            // goes straight to submit. The "" + turns a missing controlId entry into the text
            // "null".
            if (upFileList != null && upFileList.size() > 0) {
                updateIMG(upFileList, "" + fileInfo.get("controlId"), params, absoluteUrl);
            } else {
                submit(params, absoluteUrl);
            }


        }
    };

    /**
     * Runs one paged search for a list-select control. The view argument is the refresh layout
     * whose spinner must be stopped on success and on error alike.
     */
    private OnSearchDataListener onSearchDataListener = new OnSearchDataListener() {
        @Override
        public void onSearchDataListener(String dataSourceUrl, String formId, String
                controlId, String pageRows, String currentPage, String searchTitle, String
                                                 searchKey, String token, View view) {
            loadingDialog = getLoadingDialog("", "", "");
            loadingDialog.show();
            // dataSourceUrl serves twice: prefixed with the server base it is the request path,
            // and it is also sent as a form parameter.
            OkHttpUtils
                    .post()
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
                            // On failure the toast reports it, then both the spinner and the
                            // dialog are closed, so the form is usable again.
                            Toast.makeText(getContext(), "搜索失败", Toast.LENGTH_SHORT).show();
                            closeAnimator(view);
                            loadingDialog.close();
                        }


                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e("search" + response);
                            loadingDialog.close();
                            closeAnimator(view);
                            ListSelectData listSelectData = GsonUtil.jsonToBean
                                    (response, ListSelectData.class);
                            // Only resultCode 1 updates the control. Any other code, or an
                            // unparsable reply, leaves the list as it was and shows no message;
                            // the dialog is already closed above.
                            if (listSelectData != null && listSelectData.getResultCode() == 1) {
                                Toast.makeText(getContext(), "搜索成功", Toast
                                        .LENGTH_SHORT).show();
                                ListSelectData.ResultDataBean resultData = listSelectData
                                        .getResultData();
                                if (resultData != null) {
                                    mFormView.setSearchDataValue(controlId, resultData
                                            .getRows(), resultData.getTotal());
                                }
                            }
                        }

                    });
        }


        // finishRefresh(0) and finishLoadMore(0) end both loading states with no delay. Any view
        // that is not a SmartRefreshLayout, null included, is ignored because instanceof is false
        // for it.
        private void closeAnimator(View view) {
            SmartRefreshLayout smartRefreshLayout = getView(view);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(0);
                smartRefreshLayout.finishLoadMore(0);
            }
        }

        private SmartRefreshLayout getView(View view) {
            return view instanceof SmartRefreshLayout ? (SmartRefreshLayout) view : null;
        }
    };

    /**
     * Fires when a control with a formula changes. It writes the current values into resultData,
     * posts the parameter map and the whole form as JSON, and applies the returned control
     * updates. No dialog is shown, and errors are only logged.
     */
    private final OnCalculateListener calculateListener = new OnCalculateListener() {
        @Override
        public void calculationEvent(HashMap<String, Object> calculateParaMap, String
                calculateControlId, String sectionId) {
            HashMap<String, Object> calculateValue = mFormView.getCalculateValue();
            // upModelData returns the ViewInfo that supplies both formJson and formId for the
            // request.
            ViewInfo viewInfo = mFormView.upModelData(calculateValue, resultData);
            OkHttpUtils.post()
                    .addParams("token", SPreUtils.getString("token"))
                    .addParams("calculateUrl", mFormView.getCalculateUrl())
                    .addParams("value", GsonUtil.objectToJsonString(calculateParaMap))
                    .addParams("formJson", GsonUtil.objectToJsonString(viewInfo))
                    .addParams("controlId", calculateControlId)
                    .addParams("formId", viewInfo.getFormId())
                    .url(CheckedUtils.addBaseServerIP(
                            mFormView.getCalculateUrl())).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            CalculateResultInfo resultInfo = GsonUtil.jsonToBean(response, CalculateResultInfo.class);
                            LogUtils.e(GsonUtil.objectToJsonString(resultInfo));
                            if (resultInfo != null) {
                                ArrayList<CalculateResultInfo.CalculateInfo> resultData = resultInfo.getResultData();
                                if (resultData != null) {
                                    for (int i = 0; i < resultData.size(); i++) {
                                        // Each entry is handled by its state. For example, {state
                                        // "1", controlId "A", value "10"} sets control A to 10 and
                                        // refreshes it; state "2" puts the value into A's search
                                        // key instead. Any other state is skipped.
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
     * Serves search, refresh and load-more for list-select controls. The caller's params map,
     * which carries dataSourceUrl and controlId, is posted as it is, plus the token.
     */
    private final OnListSelectLoadDataListener loadDataListener = new OnListSelectLoadDataListener() {
        private static final String CONTROLID = "controlId";

        @Override
        public void loadData(HashMap<String, String> params, View view) {
            loadingDialog = getLoadingDialog("正在获取数据", "获取成功", "获取失败");
            loadingDialog.show();
            // controlId is read before the token is added. The put below also changes the caller's
            // map.
            String controlId = params.get(CONTROLID);

            // A new list is made for each request, so it holds only the rows of this one reply.
            ArrayList<cn.brinovik.dynamicform.viewinfo.Rows> dataList = new ArrayList<>();
            params.put("token", SPreUtils.getString("token"));
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(CheckedUtils.addBaseServerIP(params.get("dataSourceUrl")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.getMessage());
                            loadingDialog.close();
                            closeAnimator(view);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e("FormFragment" + response);
                            ListSelectData listSelectData = GsonUtil.jsonToBean(response, ListSelectData.class);
                            if (listSelectData != null) {
                                ListSelectData.ResultDataBean resultData = listSelectData.getResultData();
                                if (resultData != null) {
                                    // The total is kept in the static countPage and passed along
                                    // with the rows.
                                    countPage = resultData.getTotal();
                                    dataList.addAll(resultData.getRows());
                                    mFormView.setListSelectDataAndRefreshUI(controlId, dataList, countPage);
                                }
                            }
                            // The dialog and spinner are closed whether or not the reply could be
                            // parsed; only onError and this branch end the request.
                            loadingDialog.close();
                            closeAnimator(view);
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
            return view instanceof SmartRefreshLayout ? (SmartRefreshLayout) view : null;
        }


    };
    /**
     * Total from the most recent list-select reply. Because it is static, every FormFragment
     * instance shares it.
     */
    private static int countPage;
    /**
     * Paths of the images picked for the photo cell named in fileInfo. onActivityResult sets it,
     * updateIMG removes server URLs from this same list object, and it is cleared after the upload
     * loop submits.
     */
    private ArrayList<String> upFileList = new ArrayList<>();
    /**
     * Holds a single "controlId" key, taken from the last image pick.
     */
    private HashMap<String, Object> fileInfo = new HashMap<>();
    /**
     * Asks the server to create a section. For a new row (createType == 1) an empty formId
     * is sent. On success the section is added to mFormView and the listeners are set on it again.
     */
    private final OnSectionCreateListener onSectionCreateListener = new OnSectionCreateListener() {
        @Override
        public void createSection(Context context, Sections item, ViewInfo viewInfo,
                                  ConnFormSectionDescriptor descriptor, int createType) {

            loadingDialog = getLoadingDialog("创建表单", "", "");
            loadingDialog.show();
            WeakHashMap params = new WeakHashMap<>();
            params.put("token", SPreUtils.getString("token"));

            params.put("formId", createType == 1 ? "" : viewInfo
                    .getFormId());
            params.put("subTableId", item.getSubTableId());
            // The whole Sections item is sent as JSON under "sectionType".
            // 先写回当前填写的值，复制的行才带上刚填的内容
            mFormView.upModelData(mFormView.getCalculateValue(), viewInfo);
            params.put("sectionType", GsonUtil.objectToJsonString(item));
            OkHttpUtils
                    .post()
                    .params(params)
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
                            BaseResultData<Sections> defaultBaseResult =
                                    FromJsonUtils.fromJson(response, Sections.class);
                            if (defaultBaseResult != null && defaultBaseResult
                                    .getResultCode() == 1) {
                                Sections result = defaultBaseResult
                                        .getResultData();
                                if (result != null) {
                                    mFormView.createSection(getActivity(), result, viewInfo,
                                            createType);
                                    mFormView.setListSelectLoadDataListener(loadDataListener);
                                    mFormView.setCalculateListener(calculateListener);
                                    mFormView.setButtonClickListener(formButtonClickListener);
                                    mFormView.setOnSectionCreateListener(onSectionCreateListener);
                                    mFormView.setOnSearchDataListener(onSearchDataListener);
                                }
                            }
                        }
                    });

        }
    };
    /**
     * onActivityResult handles only results that carry this request code.
     */
    private static final int REQUEST_CODE_MULTIPLE = GlobalConfig.ImagePickCode.IMAGE_PICK_CODE;

    @Override
    public View initView(@NonNull LayoutInflater inflater, ViewGroup container) {
        // The inflated layout supplies idLlFormContainer, into which createView later appends the
        // FormView.
        View root = inflater.inflate(R.layout.fragment_form_layout, container,
                false);
        idLlFormContainer = root.findViewById(R.id.id_ll_form_container);
        return root;
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * initData and onResume both read the activity's current data and call createView when it is
     * non-null; onResume only while no form has been made yet.
     */
    @Override
    public void initData() {
        // Unlike onResume, this builds a form whenever the activity holds data, without checking
        // mFormView.
        SynergyDetailActivityBack activity = (SynergyDetailActivityBack) getActivity();
        if (activity != null) {
            resultData = activity.getData();
            if (resultData != null) {
                createView(resultData);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SynergyDetailActivityBack activity = (SynergyDetailActivityBack) getActivity();
        if (activity != null) {
            resultData = activity.getData();
            // The mFormView == null check stops a second FormView being appended while one is
            // already shown. If the activity had no data earlier, this is where the form first
            // appears.
            if (resultData != null && mFormView == null) {
                createView(resultData);
            }
        }
    }

    /**
     * Each call makes a new FormView, parses viewInfo into it, registers the five listeners on
     * that instance and appends it to the container. The listeners read mFormView, so the field
     * must point to this same instance.
     */
    private void createView(ViewInfo viewInfo) {
        if (viewInfo != null) {
            mFormView = new FormView(getContext());// 创建表单View层管理类
            mFormView.setSourceData(getContext(), viewInfo);// 传入数据并解析
            // 列表选择控件 搜索、刷新、加载 监听
            mFormView.setListSelectLoadDataListener(loadDataListener);
            //控件变动监听（计算公式）
            mFormView.setCalculateListener(calculateListener);
            //表单按钮点击监听
            mFormView.setButtonClickListener(formButtonClickListener);
            //创建Section事件监听
            mFormView.setOnSectionCreateListener(onSectionCreateListener);

            mFormView.setOnSearchDataListener(onSearchDataListener);


            idLlFormContainer.addView(mFormView);  // 表单添加到容器
        }
    }


    /**
     * Removes entries that are already on the server, uploads the rest one at a time on a pool
     * thread, then submits after the last file. If the list is empty on entry, or only server URLs
     * were in it, this submits at once.
     */
    private void updateIMG(ArrayList<String> photo, String controlId, HashMap<String, String> params, String url) {
        // When called from the button click, photo is upFileList itself, so the removals below
        // also shrink that field.
        if (photo == null || photo.size() == 0) {
            submit(params, url);
        } else {
            // 已在服务器上的图片不再上传
            for (int i = 0; i < photo.size(); i++) {
                if (photo.get(i).startsWith("http://") ||
                        photo.get(i).startsWith("https://")) {
                    photo.remove(i);
                    i--;
                }
            }
            if (photo.size() > 0) {
                // Files go up one at a time with the blocking execute(), so this runs on a pool
                // thread rather than the UI thread. Each reply body is parsed as an
                // UpLoadFileResult.
                ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < photo.size(); i++) {
                                // 创建文件对象
                                File file = new File(photo.get(i));
                                ResponseBody body = OkHttpUtils.post()
                                        .url(CheckedUtils.addBaseServerIP(mFormView.getUploadImageUrl()))
                                        .addParams("token", SPreUtils.getString("token"))
                                        .addParams("formId", mFormView.getFormId())
                                        .addParams("controlId", controlId)
                                        .addParams("uploadImageUrl", mFormView.getUploadImageUrl())
                                        .addFile("fileName", photo.get(i), file)
                                        .build().execute()
                                        .body();
                                if (body != null) {
                                    UpLoadFileResult upLoadFileResult = GsonUtil.jsonToBean(body.string(), UpLoadFileResult.class);
                                    // The server's message is shown once for every uploaded file,
                                    // whether the upload succeeded or not.
                                    ToastUtils.showCenterToast(getActivity(), upLoadFileResult.getResultMsg());
                                    if (upLoadFileResult.getResultCode() == 1) {
                                        // On success, the photo cell for controlId has its local
                                        // entry replaced by the first image the server returned.
                                        ConnFormDescriptor viewById = mFormView.getViewByUUID(controlId);
                                        if (viewById instanceof MultiplePhotoSelectorCell) {
                                            MultiplePhotoSelectorCell multiplePhotoSelectorCell = (MultiplePhotoSelectorCell) viewById;
                                            // 用上传结果替换本地图片
                                            ArrayList<ServerStoreImages> dataValue = multiplePhotoSelectorCell.getDataValue();
                                            if (dataValue != null) {
                                                for (int j = 0; j < dataValue.size(); j++) {
                                                    // A stored entry matches when its urlFileName equals
                                                    // the local path, ignoring case.
                                                    if (dataValue.get(j).getUrlFileName().equalsIgnoreCase(photo.get(i))) {
                                                        dataValue.remove(j);
                                                    }
                                                }
                                            }
                                            // A cell with no list yet gets a new one, so the
                                            // returned image can still be added.
                                            if (dataValue == null) dataValue = new ArrayList<>();
                                            dataValue.add(upLoadFileResult.getResultData().get(0));
                                            // Cell updates are posted to the UI thread. When the
                                            // fragment has no activity, the upload still counts
                                            // but the cell is not updated.
                                            if (getActivity() != null) {
                                                final ArrayList finalDataValue = dataValue;
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        multiplePhotoSelectorCell.setDataValue(finalDataValue);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                                // submit runs from the last pass, after the final upload, and
                                // upFileList is cleared afterwards. An IOException from any upload
                                // leaves the loop, so neither step is reached; the catch closes
                                // the dialog and says so.
                                if (i == photo.size() - 1) {
                                    submit(params, url);
                                    upFileList.clear();
                                }
                                LogUtils.e("i==" + i);
                            }
                        } catch (IOException e) {
                            // Reached when any upload or body read fails. The dialog opened by the
                            // button click is closed here on the UI thread.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.close();
                                        Toast.makeText(getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                // Only stored (http) images are left, so there is nothing to upload: submit now.
                submit(params, url);
            }
        }
    }


    /**
     * 向给定地址提交表单，并将返回的值回填到表单
     */
    private void submit(HashMap<String, String> params, String url) {
        // Posts params to url with the server base added, then applies the reply with the same
        // state rules as calculateListener.
        OkHttpUtils
                .post()
                .url(CheckedUtils.addBaseServerIP(url))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closes the shared dialog only when one exists.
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
                        CalculateResultInfo resultInfo =
                                GsonUtil.jsonToBean(response, CalculateResultInfo.class);
                        LogUtils.e(GsonUtil.objectToJsonString(resultInfo));
                        // resultCode 1 applies the updates and reports success; any other code
                        // shows the server's own message. An unparsable reply shows nothing,
                        // though the dialog has already been closed.
                        if (resultInfo != null) {
                            if (resultInfo.getResultCode() == 1) {
                                ArrayList<CalculateResultInfo.CalculateInfo> resultData =
                                        resultInfo.getResultData();
                                if (resultData != null) {
                                    for (int i = 0; i < resultData.size(); i++) {
                                        if (resultData.get(i).getState().equalsIgnoreCase("1")) {
                                            mFormView.updateDataAndRefreshUI(resultData.get(i)
                                                    .getControlId(), resultData.get(i).getValue());
                                        } else if (resultData.get(i).getState().equalsIgnoreCase("2")) {
                                            mFormView.setSearchKey(resultData.get(i).getControlId()
                                                    , resultData.get(i).getValue());
                                        }
                                    }
                                }
                                Toast.makeText(getContext(), "保存成功", Toast
                                        .LENGTH_SHORT).show();
                            } else {


                                Toast.makeText(getContext(), resultInfo.getResultMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK picker result that carries data is handled here; everything else goes
        // straight to super.
        if (requestCode == REQUEST_CODE_MULTIPLE && resultCode == Activity.RESULT_OK && data != null) {
           selectImageInfo = (SelectImageInfo) data.getSerializableExtra("IMAGE_PICK_NAME");
          if (selectImageInfo != null) {
                    ConnFormDescriptor viewByUUID =
                            mFormView.getViewByUUID(selectImageInfo.getControlId());
                    if (viewByUUID instanceof MultiplePhotoSelectorCell) {
                       MultiplePhotoSelectorCell multiplePhotoSelectorCell = (MultiplePhotoSelectorCell) viewByUUID;
                        // The label shows the pick count: three images give 3, and a null list
                        // gives 0.
                        multiplePhotoSelectorCell.setTextValue(MessageFormat.format("选中{0}个", selectImageInfo.getImgPath() == null
                                ? 0 : selectImageInfo.getImgPath().size()));
                       multiplePhotoSelectorCell.setDataValue(null);
                       multiplePhotoSelectorCell.setDataValue(selectImageInfo.getImgPath());
                       multiplePhotoSelectorCell.setValue(selectImageInfo.getImgPath());
                       // Records which control the pick belongs to, then rebuilds upFileList from
                       // the picked urlFileName values. These may mix server URLs and local paths;
                       // updateIMG uploads only the local ones.
                       fileInfo.put("controlId", selectImageInfo.getControlId());
                        upFileList.clear();
                        if (selectImageInfo.getImgPath() != null) {
                            for (ServerStoreImages item : selectImageInfo.getImgPath()) {
                                upFileList.add(item.getUrlFileName());
                            }
                        }


            }
        }
    }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
