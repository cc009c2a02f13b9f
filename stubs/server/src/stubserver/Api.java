// Stand-in for the app's real server, which can't be had: the calls outside forms (login, password, menus, lists, templates).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 按动作名分派控制器调用。除 login 与 checkToken 外都要带本服务发出的 token，否则 resultCode 为 0。
 */
final class Api {

    private static final String[] EVENT_LISTS = {"", "待办事项", "已办事项", "已发事项"};

    private final Store store;
    private final Forms forms;

    Api(Store store) {
        this.store = store;
        this.forms = new Forms(store);
    }

    /** 处理一次调用；不认识的动作给 null。 */
    JsonObject call(Request r) {
        String action = r.action == null ? "" : r.action;
        if (action.equals("login")) {
            return login(r);
        } else if (action.equals("checkToken")) {
            boolean valid = store.loginOf(r.param("token")) != null;
            return Json.ok(valid ? "令牌有效" : "服务器正常，令牌无效", valid);
        }
        String login = store.loginOf(r.param("token"));
        switch (action) {
            case "logout": case "modifyPassword": case "uploadUserPhoto": case "refreshDeskTopList":
            case "refreshDeskTopMenuItems": case "selectTemplateList": case "selectCommonTemplateList":
            case "getInfoList": case "getSectionInfoList":
                if (login == null) {
                    return Json.fail("登录已失效，请重新登录");
                }
                return own(action, r, login);
            default:
                if (!Forms.handles(action)) {
                    return null;
                }
                if (login == null) {
                    return Json.fail("登录已失效，请重新登录");
                }
                return forms.call(action, r, login);
        }
    }

    private JsonObject own(String action, Request r, String login) {
        switch (action) {
            case "logout":
                store.dropToken(r.param("token"));
                return Json.ok("退出成功", null);
            case "modifyPassword":
                return modifyPassword(r, login);
            case "uploadUserPhoto":
                return uploadUserPhoto(r, login);
            case "refreshDeskTopList":
                return refreshDeskTopList(login);
            case "refreshDeskTopMenuItems":
                return refreshDeskTopMenuItems(r.param("id"));
            case "selectTemplateList":
                return selectTemplateList();
            case "selectCommonTemplateList":
                return selectCommonTemplateList(login);
            case "getInfoList":
                return getInfoList(r, login);
            default:
                return getSectionInfoList(r, login);
        }
    }

    /** 打开详情页（GET 带 id 与 token）时把该消息或事项记为已读。 */
    void pageOpened(Request r) {
        String login = store.loginOf(r.param("token"));
        if (login == null) {
            return;
        }
        JsonObject item = store.find("messages", "id", r.param("id"));
        if (item == null) {
            item = store.event(r.param("instanceId"));
        }
        markRead(item, login);
    }

    static void markRead(JsonObject item, String login) {
        if (item != null) {
            JsonArray readBy = Json.arr(item, "readBy");
            if (!Json.contains(readBy, login)) {
                readBy.add(login);
            }
            item.add("readBy", readBy);
        }
    }

    // ---------- 登录与个人中心 ----------

    private JsonObject login(Request r) {
        JsonObject user = store.user(r.param("loginName"));
        if (user == null || !Json.str(user, "password").equals(r.param("userPwd"))) {
            return Json.fail("用户名或密码错误");
        }
        String login = Json.str(user, "loginName");
        return Json.ok("登录成功", Json.obj(
                "token", store.issueToken(login),
                "user", Json.obj("userName", Json.str(user, "name"), "userLoginName", login,
                        "deparment", Json.str(user, "department"), "userWorkstation", Json.str(user, "workstation"),
                        "userJobNumber", Json.str(user, "jobNumber"), "userTel", Json.str(user, "tel"),
                        "company", Json.str(user, "company"), "userPhotoUrl", Json.str(user, "photoUrl")),
                "desktopItem", desktopItems(user),
                "enterprise", store.data.get("enterprise")));
    }

