/*
 * Implements ImageLoader by passing the path object straight to Glide, which loads it into the
 * ImageView asynchronously.
 */
package com.yth.imagebanner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 加载 Banner 的图片：网络地址、本地文件路径都可以
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
