/*
 * The login response model: a result code and message wrapping the token, the user profile, the
 * desktop menu entries and the enterprise details. Every nested class implements Serializable,
 * which lets the whole result travel as one Serializable value. Any nested type added here must do
 * the same, or serialization fails at run time. Fields are read through getters; the only setter
 * is setUserPhotoUrl.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 登录接口返回的数据（用户、桌面菜单、企业信息），作为 Serializable 传给首页
 * </pre>
 */

public class LoginResultModel implements Serializable {

    /**
     * Check this before using resultData.
     */
    private int resultCode;     //1 成功
    private String resultMsg;   //返回信息
    private ResultDataBean resultData;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        /**
         * createSection in HttpService takes a token like this as a form field.
         */
        private String token;   //后续请求携带的token
        private UserBean user;  //用户信息
        /**
         * Declared as ArrayList rather than List, so the field's type is itself Serializable.
         */
        private ArrayList<DesktopItemBean> desktopItem; //首页菜单
        private EnterpriseBean enterprise;  //企业信息

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public ArrayList<DesktopItemBean> getDesktopItem() {
            return desktopItem;
        }

        public EnterpriseBean getEnterprise() {
            return enterprise;
        }

        public static class UserBean implements Serializable {

            private String userPhotoUrl;    //头像相对路径
            private String userName;        //姓名
            private String deparment;       //部门
            private String userWorkstation; //岗位
            private String userJobNumber;   //工号
            private String userLoginName;   //登录名
            private String userTel;         //电话
            private String company;         //公司

            public String getUserPhotoUrl() {
                return userPhotoUrl;
            }

            /**
             * This is the only way to change a value after parsing; all the other fields keep what
             * the response held.
             */
            public void setUserPhotoUrl(String userPhotoUrl) {
                this.userPhotoUrl = userPhotoUrl;
            }

            public String getUserName() {
                return userName;
            }

            public String getDeparment() {
                return deparment;
            }

            public String getUserWorkstation() {
                return userWorkstation;
            }

            public String getUserJobNumber() {
                return userJobNumber;
            }

            public String getUserLoginName() {
                return userLoginName;
            }

            public String getUserTel() {
                return userTel;
            }

            public String getCompany() {
                return company;
            }
        }

        public static class DesktopItemBean implements Serializable {

            private String itemId;          //菜单id
            /**
             * Any value outside 1 to 6 matches none of the listed kinds, so callers need a default
             * branch.
             */
            private int itemType;           //1 信息门户 2 消息通知 3 协同办公 4 应用 5 第三方app 6 创建动态表单
            private String itemIconUrl;     //图标相对路径
            private String itemName;        //菜单名称
            /**
             * What this holds depends on the menu, so read itemType before parsing it.
             */
            private String extendField;     //报表列表（JSON）或模板id
            private String itemJumpParam;   //跳转参数
            private String itemDownloadUrl; //第三方app下载地址

            public String getItemId() {
                return itemId;
            }

            public int getItemType() {
                return itemType;
            }

            public String getItemIconUrl() {
                return itemIconUrl;
            }

            public String getItemName() {
                return itemName;
            }

            public String getExtendField() {
                return extendField;
            }

            public String getItemJumpParam() {
                return itemJumpParam;
            }

            public String getItemDownloadUrl() {
                return itemDownloadUrl;
            }
        }

        /**
         * This has three read-only strings; logoUrl is a relative path like the user photo.
         */
        public static class EnterpriseBean implements Serializable {

            private String logoUrl;     //企业logo相对路径
            private String version;     //软件版本
            private String copyright;   //版权信息

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getVersion() {
                return version;
            }

            public String getCopyright() {
                return copyright;
            }
        }
    }
}
