/*
 * Shows the home screen after login: a grid of desktop menu items taken from the login result
 * passed in the launch intent, a five-tab bottom bar, and a bell badge with an unread count.
 * Startup runs initContentView, which binds the views, then initData, which builds the menu and
 * tabs and asks the presenter for fresh data, then initListener, which wires clicks. That order
 * matters because the listeners need the adapter that initData creates. The presenter calls back
 * into refreshDeskTopList, which posts to the server for the badge count. Menu items open other
 * screens, a web view, an external app, or the QR scanner, whose result comes back through
 * onActivityResult.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.aboutme.PersonalCenterMainpageActivity;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.conn.WebMsgToDoActivity;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.EventTodoActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.AboutUsActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.ReportListScratchable;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.ReportShowActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.SelectNewFormTemplateActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.activity.SelectUsualFormTemplateActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.adapter.HomeMenuAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.MsgCountModel;
import cn.brinovik.app.rdp.dynamicformandroid.home.presenter.impl.HomePresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.home.view.IHomeView;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.app.rdp.dynamicformandroid.newsmsg.NewsMsgActivity;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.MsgNoticeActivity;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyActivity;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.SynergyDetailActivity;
import cn.brinovik.app.rdp.dynamicformandroid.utils.BottomMenuTabModel;
import cn.brinovik.app.rdp.dynamicformandroid.utils.TabUtils;
import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;
import cn.brinovik.smartfactory.scanqrc.android.CaptureActivity;
import cn.brinovik.smartfactory.scanqrc.bean.ZxingConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jauker.widget.BadgeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

/**
 * Acts as the IHomeView for HomePresenterImpl. The base class calls initContentView, initData,
 * initListener and createPresent; mPresent is the presenter it holds.
 */
public class HomeActivity extends BaseMvpActivity<IHomeView, HomePresenterImpl> implements IHomeView {
    private AppCompatImageView idIvAboutHome;
    private AppCompatImageView idIvMsgNoticeCountHome;
    private RecyclerView idRvHomeMenu;
    private TabLayout idTlHomeBottomMenu;
    /**
     * Shows the notCount value of the server entry whose itemId is "5", set in
     * refreshDeskTopList's response handler.
     */
    private BadgeView idBvNoticeMsgCountHome;
    private Context mContext;
    private ArrayList<BottomMenuTabModel> mBottomMenuTabModels;
    private CustomAlertDialog mAlertDialog;
    /**
     * The same list instance is handed to HomeMenuAdapter and to the click listener, so a click
     * position indexes exactly the items the grid shows.
     */
    private ArrayList<LoginResultModel.ResultDataBean.DesktopItemBean> mDesktopItems;
    private HomeMenuAdapter mHomeMenuAdapter;
    /**
     * Reassigned both by initViewShowDate and by adaptLayoutToOrientation.
     */
    private GridLayoutManager glm;
    //编辑动态表单dialog控件
    private AppCompatTextView idTvDynamicCreateUsual;
    private AppCompatTextView idTvDynamicCreateNew;
    private AppCompatTextView idTvDynamicCreateCancel;
    /**
     * These two fields and the three above are rebound to new views each time
     * showDynamicFormDialog inflates the dialog.
     */
    private AppCompatTextView appCompatTextView;
    private AppCompatTextView idEtServiceAddress;


    @Override
    protected void initContentView() {
        // adaptLayoutToOrientation finds id_rl_home by itself, so it only needs setContentView to
        // have run, not initMyLayout.
        setContentView(R.layout.activity_home_layout);
        adaptLayoutToOrientation(); //对横竖屏幕进行适配
        initMyLayout();
    }

    /**
     * Binds the view fields to the current layout, so it must run again after every
     * setContentView. Old references would point at views that are no longer shown.
     */
    private void initMyLayout() {
        idIvAboutHome = findViewById(R.id.id_iv_about_home);
        idIvMsgNoticeCountHome = findViewById(R.id.id_iv_msg_notice_count_home);
        idRvHomeMenu = findViewById(R.id.id_rv_home_menu);
        idTlHomeBottomMenu = findViewById(R.id.id_tl_home_bottom_menu);
        idBvNoticeMsgCountHome = findViewById(R.id.id_bv_notice_msg_count_home);
        mContext = this;
    }


