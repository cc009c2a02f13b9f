/*
 * Static checks on addresses and JSON text, plus a helper that prefixes relative paths with the
 * server base address stored in SPreUtils.
 */
package cn.brinovik.conn.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.regex.Pattern;

/**
 * Describe: 地址、JSON 校验工具
 */
public class CheckedUtils {

    /**
     * http(s)://主机[:端口][/路径]，主机为域名或 IP
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "(?i)https?://[\\w\\-]+(\\.[\\w\\-]+)*(:\\d{1,5})?(/[\\w\\-.,@?^=%&:/~+#]*)?");

    private CheckedUtils() {
    }

    /**
     * 相对路径前加上服务器地址（SPreUtils BASE_URL_ADDRESS）；http(s) 开头的完整地址原样返回；null 或 "" 返回 ""
     */
    public static String addBaseServerIP(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (isContainsHttp(path)) {
            return path;
        }
        String base = SPreUtils.getString("BASE_URL_ADDRESS");
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.isEmpty() && !base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * 是否为以 http:// 或 https:// 开头的完整地址
     */
    public static boolean isContainsHttp(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim().toLowerCase();
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /**
     * 文本能解析为 JSON 对象或数组时返回 true
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            // Bare values such as "123" or "true" parse but return false; parse errors are caught
            // and also give false.
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否为 http(s) 地址，如 http://192.168.1.10:8080
     */
    public static boolean isUrl(String text) {
        // The pattern must match the whole trimmed text; the port is checked only as one to five
        // digits.
        return text != null && URL_PATTERN.matcher(text.trim()).matches();
    }
}
