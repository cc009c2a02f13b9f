/*
 * Holds the common-template list response: a result code plus a flat list of template entries,
 * read through getters. Each entry also has a choose flag; title and choose are the only writable
 * fields.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.model;

import java.util.List;

/**
 * <pre>
 *     desc   : 常用模板列表（selectCommonTemplateList）返回的数据
 * </pre>
 */

public class ConnTemplateModel {

    private int resultCode;     //1 成功
    /**
     * Null when the JSON has no resultData, so callers must check it before iterating.
     */
    private List<ResultDataBean> resultData;

    public int getResultCode() {
        return resultCode;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    /**
     * 一个模板；choose 只是界面上的勾选状态，与列表项双向绑定
     */
    public static class ResultDataBean {

        private String id;      //模板id
        private String pId;     //父节点id
        private String title;   //模板名称
        private boolean isLeaf; //是否为叶子节点（可选的模板）
        /**
         * False unless the JSON carries a value; it tracks selection only on the client.
         */
        private boolean choose; //是否勾选

        public String getId() {
            return id;
        }

        public String getPId() {
            return pId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * This is the getter for the isLeaf field, and the double "Is" is part of its name.
         */
        public boolean isIsLeaf() {
            return isLeaf;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
