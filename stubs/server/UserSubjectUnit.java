// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * user_subject: construct sends u.user_subject, the catalogue p.subjectgroup, p.subject,
 * p.subject_extend, p.area and the caller's p.user. A user without a subject is making the first
 * choice: the top bar has no back button and data.nextaction is ""; otherwise nextaction is "back".
 * submit {"subjectgroup","subejct","subejct_extend":[5 keys],"nextaction"} checks that the subject
 * is a leaf of the group in the seed, keeps only extend keys that are options of the group, stores
 * the setting (the area stays the user's, or becomes the subject's when the user has none), sends
 * p.user and answers cmd_next: "back" closes the page, else the next screen for the new state.
 */
public class UserSubjectUnit implements Unit {
    private static final int EXTEND_SLOTS = 5;

    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return construct(call);
            case "submit":
                return submit(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject construct(Call call) {
        JSONObject data = call.store.unitData(call.unitKey);
        if (data == null) {
            return Call.fail("单元数据不存在: " + call.unitKey);
        }
        boolean first = call.user == null || call.user.setting.getString("subject").isEmpty();
        if (first) {
            data.getJSONObject("data").getJSONObject("topbar").remove("btn_left");
        }
        data.getJSONObject("data").put("nextaction", first ? "" : "back");
        call.dp("u." + call.unitKey, data);
        JSONObject catalogue = call.store.catalogue();
        for (String key : new String[]{"area", "subjectgroup", "subject", "subject_extend"}) {
            call.dp("p." + key, catalogue.get(key));
        }
        call.sendUser();
        return Call.ok(new JSONObject(true));
    }

    private static JSONObject submit(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        JSONObject catalogue = call.store.seed().getJSONObject("p");
        String group = call.str("subjectgroup");
        JSONArray subjects = group.isEmpty() ? null : catalogue.getJSONObject("subject").getJSONArray(group);
        if (subjects == null) {
            return Call.fail("请选择考试类别");
        }
        JSONObject subject = leaf(subjects, call.str("subejct"));
        if (subject == null) {
            return Call.fail("请选择科目");
        }
        JSONArray extend = extendKeys(catalogue.getJSONObject("subject_extend").getJSONArray(group),
                call.param.getJSONArray("subejct_extend"));
        String area = call.user.setting.getString("area");
        if (area.isEmpty() && subject.getString("area") != null) {
            area = subject.getString("area");
        }
        call.user.setting.put("subject", subject.getString("key"));
        call.user.setting.put("subjectgroup", group);
        call.user.setting.put("area", area);
        call.user.setting.put("subject_extend", extend);
        call.sendUser();
        JSONObject next = "back".equals(call.str("nextaction")) ? Call.closeUnit() : call.nextCmd();
        return Call.ok(Call.obj("msg", "科目设置成功", "cmd_next", next));
    }

    /** The subject of that key without children, searched through the tree; null when there is none. */
    static JSONObject leaf(JSONArray subjects, String key) {
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            JSONObject s = subjects.getJSONObject(i);
            JSONArray child = s.getJSONArray("child");
            if (child != null && !child.isEmpty()) {
                JSONObject found = leaf(child, key);
                if (found != null) {
                    return found;
                }
            } else if (key.equals(s.getString("key"))) {
                return s;
            }
        }
        return null;
    }

    /** Five extend keys: the sent key at each fieldorder when it is an option there, else "". */
    private static JSONArray extendKeys(JSONArray fields, JSONArray sent) {
        JSONArray keys = new JSONArray();
        for (int i = 0; i < EXTEND_SLOTS; i++) {
            keys.add("");
        }
        for (int i = 0; fields != null && i < fields.size(); i++) {
            JSONObject field = fields.getJSONObject(i);
            int order = field.getIntValue("fieldorder");
            String key = sent == null || order >= sent.size() ? null : sent.getString(order);
            JSONArray options = field.getJSONArray("options");
            for (int j = 0; key != null && order < EXTEND_SLOTS && options != null && j < options.size(); j++) {
                if (key.equals(options.getJSONObject(j).getString("key"))) {
                    keys.set(order, key);
                }
            }
        }
        return keys;
    }
}