    /** 用户的桌面菜单：用户有 desktopItems（菜单 id 列表）时只给这些，没有时给全部；{jobNumber} 换成用户的工号。 */
    private JsonArray desktopItems(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject menu : menusOf(user)) {
            JsonObject item = Json.parseObject(menu.toString().replace("{jobNumber}", Json.str(user, "jobNumber")));
            if (item.has("reportRoot")) {
                item.addProperty("extendField", reportChildren(Json.str(item, "reportRoot")).toString());
                item.remove("reportRoot");
            }
            out.add(item);
        }
        return out;
    }

    private List<JsonObject> menusOf(JsonObject user) {
        JsonArray own = Json.arr(user, "desktopItems");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.arr(store.data, "desktopItems")) {
            if (own.size() == 0 || Json.contains(own, Json.str(e.getAsJsonObject(), "itemId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject modifyPassword(Request r, String login) {
        JsonObject user = store.user(login);
        if (!Json.str(user, "password").equals(r.param("oldPwd"))) {
            return Json.fail("原密码错误");
        }
        if (r.param("newPwd").isEmpty()) {
            return Json.fail("新密码不能为空");
        }
        user.addProperty("password", r.param("newPwd"));
        return Json.ok("密码修改成功", null);
    }

    private JsonObject uploadUserPhoto(Request r, String login) {
        if (r.files.isEmpty()) {
            return Json.fail("没有收到图片");
        }
        String path = store.saveUpload(store.nextId("A"), r.files.get(0));
        store.user(login).addProperty("photoUrl", path);
        return Json.ok("上传成功", path);
    }

    // ---------- 桌面与报表 ----------

    /** 每个桌面菜单的未读数：信息门户与消息通知数未读消息，协同办公数待办。 */
    private JsonObject refreshDeskTopList(String login) {
        JsonArray out = new JsonArray();
        for (JsonObject item : menusOf(store.user(login))) {
            int type = Json.num(item, "itemType", 0);
            int count = type == 1 ? store.unreadMessages(login, "4")
                    : type == 2 ? store.unreadMessages(login, "1")
                    : type == 3 ? store.todoCount(login) : 0;
            out.add(Json.obj("itemId", Json.str(item, "itemId"), "notCount", String.valueOf(count)));
        }
        return Json.ok("获取成功", out);
    }

    private JsonObject refreshDeskTopMenuItems(String id) {
        if (store.find("reportItems", "itemId", id) == null) {
            return Json.fail("没有该报表目录");
        }
        return Json.ok("获取成功", Json.obj("extendField", reportChildren(id).toString()));
    }

    private JsonArray reportChildren(String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(store.data, "reportItems")) {
            JsonObject item = e.getAsJsonObject();
            if (Json.str(item, "parentId").equals(parentId)) {
                out.add(Json.obj("itemId", Json.str(item, "itemId"), "itemName", Json.str(item, "itemName"),
                        "itemIcon", Json.str(item, "itemIcon"), "itemUrl", Json.str(item, "itemUrl")));
            }
        }
        return out;
    }

    // ---------- 模板 ----------

    private JsonObject selectTemplateList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(store.data, "templates")) {
            out.add(templateItem(e.getAsJsonObject()));
        }
        return Json.ok("获取成功", out);
    }

    /** 常用模板：用户最近用过的在前。 */
    private JsonObject selectCommonTemplateList(String login) {
        JsonArray out = new JsonArray();
        for (JsonElement id : Json.arr(store.user(login), "commonTemplates")) {
            JsonObject template = store.template(id.getAsString());
            if (template != null) {
                out.add(templateItem(template));
            }
        }
        return Json.ok("获取成功", out);
    }

    private static JsonObject templateItem(JsonObject template) {
        return Json.obj("id", Json.str(template, "id"), "pId", Json.str(template, "pId"),
                "title", Json.str(template, "title"), "isLeaf", template.has("form"));
    }

    // ---------- 列表 ----------

    /** type 3 为流程事项（eventType 1 待办 / 2 已办 / 3 已发），1 为通知、4 为信息门户（按栏目分组）。 */
    private JsonObject getInfoList(Request r, String login) {
        String type = r.param("type");
        int page = Json.toInt(r.param("currentPage"), 1);
        int size = Json.toInt(r.param("pageSize"), 15);
        String search = r.param("titleSearch").trim();
        JsonArray rows = new JsonArray();
        int total;
        if (type.equals("3")) {
            int eventType = Json.toInt(r.param("eventType"), 1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject event : Json.newestFirst(Json.arr(store.data, "events"))) {
                if (eventType >= 1 && eventType <= 3 && Store.state(event, login) == eventType
                        && Json.str(event, "title").contains(search)) {
                    found.add(event);
                }
            }
            total = found.size();
            JsonArray content = new JsonArray();
            for (JsonObject event : Json.page(found, page, size)) {
                content.add(eventItem(event, login, r.server));
            }
            if (content.size() > 0) {
                rows.add(Json.obj("sectionTitle", EVENT_LISTS[eventType], "sectionType", "3", "content", content));
            }
        } else if (type.equals("1") || type.equals("4")) {
            List<JsonObject> sections = new ArrayList<>();
            List<JsonArray> contents = new ArrayList<>();
            for (JsonElement e : Json.arr(store.data, "sections")) {
                JsonObject section = e.getAsJsonObject();
                JsonArray content = messages(Json.str(section, "sectionType"), search, login, r.server);
                if (Json.str(section, "type").equals(type) && content.size() > 0) {
                    sections.add(section);
                    contents.add(content);
                }
            }
            total = sections.size();
            int from = (Math.max(page, 1) - 1) * size;
            for (JsonObject section : Json.page(sections, page, size)) {
                rows.add(Json.obj("sectionTitle", Json.str(section, "sectionTitle"),
                        "sectionType", Json.str(section, "sectionType"), "content", contents.get(from++)));
            }
        } else {
            return Json.fail("未知的列表类型：" + type);
        }
        return Json.ok("获取成功", Json.obj("total", total, "rows", rows));
    }

    /** 一个栏目的消息，按 titleSearch 过滤并分页。 */
    private JsonObject getSectionInfoList(Request r, String login) {
        String sectionType = r.param("sectionType");
        if (store.find("sections", "sectionType", sectionType) == null) {
            return Json.fail("没有该栏目");
        }
        int page = Json.toInt(r.param("currentPage"), 1);
        int size = Json.toInt(r.param("pageSize"), 15);
        JsonArray all = messages(sectionType, r.param("titleSearch").trim(), login, r.server);
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : all) {
            list.add(e);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Json.page(list, page, size)) {
            rows.add(e);
        }
        return Json.ok("获取成功", Json.obj("total", all.size(), "rows", rows));
    }

    private JsonArray messages(String sectionType, String search, String login, String server) {
        JsonArray out = new JsonArray();
        for (JsonObject message : Json.newestFirst(Json.arr(store.data, "messages"))) {
            if (Json.str(message, "sectionType").equals(sectionType) && Json.str(message, "title").contains(search)) {
                String author = Json.str(message, "author");
                out.add(Json.obj("title", Json.str(message, "title"), "authorName", store.userName(author),
                        "authorPhotoUrl", store.userPhoto(author), "publishDate", Json.str(message, "publishDate"),
                        "detailParam", "/ythrdp/pages/notice.html?id=" + Json.str(message, "id"),
                        "isRead", Json.contains(Json.arr(message, "readBy"), login),
                        "instanceId", "", "templateId", "", "eventType", 0));
            }
        }
        return out;
    }

    private JsonObject eventItem(JsonObject event, String login, String server) {
        String author = Json.str(event, "author");
        String id = Json.str(event, "instanceId");
        return Json.obj("instanceId", id, "templateId", Json.str(event, "templateId"),
                "eventType", Store.state(event, login), "title", Json.str(event, "title"),
                "authorName", store.userName(author), "authorPhotoUrl", store.userPhoto(author),
                "publishDate", Json.str(event, "publishDate"),
                "detailParam", "/ythrdp/pages/event.html?instanceId=" + id,
                "isRead", Json.contains(Json.arr(event, "readBy"), login));
    }
}
