package cn.brinovik.dynamicform.view.form;

/**
 * 删除图片的监听
 */
public interface OnDeleteRemoteImageListener {
}
