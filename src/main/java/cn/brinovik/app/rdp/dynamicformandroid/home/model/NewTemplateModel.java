/*
 * Holds the template tree response as a flat list of nodes. Callers rebuild the tree by matching
 * each node's pId to another node's id. Only getters are exposed, so values come from the parsed
 * response.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.model;

import java.util.List;

/**
 * <pre>
 *     desc   : 模板树（selectTemplateList）返回的数据，扁平列表，按 pId 组成树
 * </pre>
 */

public class NewTemplateModel {

    private int resultCode;     //1 成功
    private String resultMsg;   //返回信息
    private List<ResultDataBean> resultData;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    /**
     * 一个树节点
     */
    public static class ResultDataBean {

        private String id;      //节点id
        private String pId;     //父节点id
        private String title;   //名称
        /**
         * False for grouping nodes, and also false when the JSON omits it.
         */
        private boolean isLeaf; //是否为叶子节点（可选的模板）

        public String getId() {
            return id;
        }

        public String getPId() {
            return pId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIsLeaf() {
            return isLeaf;
        }
    }
}
