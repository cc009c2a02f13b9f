/*
 * Shows the image list passed under IMAGE_LIST_NAME in a banner that pages automatically, loading
 * each image with GlideImageLoader. The banner is set up in initView, and autoplay runs only while
 * the activity is started: it begins in onStart and stops in onStop.
 */
package cn.brinovik.dynamicform.view.conn;

import cn.brinovik.conn.base.BaseActivity;

import com.yth.dynamicform.R;
import com.yth.imagebanner.Banner;
import com.yth.imagebanner.Transformer;
import com.yth.imagebanner.loader.GlideImageLoader;

import java.util.ArrayList;

public class ShowBigPhotoActivity extends BaseActivity {


    /**
     * Set in initView, then used again by onStart and onStop to start and stop the paging.
     */
    Banner banner;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_show_big_photos);
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("IMAGE_LIST_NAME");
        banner = findViewById(R.id.id_banner_photos);
        //设置banner样式
        banner.setBannerStyle(Banner.CIRCLE_INDICATOR_TITLE);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(6000);
        //设置指示器位置
        banner.setIndicatorGravity(Banner.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    protected void onStart() {
        //开始轮播
        banner.startAutoPlay();
        super.onStart();
    }

    @Override
    protected void onStop() {
        //结束轮播
        banner.stopAutoPlay();
        super.onStop();
    }

    @Override
    protected void initData() {

    }

}
