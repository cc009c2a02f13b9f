/*
 * Wraps the fetch and search response of list and tree selectors; the nested ResultDataBean
 * carries one page of Rows and the full count used for paging.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

/**
 * 列表、树选择器取数和搜索接口的返回结果：
 * {"resultCode":1,"resultMsg":"…","resultData":{"rows":[...],"total":n}}，total 为全部条数（用于分页）
 */
public class ListSelectData {

    private int resultCode;
    private String resultMsg;
    private ResultDataBean resultData;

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

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Static nested class, so it can be created without an outer ListSelectData instance; it has
     * the same two fields as Data.
     */
    public static class ResultDataBean {
        private ArrayList<Rows> rows;
        private int total;

        public ArrayList<Rows> getRows() {
            return rows;
        }

        public void setRows(ArrayList<Rows> rows) {
            this.rows = rows;
        }

        /**
         * Defaults to 0 when never set, since the field is an int.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
