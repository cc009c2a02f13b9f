// Stand-in for the app's real server, which can't be had: one parsed HTTP request (path, action, form fields, files).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次请求：路径段、控制器与动作（查询串里不带 = 的键）、表单字段（查询串、urlencoded 或 multipart）以及上传的文件。
 */
final class Request {

    /** multipart 中带 filename 的一段。 */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final String method;
    /** 去掉空段后的路径段。 */
    final List<String> segments = new ArrayList<>();
    /** 形如 mobileController；不是控制器调用时为 null。 */
    String controller;
    String action;
    final Map<String, String> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();
    /** 客户端访问本服务所用的 "http://主机:端口"。 */
    final String server;

    private Request(String method, String server) {
        this.method = method;
        this.server = server;
    }

    static Request read(HttpExchange ex, int port) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        Request r = new Request(ex.getRequestMethod(), "http://" + (host == null ? "127.0.0.1:" + port : host));
        for (String segment : ex.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                r.segments.add(decode(segment));
            }
        }
        for (String segment : r.segments) {
            if (segment.endsWith(".do")) {
                r.controller = segment.substring(0, segment.length() - 3);
            }
        }
        r.readQuery(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            r.readMultipart(body, type);
        } else if (body.length > 0) {
            r.readFields(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** 查询串：第一个不带 = 的键是动作，其余 key=value 并入字段。 */
    private void readQuery(String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                if (action == null) {
                    action = decode(pair);
                }
            } else {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private void readFields(String body) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private void readMultipart(byte[] body, String type) {
        int boundaryAt = type.indexOf("boundary=");
        if (boundaryAt < 0) {
            return;
        }
        String boundary = type.substring(boundaryAt + 9).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int head = indexOf(body, headEnd, start);
            if (head < 0) {
                break;
            }
            int next = indexOf(body, mark, head + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (head + 4))];
            System.arraycopy(body, head + 4, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                files.add(new Part(name, fileName, contentType(headers), data));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String lower = headers.toLowerCase();
        int at = lower.indexOf("; " + key + "=\"");
        if (at < 0) {
            at = lower.indexOf(";" + key + "=\"");
            if (at < 0) {
                return null;
            }
            at -= 1;
        }
        int from = at + key.length() + 4;
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    private static String contentType(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) {
                return line.substring(13).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
