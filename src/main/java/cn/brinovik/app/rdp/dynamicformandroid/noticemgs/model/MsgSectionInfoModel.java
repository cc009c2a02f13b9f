/*
 * The message list for one section. Unlike SynergyEventInfoModel, rows holds the messages
 * directly, with no section grouping level. RowsBean adds nothing to ContentBean, so it inherits
 * ContentBean's fields, its Serializable marker and its instanceId-based equals and hashCode.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs.model;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Description: 某一栏目的消息列表（getSectionInfoList）实体类
 * JSON：{resultCode, resultMsg, resultData:{total, rows:[RowsBean]}}
 */
public class MsgSectionInfoModel implements Serializable {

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

    public static class ResultDataBean implements Serializable {

        /**
         * This is the count as given in the JSON; it is not derived from rows and can differ from
         * rows.size().
         */
        private int total;
        /**
         * Because equality is inherited, a RowsBean and a ContentBean with the same non-empty
         * instanceId compare equal.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * 一条消息，字段同协同事项列表的 ContentBean；instanceId、templateId、eventType、title 供 SynergyDetailActivity 打开表单
         */
        public static class RowsBean extends SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean {
        }
    }
}
