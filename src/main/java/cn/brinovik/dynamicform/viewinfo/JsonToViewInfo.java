/*
 * Wraps the form-definition response: a result code, a message and the ViewInfo, each stored as
 * given with no checks.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 取表单定义接口的返回结果：{"resultCode":1,"resultMsg":"…","resultData":{表单定义}}
 */
public class JsonToViewInfo {

    private int resultCode;
    private String resultMsg;
    private ViewInfo resultData;

    /**
     * resultCode is an int, so it reads 0 when never set.
     */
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

    public ViewInfo getResultData() {
        return resultData;
    }

    public void setResultData(ViewInfo resultData) {
        this.resultData = resultData;
    }
}
