/*
 * One saved server address entry: an id, ip, port and the choose and delete flags. Only ip and
 * choose can be read back through getters; id, urlPort and delete have setters only.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.model;

/**
 * <pre>
 *     desc   : 服务器地址设置列表的一项，列表以 JSON 存在 IP_SERVICE_INFO 中
 * </pre>
 */

public class ServiceAddressInfoModel {

    private String id;      //唯一标识
    private String ip;      //服务器地址
    private String urlPort; //端口
    private boolean choose; //是否选中
    private boolean delete; //是否删除

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUrlPort(String urlPort) {
        this.urlPort = urlPort;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
