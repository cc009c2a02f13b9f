/*
 * The result of adding or copying a sub-table row: the result code and message plus the Sections
 * returned for that row. Every field has a getter and setter, so the model can be filled by a JSON
 * parser or built by hand.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.model;

import cn.brinovik.dynamicform.viewinfo.Sections;

import java.io.Serializable;

/**
 * <p>
 * Description: 子表新增/复制一行（createSection）的返回：{resultCode, resultMsg, resultData: Sections}
 */
public class SectionResultModel implements Serializable {

    private int resultCode;
    private String resultMsg;
    /**
     * Null unless the response carried a section; check resultCode before using it.
     */
    private Sections resultData;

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

    public Sections getResultData() {
        return resultData;
    }

    public void setResultData(Sections resultData) {
        this.resultData = resultData;
    }
}
