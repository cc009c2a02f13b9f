/*
 * Collects a URL, ordered text parameters and files, then turns them into one OkHttp POST.
 * buildRequest picks the body type: with no files it sends a URL-encoded form, and with any file
 * it sends multipart/form-data carrying the same parameters followed by each file part. build
 * wraps this builder in a RequestCall, which calls buildRequest only when executed, so later
 * changes to the builder still count.
 */
package cn.brinovik.conn.network.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.brinovik.conn.network.request.RequestCall;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Describe: 表单 POST 请求构建器；添加文件后以 multipart/form-data 发送
 */
public class PostFormBuilder {

    private String url;
    /**
     * Insertion order is kept in the request body; adding a key again replaces its value but keeps
     * its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * 加入所有参数（与已有参数合并）
     */
    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            // Entries merge into those already added, and for a key already present the value from
            // the map wins.
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                this.params.put(entry.getKey(), value == null ? null : value.toString());
            }
        }
        return this;
    }

    /**
     * 添加文件，请求变为 multipart
     *
     * @param name     表单字段名
     * @param filename 上传的文件名
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * 生成 OkHttp 请求；url 无效时抛 IllegalArgumentException
     */
    public Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings; the multipart branch follows the same
                // rule.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            for (FileInput input : files) {
                builder.addFormDataPart(input.name, input.filename,
                        RequestBody.create(MediaType.parse(guessMimeType(input.filename)), input.file));
            }
            body = builder.build();
        }
        // A URL OkHttp cannot parse, such as one without an http or https scheme, throws here;
        // RequestCall.execute(callback) reports it through onError.
        return new Request.Builder().url(url).post(body).build();
    }

    private static String guessMimeType(String filename) {
        String name = filename == null ? "" : filename.toLowerCase();
        // The name is lowercased first, so "IMG.JPG" maps to image/jpeg; any other extension, or a
        // null name, falls back to application/octet-stream.
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
