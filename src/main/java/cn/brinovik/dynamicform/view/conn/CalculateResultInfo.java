/*
 * Holds the reply of the calculate and submit calls: a result code, a message and a list of
 * per-cell instructions. Each CalculateInfo names the cell by controlId and carries a state that
 * says how its value is applied. The existing comments give the meaning of each state value.
 */
package cn.brinovik.dynamicform.view.conn;

import java.util.ArrayList;

/**
 * 计算（以及表单按钮提交）接口的返回结果：
 * {"resultCode":1,"resultMsg":"…","resultData":[{"controlId":"…","state":"1","value":"…"}]}
 * <p>
 * state 为 "1" 时把 value 直接写入 controlId 对应的单元，为 "2" 时把 value 作为该列表单元的查询条件。
 */
public class CalculateResultInfo {

    private int resultCode;
    private String resultMsg;
    /**
     * Null if the reply omits resultData, so callers must check before iterating.
     */
    private ArrayList<CalculateInfo> resultData;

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

    public ArrayList<CalculateInfo> getResultData() {
        return resultData;
    }

    public void setResultData(ArrayList<CalculateInfo> resultData) {
        this.resultData = resultData;
    }

    /**
     * 一条计算结果：目标单元、处理方式、值
     */
    public static class CalculateInfo {
        //目标单元的 id
        private String controlId;
        //"1" 修改单元内容，"2" 设置查询条件
        private String state;
        /**
         * Applied to the cell named by controlId, either as new content or as a query condition,
         * depending on state.
         */
        private String value;

        public String getControlId() {
            return controlId;
        }

        public void setControlId(String controlId) {
            this.controlId = controlId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
