// Stand-in for the app's real server, which can't be had: the form calls (new form, event form, button events,
// calculation, sub-table rows, selector data, form photos).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表单相关的调用。表单定义取自模板（seed.json 的 templates[].form），控件按所在数组区分种类，值放在控件的 value 里。
 * 事项存下提交来的分节（sections）；照片以图片登记表（images，按 formId 与 controlId）为准。
 * 模板的 rules 定义计算：formula 是用控件 id 写的四则运算，结果写回 target（state "1"）；
 * searchKeyFrom 把所选树节点的 id 设为 target 列表的检索键（state "2"）。
 * 子表新增行的控件 id 为 "原 id__序号"，计算时按同一后缀取值与写回。
 */
final class Forms {

    private static final String URL = "/ythrdp/mobileController.do?";
    private static final List<String> ACTIONS = Arrays.asList("form", "showForm", "formEvent", "calculate",
            "createSection", "selectData", "uploadImage", "deleteImage");
    private static final String[] BUTTON_SETS = {"new", "todo", "done", "sent"};
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final Store store;

    Forms(Store store) {
        this.store = store;
    }

    static boolean handles(String action) {
        return ACTIONS.contains(action);
    }

    JsonObject call(String action, Request r, String login) {
        switch (action) {
            case "form":
                JsonObject template = store.template(r.param("tableName"));
                if (template == null || !template.has("form")) {
                    return Json.fail("没有该表单模板");
                }
                return Json.ok("获取成功", newForm(template, login));
            case "showForm":
                return showForm(r, login);
            case "formEvent":
                return formEvent(r, login);
            case "calculate":
                return calculate(r);
            case "createSection":
                return createSection(r);
            case "selectData":
                return selectData(r);
            case "uploadImage":
                return uploadImage(r);
            default:
                return deleteImage(r);
        }
    }

    // ---------- 表单的生成 ----------

    private JsonObject newForm(JsonObject template, String login) {
        String formId = store.nextId("F");
        store.drafts.put(formId, Json.obj("templateId", Json.str(template, "id"), "author", login));
        return build(template, formId, null, 0);
    }

    /** 模板表单的拷贝：换上 formId、接口地址、按状态给的按钮（0 新建 1 待办 2 已办 3 已发）和登记的照片。 */
    private JsonObject build(JsonObject template, String formId, JsonArray sections, int state) {
        JsonObject form = Json.child(template, "form").deepCopy();
        if (sections != null) {
            form.add("sections", sections.deepCopy());
        }
        form.addProperty("formId", formId);
        form.addProperty("typeId", Json.str(template, "id"));
        form.addProperty("businessId", formId);
        form.addProperty("nodeId", "N" + state);
        form.addProperty("formEventUrl", URL + "formEvent");
        form.addProperty("calculateUrl", URL + "calculate");
        form.addProperty("uploadImageUrl", URL + "uploadImage");
        form.addProperty("uploadImagsUrl", URL + "uploadImage");
        form.addProperty("deleteImageUrl", URL + "deleteImage");
        form.addProperty("subTableAppendUrl", URL + "createSection");
        form.addProperty("cancelUrl", URL + "formEvent");
        // 模板可用 newButtons 给新建表单自己的按钮
        JsonArray buttons = (state == 0 && template.has("newButtons") ? Json.arr(template, "newButtons")
                : Json.arr(Json.child(store.data, "buttonSets"), BUTTON_SETS[state])).deepCopy();
        for (JsonElement b : buttons) {
            b.getAsJsonObject().addProperty("eventType", state);
        }
        form.add("buttons", buttons);
        for (JsonElement s : Json.arr(form, "sections")) {
            for (JsonElement c : Json.arr(s.getAsJsonObject(), "multiplePhotoSelectors")) {
                JsonArray photos = photos(formId, Json.str(c.getAsJsonObject(), "id"));
                c.getAsJsonObject().add("value", photos);
                c.getAsJsonObject().add("serverStoreImages", photos.deepCopy());
            }
        }
        return form;
    }

