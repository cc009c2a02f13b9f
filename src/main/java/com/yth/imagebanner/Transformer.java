/*
 * Supplies page transformers for Banner. DepthPage is one stateless instance shared by every
 * caller, since it keeps no data between calls.
 */
package com.yth.imagebanner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner 翻页动画
 */
public class Transformer {

    /**
     * 纵深效果：向左翻出的页面照常移动；下一页原地淡入并从 3/4 大小放大到原尺寸
     */
    public static final ViewPager.PageTransformer DepthPage = new DepthPageTransformer();

    private Transformer() {
    }

    private static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            // position is the page's offset in page widths: 0 is centred, -1 is one page to the
            // left, and 1 is one page to the right.
            int pageWidth = page.getWidth();
            if (position < -1 || position > 1) {
                // 完全不可见的页面
                page.setAlpha(0f);
            } else if (position <= 0) {
                // 当前页向左移出：正常滑动
                page.setAlpha(1f);
                // Resets every property because ViewPager reuses page views, which may still carry
                // values from an earlier position.
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                // 下一页：抵消滑动停在原地，随进度淡入、放大
                page.setAlpha(1 - position);
                page.setTranslationX(pageWidth * -position);
                // At position 0.5 the page's alpha is 0.5, it is shifted back by half a width so
                // it stays in place, and its scale is 0.75 + 0.25×0.5 = 0.875.
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
