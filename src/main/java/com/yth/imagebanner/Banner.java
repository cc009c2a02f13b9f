/*
 * A FrameLayout that stacks a ViewPager of images with a row of dot views drawn over its bottom
 * edge. The setters only record options. start() applies them: it installs the transformer, a
 * fresh adapter and one dot per image, colours the dots, and schedules auto-play on a main-looper
 * Handler. Page changes, including automatic ones, recolour the dots through onPageSelected. A
 * touch pauses auto-play until the finger lifts, and detaching from the window cancels it.
 */
package com.yth.imagebanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yth.imagebanner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 逐页显示图片，底部一排圆点指示当前页，可按间隔自动翻页。
 * <p>
 * 用法：设置样式、图片加载器、图片、动画、自动播放、间隔、指示器位置，最后调用 start()。
 * 手指按住时暂停自动播放，松开后继续。
 */
public class Banner extends FrameLayout {

    //不显示指示器
    public static final int NOT_INDICATOR = 0;
    //圆点指示器
    public static final int CIRCLE_INDICATOR = 1;
    //圆点指示器加标题（没有标题时只显示圆点）
    public static final int CIRCLE_INDICATOR_TITLE = 4;

    //指示器位置
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /**
     * Sizes in dp; dp() converts them to pixels with the screen density when the indicator is
     * built.
     */
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;
    private static final int INDICATOR_MARGIN_DP = 12;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * The banner's own copy of the image list; the adapter's page count and the dot count are both
     * read from it.
     */
    private final List<Object> mImages = new ArrayList<>();
    /**
     * Runs on the main looper, so the auto-play task may touch the ViewPager directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private ViewPager.PageTransformer mTransformer;
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mIndicatorGravity = CENTER;
    private boolean mAutoPlay = true;
    /**
     * Auto-play interval in milliseconds, 3000 unless setDelayTime is called.
     */
    private int mDelayTime = 3000;

    //自动翻到下一页，最后一页之后直接回到第一页
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                // Wraps around: with 3 images, page 2 leads to (2+1)%3 = 0. A jump back to 0 is
                // not animated, so the pager does not visibly scroll back across every page.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
                // Reschedules itself for the next step. Once fewer than two images remain, it
                // stops rescheduling.
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // The pager is added first and the indicator second, so the dots draw on top of the
        // images.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change, by swipe or auto-play, recolours the dots so the current
                // page's dot is white.
                selectDot(position);
            }
        });
    }

    /**
     * 指示器样式：NOT_INDICATOR 不显示，其它值显示圆点
     */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * 要显示的图片（交给图片加载器的地址或路径），null 表示没有图片
     */
    public Banner setImages(List<?> images) {
        // Copies the elements into the internal list, so later changes to the caller's list do not
        // reach the banner; null leaves it empty.
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        mTransformer = transformer;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /**
     * 自动翻页间隔（毫秒）
     */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /**
     * 指示器位置：LEFT、CENTER、RIGHT，其它值按 CENTER
     */
    public Banner setIndicatorGravity(int indicatorGravity) {
        mIndicatorGravity = indicatorGravity;
        return this;
    }

    /**
     * 按前面的设置显示图片；开启自动播放时开始轮播
     */
    public Banner start() {
        // The true argument draws pages in reverse order, so with DepthPage the page sliding out
        // is drawn over the page fading in behind it.
        if (mTransformer != null) {
            mViewPager.setPageTransformer(true, mTransformer);
        }
        // A new adapter on each call, so start() can be called again after setImages to rebuild
        // the pages.
        mViewPager.setAdapter(new BannerPagerAdapter());
        initIndicator();
        // Dots are created without a background, so this gives them their first colours; without
        // it they would have none until the first page change.
        selectDot(0);
        startAutoPlay();
        return this;
    }

    /**
     * 开始（或重新计时）自动翻页。没有开启自动播放或不足两张图片时不翻页
     */
    public void startAutoPlay() {
        // Removing any pending run first keeps repeated calls from stacking several tasks, which
        // would make pages advance faster.
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mAutoPlay && mImages.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Pauses while a finger is down; lifting or cancelling the touch restarts the full delay.
        // The event is still passed on, so swiping keeps working.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task so the Handler no longer holds the banner after it leaves the
        // screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void initIndicator() {
        mIndicator.removeAllViews();
        // Any style other than NOT_INDICATOR, CIRCLE_INDICATOR_TITLE included, gives plain dots; a
        // single image or none shows no indicator.
        if (mBannerStyle == NOT_INDICATOR || mImages.size() < 2) {
            mIndicator.setVisibility(GONE);
            return;
        }
        mIndicator.setVisibility(VISIBLE);
        int horizontal;
        // Any value other than LEFT or RIGHT centres the indicator.
        if (mIndicatorGravity == LEFT) {
            horizontal = Gravity.LEFT;
        } else if (mIndicatorGravity == RIGHT) {
            horizontal = Gravity.RIGHT;
        } else {
            horizontal = Gravity.CENTER_HORIZONTAL;
        }
        int margin = dp(INDICATOR_MARGIN_DP);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | horizontal);
        // Keeps the dot row INDICATOR_MARGIN_DP away from the banner's edges.
        params.setMargins(margin, margin, margin, margin);
        mIndicator.setLayoutParams(params);
        int size = dp(DOT_SIZE_DP);
        int dotMargin = dp(DOT_MARGIN_DP);
        // One dot per image, in page order, so dot i matches page i in selectDot.
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.setMargins(dotMargin, 0, dotMargin, 0);
            mIndicator.addView(dot, dotParams);
        }
    }

    //当前页的圆点为白色，其它为半透明灰色
    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // A new oval drawable per dot, so the dots never share a drawable's state.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : Color.parseColor("#80AAAAAA"));
            mIndicator.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 4 dp at density
        // 2.625 is 10.5, which becomes 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 每页一个 ImageView，由图片加载器填充
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the live list, so the page count follows mImages.
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's ImageView itself as the key, so identity is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Without a loader the page stays as an empty ImageView.
            if (mImageLoader != null) {
                mImageLoader.displayImage(container.getContext(), mImages.get(position), imageView);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem returned as the key for this page.
            container.removeView((View) object);
        }
    }
}
