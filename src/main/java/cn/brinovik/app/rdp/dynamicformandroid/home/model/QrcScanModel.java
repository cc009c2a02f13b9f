package cn.brinovik.app.rdp.dynamicformandroid.home.model;

/**
 * <pre>
 *     desc   : 创建表单的二维码内容 {instanceId, templateId}
 * </pre>
 */

public class QrcScanModel {

    private String instanceId;  //表单实例id
    private String templateId;  //模板id

    public String getInstanceId() {
        return instanceId;
    }

    public String getTemplateId() {
        return templateId;
    }
}
