/*
 * Reports image decoding: success delivers a zxing Result, failure carries no details.
 */
package cn.brinovik.smartfactory.scanqrc.decode;

import com.google.zxing.Result;

/**
 * 解码照片回调
 */
public interface DecodeImgCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
