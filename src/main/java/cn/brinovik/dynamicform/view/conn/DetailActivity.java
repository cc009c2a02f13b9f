/*
 * Shows a web page whose URL comes from the "DETAIL_URL" intent extra, with JavaScript enabled and
 * a seek bar used as a progress indicator. initData uses the views that initView looks up, so
 * initView has to run first.
 */
package cn.brinovik.dynamicform.view.conn;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;

import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.dynamicform.view.back.BackView;

import com.yth.dynamicform.R;

/**
 * Description : DetailActivity 详细页面
 */
public class DetailActivity extends BaseActivity {

    private BackView idBvBackTitleDetail;
    private WebView idWbDetail;
    private SeekBar idSbWbProgressDetail;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_detail);
        idBvBackTitleDetail = findViewById(R.id.id_bv_back_title_detail);
        idWbDetail = findViewById(R.id.id_wb_detail);
        idSbWbProgressDetail = findViewById(R.id.id_sb_wb_progress_detail);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("DETAIL_URL");
        idWbDetail.loadUrl(url);
        WebSettings webSettings = idWbDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The bar starts visible and tracks each progress report; for example 40 moves it to 40,
        // and 100 hides it instead of filling it.
        idSbWbProgressDetail.setVisibility(View.VISIBLE);
        idWbDetail.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    idSbWbProgressDetail.setVisibility(View.GONE);
                } else {
                    idSbWbProgressDetail.setProgress(newProgress);
                }

                // The superclass callback runs after the bar is updated for every progress value,
                // including 100.
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the WebView was never assigned; the WebView is
        // destroyed after the superclass teardown.
        if (null != idWbDetail)
            idWbDetail.destroy();
    }
}
