/*
 * Holds one decoded detail response: a status code and message, plus a result payload carrying a
 * form view description, a workflow image address and two record lists, one per kind of history
 * entry. The presenter reads resultCode, treating 1 as success, then passes each part of
 * resultData to the view. Every class here implements Serializable, so the whole tree can go
 * through Java serialization only if ViewInfo and the list implementations are serializable too.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.model;

import cn.brinovik.dynamicform.viewinfo.ViewInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Description: 流程详情实体类
 */
public class SynergyEventDetailModel implements Serializable{

    /**
     * The detail presenter accepts only the value 1, and any other value sends resultMsg to the
     * view as an error. Being an int, it is 0 unless set.
     */
    private int resultCode;
    /**
     * Shown to the user as the error text when resultCode is not 1; if it is null, the view
     * receives null.
     */
    private String resultMsg;
    private String redirectUrl;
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

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Payload of a successful response. When it is null, the presenter skips every view update
     * except closing the load dialog, even with resultCode 1.
     */
    public static class ResultDataBean  implements Serializable{

        private String workflowImageUrl;
        /**
         * Dynamic form description. The presenter takes the screen title from it only when it is
         * non-null, but passes it to setDynamicData even when null.
         */
        private ViewInfo data;
        /**
         * Either of these lists may be null after decoding. The presenter forwards them to the
         * view without a null check, and the workflow fragment checks for null before copying.
         */
        private List<ActionRecordBean> actionRecord;
        private List<WorkflowRecordBean> workflowRecord;

        public String getWorkflowImageUrl() {
            return workflowImageUrl;
        }

        public void setWorkflowImageUrl(String workflowImageUrl) {
            this.workflowImageUrl = workflowImageUrl;
        }

        public List<ActionRecordBean> getActionRecord() {
            return actionRecord;
        }

        public void setActionRecord(List<ActionRecordBean> actionRecord) {
            this.actionRecord = actionRecord;
        }

        public List<WorkflowRecordBean> getWorkflowRecord() {
            return workflowRecord;
        }

        public void setWorkflowRecord(List<WorkflowRecordBean> workflowRecord) {
            this.workflowRecord = workflowRecord;
        }

        public ViewInfo getData() {
            return data;
        }

        public void setData(ViewInfo data) {
            this.data = data;
        }

        /**
         * One workflow history entry, shown by the workflow record list. Its dates stay as
         * Strings, so no parsing or time zone handling happens here.
         */
        public static class WorkflowRecordBean implements Serializable{

            /**
             * An int, so an entry without an order value reads as 0; nothing shown here sorts by
             * it.
             */
            private int orderId;
            private String beginDate;
            private String endDate;
            private String dealtPerson;
            private String handlePerson;
            private String status;
            private String actionPersonPhontUr;
            private String nodeName;

            public String getActionPersonPhontUr() {
                return actionPersonPhontUr;
            }

            public void setActionPersonPhontUr(String actionPersonPhontUr) {
                this.actionPersonPhontUr = actionPersonPhontUr;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(String beginDate) {
                this.beginDate = beginDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getDealtPerson() {
                return dealtPerson;
            }

            public void setDealtPerson(String dealtPerson) {
                this.dealtPerson = dealtPerson;
            }

            public String getHandlePerson() {
                return handlePerson;
            }

            public void setHandlePerson(String handlePerson) {
                this.handlePerson = handlePerson;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }


        }

        /**
         * One action history entry, passed as a list to the view's setActionRecord. It shares
         * nodeName, orderId and actionPersonPhontUr with WorkflowRecordBean but is a separate
         * type, so code handling one list cannot take the other.
         */
        public static class ActionRecordBean implements Serializable {

            private String nodeName;
            private int orderId;
            /**
             * Kept as the text received; no format is checked.
             */
            private String handleDate;
            private String actionName;
            private String actionMemo;
            private String actionPerson;
            private String actionPersonPhontUr;

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getHandleDate() {
                return handleDate;
            }

            public void setHandleDate(String handleDate) {
                this.handleDate = handleDate;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public String getActionMemo() {
                return actionMemo;
            }

            public void setActionMemo(String actionMemo) {
                this.actionMemo = actionMemo;
            }

            public String getActionPerson() {
                return actionPerson;
            }

            public void setActionPerson(String actionPerson) {
                this.actionPerson = actionPerson;
            }

            public String getActionPersonPhontUr() {
                return actionPersonPhontUr;
            }

            public void setActionPersonPhontUr(String actionPersonPhontUr) {
                this.actionPersonPhontUr = actionPersonPhontUr;
            }
        }


    }
}
