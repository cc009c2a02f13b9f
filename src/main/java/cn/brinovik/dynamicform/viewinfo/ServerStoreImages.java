/*
 * Holds one picture's server id and address; it is Serializable so it can travel inside
 * SelectImageInfo's image list.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.io.Serializable;

/**
 * 一张图片：服务器上的记录 id 和地址 urlFileName。
 * urlFileName 可以是服务器相对路径（"/ythrdp/…"）、完整的 http(s) 地址，或尚未上传的本地文件路径（此时没有 id）。
 */
public class ServerStoreImages implements Serializable {

    /**
     * Fixed so serialized copies stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String urlFileName;

    public ServerStoreImages() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlFileName() {
        return urlFileName;
    }

    public void setUrlFileName(String urlFileName) {
        this.urlFileName = urlFileName;
    }
}