    private JsonArray photos(String formId, String controlId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(store.data, "images")) {
            JsonObject img = e.getAsJsonObject();
            if (Json.str(img, "formId").equals(formId) && Json.str(img, "controlId").equals(controlId)) {
                out.add(Json.obj("id", Json.str(img, "id"), "urlFileName", Json.str(img, "urlFileName")));
            }
        }
        return out;
    }

    /** 事项的分节：存下的，或模板的分节填上种子里的 values。 */
    static JsonArray sectionsOf(Store store, JsonObject event) {
        if (event.has("sections")) {
            return event.getAsJsonArray("sections");
        }
        JsonArray sections = Json.arr(Json.child(store.template(Json.str(event, "templateId")), "form"), "sections")
                .deepCopy();
        JsonObject values = Json.child(event, "values");
        if (values != null) {
            for (Entry<String, JsonElement> v : values.entrySet()) {
                JsonObject cell = cell(sections, v.getKey());
                if (cell != null) {
                    cell.add("value", v.getValue());
                }
            }
        }
        return sections;
    }

    /** 分节里所有控件（各数组中带 id 的对象）的 id → value。 */
    static Map<String, JsonElement> values(JsonArray sections) {
        Map<String, JsonElement> out = new HashMap<>();
        for (JsonElement s : sections) {
            for (Entry<String, JsonElement> list : s.getAsJsonObject().entrySet()) {
                if (list.getValue().isJsonArray()) {
                    for (JsonElement c : list.getValue().getAsJsonArray()) {
                        if (c.isJsonObject() && c.getAsJsonObject().has("id")) {
                            out.put(Json.str(c.getAsJsonObject(), "id"), c.getAsJsonObject().get("value"));
                        }
                    }
                }
            }
        }
        return out;
    }

    private static JsonObject cell(JsonArray sections, String id) {
        for (JsonElement s : sections) {
            for (Entry<String, JsonElement> list : s.getAsJsonObject().entrySet()) {
                if (list.getValue().isJsonArray()) {
                    for (JsonElement c : list.getValue().getAsJsonArray()) {
                        if (c.isJsonObject() && Json.str(c.getAsJsonObject(), "id").equals(id)) {
                            return c.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    // ---------- showForm ----------

    /**
     * 事项的表单、操作记录、流程记录与流程图。instanceId 不是事项而 templateId 是模板时（扫码），
     * 给该模板的新表单，扫到的内容填入模板的 qrField 控件。
     */
    private JsonObject showForm(Request r, String login) {
        String instanceId = r.param("instanceId");
        JsonObject event = store.event(instanceId);
        if (event == null) {
            JsonObject template = store.template(r.param("templateId"));
            if (template == null || !template.has("form")) {
                return Json.fail("未找到该事项");
            }
            JsonObject form = newForm(template, login);
            JsonObject qr = cell(Json.arr(form, "sections"), Json.str(template, "qrField"));
            if (qr != null) {
                qr.addProperty("value", instanceId);
            }
            return Json.ok("获取成功", Json.obj("workflowImageUrl", Json.str(template, "diagram"), "data", form,
                    "actionRecord", new JsonArray(), "workflowRecord", new JsonArray()));
        }
        int state = Store.state(event, login);
        if (state == 0) {
            return Json.fail("您无权查看该事项");
        }
        Api.markRead(event, login);
        JsonObject template = store.template(Json.str(event, "templateId"));
        JsonObject form = build(template, instanceId, sectionsOf(store, event), state);
        form.addProperty("title", Json.str(event, "title"));
        return Json.ok("获取成功", Json.obj("workflowImageUrl", Json.str(template, "diagram"), "data", form,
                "actionRecord", Json.arr(event, "actionRecord"), "workflowRecord", Json.arr(event, "workflowRecord")));
    }

    // ---------- 表单按钮 ----------

    /** typeId 为按钮类型：2 提交，3 打回，4 撤销，5/8/9 保存，7 删除，1/6 返回与取消（不改数据）。 */
    private JsonObject formEvent(Request r, String login) {
        String formId = r.param("formId");
        JsonObject event = store.event(formId);
        JsonObject draft = store.drafts.get(formId);
        if (event == null && draft == null) {
            return Json.fail("表单不存在或已失效");
        }
        int type = Json.toInt(r.param("typeId"), 0);
        JsonObject form = Json.parseObject(r.param("formJson"));
        JsonArray sections = form == null ? null : Json.arr(form, "sections");
        if (sections == null && (type == 2 || type == 5 || type == 8 || type == 9)) {
            return Json.fail("表单数据无效");
        }
        int state = event == null ? 0 : Store.state(event, login);
        String author = event == null ? login : Json.str(event, "author");
        switch (type) {
            case 2:
            case 5:
            case 8:
            case 9:
                if (event == null) {
                    event = createEvent(formId, draft, login);
                } else if (state != 1) {
                    return Json.fail("该事项不在您的待办中");
                }
                keep(event, sections);
                if (type != 2) {
                    setState(event, login, 1);
                    return Json.ok("保存成功", new JsonArray());
                }
                if (login.equals(author)) {
                    String approver = approver(store.template(Json.str(event, "templateId")), author);
                    setState(event, author, 3);
                    setState(event, approver, 1);
                    readOnlyBy(event, author);
                    closePending(event, login, "已提交", "发起");
                    addAction(event, login, "发起", "提交");
                    addPending(event, "审批", approver);
                    event.addProperty("nodeName", "审批");
                } else {
                    setState(event, login, 2);
                    closePending(event, login, "已通过", "审批");
                    addAction(event, login, "审批", "同意");
                    event.addProperty("nodeName", "完成");
                }
                return Json.ok("提交成功", new JsonArray());
            case 3:
                if (state != 1 || login.equals(author)) {
                    return Json.fail("该事项不能打回");
                }
                setState(event, login, 2);
                setState(event, author, 1);
                readOnlyBy(event, login);
                closePending(event, login, "已打回", "审批");
                addAction(event, login, "审批", "打回");
                addPending(event, "发起", author);
                event.addProperty("nodeName", "发起");
                return Json.ok("已打回", new JsonArray());
            case 4:
                String handler = event == null ? null : handler(event, author);
                if (state != 3 || handler == null) {
                    return Json.fail("事项已被处理，不能撤销");
                }
                Json.child(event, "states").remove(handler);
                setState(event, author, 1);
                closePending(event, login, "已撤销", "审批");
                addAction(event, login, "审批", "撤销");
                event.addProperty("nodeName", "发起");
                return Json.ok("已撤销", new JsonArray());
            case 7:
                if (event == null) {
                    store.drafts.remove(formId);
                } else if (!login.equals(author)) {
                    return Json.fail("只有发起人可以删除该事项");
                } else if (handled(event, author)) {
                    return Json.fail("事项已被处理，不能删除");
                } else {
                    Json.arr(store.data, "events").remove(event);
                }
                for (JsonElement img : Json.arr(store.data, "images").deepCopy()) {
                    if (Json.str(img.getAsJsonObject(), "formId").equals(formId)) {
                        removeImage(img.getAsJsonObject());
                    }
                }
                return Json.ok("删除成功", new JsonArray());
            default:
                return Json.ok("操作成功", new JsonArray());
        }
    }

    /** 草稿第一次保存或提交时成为事项；模板排到用户常用模板的最前。 */
    private JsonObject createEvent(String formId, JsonObject draft, String login) {
        String templateId = Json.str(draft, "templateId");
        JsonObject event = Json.obj("instanceId", formId, "templateId", templateId,
                "title", Json.str(store.template(templateId), "title") + "-" + store.userName(login),
                "author", login, "publishDate", Store.now(), "nodeName", "发起", "states", new JsonObject(),
                "readBy", new JsonArray(), "actionRecord", new JsonArray(), "workflowRecord", new JsonArray());
        readOnlyBy(event, login);
        Json.arr(store.data, "events").add(event);
        store.drafts.remove(formId);
        JsonObject user = store.user(login);
        JsonArray common = new JsonArray();
        common.add(templateId);
        for (JsonElement id : Json.arr(user, "commonTemplates")) {
            if (!id.getAsString().equals(templateId)) {
                common.add(id);
            }
        }
        user.add("commonTemplates", common);
        return event;
    }

    /** 存下提交来的分节（照片只认登记表），标题随模板 titleField 控件的值更新。 */
    private void keep(JsonObject event, JsonArray sections) {
        JsonArray copy = sections.deepCopy();
        for (JsonElement s : copy) {
            for (JsonElement c : Json.arr(s.getAsJsonObject(), "multiplePhotoSelectors")) {
                c.getAsJsonObject().add("value", new JsonArray());
                c.getAsJsonObject().add("serverStoreImages", new JsonArray());
            }
        }
        event.add("sections", copy);
        JsonObject template = store.template(Json.str(event, "templateId"));
        JsonObject field = cell(copy, Json.str(template, "titleField"));
        if (field != null && !Json.str(field, "value").trim().isEmpty()) {
            event.addProperty("title", Json.str(template, "title") + "-" + Json.str(field, "value").trim());
        }
    }

    private static void setState(JsonObject event, String login, int state) {
        Json.child(event, "states").addProperty(login, state);
    }

    private static void readOnlyBy(JsonObject event, String login) {
        JsonArray readBy = new JsonArray();
        readBy.add(login);
        event.add("readBy", readBy);
    }

    /** 模板审批人中第一个不是发起人的；没有时取任一其他用户。 */
    private String approver(JsonObject template, String author) {
        for (JsonElement a : Json.arr(template, "approvers")) {
            if (!a.getAsString().equals(author)) {
                return a.getAsString();
            }
        }
        for (JsonElement u : Json.arr(store.data, "users")) {
            String login = Json.str(u.getAsJsonObject(), "loginName");
            if (!login.equals(author)) {
                return login;
            }
        }
        return author;
    }

    /** 发起人以外仍在待办中的人。 */
    private static String handler(JsonObject event, String author) {
        for (Entry<String, JsonElement> s : Json.child(event, "states").entrySet()) {
            if (!s.getKey().equals(author) && s.getValue().getAsInt() == 1) {
                return s.getKey();
            }
        }
        return null;
    }

    /** 发起人以外已有人办过。 */
    private static boolean handled(JsonObject event, String author) {
        for (Entry<String, JsonElement> s : Json.child(event, "states").entrySet()) {
            if (!s.getKey().equals(author) && s.getValue().getAsInt() == 2) {
                return true;
            }
        }
        return false;
    }

    private void addAction(JsonObject event, String login, String node, String action) {
        JsonArray list = Json.arr(event, "actionRecord");
        list.add(Json.obj("nodeName", node, "orderId", list.size() + 1, "handleDate", Store.now(),
                "actionName", action, "actionMemo", "", "actionPerson", store.userName(login),
                "actionPersonPhontUr", store.userPhoto(login)));
        event.add("actionRecord", list);
    }

    private void addPending(JsonObject event, String node, String login) {
        JsonArray list = Json.arr(event, "workflowRecord");
        list.add(Json.obj("orderId", list.size() + 1, "beginDate", Store.now(), "endDate", "",
                "dealtPerson", "", "handlePerson", store.userName(login), "status", "待处理",
                "actionPersonPhontUr", store.userPhoto(login), "nodeName", node));
        event.add("workflowRecord", list);
    }

    /** 办结最后一条待处理的流程记录；没有时记一条已办结的。 */
    private void closePending(JsonObject event, String login, String status, String node) {
        JsonArray list = Json.arr(event, "workflowRecord");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject record = list.get(i).getAsJsonObject();
            if (Json.str(record, "status").equals("待处理")) {
                record.addProperty("endDate", Store.now());
                record.addProperty("dealtPerson", store.userName(login));
                record.addProperty("status", status);
                return;
            }
        }
        addPending(event, node, login);
        closePending(event, login, status, node);
    }

    // ---------- 计算 ----------

    private JsonObject calculate(Request r) {
        JsonObject changed = Json.parseObject(r.param("value"));
        String controlId = Json.str(changed, "controlId");
        if (controlId.isEmpty()) {
            controlId = r.param("controlId");
        }
        JsonObject form = Json.parseObject(r.param("formJson"));
        final Map<String, JsonElement> values = values(Json.arr(form, "sections"));
        if (changed != null && changed.has("value")) {
            values.put(controlId, changed.get("value"));
        }
        JsonArray out = new JsonArray();
        JsonObject template = store.templateOfForm(r.param("formId"));
        String base = controlId.contains("__") ? controlId.substring(0, controlId.indexOf("__")) : controlId;
        final String suffix = controlId.substring(base.length());
        for (JsonElement e : Json.arr(template, "rules")) {
            JsonObject rule = e.getAsJsonObject();
            String target = Json.str(rule, "target") + suffix;
            String formula = Json.str(rule, "formula");
            if (!formula.isEmpty() && names(formula).contains(base)) {
                BigDecimal result = Formula.eval(formula, id -> number(values.get(id + suffix)));
                if (result != null) {
                    out.add(Json.obj("controlId", target, "state", "1",
                            "value", result.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()));
                }
            } else if (Json.str(rule, "searchKeyFrom").equals(base)) {
                JsonElement picked = values.get(controlId);
                String key = picked != null && picked.isJsonArray() && picked.getAsJsonArray().size() > 0
                        ? Json.str(picked.getAsJsonArray().get(0).getAsJsonObject(), "id") : "";
                out.add(Json.obj("controlId", target, "state", "2", "value", key));
            }
        }
        return Json.ok("计算完成", out);
    }

    private static List<String> names(String formula) {
        List<String> out = new ArrayList<>();
        Matcher m = NAME.matcher(formula);
        while (m.find()) {
            out.add(m.group());
        }
        return out;
    }

    private static BigDecimal number(JsonElement v) {
        if (v == null || !v.isJsonPrimitive()) {
            return null;
        }
        try {
            return new BigDecimal(v.getAsString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 四则运算与括号；有缺值或除以 0 时给 null。 */
    private static final class Formula {
        private final String text;
        private final Function<String, BigDecimal> vars;
        private int pos;
        private boolean missing;

        private Formula(String text, Function<String, BigDecimal> vars) {
            this.text = text;
            this.vars = vars;
        }

        static BigDecimal eval(String text, Function<String, BigDecimal> vars) {
            Formula parser = new Formula(text, vars);
            BigDecimal value = parser.sum();
            return parser.missing ? null : value;
        }

        private BigDecimal sum() {
            BigDecimal value = product();
            while (true) {
                if (eat('+')) {
                    value = value.add(product());
                } else if (eat('-')) {
                    value = value.subtract(product());
                } else {
                    return value;
                }
            }
        }

        private BigDecimal product() {
            BigDecimal value = atom();
            while (true) {
                if (eat('*')) {
                    value = value.multiply(atom());
                } else if (eat('/')) {
                    BigDecimal divisor = atom();
                    if (divisor.signum() == 0) {
                        missing = true;
                        divisor = BigDecimal.ONE;
                    }
                    value = value.divide(divisor, 6, RoundingMode.HALF_UP);
                } else {
                    return value;
                }
            }
        }

        private BigDecimal atom() {
            if (eat('(')) {
                BigDecimal value = sum();
                eat(')');
                return value;
            }
            if (eat('-')) {
                return atom().negate();
            }
            int start = pos;
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'
                    || text.charAt(pos) == '.')) {
                pos++;
            }
            String token = text.substring(start, pos);
            BigDecimal value = token.isEmpty() ? null
                    : Character.isDigit(token.charAt(0)) ? new BigDecimal(token) : vars.apply(token);
            if (value == null) {
                missing = true;
                return BigDecimal.ZERO;
            }
            return value;
        }

        private boolean eat(char c) {
            while (pos < text.length() && text.charAt(pos) == ' ') {
                pos++;
            }
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }
    }

    // ---------- 子表行 ----------

    /**
     * 新增（formId 为空或没带分节）给模板里该子表分节的空白拷贝，复制给带来的分节连同其值；
     * 控件换成新 id，分节 type 为 2。sectionType 是 sectionJson 的别名。
     */
    private JsonObject createSection(Request r) {
        String json = r.param("sectionJson").isEmpty() ? r.param("sectionType") : r.param("sectionJson");
        JsonObject given = Json.parseObject(json);
        boolean copy = given != null && !r.param("formId").isEmpty();
        JsonObject section = copy ? given.deepCopy() : subTable(r.param("subTableId"));
        if (section == null) {
            return Json.fail("没有该子表");
        }
        String row = store.nextId("");
        String tag = "ST" + row;
        section.addProperty("tag", tag);
        section.addProperty("type", 2);
        for (Entry<String, JsonElement> list : section.entrySet()) {
            if (list.getValue().isJsonArray()) {
                for (JsonElement c : list.getValue().getAsJsonArray()) {
                    if (c.isJsonObject() && c.getAsJsonObject().has("id")) {
                        String id = Json.str(c.getAsJsonObject(), "id");
                        int cut = id.indexOf("__");
                        c.getAsJsonObject().addProperty("id", (cut < 0 ? id : id.substring(0, cut)) + "__" + row);
                        c.getAsJsonObject().addProperty("sectionId", tag);
                    }
                }
            }
        }
        return Json.ok("创建成功", section);
    }

    private JsonObject subTable(String subTableId) {
        for (JsonElement t : Json.arr(store.data, "templates")) {
            for (JsonElement s : Json.arr(Json.child(t.getAsJsonObject(), "form"), "sections")) {
                if (Json.num(s.getAsJsonObject(), "type", 0) == 2
                        && Json.str(s.getAsJsonObject(), "subTableId").equals(subTableId)) {
                    return s.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    // ---------- 选择器数据 ----------

    /**
     * 数据源 source（取自 dataSourceUrl 的查询串）的行：searchKey 按行的 key（及其下级，key 以 "检索键-" 开头）过滤，
     * searchTitle 按标题或说明包含过滤；currentPage 与 pageRows 都是数字时分页，total 为过滤后的总数。
     */
    private JsonObject selectData(Request r) {
        String source = r.param("source");
        JsonArray rows = Json.arr(Json.child(store.data, "dataSources"), source);
        if (!Json.child(store.data, "dataSources").has(source)) {
            return Json.fail("没有该数据源");
        }
        String key = r.param("searchKey").trim();
        String text = r.param("searchTitle").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String k = Json.str(row, "key");
            if ((key.isEmpty() || k.equals(key) || k.startsWith(key + "-"))
                    && (Json.str(row, "title").contains(text) || Json.str(row, "detail").contains(text))) {
                found.add(row);
            }
        }
        int page = Json.toInt(r.param("currentPage"), 0);
        int size = Json.toInt(r.param("pageRows"), 0);
        JsonArray out = new JsonArray();
        for (JsonObject row : page > 0 && size > 0 ? Json.page(found, page, size) : found) {
            out.add(Json.obj("id", Json.str(row, "id"), "pId", Json.str(row, "pId"),
                    "title", Json.str(row, "title"), "detail", Json.str(row, "detail")));
        }
        return Json.ok("获取成功", Json.obj("total", found.size(), "rows", out));
    }

    // ---------- 表单照片 ----------

    private JsonObject uploadImage(Request r) {
        if (r.files.isEmpty()) {
            return Json.fail("没有收到图片");
        }
        String id = store.nextId("U");
        String path = store.saveUpload(id, r.files.get(0));
        Json.arr(store.data, "images").add(Json.obj("id", id, "urlFileName", path,
                "formId", r.param("formId"), "controlId", r.param("controlId")));
        JsonArray out = new JsonArray();
        out.add(Json.obj("id", id, "urlFileName", path));
        return Json.ok("上传成功", out);
    }

    /** 按 id 删除登记的图片；没带 id 时按请求路径（应用把删除请求发到图片地址上）。 */
    private JsonObject deleteImage(Request r) {
        JsonObject img = store.find("images", "id", r.param("id"));
        if (img == null && r.param("id").isEmpty()) {
            String path = String.join("/", r.segments);
            for (JsonElement e : Json.arr(store.data, "images")) {
                if (path.endsWith(Store.rel(Json.str(e.getAsJsonObject(), "urlFileName")))) {
                    img = e.getAsJsonObject();
                }
            }
        }
        if (img == null) {
            return Json.fail("图片不存在");
        }
        removeImage(img);
        return Json.ok("删除成功", null);
    }

    private void removeImage(JsonObject img) {
        Json.arr(store.data, "images").remove(img);
        String rel = Store.rel(Json.str(img, "urlFileName"));
        if (store.uploads.remove(rel) == null) {
            store.removedFiles.add(rel);
        }
    }
}
