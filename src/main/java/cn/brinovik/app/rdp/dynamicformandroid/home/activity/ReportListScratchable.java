/*
 * Shows report entries in a three-column grid, starting from a JSON list passed in the intent
 * under "REPORT_ITEM_INFO" and titled with "ITEM_NAME". Tapping an entry with a real URL opens it
 * in ReportShowActivity. Tapping an entry whose URL is empty posts that entry's id and the stored
 * token to the server, reads a new list from the reply's "extendField" and rebuilds the grid
 * through showReportList. Each level replaces the adapter on the same RecyclerView, so the title
 * bar's back image closes the whole screen rather than stepping back a level.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityReportListScratchableBinding;
import cn.brinovik.app.rdp.dynamicformandroid.home.adapter.HomeReportAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.ReportItemModel;
import cn.brinovik.commontitle.TitleView;
import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

public class ReportListScratchable extends BaseActivity {

    private ActivityReportListScratchableBinding mReportBinding;
    private ReportItemModel reportItemModel;
    /**
     * Replaced in initView by the list parsed from the intent extra; later levels fetched from the
     * server do not change this field.
     */
    private List<ReportItemModel> reportItemList = new ArrayList<>();
    private Context mContext;
    private HomeReportAdapter mHomeReportAdapter;

    @Override
    protected void initView() {
        mReportBinding = DataBindingUtil.setContentView(this, R.layout.activity_report_list_scratchable);
        mContext = this;

        /**
         * @method: 获取到传入的list报表数据
         */
        reportItemList = new Gson().fromJson(getIntent().getStringExtra("REPORT_ITEM_INFO"), new TypeToken<List<ReportItemModel>>() {
        }.getType());

        /**
         * @method: 设置标题，点击左上角返回键关闭当前activity
         */

        mReportBinding.idTvReportHard.getTitleTv().setText(getIntent().getStringExtra("ITEM_NAME"));

        // Closes the activity whatever level of the report tree is showing.
        mReportBinding.idTvReportHard.setLeftImageOnClickListener(new TitleView.LeftImageOnClickListener() {
            @Override
            public void leftImageOnClickListener() {
                finish();
            }
        });
    }


    @Override
    protected void initData() {

        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        mReportBinding.idRvReportMenu.setLayoutManager(manager);

        // Shows the first level using the list parsed in initView.
        showReportList(reportItemList);
    }

    /**
     * @param reportUrlList 需要处理的报表列表
     * @method: 传入的报表列表中，先根据点击的报表item获取ID，判断当前的url是否为空
     * 如果为空，则需要进行递归方法获取到真实的url链接，然后给点击了进入。
     */


    private void showReportList(List<ReportItemModel> reportUrlList) {

        // Each call builds a fresh adapter and replaces the previous one. The click listener below
        // uses this call's reportUrlList, so a tapped position always indexes the list that is on
        // screen.
        mHomeReportAdapter = new HomeReportAdapter(this, R.layout.report_item_layout, reportUrlList);

        mReportBinding.idRvReportMenu.setAdapter(mHomeReportAdapter);

        mHomeReportAdapter.setReportItemClickLister(new HomeReportAdapter.ReportItemClickLister() {

            @Override
            public void reportItemClickLister(int position) {
                // Holds the extras handed to IntentUtils when a report page is opened.
                WeakHashMap<String, String> reportData = new WeakHashMap<>();

                String reportNetUrl = reportUrlList.get(position).getItemUrl();

                // An entry whose URL is exactly the empty string is a folder whose children must
                // be fetched. Any other value is treated as an address to show.
                if (reportNetUrl.equals("")) {

                    LogUtils.i("发起网络请求！！获取新的报表列表");

                    try {

                        // The endpoint is built on the base address saved in preferences.
                        String url = SPreUtils.getString("BASE_URL_ADDRESS", "") + "/mobileController.do?refreshDeskTopMenuItems";
                        // Sends the token saved under "LoginTokenTag" and the tapped entry's id as
                        // form parameters.
                        OkHttpUtils.post().addParams("token", SPreUtils.getString("LoginTokenTag"))
                                .addParams("id", reportUrlList.get(position).getItemId()).url(url).build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // On failure the error is only logged and the current grid
                                        // stays as it is.
                                        LogUtils.e("获取第三层报表url失败！！");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                        // The reply is first read into the generic result wrapper,
                                        // whose resultData is then read as a key/value map.
                                        BaseResultData baseResultData = GsonUtil.jsonToBean(response, BaseResultData.class);
                                        LogUtils.i("成功获取数据！！");
                                        // A null or empty-string resultData leaves the grid
                                        // unchanged.
                                        if (baseResultData.resultData != null && !baseResultData.resultData.equals("")) {

                                            Map<String, Object> reportList = (Map<String, Object>) baseResultData.resultData;

                                            // The "extendField" value is converted to a string and
                                            // parsed again as a list of ReportItemModel. That list
                                            // becomes the next level.
                                            String tempResultData = reportList.get("extendField").toString();

                                            List<ReportItemModel> reportItemList = new Gson().fromJson(tempResultData, new TypeToken<List<ReportItemModel>>() {
                                            }.getType());

                                            LogUtils.i("获取成功！！开始递归调用方法");

                                            // Calls back into the same method, so the new level
                                            // gets its own adapter and click handling. Entries
                                            // with empty URLs there can fetch a further level in
                                            // the same way.
                                            showReportList(reportItemList);
                                        }
                                    }
                                });
                    } catch (Exception e) {

                        // Logs any exception thrown while the request is built or sent.
                        LogUtils.e("获取报表列表异常：" + e.getMessage());

                    }
                } else {
                    //如果为真实的报表链接，直接打开报表页面
                    LogUtils.i(reportNetUrl);
                    // The key matches the extra that ReportShowActivity reads in its initView.
                    reportData.put("REPORT_SHOW_URL", reportNetUrl);
                    IntentUtils.startActivityWithData(mContext, ReportShowActivity.class, reportData);
                }
            }
        });
    }
}
