// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * user_note (construct Local: its unit data goes out with each sync): construct, and
 * get_note_list {"type", "class": "mynote"|"updnote", "point_key" | "qv_key" | "qs_key", "last_id"?}:
 * the questions of the scope (see Progress.scope) that carry the caller's own note, PAGE_SIZE at a
 * time after the question last_id, in bank order, as rt.d {"title" (the scope's name), "last_id",
 * "list_data": [{"qid", "qc", "notes": [{"id", "d", "n", "nc", "p", "up" (likes)}]}]} (the note as
 * Store.ownNote keeps it). A page after the last one is empty and keeps the last_id it was asked
 * with. "updnote" (notes whose question changed since) lists none: questions are never edited here.
 */
public class UserNoteUnit implements Unit {
    static final int PAGE_SIZE = 3;

    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return call.construct();
            case "get_note_list":
                return noteList(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject noteList(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        String clazz = call.str("class");
        if (!"mynote".equals(clazz) && !"updnote".equals(clazz)) {
            return Call.fail("未知笔记类别: " + clazz);
        }
        String point = call.str("point_key"), qs = call.str("qs_key"), qv = call.str("qv_key");
        if (point.isEmpty() && qs.isEmpty() && qv.isEmpty()) {
            return Call.fail("缺少笔记范围");
        }
        Set<String> scope = new Progress(call.store.seed()).scope(point, qs, qv);
        if (scope == null) {
            return Call.fail("笔记范围不存在");
        }
        List<String> noted = new ArrayList<>();
        for (String qid : scope) {
            if ("mynote".equals(clazz) && call.user.notes.containsKey(qid)) {
                noted.add(qid);
            }
        }
        String lastId = call.str("last_id");
        int from = lastId.isEmpty() ? 0 : noted.indexOf(lastId) + 1;
        if (from == 0 && !lastId.isEmpty()) {
            return Call.fail("笔记列表已更新，请重新进入");
        }
        JSONObject questions = call.store.seed().getJSONObject("questions");
        JSONArray page = new JSONArray();
        for (String qid : noted.subList(from, Math.min(from + PAGE_SIZE, noted.size()))) {
            Store.Note note = call.store.ownNote(call.user, qid);
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(note.time * 1000));
            JSONObject mine = Call.obj("id", note.id, "d", date, "n", note.nickname, "nc", note.content, "p", note.portrait,
                    "up", note.likes.size());
            JSONArray notes = new JSONArray();
            notes.add(mine);
            page.add(Call.obj("qid", qid, "qc", questions.getJSONObject(qid).getJSONObject("c").getString("c"), "notes", notes));
        }
        String next = page.isEmpty() ? lastId : page.getJSONObject(page.size() - 1).getString("qid");
        return Call.ok(Call.obj("title", title(call.store.seed(), point, qs, qv), "last_id", next, "list_data", page));
    }

    private static String title(JSONObject seed, String point, String qs, String qv) {
        JSONObject p = seed.getJSONObject("p");
        if (!point.isEmpty()) {
            for (String subject : p.getJSONObject("point").keySet()) {
                JSONObject node = Progress.find(p.getJSONObject("point").getJSONArray(subject), point);
                if (node != null) {
                    return node.getString("name");
                }
            }
        }
        return qv.isEmpty() ? p.getJSONObject("question_set").getJSONObject(qs).getString("name")
                : p.getJSONObject("question_volume").getJSONObject(qv).getString("name");
    }
}
