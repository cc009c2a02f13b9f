// Stand-in for the app's real server, which can't be had: the in-memory data, started from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 服务器的全部数据：种子文件的一份深拷贝（用户、桌面菜单、报表、栏目与消息、模板与表单、流程事项、图片、数据源），
 * 加上内存里的令牌、草稿表单和上传的文件。每次启动都从种子重新开始。
 * 公开的几个方法给测试查看和摆布数据用。
 */
public final class Store {

    final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    /** 新建表单的 formId → {templateId, author}，保存或提交后才成为事项。 */
    final Map<String, JsonObject> drafts = new HashMap<>();
    /** 上传文件：相对路径（如 upload/U1001.jpg）→ 内容。 */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** 已删除的种子图片的相对路径，之后 GET 不再给出。 */
    final Set<String> removedFiles = new HashSet<>();
    private int counter = 1000;

    Store(JsonObject seed) {
        this.data = seed.deepCopy();
    }

    // ---------- 供测试使用 ----------

    /** 用户未读的通知条数（栏目类型 1）。 */
    public synchronized int unreadNotices(String loginName) {
        return unreadMessages(loginName, "1");
    }

    /** 让用户恰好有 count 条未读通知：按时间从新到旧前 count 条设为未读，其余设为已读。 */
    public synchronized void setUnreadNotices(String loginName, int count) {
        int unread = 0;
        for (JsonObject message : Json.newestFirst(messagesOfKind("1"))) {
            JsonArray readBy = Json.arr(message, "readBy");
            readBy.remove(Json.value(loginName));
            if (unread < count) {
                unread++;
            } else {
                readBy.add(loginName);
            }
            message.add("readBy", readBy);
        }
    }

    /** 事项对该用户的状态：0 无关，1 待办，2 已办，3 已发。 */
    public synchronized int eventState(String instanceId, String loginName) {
        JsonObject event = event(instanceId);
        return event == null ? 0 : state(event, loginName);
    }

    /** 事项里某个控件存下的值（字符串原样给出，其他给 JSON 文本）；没有时给 null。 */
    public synchronized String fieldValue(String instanceId, String controlId) {
        JsonObject event = event(instanceId);
        if (event == null) {
            return null;
        }
        JsonElement value = Forms.values(Forms.sectionsOf(this, event)).get(controlId);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** 图片登记表里该表单该控件的图片地址，按登记顺序。 */
    public synchronized java.util.List<String> images(String formId, String controlId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : Json.arr(data, "images")) {
            JsonObject img = e.getAsJsonObject();
            if (Json.str(img, "formId").equals(formId) && Json.str(img, "controlId").equals(controlId)) {
                out.add(Json.str(img, "urlFileName"));
            }
        }
        return out;
    }

    /** 用户的待办事项数。 */
    public synchronized int todoCount(String loginName) {
        int n = 0;
        for (JsonElement e : Json.arr(data, "events")) {
            if (state(e.getAsJsonObject(), loginName) == 1) {
                n++;
            }
        }
        return n;
    }

    // ---------- 令牌与用户 ----------

    String issueToken(String loginName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, loginName);
        return token;
    }

    /** 令牌对应的登录名；不是本服务发出的或已注销时给 null。 */
    String loginOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    void dropToken(String token) {
        tokens.remove(token);
    }

    JsonObject user(String loginName) {
        return find("users", "loginName", loginName);
    }

    String userName(String loginName) {
        JsonObject user = user(loginName);
        return user == null ? loginName : Json.str(user, "name");
    }

    String userPhoto(String loginName) {
        JsonObject user = user(loginName);
        return user == null ? "" : Json.str(user, "photoUrl");
    }

    // ---------- 查找 ----------

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : Json.arr(data, list)) {
            if (e.isJsonObject() && Json.str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject template(String id) {
        return find("templates", "id", id);
    }

    JsonObject event(String instanceId) {
        return find("events", "instanceId", instanceId);
    }

    /** 表单（事项或草稿）所属的模板。 */
    JsonObject templateOfForm(String formId) {
        JsonObject event = event(formId);
        if (event != null) {
            return template(Json.str(event, "templateId"));
        }
        JsonObject draft = drafts.get(formId);
        return draft == null ? null : template(Json.str(draft, "templateId"));
    }

    static int state(JsonObject event, String loginName) {
        return Json.num(Json.child(event, "states"), loginName, 0);
    }

    JsonArray messagesOfKind(String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement message : Json.arr(data, "messages")) {
            JsonObject section = find("sections", "sectionType", Json.str(message.getAsJsonObject(), "sectionType"));
            if (section != null && Json.str(section, "type").equals(kind)) {
                out.add(message);
            }
        }
        return out;
    }

    int unreadMessages(String loginName, String kind) {
        int n = 0;
        for (JsonElement message : messagesOfKind(kind)) {
            if (!Json.contains(Json.arr(message.getAsJsonObject(), "readBy"), loginName)) {
                n++;
            }
        }
        return n;
    }

    /** 存下上传的文件，给出它的地址 /ythrdp/upload/<id>.<扩展名>。 */
    String saveUpload(String id, Request.Part part) {
        String name = part.fileName.substring(part.fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 || name.length() - dot > 5 ? ".jpg" : name.substring(dot).toLowerCase();
        uploads.put("upload/" + id + ext, part.data);
        return "/ythrdp/upload/" + id + ext;
    }

    /** 地址去掉开头的 / 与 ythrdp/ 段后的相对路径。 */
    static String rel(String url) {
        String s = url;
        while (s.startsWith("/") || s.startsWith("ythrdp/")) {
            s = s.startsWith("/") ? s.substring(1) : s.substring(7);
        }
        return s;
    }

    String nextId(String prefix) {
        return prefix + (++counter);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