    @Override
    protected void initData() {
        initViewShowDate();

    }

    /**
     * Fills mDesktopItems from the USER_LOGIN_INFO extra. A missing extra, result data or item
     * list leaves an empty grid rather than failing. It also builds the bottom tabs and finally
     * asks the presenter to refresh, which leads to refreshDeskTopList.
     */
    private void initViewShowDate() {
        //菜单获取数据，并设置适配器
        mDesktopItems = new ArrayList<>();
        LoginResultModel loginUserInfo =
                (LoginResultModel) getIntent().getSerializableExtra("USER_LOGIN_INFO");
        if (null != loginUserInfo) {
            LoginResultModel.ResultDataBean resultData = loginUserInfo.getResultData();
            if (null != resultData) {
                ArrayList<LoginResultModel.ResultDataBean.DesktopItemBean> desktopItem =
                        resultData.getDesktopItem();
                if (null != desktopItem) {
                    // mDesktopItems was created empty just above, so containsAll is true only for
                    // an empty source list. For example, three login items give containsAll false,
                    // and all three are added.
                    if (!mDesktopItems.containsAll(desktopItem)) {
                        mDesktopItems.addAll(desktopItem);
                    }
                }
            }
        }
        // The adapter holds this same list instance, so menu click position lookups and the later
        // notifyDataSetChanged refer to the items it displays.
        mHomeMenuAdapter = new HomeMenuAdapter(mDesktopItems, this);

        idRvHomeMenu.setAdapter(mHomeMenuAdapter);
        // Four columns, top to bottom, not reversed. This is the manager the RecyclerView actually
        // uses.
        glm = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
        idRvHomeMenu.setLayoutManager(glm);

        // The order the tabs are added in becomes their position, and onTabSelect switches on that
        // position: 0 to-do, 1 portal, 2 new form, 3 all apps, 4 personal center.
        mBottomMenuTabModels = new ArrayList<>();
        BottomMenuTabModel bottomMenuTabModel1 = new BottomMenuTabModel();
        bottomMenuTabModel1.tabName = "待办事项";
        bottomMenuTabModel1.tabIconResId = R.drawable.ic_todo;
        mBottomMenuTabModels.add(bottomMenuTabModel1);

        BottomMenuTabModel bottomMenuTabModel2 = new BottomMenuTabModel();
        bottomMenuTabModel2.tabName = "信息门户";
        bottomMenuTabModel2.tabIconResId = R.drawable.ic_portal_information;
        mBottomMenuTabModels.add(bottomMenuTabModel2);

        BottomMenuTabModel bottomMenuTabModel3 = new BottomMenuTabModel();
        // The middle tab has no label, only the create icon, and selecting it (position 2) opens
        // the new-form dialog.
        bottomMenuTabModel3.tabName = "";
        bottomMenuTabModel3.tabIconResId = R.drawable.ic_new_create;
        mBottomMenuTabModels.add(bottomMenuTabModel3);

        BottomMenuTabModel bottomMenuTabModel4 = new BottomMenuTabModel();
        bottomMenuTabModel4.tabName = "全部应用";
        bottomMenuTabModel4.tabIconResId = R.drawable.ic_all_application;
        mBottomMenuTabModels.add(bottomMenuTabModel4);

        BottomMenuTabModel bottomMenuTabModel5 = new BottomMenuTabModel();
        bottomMenuTabModel5.tabName = "个人中心";
        bottomMenuTabModel5.tabIconResId = R.drawable.icon_about_me;
        mBottomMenuTabModels.add(bottomMenuTabModel5);

        // Builds the TabLayout tabs from the five models, in list order.
        TabUtils.createBottomMenu(idTlHomeBottomMenu, mBottomMenuTabModels, 3, this);

        //获取首页最新的更新信息
        mPresent.refreshDeskTopList();
    }

