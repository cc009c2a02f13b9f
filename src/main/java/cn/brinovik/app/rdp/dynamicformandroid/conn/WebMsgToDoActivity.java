/*
 * Shows a page in a WebView. The link comes from the WEB_APP_URL extra, is resolved against the
 * server address and is loaded with JavaScript turned on. A SeekBar follows the loading progress
 * and is hidden when it reaches 100. initData relies on the three views that initContentView looks
 * up.
 */
package cn.brinovik.app.rdp.dynamicformandroid.conn;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.back.BackView;

public class WebMsgToDoActivity extends BaseMvpActivity {

    private BackView idBvBackTitleDetail;
    private WebView idWbDetail;
    private SeekBar idSbWbProgressDetail;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_detail);
        idBvBackTitleDetail = findViewById(R.id.id_bv_back_title_detail);
        idWbDetail = findViewById(R.id.id_wb_detail);
        idSbWbProgressDetail = findViewById(R.id.id_sb_wb_progress_detail);
    }

    @Override
    protected void initData() {
        String link = getIntent().getStringExtra("WEB_APP_URL");
        // The link must have at least four characters. A link not starting with "http" gets the
        // stored BASE_URL_ADDRESS put in front by addBaseServerIP; a full URL is loaded as it is.
        if (!link.substring(0, 4).equals("http")) {
            link = CheckedUtils.addBaseServerIP(link);
        }
        // The URL is passed through addBaseServerIP once more here before it is loaded.
        String url = CheckedUtils.addBaseServerIP(link);
        idWbDetail.loadUrl(url);
        WebSettings settings = idWbDetail.getSettings();
        settings.setJavaScriptEnabled(true);
        
        idSbWbProgressDetail.setVisibility(View.VISIBLE);
        idWbDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values below 100 move the bar. At 100 the bar is hidden, and since it
                // is made visible only once in initData, it stays hidden for later pages.
                if (newProgress == 100) {
                    idSbWbProgressDetail.setVisibility(View.GONE);
                } else {
                    //WebView和进度条绑定
                    idSbWbProgressDetail.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown. The null check covers a layout
        // where the view was not found.
        if (idWbDetail != null) {
            idWbDetail.destroy();
        }
    }

    @Override
    protected BasePresenter createPresent() {
        return null;
    }
}
