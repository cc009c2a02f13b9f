package cn.brinovik.app.rdp.dynamicformandroid.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The app's title bar: the common title bar (left image, title, optional right image) under the
 * app's own package, with the same attributes and listeners.
 */
public class TitleView extends cn.brinovik.commontitle.TitleView {

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