    //用户横竖屏切换时，对控件进行初始化
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The fresh layout has to exist before adaptLayoutToOrientation can find id_rl_home in it.
        setContentView(R.layout.activity_home_layout);
        // Rebinds the fields to the freshly inflated views, rebuilds the list and adapter, and
        // calls the presenter again. Listeners are attached last because setMenuItemClickListener
        // needs the new mHomeMenuAdapter.
        initMyLayout();
        initViewShowDate();
        initListener();
        // Runs after setContentView so that it styles the header of the new layout.
        adaptLayoutToOrientation(); //对横竖屏幕进行适配
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Needs initViewShowDate to have run first: mHomeMenuAdapter must exist and mDesktopItems must
     * be filled.
     */
    @Override
    protected void initListener() {
        //底部菜单条，选项监听
        idTlHomeBottomMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection and reselection both navigate, so tapping the tab that is already
                // selected still opens its screen again.
                onTabSelect(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Without this, a second tap on the current tab would do nothing, because
                // TabLayout reports it as a reselection.
                onTabSelect(tab.getPosition());
            }
        });



        //关于我们监听
        idIvAboutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到关于我们页面
                IntentUtils.startActivity(HomeActivity.this, AboutUsActivity.class);
            }
        });

        //消息通知监听
        idIvMsgNoticeCountHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, MsgNoticeActivity.class);
            }
        });
        //菜单条点击监听
        setMenuItemClickListener(mDesktopItems);

        // One-shot flag kept in preferences. It is cleared before the report screen opens, so a
        // later initListener call, such as after a rotation, does not open the page again.
        if (SPreUtils.getBoolean("isOpenMessageWeb")) {
            //是否打开外部网页
            SPreUtils.setBoolean("isOpenMessageWeb", false);
            WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
            // The stored URL is passed under REPORT_SHOW_URL for ReportShowActivity to load.
            weakHashMap.put("REPORT_SHOW_URL", SPreUtils.getString("openMessageWebUrl"));
            IntentUtils.startActivityWithData(mContext,
                    ReportShowActivity.class, weakHashMap);
        }
    }

    /**
     * The parameter hides the field of the same name. Both calls pass mDesktopItems, so positions
     * from the adapter index the displayed items.
     */
    private void setMenuItemClickListener(final ArrayList<LoginResultModel.ResultDataBean.DesktopItemBean> mDesktopItems) {
        mHomeMenuAdapter.setHomeMenuItemClickLister
                (new HomeMenuAdapter.HomeMenuItemClickLister() {
                    @Override
                    public void homeMenuItemClickLister(int position) {
                        final LoginResultModel.ResultDataBean.DesktopItemBean desktopItemBean
                                = mDesktopItems.get(position);
                        // itemType picks the destination. Values outside 1 to 6 match no case, so
                        // the click does nothing.
                        switch (desktopItemBean.getItemType()) {
                            case 1://信息门户
                                IntentUtils.startActivity((Activity) mContext,
                                        NewsMsgActivity.class);
                                break;
                            case 2://消息通知
                                IntentUtils.startActivity((Activity) mContext,
                                        MsgNoticeActivity.class);
                                break;
                            case 3://协同办公
                                IntentUtils.startActivity((Activity) mContext, SynergyActivity.class);
                                break;
                            case 4://应用
                                // A null or empty extendField means there is no report template.
                                // In that case itemJumpParam is opened as a web app URL; otherwise
                                // extendField is passed on raw as REPORT_ITEM_INFO.
                                if (null == desktopItemBean.getExtendField()
                                        || desktopItemBean.getExtendField().equals("")) {
                                    //无报表模板，跳转webview
                                    WeakHashMap<String, String> webAppParams = new WeakHashMap<>();
                                    webAppParams.put("WEB_APP_URL",
                                            desktopItemBean.getItemJumpParam());
                                    IntentUtils.startActivityWithData(mContext, WebMsgToDoActivity.class, webAppParams);
                                } else {
                                    //有报表模板，跳转九宫格
                                    LogUtils.i("跳转到报表九宫格");
                                    try {
                                        String extendField = desktopItemBean.getExtendField();
                                        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
                                        weakHashMap.put("REPORT_ITEM_INFO", extendField);
                                        weakHashMap.put("ITEM_NAME", desktopItemBean.getItemName());
                                        IntentUtils.startActivityWithData(mContext, ReportListScratchable.class, weakHashMap);
                                    } catch (Exception e) {
                                        LogUtils.e("json解析异常，请检查！！" + e.getMessage());
                                    }
                                }
                                break;
                            case 5://跳转第三方app
                                String itemJumpParam = desktopItemBean.getItemJumpParam();
                                try {
                                    // itemJumpParam must be a JSON object. A missing key yields
                                    // null. Malformed JSON, or a value that is not a string (a
                                    // number would be parsed as a Double), throws, and the catch
                                    // below shows a toast.
                                    Map map = new Gson().fromJson(itemJumpParam, Map.class);
                                    String packageName = (String) map.get("packageName");
                                    String server = (String) map.get("server");
                                    String customUserId = (String) map.get("customUserId");
                                    String itemDownloadUrl = desktopItemBean.getItemDownloadUrl();
                                    //判断目标app是否存在，如果存在跳转，不存在，使用浏览器跳转下载渠道
                                    goInroad(mContext, packageName, server, itemDownloadUrl, customUserId);
                                } catch (Exception e) {
                                    Toast.makeText(mContext, "跳转app参数配置不合法，请联系俺管理员！", Toast.LENGTH_SHORT).show();
                                    LogUtils.e("跳转app参数配置不合法，请联系俺管理员！*****************" + e.getMessage());

                                }
                                break;
                            case 6://创建动态表单
                                // mContext is this activity, a BaseMvpActivity, so the branch is
                                // taken. RxPermissions needs the activity itself, not a plain
                                // Context.
                                if (mContext instanceof BaseMvpActivity) {
                                    BaseMvpActivity baseActivity = (BaseMvpActivity) mContext;
                                    RxPermissions rxPermissions = new RxPermissions(baseActivity);
                                    // The single Boolean is true only when all three permissions
                                    // are granted. If any one is refused, the scanner does not
                                    // open.
                                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA).
                                            subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            // The template id is kept in preferences so that
                                            // onActivityResult can read it after the scanner
                                            // returns. A refused permission opens nothing.
                                            if (aBoolean) {
                                                SPreUtils.setString("templateId", desktopItemBean.getExtendField());
                                                initScanqrc();
                                            }
                                        }
                                    });
                                }
                                break;
                        }
                    }
                });
    }

    //扫描二维码结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or any result other than RESULT_OK, is ignored.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Request code 1 is the one initScanqrc passes to startActivityForResult.
            if (requestCode == 1) {
                // The scanner returns the decoded text in the codedContent extra.
                String content = bundle.getString("codedContent");
                LogUtils.e("扫描到创建表单的数据为：" + content);
                //解析数据，跳转到表单创建界面
                WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
                weakHashMap.put("FORM_DATA", content);
                // Reads the template id that menu case 6 stored just before opening the scanner.
                weakHashMap.put("templateId", SPreUtils.getString("templateId"));
                IntentUtils.startActivityWithDataAndFinish(mContext, SynergyDetailActivity.class, weakHashMap);
                // Home is closed once the form detail screen has been started.
                finish();
            }
        }

    }

    /**
     * Position 3 (all apps) has no case, so selecting it navigates nowhere.
     */
    private void onTabSelect(int position) {
        switch (position) {
            case 0:
                //跳转到 “待办事宜” 页面
                IntentUtils.startActivity(this, EventTodoActivity.class);
                break;
            case 1:
                //跳转到 “信息门户” 页面
                IntentUtils.startActivity(this, NewsMsgActivity.class);
                break;
            case 2:
                //弹出新建表单的对话框
                showDynamicFormDialog();
                break;
            case 4:
                //跳转到 “个人中心” 页面
                IntentUtils.startActivity(this, PersonalCenterMainpageActivity.class);
                break;
        }
    }


    //跳转到扫描二维码的页面
    private void initScanqrc() {
        // Started with request code 1 so that onActivityResult can tell this result apart.
        Intent intent = new Intent(this, CaptureActivity.class);
        /*
         * ZxingConfig是配置类
         * 设置是否显示闪光灯，相册，
         * 是否播放提示音  震动
         * 设置扫描框颜色等
         * */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setShowFlashLight(true);
        config.setShowAlbum(true);//是否显示相册
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(R.color.colorGreen);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.white);//设置扫描框边框颜色
        config.setScanLineColor(R.color.colorBlur);//设置扫描线的颜色
        // The scanner reads its settings from the zxingConfig extra.
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1);
    }

    //弹出新建动态表单的对话框
    private void showDynamicFormDialog() {
        // A new view tree and new listeners are created on every call, and mAlertDialog then
        // points at the newest dialog.
        View contentView = View.inflate(getApplicationContext(), R.layout.dialog_select_dynamic_form_create_method_layout, null);
        appCompatTextView = contentView.findViewById(R.id.appCompatTextView);
        idEtServiceAddress = contentView.findViewById(R.id.id_et_service_address);
        idTvDynamicCreateUsual = contentView.findViewById(R.id.id_tv_dynamic_create_usual);
        idTvDynamicCreateNew = contentView.findViewById(R.id.id_tv_dynamic_create_new);
        idTvDynamicCreateCancel = contentView.findViewById(R.id.id_tv_dynamic_create_cancel);

        idTvDynamicCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, SelectNewFormTemplateActivity.class);
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        idTvDynamicCreateUsual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                IntentUtils.startActivity(HomeActivity.this, SelectUsualFormTemplateActivity.class);

            }
        });
        idTvDynamicCreateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        mAlertDialog = new CustomAlertDialog.Builder(this)
                .setContentView(contentView)
                .warpScreen()
                .formBottom(true)
                .create();
        // Taps outside the dialog do not close it. Only its three buttons dismiss it.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    @Override
    public void deleteBellCount(boolean b) {

    }


    @Override
    protected HomePresenterImpl createPresent() {
        return new HomePresenterImpl(this);
    }

    //菜单条的角标数据刷新
    @Override
    public void refreshDeskTopList(ArrayList<MsgCountModel.ResultDataBean> mCountList) {
        //将mDesktopItems和mCountList进行比较，找到对应的itemId
        for (int i = 0; i < mDesktopItems.size(); i++) {
            for (int j = 0; j < mCountList.size(); j++) {
                if (mCountList.get(j).getItemId().equals(mDesktopItems.get(i).getItemId())) {
                    if (mDesktopItems.get(i).getItemId().equalsIgnoreCase("5")) {
                    }
                    // Stops the inner scan at the first count entry whose itemId matches the
                    // current menu item.
                    break;
                }
            }
        }
        //铃铛消息数刷新
        String url = SPreUtils.getString("BASE_URL_ADDRESS", "") + "/mobileController.do?refreshDeskTopList";
        OkHttpUtils
                .post()
                .addParams("token", SPreUtils.getString("LoginTokenTag"))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the badge keeps its previous count.
                        LogUtils.e("获取桌面铃铛消息数失败，请检查！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseResultData baseResultData = GsonUtil.jsonToBean(response, BaseResultData.class);
                        // Only resultCode 1 is handled; any other code leaves the badge unchanged.
                        if (baseResultData.resultCode == 1) {
                            List<Map<String, String>> maps = new ArrayList<>();
                            try {
                                 // resultData is turned back into a string and parsed again as a
                                 // list of string maps. If that fails, maps stays the empty list,
                                 // and the loop below does nothing.
                                 maps = new Gson().fromJson(baseResultData.resultData.toString(), new TypeToken<List<Map<String, String>>>() {
                                }.getType());
                            } catch (Exception e) {
                                LogUtils.e("类型转换失败" + e.getMessage());
                            }

                            for (Map<String, String> map : maps) {
                                if (null != map.get("itemId")) {
                                    // Only the first entry with itemId "5" sets the badge. For
                                    // example, notCount "12" shows 12, while "abc" or a missing
                                    // value falls back to 0.
                                    if (map.get("itemId").equals("5")) {
                                        String temp = "0";
                                        int notCount = 0;
                                        try {
                                            temp = map.get("notCount");
                                            notCount = Integer.parseInt(temp);
                                        } catch (Exception e) {
                                            LogUtils.e("类型装换异常" + e.getMessage());
                                        }
                                        idBvNoticeMsgCountHome.setBadgeCount(notCount);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });

        // Runs straight after the request is issued, in this method, not inside the response
        // callback.
        mHomeMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转到第三方app
     *
     * @param context        mContext
     * @param PackageName    包名
     * @param server         服务器
     * @param customUserId   用户登陆账号
     * @param itemDownloadUrl 应用下载网页
     */
    private void goInroad(Context context, String PackageName, String server, String itemDownloadUrl,
                          String customUserId) {
        // Checks for the target app first. If it is installed, the app is opened through a VIEW
        // intent; if not, itemDownloadUrl opens in the browser. Any exception, such as a null
        // download URL, ends in a centered toast and a log entry.
        try {
            // 1）准备数据
            if (isInstallApp(context)) {
                // PackageName fills the query of the fixed URI, and it is also sent as an extra
                // together with server and customUserId.
                String uri = String.format("app://partner-app.example/startloginview?packageName=%s", PackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("packageName", PackageName);
                intent.putExtra("server", server);
                intent.putExtra("customUserId", customUserId);
                // Asks whether any activity can handle the intent with the default category.
                // Without a handler, startActivity would throw, so a toast is shown instead.
                boolean isOpen = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                if (isOpen) {
                    //2)查看是否有第三方app
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(context, "示例应用跳转失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                //3) 使用浏览器下载
                goDefaultBrowser(itemDownloadUrl);
            }

        } catch (Exception e) {
            ToastUtils.showCenterToast(mContext, "跳转app异常，请联系管理员！");
            LogUtils.e("跳转app异常*****************" + e.getMessage());

        }
    }

    /**
     * 判断是否安装目标app
     *
     * @return true or false
     */
    private boolean isInstallApp(Context context) {
        PackageManager mPackageManager = context.getPackageManager();
        List<PackageInfo> mPackageList = mPackageManager.getInstalledPackages(0);
        if (mPackageList != null) {
            for (int i = 0; i < mPackageList.size(); i++) {
                // Lower-casing with Locale.ENGLISH avoids case rules that differ by device
                // language.
                if ((mPackageList.get(i).packageName).toLowerCase(Locale.ENGLISH).equals("com.gongzhidao.inroad")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 使用默认浏览器打开下载地址
     *
     * @param url
     */
    private void goDefaultBrowser(String url) {
        // url must not be null. goInroad's catch handles the exception thrown for a null URL.
        Uri uri = Uri.parse(url); //指定网址
        Intent intent = new Intent(Intent.ACTION_VIEW, uri); //定义Intent为ACTION_VIEW（动作视图），以便打开指定网址
        mContext.startActivity(intent);
    }

    /**
     * Compares the display width and height. Landscape gets a six-column glm, the colorPrimary
     * header background and height y30. Portrait gets four columns, the ic_bg background and
     * height y120. A square display (width equal to height) matches neither branch, so nothing
     * changes.
     */
    public void adaptLayoutToOrientation() {
        //获取屏幕对象
        Display display = getWindowManager().getDefaultDisplay();
        RelativeLayout relativeLayout = findViewById(R.id.id_rl_home);

        //获取屏幕的宽高
        int width = display.getWidth();
        int height = display.getHeight();

        LogUtils.e("屏幕信息，宽：" + width);
        LogUtils.e("屏幕信息，高：" + height);
        //判断横屏还是竖屏
        if (width > height) {
            LogUtils.e("主人，现在是横屏显示");
            try {
                //横屏
                glm = new GridLayoutManager(this, 6, OrientationHelper.VERTICAL,
                        true);
                relativeLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.colorPrimary, null));
                // The cast requires id_rl_home to sit inside a LinearLayout. Otherwise it throws
                // and only the log line records it, while the background set above stays applied.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams(); //取控件relativeLayout当前的布局参数
                linearParams.height = (int) getResources().getDimension(R.dimen.y30);
                relativeLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件relativeLayout
            } catch (Exception e) {
                LogUtils.e("修改异常：" + e.getMessage());
            }

        } else if (height > width) {
            //竖屏
            LogUtils.e("主人，现在是竖屏显示");
            try {
                glm = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL,
                        true);
                relativeLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bg, null));
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams(); //取控件relativeLayout当前的布局参数
                linearParams.height = (int) getResources().getDimension(R.dimen.y120);
                relativeLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件relativeLayout
            } catch (Exception e) {
                LogUtils.e("修改异常：" + e.getMessage());
            }
        }
    }

    /**
     * Calls onCreate again on this same instance with no saved state, which re-runs the creation
     * steps.
     */
    public void refresh() {
        onCreate(null);
    }


}
