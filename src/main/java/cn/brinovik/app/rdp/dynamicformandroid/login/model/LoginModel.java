/*
 * Login form state, with getters and setters for the fields the screen edits, plus toSavedJson,
 * which produces the JSON to persist. serverIP has only a setter, so it is written but never read
 * back through this class.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.model;

import cn.brinovik.conn.utils.gson.GsonUtil;

/**
 * <pre>
 *     desc   : 登录信息，登录页面双向绑定（loginUser），并以 JSON 存在 USER_LOGIN_INFO 中（不记住密码时不含密码）
 * </pre>
 */

public class LoginModel {

    private String username;    //用户名
    private String password;    //密码
    private boolean rememberPwd;    //记住密码
    private boolean autoLogin;  //自动登录
    private String serverIP;    //服务器地址
    private String deviceType;  //设备类型
    private String pushToken;   //推送token

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberPwd() {
        return rememberPwd;
    }

    public void setRememberPwd(boolean rememberPwd) {
        this.rememberPwd = rememberPwd;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * 存入 USER_LOGIN_INFO 的 JSON：只有记住密码（自动登录也会记住）时才带密码
     */
    public String toSavedJson() {
        // The password is cleared on the object read back from this JSON, not on this instance,
        // which keeps it for the login in progress.
        LoginModel saved = GsonUtil.jsonToBean(GsonUtil.objectToJsonString(this), LoginModel.class);
        if (!saved.isRememberPwd()) {
            // For example, with rememberPwd false and password "x1", the saved JSON has password
            // "" while this.password stays "x1".
            saved.setPassword("");
        }
        return GsonUtil.objectToJsonString(saved);
    }
}
