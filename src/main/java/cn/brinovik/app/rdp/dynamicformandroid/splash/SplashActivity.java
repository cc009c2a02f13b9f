/*
 * Shows a splash image under a four-second countdown label, then opens the login screen and closes
 * itself, either when the countdown ends or when the label is tapped. The image address is read
 * from preferences and prefixed with the server address, and the launch-screen drawable covers
 * loading and failure. The timer is shared by the tap handler, the tick callback and onDestroy,
 * and each of them stops it or reads it.
 */
package cn.brinovik.app.rdp.dynamicformandroid.splash;

import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.login.LoginActivity;
import cn.brinovik.conn.base.BasePresenter;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;

import java.text.MessageFormat;

public class SplashActivity extends BaseMvpActivity {


    private AppCompatTextView idTvTimeCountBgSplash;
    private AppCompatImageView idIvSplashGuide;
    private TimeCount          timeCount;

    @Override
    protected void initContentView() {
        // Starting login here does not end this method, so the layout and views below are still
        // set up.
        if (SPreUtils.getBoolean("isLoginOpenApp")) {
            IntentUtils.startActivityAndFinish(SplashActivity.this, LoginActivity.class);

        }
        setContentView(R.layout.activity_splash_layout);
        idTvTimeCountBgSplash = findViewById(R.id.id_tv_time_count_bg_splash);
        idIvSplashGuide = findViewById(R.id.id_iv_splash_guide);
    }

    @Override
    protected void initData() {
        // Four seconds in total with a tick about every second, so the label counts down before
        // onFinish fires.
        timeCount = new TimeCount(4000, 1000);
        timeCount.start();

        idTvTimeCountBgSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("click");
                // Cancel first so onFinish cannot start the login screen a second time after this
                // tap.
                timeCount.cancel();
                IntentUtils.startActivityAndFinish(SplashActivity.this, LoginActivity.class);
            }
        });

        String url = CheckedUtils.addBaseServerIP(SPreUtils.getString("SPLASH_IMG_URL"));
        GlideApp.with(getApplicationContext()).load(url).placeholder(R.drawable.launch_screen).error(R.drawable.launch_screen).into(idIvSplashGuide);
    }

    private class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            IntentUtils.startActivityAndFinish(SplashActivity.this, LoginActivity.class);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder and the label adds 1 to round up. For example,
            // 2998 ms gives second 2 and shows "3后跳过".
            long second = millisUntilFinished / 1000;
            idTvTimeCountBgSplash.setText(MessageFormat.format("{0}后跳过", second + 1));
            // Once under 2000 ms remain, the label stops taking taps, which leaves onFinish as the
            // path to login.
            if (second <= 1) {
                idTvTimeCountBgSplash.setClickable(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and onFinish from touching a destroyed activity.
        timeCount.cancel();
    }

    @Override
    protected BasePresenter createPresent() {
        // The splash screen has no presenter.
        return null;
    }

    @Override
    protected void initListener() {

    }
}
