package cn.brinovik.app.rdp.dynamicformandroid.home.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.customview.TitleView;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityAboutUsBinding;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

public class AboutUsActivity extends BaseActivity {
    ActivityAboutUsBinding mAboutUsBinding;

    private TitleView titleView;
    private Context mContext;
    private LoginResultModel loginResultModel;



    @Override
    protected void initView() {
        mContext = this;
        mAboutUsBinding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        titleView = mAboutUsBinding.idTitleviewAboutus;
        loginResultModel = GsonUtil.jsonToBean(SPreUtils.getString("LOGIN_DATA"), LoginResultModel.class);

        // The logo path is joined to the stored base address; with no base address saved, the
        // default "" leaves the logo path unchanged.
        GlideApp.with(mContext).load(SPreUtils.getString("BASE_URL_ADDRESS", "")+loginResultModel.getResultData().getEnterprise().getLogoUrl()).into(mAboutUsBinding.idIvAboutus);
        mAboutUsBinding.idTvVersion.setText("软件版本："+loginResultModel.getResultData().getEnterprise().getVersion());
        mAboutUsBinding.idTvAbout.setText(loginResultModel.getResultData().getEnterprise().getCopyright());
    }

    @Override
    protected void initData() {

        // Uses titleView, which is only assigned in initView, so initView must have run first.
        backClickFun();
    }

    /**
     * @method 头部标题button点击返回上级activity事件
     */
    private void backClickFun() {

        titleView.setLeftImageOnClickListener(new TitleView.LeftImageOnClickListener() {
            @Override
            public void leftImageOnClickListener() {
                finish();
            }
        });
    }
}
