// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * home: the unit data u.home, the catalogue p.* its blocks read (subjects, points, question sets
 * and volumes with their question totals, courses, store products, adverts, menu, home_block) and
 * p.user with the figures computed from the user's records (see Progress). The unit is built
 * locally, so whenever the server sends the app to home (Call.nextCmd) it sends these with
 * {@link #send}; the construct (action "") sends them too.
 * get_suggest: the study suggestion p.user.suggest {"title","description","btn":{"text","cmd_click"}}
 * for the user's subject: no chapters, switch the subject; no chapter question answered yet, start at the first point; wrong
 * questions pending (wrong - consolidate), consolidate them; else continue at the first point not
 * finished, or go on to the question sets when every point is done.
 */
public class HomeUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                send(call);
                return Call.ok(new JSONObject(true));
            case "get_suggest":
                if (call.user == null) {
                    return Call.fail("请先登录");
                }
                call.dp("p.user.suggest", suggest(call));
                return Call.ok(new JSONObject(true));
            default:
                return call.unknownAction();
        }
    }

    /** Sends u.home, the catalogue p.* and the caller's p.user. */
    static void send(Call call) {
        call.sendUnitData("home");
        JSONObject p = call.store.catalogue();
        for (String key : p.keySet()) {
            call.dp("p." + key, p.get(key));
        }
        call.sendUser();
    }

    private static JSONObject suggest(Call call) {
        String subject = call.user.setting.getString("subject");
        JSONArray tree = call.store.catalogue().getJSONObject("point").getJSONArray(subject);
        List<JSONObject> leaves = new ArrayList<>();
        leaves(tree, leaves);
        if (leaves.isEmpty()) {
            JSONObject s = UserSubjectUnit.leaf(call.store.seed().getJSONObject("p").getJSONObject("subject")
                    .getJSONArray(call.user.setting.getString("subjectgroup")), subject);
            return suggestion("暂无章节练习", "「" + (s == null ? subject : s.getString("name")) + "」还没有章节题目，可以先换个科目", "切换科目",
                    Call.openUnit("user_subject", null));
        }
        JSONObject chapter = call.user.toPool().getJSONObject("process").getJSONObject("exercise").getJSONObject("chapter");
        JSONObject figures = chapter.getJSONObject("subject").getJSONObject(subject);
        int done = figures.getIntValue("done");
        int pending = figures.getIntValue("wrong") - figures.getIntValue("consolidate");
        if (done == 0) {
            JSONObject first = leaves.get(0);
            return suggestion("开始章节练习", "从「" + first.getString("name") + "」开始第一次练习", "开始练习", exercise(first));
        }
        if (pending > 0) {
            return suggestion("巩固错题", "还有 " + pending + " 道错题待巩固", "去巩固", Call.openUnit("user_wrongs", null));
        }
        int total = 0;
        JSONObject next = null;
        for (JSONObject leaf : leaves) {
            total += leaf.getIntValue("questiontotal");
            int leafDone = chapter.getJSONObject("point").getJSONObject(leaf.getString("key")).getIntValue("done");
            if (next == null && leafDone < leaf.getIntValue("questiontotal")) {
                next = leaf;
            }
        }
        if (next == null) {
            return suggestion("章节练习已完成", "已练完全部 " + total + " 道章节题，去做一套真题检验", "去做题",
                    Call.openUnit("user_question_set_list", null));
        }
        return suggestion("继续章节练习", "已练 " + done + "/" + total + " 道，接着练「" + next.getString("name") + "」", "继续练习", exercise(next));
    }

    private static void leaves(JSONArray nodes, List<JSONObject> out) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            JSONArray child = node.getJSONArray("child");
            if (child == null || child.isEmpty()) {
                out.add(node);
            } else {
                leaves(child, out);
            }
        }
    }

    private static JSONObject exercise(JSONObject point) {
        return Call.openUnit("exer_doexercise", Call.obj("constructParam", Call.obj("point", point.getString("key"))));
    }

    private static JSONObject suggestion(String title, String description, String text, JSONObject cmd) {
        return Call.obj("title", title, "description", description, "btn", Call.obj("text", text, "cmd_click", cmd));
    }
}
