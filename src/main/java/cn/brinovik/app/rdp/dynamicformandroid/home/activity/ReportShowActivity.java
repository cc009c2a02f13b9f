/*
 * Hosts a WebView showing one report page, whose address arrives in the intent as
 * "REPORT_SHOW_URL". initView finds the views and sets up the refresh and back controls. It then
 * turns a relative address into an absolute one using the stored base address, starts the load and
 * configures the WebView. The WebViewClient shows the progress bar while a page loads and blocks
 * one exact URL with a toast. The WebChromeClient shows script alerts as native dialogs, copies
 * the page title into the back view and feeds load progress into the bar. Both the back view and
 * the hardware back key step back through web history before closing the screen.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.back.BackView;

public class ReportShowActivity extends BaseActivity {

    private BackView reportBackView;
    private WebView webView;
    private ProgressBar progressBar;
    private AppCompatTextView reportImageView;

    /**
     * Uses progressBar, which initView assigns before attaching this client, so the callbacks find
     * it set.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.i("reportweb", "拦截url:" + url);
            // An exact string match, so that host with any other path or scheme is loaded
            // normally.
            if ("http://www.google.com/".equals(url)) {
                Toast.makeText(ReportShowActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                // Returning true stops the WebView from loading the URL.
                return true; //表示我已经处理过了
            }

            // Leaves loading of every other URL to the WebView's default behaviour.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };


    /**
     * Both reportBackView and progressBar are set in initView before this client is attached.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            //已返回值的方式告诉WebView已处理好
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed as soon as the dialog is shown, so the page script carries on
            // without waiting for the user to tap the button.
            result.confirm();
            return true;
        }

        //获取Web页中的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title replaces the text in the back view each time a page reports one.
            super.onReceivedTitle(view, title);
            //可以通过TextView显示
            reportBackView.setBackTitle(title);
            Log.i("reportweb", "网页标题:" + title);
        }

        //获取加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //可以通过ProgressBar显示
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    protected void initView() {
        // The address is read as a Serializable extra and turned into a string.
        String reportUrl = getIntent().getSerializableExtra("REPORT_SHOW_URL").toString();
        setContentView(R.layout.activity_report_show);
        progressBar = findViewById(R.id.id_sb_wb_progress_detail);
        webView = findViewById(R.id.id_wb_detail);
        reportBackView = findViewById(R.id.id_bv_back_title_detail);
        reportImageView = findViewById(R.id.id_report_refresh);

        /**
         * @method 绑定刷新事件
         **/

        reportImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        /**
         * @method 绑定返回上级操作
         **/

        reportBackView.setOnBackClickListener(new BackView.OnBackClickListener() {
            @Override
            public void onBackClickListener() {

                // Steps back through the WebView's history and only closes the activity when there
                // is nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        if (!reportUrl.substring(0, 4).equals("http")) {
            reportUrl = SPreUtils.getString("BASE_URL_ADDRESS") + "/" + reportUrl;
        }

        LogUtils.i("准备加载的url:" + reportUrl);

        // Loading starts here, and the clients and settings below are applied to the same WebView
        // right after.
        webView.loadUrl(reportUrl);

        // Page scripts can call this activity's @JavascriptInterface methods, here only getClient,
        // as methods of the "android" object.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.supportMultipleWindows();  //多窗口
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true

        //设置 WebView 支持使用JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);  // webview 是否自动下载图片

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setSupportZoom(true); //支持缩放操作
        webSettings.setBuiltInZoomControls(true);//使用内置缩放控件

        webSettings.setSavePassword(true);    //网页表单数据保存
        webSettings.setSaveFormData(true);

        // 页面太大的时候重置排版
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Together with overview mode, a wide viewport makes a large page open zoomed out to fit
        // the screen width.
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放，大视图模式
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否有上一个页面:goBack()
        Log.i("reportweb", "是否有上一个页面:" + webView.canGoBack());
        // Consumes the back key only when there is web history; otherwise normal back handling
        // closes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {

    }

    /**
     * Called from page script as android.getClient(str); it only logs the string it receives.
     */
    @JavascriptInterface //js回调android必须添加此注解
    public void getClient(String str) {
        Log.i("reportweb", "html调用客户端:" + str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources after the activity is torn down.
        webView.destroy();
        webView = null;
    }


}
