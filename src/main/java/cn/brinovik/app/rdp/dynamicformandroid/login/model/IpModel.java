/*
 * Holds one server address row for AdapterSetingIpList: the address text and whether its checkbox
 * is shown checked.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.model;

/**
 * <pre>
 *     desc   : 服务器地址信息列表显示
 * </pre>
 */

public class IpModel {

    /**
     * Defaults to false, so a new entry shows unchecked until it is set.
     */
    private boolean isCheckServerAddress; //是否选中
    private String serverAddress;   //服务器地址

    public boolean getIsCheckServerAddress() {
        return isCheckServerAddress;
    }

    public void setIsCheckServerAddress(boolean isCheckServerAddress) {
        this.isCheckServerAddress = isCheckServerAddress;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }
}
