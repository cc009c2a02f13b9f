package cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Description: 信息列表（getInfoList：待办事项、通知公告、信息门户）实体类
 * JSON：{resultCode, resultMsg, redirectUrl, resultData:{total, rows:[{sectionTitle, sectionType, content:[ContentBean]}]}}
 */
public class EventTodoInfoModel implements Serializable {

    private int resultCode;
    private String resultMsg;
    private String redirectUrl;
    private ResultDataBean resultData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean implements Serializable {

        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * 一个分组（栏目）：标题、类型及其中的消息/事项
         */
        public static class RowsBean implements Serializable {

            private String sectionTitle;
            private String sectionType;
            private List<ContentBean> content;

            public String getSectionTitle() {
                return sectionTitle;
            }

            public void setSectionTitle(String sectionTitle) {
                this.sectionTitle = sectionTitle;
            }

            public String getSectionType() {
                return sectionType;
            }

            public void setSectionType(String sectionType) {
                this.sectionType = sectionType;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * 一条消息/事项；instanceId、templateId、eventType、title 供 SynergyDetailActivity 打开表单
             */
            public static class ContentBean implements Serializable {

                private String instanceId;
                private String templateId;
                private int eventType;
                private String title;
                private String authorName;
                private String authorPhotoUrl;
                private String publishDate;
                private String detailParam;
                private boolean isRead;

                public String getInstanceId() {
                    return instanceId;
                }

                public void setInstanceId(String instanceId) {
                    this.instanceId = instanceId;
                }

                public String getTemplateId() {
                    return templateId;
                }

                public void setTemplateId(String templateId) {
                    this.templateId = templateId;
                }

                public int getEventType() {
                    return eventType;
                }

                public void setEventType(int eventType) {
                    this.eventType = eventType;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getAuthorName() {
                    return authorName;
                }

                public void setAuthorName(String authorName) {
                    this.authorName = authorName;
                }

                public String getAuthorPhotoUrl() {
                    return authorPhotoUrl;
                }

                public void setAuthorPhotoUrl(String authorPhotoUrl) {
                    this.authorPhotoUrl = authorPhotoUrl;
                }

                public String getPublishDate() {
                    return publishDate;
                }

                public void setPublishDate(String publishDate) {
                    this.publishDate = publishDate;
                }

                public String getDetailParam() {
                    return detailParam;
                }

                public void setDetailParam(String detailParam) {
                    this.detailParam = detailParam;
                }

                public boolean isIsRead() {
                    return isRead;
                }

                public void setIsRead(boolean isRead) {
                    this.isRead = isRead;
                }
            }
        }
    }
}
