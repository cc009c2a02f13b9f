/*
 * Bundles the scan-screen options into a Serializable bean so it can travel as the "zxingConfig"
 * Intent extra. The on/off switches default to true. The colour fields are resource ids that
 * default to 0, which CaptureActivity reads as "use the built-in colour". CaptureActivity reads
 * the album flag, the barcode flag and the three colours through the getters.
 */
package cn.brinovik.smartfactory.scanqrc.bean;

import android.support.annotation.ColorRes;

import java.io.Serializable;

/**
 * 扫码界面的配置，以 "zxingConfig" extra 传给 CaptureActivity。颜色都是颜色资源 id（R.color.*），0 表示用默认颜色
 */
public class ZxingConfig implements Serializable {

    /*是否播放声音*/
    private boolean isPlayBeep = true;
    /*是否震动*/
    private boolean isShake = true;
    /*是否显示闪光灯按钮*/
    private boolean isShowFlashLight = true;
    /*是否显示相册按钮*/
    private boolean isShowAlbum = true;
    /*是否解析条形码（否则只解析二维码）*/
    private boolean isDecodeBarCode = true;
    /*扫描框四个角的颜色*/
    @ColorRes
    private int reactColor;
    /*扫描框边框颜色*/
    @ColorRes
    private int frameLineColor;
    /*扫描线颜色*/
    @ColorRes
    private int scanLineColor;

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        isShowFlashLight = showFlashLight;
    }

    /**
     * When false, CaptureActivity hides the album button, so an image cannot be picked from that
     * screen.
     */
    public boolean isShowAlbum() {
        return isShowAlbum;
    }

    public void setShowAlbum(boolean showAlbum) {
        isShowAlbum = showAlbum;
    }

    /**
     * When false, CaptureActivity restricts ZXing to QR_CODE; when true, all formats
     * MultiFormatReader supports are tried.
     */
    public boolean isDecodeBarCode() {
        return isDecodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        isDecodeBarCode = decodeBarCode;
    }

    /**
     * CaptureActivity applies this colour to the tip text, falling back to white when it is 0.
     */
    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(@ColorRes int reactColor) {
        this.reactColor = reactColor;
    }

    /**
     * Used for the 2 dp stroke around the placeholder frame, white when 0.
     */
    public int getFrameLineColor() {
        return frameLineColor;
    }

    public void setFrameLineColor(@ColorRes int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    /**
     * Used as the scan line's background, green when 0.
     */
    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(@ColorRes int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
