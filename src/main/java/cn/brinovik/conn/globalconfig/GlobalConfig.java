/*
 * Holds shared constants, grouped in nested interfaces: key strings for stored user data and
 * settings, request parameter names, and integer codes for buttons, results, photos and requests.
 * Every field is implicitly public, static and final. The ints and literal strings are
 * compile-time constants copied into the code that uses them, so changing one needs that code
 * rebuilt. The only runtime work is UserInfo's SD_CARD and DOWNLOAD_PATH, computed from the
 * external storage directory when UserInfo is first initialised.
 */
package cn.brinovik.conn.globalconfig;

import android.os.Environment;

import java.io.File;

/**
 * Only constants are declared here; the nested interface a constant sits in names the group it
 * belongs to.
 */
public interface GlobalConfig {

    /**
     * 用户信息
     */
    interface UserInfo {

        /**
         * TOKEN
         */
        String Login_Token = "LoginTokenTag";
        /**
         * 登录成功的数据json
         */
        String USER_LOGIN_INFO = "USER_LOGIN_INFO";

        /**
         * 是否更新app
         */
        String ISUPDATEAPP = "is_update_app";

        /**
         * 下载路径
         */
        String SD_CARD = Environment.getExternalStorageDirectory().getAbsolutePath();
        /**
         * Not a compile-time constant: it is built from SD_CARD when UserInfo initialises, giving
         * a yth/data folder under external storage joined with the platform separator.
         */
        String DOWNLOAD_PATH = SD_CARD + File.separator + "yth" + File.separator + "data";

        /**
         * 推送证书
         */
        String PUSH_TOKEN = "push_token";

        /**
         * 记住密码
         */
        String REMEMBER_PWD = "REMEMBER_PWD";

        /**
         * 是否自动登录
         */
        String AUTO_LOGIN = "AUTO_LOGIN";

        /**
         * SeekBar进度
         */
        String SEEK_BAR_PROGRESS = "SEEK_BAR_PROGRESS";

    }

    /**
     * 服务器地址
     */
    interface URL {
        /**
         * Unlike BASE_URL, these two hold their own names rather than addresses, so they act as
         * lookup keys.
         */
        String SPLASH_IMG_URL = "SPLASH_IMG_URL";//启动页图片地址
        String BASE_URL_ADDRESS = "BASE_URL_ADDRESS";//服务器地址
        /**
         * Fixed server root ending in a slash, so a relative path can be appended directly.
         */
        String BASE_URL = "http://203.0.113.10:8080/";


    }

    /**
     * Ids run 1 to 9 with no repeats, so each button type can be told apart by value.
     */
    interface ButtonType {
        int BACK_BUTTON = 1;//返回按钮
        int SUBMIT_BUTTON = 2;//提交按钮
        int RETRACT_BUTTON = 3;//打回按钮
        int REVOKE_BUTTON = 4;//撤销按钮
        int SAVE_BUTTON = 5;//保存按钮
        int CANCEL_BUTTON = 6;//取消按钮
        int DELETE_BUTTON = 7;//删除按钮
        int INCELL_BUTTON = 8;//移动按钮
        int OTHERS_BUTTON = 9;//其他按钮
    }

    /**
     * 结果码
     */
    interface ResultCode {
        /**
         * SUCCESS is 1 and FAIL is 0; any result checked against these must use the same encoding.
         */
        int SUCCESS = 1;
        int FAIL = 0;
    }

    /**
     * 请求的数据参数
     */
    interface Parameter {

        // 登录验证参数
        String ID = "id";
        String TYPE = "type";
        String LOGIN_NAME = "loginName";
        String USER_PWD = "userPwd";

        //修改密码参数
        String OLDPWD = "oldPwd";
        /**
         * Names for the password-change request, separate from SharedTag's stored password key.
         */
        String NEWPWD = "newPwd";
        String FORM_ID = "formId";
        String BUSINESS_ID = "businessId";
        String SECTION_TYPE = "sectionType";
        String SECTION_JSON = "sectionJson";
        String TEMPLATE_ID = "templateId";

        String TYPE_ID = "typeId";
        String TABLE_NAME = "tableName";

        //加签
        String FORM_JSON = "formJson";

        //绑定手机
        String DEVICE_TYPE = "deviceType";
        /**
         * Unlike the other fields in this group, this is a value to send, not a parameter name.
         */
        String DEVICE_TYPE_VALUE = "ANDROID";//绑定设别类型
        /**
         * The request name is "pushToken", not UserInfo.PUSH_TOKEN's "push_token", so the two are
         * not interchangeable.
         */
        String PUSH_TOKEN = "pushToken";

        //删除流水
        String INSTANCE_ID = "instanceId";
        String SUB_TABLE_ID = "subTableId";
        String CURRENT_PAGE = "currentPage";
        String PAGE_ROWS = "pageRows";//查询条数

        //回退
        String NODE_ID = "nodeId";

