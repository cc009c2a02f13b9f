/*
 * Holds one parsed reply from the image upload service: a numeric result code, a message, and in
 * resultData the list of stored images, all read and written through plain getters and setters.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

/**
 * 上传图片接口的返回结果：{"resultCode":1,"resultMsg":"…","resultData":[{"id":"…","urlFileName":"…"}]}
 */
public class UpLoadFileResult {

    private int resultCode;
    private String resultMsg;
    private ArrayList<ServerStoreImages> resultData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Hands back the list object itself; it is null until set.
     */
    public ArrayList<ServerStoreImages> getResultData() {
        return resultData;
    }

    public void setResultData(ArrayList<ServerStoreImages> resultData) {
        this.resultData = resultData;
    }
}
