package cn.brinovik.app.rdp.dynamicformandroid.home.model;

/**
 * <pre>
 *     desc   : 报表九宫格的一项，由菜单的 extendField（JSON 数组）解析而来
 * </pre>
 */

public class ReportItemModel {

    private String itemId;      //报表项id，下一层列表请求时作为 id 发送
    private String itemName;    //名称
    private String itemIcon;    //图标相对路径
    private String itemUrl = "";    //报表链接，空字符串表示还需获取下一层列表

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    /**
     * 没有链接（字段缺失或为 null）时返回空字符串
     */
    public String getItemUrl() {
        return itemUrl == null ? "" : itemUrl;
    }
}