        //移动
        String EVENT_TYPE = "eventType";

        //搜索
        String TITLE_SEARCH = "titleSearch";
        String TOKEN = "token";

        String DATA_SOURCE_URL = "dataSourceUrl";
        String ABSOLUTE_URL = "absoluteUrl";
        String CALCULATE_URL = "calculateUrl";
        String LOGIN_DATA = "LOGIN_DATA";
        String SEARCH_KEY = "searchKey";
        String SEARCH_TITLE = "searchTitle";
        String PAGE_SIZE = "pageSize";
        /**
         * Same string as SEARCH_KEY, so either name yields the identical parameter.
         */
        String DATA_SOURCE_SEARCH = "searchKey";
        String VALUE = "value";

        String IS_LOGIN_OPEN_APP = "isLoginOpenApp";//是否是登录之后启动app

        String OPEN_MESSAGE_WEB_URL = "openMessageWebUrl";//消息页跳转到流水页中的url
        String IS_OPEN_MESSAGE_WEB = "isOpenMessageWeb";//消息页跳转到流水页中的标识
        String UPLOAD_IMAGE_URL = "uploadImageUrl";//选择图片时图片上传的url
        String UP_LOAD_FILE = "upLoadFile";//上传文件时

        String CONTROL_ID = "controlId";//按钮id或者字段id
    }

    /**
     * 流水信息
     */
    interface DetailInfo {
        String SYNERGY_DETAIL_INFO = "SYNERGY_DETAIL_INFO";
        String DETAIL_URL = "DETAIL_URL";
        String NAME_LIST = "NAME_LIST";
        String WEB_APP_URL = "WEB_APP_URL";
    }

    /**
     * 拍照结果码
     */
    interface PhotoResultCode {
        /**
         * Three distinct codes, also distinct from ImagePickCode's 10246.
         */
        int TAKE_PHOTO = 2066;
        int USE_ALBUM = 1033;
        int GET_PHOTO = 3099;
    }

    interface SPInfo {
        String SP_NAME = "dynamicformandroid";

    }

    /**
     * selectTree
     */
    interface SelectTreeInfo {
        String MULTIPLE_SELECT_TREE_DATA = "MULTIPLE_SELECT_TREE_DATA";
        String MULTIPLE_SELECT_TREE_SELECT_DATA = "MULTIPLE_SELECT_TREE_SELECT_DATA";
        String MULTIPLE_SELECT_TREE_SELECT_DATA_CODE = "MULTIPLE_SELECT_TREE_SELECT_DATA_CODE";
        String DATA_URL = "DATA_URL";
    }

    /**
     * dynamicTableModel
     */
    interface DynamicTableInfo {
        String FORM_DATA = "FORM_DATA";
        String DYNAMIC_ID = "DYNAMIC_ID";
    }

    /**
     * loginReportInfo
     */
    interface ReportInfo {
        String Report_Items = "REPORT_ITEM_INFO";
        String Item_name = "ITEM_NAME";
        String Report_Show_Url = "REPORT_SHOW_URL";
    }

    interface loginDataTag {
        String LOGIN_RESULT_KEY = "loginResultModelKey";
    }

    /**
     * The request codes below reuse 0, 1 and 2, values also held by ResultCode and ButtonType, so
     * a number only has meaning within its own group.
     */
    interface IpAddress {
        String BACK_LOGIN_IPADDRESS = "LoginIpAddress";
        String IP_INFO = "IpInfo";
        String PART_INFO = "PartInfo";
        //跳转码
        int QRC_GET_IP_REQUEST_CODE = 0;
        //手动获取Ip
        int MANUAL_GET_IP_REQUEST_CODE = 1;
        //返回登录页
        int BACK_LOGIN_IPADDRESS_REQUEST_CODE = 2;

    }

    /**
     * 本地存储的键
     */
    interface SharedTag {
        /**
         * Storage keys distinct from the request names: LOGIN_NAME here is "name", while
         * Parameter.LOGIN_NAME is "loginName".
         */
        String LOGIN_NAME = "name";
        String LOGIN_PWD = "pwd";
        String IS_LOGIN = "islogin";
        String ISREMENB = "isRememb";
        String IPBEAN = "IpBean";
        String SERVER_ADDRESS_LIST = "spServerAddress";
        String IS_AUTO_LOGIN = "isAutoLogin";
    }

    /**
     * 图片编码
     */
    interface ImagePickCode {
        int IMAGE_PICK_CODE = 10246;
    }

    /**
     * This and the next two groups each hold one key whose value is its own name.
     */
    interface ImageList {
        String IMAGE_LIST_NAME = "IMAGE_LIST_NAME";
    }

    interface ImagePickName {
        String IMAGE_PICK_NAME = "IMAGE_PICK_NAME";
    }

    interface IpServiceInfo {
        String IP_SERVICE_INFO = "IP_SERVICE_INFO";
    }

}
