package com.yth.imagebanner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 用来显示一张图片的加载器
 */
public interface ImageLoader {

    /**
     * 把 path（地址、文件路径或其它加载器能识别的对象）显示到 imageView 上
     */
    void displayImage(Context context, Object path, ImageView imageView);
}
