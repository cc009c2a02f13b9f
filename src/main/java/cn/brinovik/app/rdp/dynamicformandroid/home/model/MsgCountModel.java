/*
 * Carries the unread counts for desktop menus: a result code and message, plus a list pairing each
 * menu id with its count. There are no setters, so values come only from the parsed response.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.model;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 桌面菜单未读数（refreshDeskTopList）返回的数据
 * </pre>
 */

public class MsgCountModel {

    private int resultCode;     //1 成功
    private String resultMsg;   //返回信息
    private ArrayList<ResultDataBean> resultData;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ArrayList<ResultDataBean> getResultData() {
        return resultData;
    }

    /**
     * 一个桌面菜单的未读数
     */
    public static class ResultDataBean {

        private String itemId;      //桌面菜单id
        /**
         * Kept as a string, so callers parse it and must handle null or non-numeric values
         * themselves.
         */
        private String notCount;    //未读数

        public String getItemId() {
            return itemId;
        }

        public String getNotCount() {
            return notCount;
        }
    }
}
