/*
 * Carries the address, display text, file name and dot-prefixed suffix used by link labels and
 * attachments; each field is a plain string with a getter and setter, and nothing enforces the
 * leading dot on suffix.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 链接标签和附件的值：地址 url、显示文字 text、附件文件名 fileName、后缀 suffix（带点，如 ".pdf"）
 */
public class Value {

    private String url;
    private String text;
    private String fileName;
    private String suffix;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
