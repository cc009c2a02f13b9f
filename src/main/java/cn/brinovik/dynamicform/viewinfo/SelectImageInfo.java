/*
 * Carries what the photo pages need about one image unit: the unit and form ids, the delete
 * address and the image list. It implements Serializable, as do ServerStoreImages and ArrayList,
 * so the whole object, list included, can go through Java serialization.
 */
package cn.brinovik.dynamicform.viewinfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 在图片单元和图片页面（选择、查看）之间传递的信息：所属单元 controlId、表单 formId、
 * 删除服务器图片的地址 deleteImageUrl，以及图片列表 imgPath。
 */
public class SelectImageInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible changes
     * to the fields.
     */
    private static final long serialVersionUID = 1L;

    private String controlId;
    private String formId;
    private String deleteImageUrl;
    private ArrayList<ServerStoreImages> imgPath;

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getDeleteImageUrl() {
        return deleteImageUrl;
    }

    public void setDeleteImageUrl(String deleteImageUrl) {
        this.deleteImageUrl = deleteImageUrl;
    }

    public ArrayList<ServerStoreImages> getImgPath() {
        return imgPath;
    }

    public void setImgPath(ArrayList<ServerStoreImages> imgPath) {
        this.imgPath = imgPath;
    }
}
