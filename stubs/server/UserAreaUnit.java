// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * user_area: construct sends u.user_area with data.arealist and data.stick made from the area tree
 * p.area, and p.area and p.user. The list has a row for each root and each root's child; a child's
 * own children are its one group of area tags. andkey (the part of a located address that names
 * the area) is the label. stick ("recent") holds the user's last chosen areas and is left out when
 * there are none. A user without an area is making the first choice: no back button, nextaction "".
 * submit {"area","nextaction"} checks that the key is in the tree, stores the area, puts it first
 * among the recent ones, sends p.user and answers cmd_next: "back" closes the page, else the next
 * screen for the new state.
 */
public class UserAreaUnit implements Unit {
    private static final int RECENT = 6;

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
        JSONArray tree = call.store.catalogue().getJSONArray("area");
        JSONObject d = data.getJSONObject("data");
        boolean first = call.user == null || call.user.setting.getString("area").isEmpty();
        if (first) {
            d.getJSONObject("topbar").remove("btn_left");
        }
        d.put("nextaction", first ? "" : "back");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < tree.size(); i++) {
            JSONObject root = tree.getJSONObject(i);
            rows.add(row(root, new JSONArray()));
            JSONArray children = children(root);
            for (int j = 0; j < children.size(); j++) {
                JSONObject child = children.getJSONObject(j);
                JSONArray groups = new JSONArray();
                if (!children(child).isEmpty()) {
                    groups.add(group(child.getString("label"), children(child)));
                }
                rows.add(row(child, groups));
            }
        }
        d.put("arealist", rows);
        JSONArray recent = new JSONArray();
        for (int i = 0; call.user != null && i < call.user.recentAreas.size(); i++) {
            JSONObject area = find(tree, call.user.recentAreas.getString(i));
            if (area != null) {
                recent.add(area);
            }
        }
        if (!recent.isEmpty()) {
            JSONArray groups = new JSONArray();
            groups.add(group("", recent));
            d.put("stick", Call.obj("key", "recent", "label", "最近选择", "groups", groups));
        }
        call.dp("u." + call.unitKey, data);
        call.dp("p.area", tree);
        call.sendUser();
        return Call.ok(new JSONObject(true));
    }

    private static JSONObject submit(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        String key = call.str("area");
        if (find(call.store.catalogue().getJSONArray("area"), key) == null) {
            return Call.fail("请选择地区");
        }
        call.user.setting.put("area", key);
        call.user.recentAreas.remove(key);
        call.user.recentAreas.add(0, key);
        while (call.user.recentAreas.size() > RECENT) {
            call.user.recentAreas.remove(RECENT);
        }
        call.sendUser();
        JSONObject next = "back".equals(call.str("nextaction")) ? Call.closeUnit() : call.nextCmd();
        return Call.ok(Call.obj("msg", "地区设置成功", "cmd_next", next));
    }

    private static JSONObject row(JSONObject node, JSONArray groups) {
        return Call.obj("key", node.getString("key"), "label", node.getString("label"),
                "andkey", node.getString("label"), "ioskey", node.getString("label"), "groups", groups);
    }

    private static JSONObject group(String label, JSONArray nodes) {
        JSONArray areas = new JSONArray();
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            areas.add(Call.obj("key", n.getString("key"), "label", n.getString("label"),
                    "andkey", n.getString("label"), "ioskey", n.getString("label")));
        }
        return Call.obj("label", label, "areas", areas);
    }

    private static JSONArray children(JSONObject node) {
        JSONArray child = node.getJSONArray("child");
        return child == null ? new JSONArray() : child;
    }

    /** The node of that key anywhere in the tree, or null. */
    private static JSONObject find(JSONArray nodes, String key) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            if (key.equals(node.getString("key"))) {
                return node;
            }
            JSONObject found = find(node.getJSONArray("child"), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
