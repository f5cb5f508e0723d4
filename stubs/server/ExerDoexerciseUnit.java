// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * exer_doexercise, the exercise engine.
 * <ul>
 * <li>construct (action "") {qid | qvid | qsid | point, wrong "1", favorited "1", noted "1"|"2", parse "1"}:
 * the questions of the scope (a single question qid, whatever other scope comes with it; a question
 * volume qvid takes the questions whose "qv" it is, a question set qsid those of the volumes of its
 * "qv", one group per volume, when the volume (set) is free or the set the caller's; a point takes
 * the points below it, none the subject; the filters narrow any of these but qid to the user's wrong,
 * favourite or noted questions) as rt.d {common (its parse: the seed's), parse_permission (see parsePermission),
 * static_info, dynamic_info, intro, question_types, groups [{title, intro, questions}], qd,
 * parseman, notes {qid: {self, other (newest 2), more}}, records {qid: {favorite, wstatus}},
 * submit_action}; u.exer_doexercise. A point with sub-points gives one group per sub-point, with
 * covers. Every exercise is a fresh attempt: records carry no answers, but with parse "1" (a review)
 * they carry the stored ones, so that the page shows those questions answered, with their analysis.</li>
 * <li>submit_exercise {scope, data: {qid: {answer {a, r}?, favorite, wstatus}}, used_time} (also as
 * a submit-queue entry): stores each record into Account.records (see {@link #apply}), the
 * chapter record when the scope is a point (with locate, where the user stopped, which static_info
 * gives when that point is opened again), sends p.user (its figures, see Progress) and answers
 * nextbtns [close].</li>
 * <li>submit_note {q_id, content}: writes the user's note (empty content removes it); rt.d.self.</li>
 * <li>getMoreNote {q_id, last_n_id?}: rt.d.&lt;q_id&gt; {self?, top (liked by 2 or more), other (the
 * next page of 5 after last_n_id, newest first), last_n_id}.</li>
 * <li>submit_praise {q_id, n_id}: likes or unlikes another user's note; rt.d {up, upd}.</li>
 * <li>submit_correction {qid, type ("2,4"), content}: keeps the report; rt.d.msg either way.</li>
 * </ul>
 * The note and correction actions come from pages that other units open too, so they are the
 * same whatever the unitKey.
 */
public class ExerDoexerciseUnit implements Unit {
    private static final int NOTES_SHOWN = 2;
    private static final int NOTE_PAGE = 5;
    private static final int NOTE_MAX = 500;

    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return construct(call);
            case "submit_exercise":
                return submitExercise(call);
            case "submit_note":
                return submitNote(call);
            case "getMoreNote":
                return moreNote(call);
            case "submit_praise":
                return praise(call);
            case "submit_correction":
                return correction(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject construct(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        if (!call.sendUnitData("exer_doexercise")) {
            return Call.fail("单元数据不存在: exer_doexercise");
        }
        Store.Account user = call.user;
        JSONObject exercise = call.store.seed().getJSONObject("exercise");
        List<JSONObject> questions = Exercises.bank(call.store);
        JSONArray tree = Exercises.pointTree(call.store, user.setting.getString("subject"));
        JSONArray groups = new JSONArray();
        String title;
        String qid = call.str("qid");
        String pointKey = call.str("point");
        String qvid = call.str("qvid");
        String qsid = call.str("qsid");
        if (!qid.isEmpty()) {
            JSONObject q = Exercises.question(call.store, qid);
            if (q == null) {
                return Call.fail("题目不存在");
            }
            JSONArray po = q.getJSONArray("po");
            JSONObject own = po == null || po.isEmpty() ? null : Exercises.findPoint(tree, po.getString(0));
            title = own == null ? "题目练习" : own.getString("name");
            groups.add(group(title, listOf(q)));
        } else if (!qvid.isEmpty() || !qsid.isEmpty()) {
            JSONObject p = call.store.seed().getJSONObject("p");
            JSONObject volume = qvid.isEmpty() ? null : p.getJSONObject("question_volume").getJSONObject(qvid);
            String set = volume != null ? volume.getString("qs_no") : qsid;
            JSONObject qs = p.getJSONObject("question_set").getJSONObject(set);
            if (qvid.isEmpty() ? qs == null : volume == null) {
                return Call.fail("练习不存在");
            }
            boolean free = volume != null ? "1".equals(volume.getString("free")) : "free".equals(qs.getString("usability"));
            if (!free && user.expiry("question_set", set) == null) {
                return Call.fail("请先获得该题库");
            }
            title = volume != null ? volume.getString("name") : qs.getString("name");
            // a volume is one group; a set gives one group per volume of its "qv"
            List<String> volumes = volume != null ? listOf(qvid) : qs.getJSONArray("qv").toJavaList(String.class);
            for (String qv : volumes) {
                List<JSONObject> inVolume = new ArrayList<>(questions);
                inVolume.removeIf(q -> !qv.equals(q.getString("qv")));
                filter(call, inVolume);
                if (!inVolume.isEmpty()) {
                    groups.add(group(p.getJSONObject("question_volume").getJSONObject(qv).getString("name"), inVolume));
                }
            }
        } else {
            JSONObject point = pointKey.isEmpty() ? null : Exercises.findPoint(tree, pointKey);
            if (!pointKey.isEmpty() && point == null) {
                return Call.fail("知识点不存在");
            }
            List<JSONObject> scope = point == null ? Exercises.questionsOfSubject(questions, tree)
                    : Exercises.questionsOf(questions, Exercises.keys(point));
            boolean filtered = filter(call, scope);
            title = point != null ? point.getString("name") : "1".equals(call.str("wrong")) ? "错题练习"
                    : "1".equals(call.str("favorited")) ? "收藏练习" : filtered ? "笔记题目" : "全部题目";
            JSONArray child = point == null || filtered ? null : point.getJSONArray("child");
            if (child != null && !child.isEmpty()) {
                List<JSONObject> rest = new ArrayList<>(scope);
                for (int i = 0; i < child.size(); i++) {
                    List<JSONObject> part = Exercises.questionsOf(questions, Exercises.keys(child.getJSONObject(i)));
                    rest.removeAll(part);
                    if (!part.isEmpty()) {
                        groups.add(group(child.getJSONObject(i).getString("name"), part));
                    }
                }
                if (!rest.isEmpty()) {
                    groups.add(0, group(title, rest));
                }
            } else if (!scope.isEmpty()) {
                groups.add(group(title, scope));
            }
        }
        if (groups.isEmpty()) {
            return Call.fail("暂无题目");
        }

        JSONObject qd = new JSONObject(true);
        JSONObject parseman = new JSONObject(true);
        JSONObject notes = new JSONObject(true);
        JSONObject records = new JSONObject(true);
        boolean review = "1".equals(call.str("parse"));
        int total = 0;
        for (int g = 0; g < groups.size(); g++) {
            for (Object o : groups.getJSONObject(g).getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                String id = q.getString("id");
                Exercises.material(call.store, q, qd);
                String pm = q.getJSONObject("p").getString("pm");
                if (pm != null && exercise.getJSONObject("parsemen").containsKey(pm)) {
                    parseman.put(pm, exercise.getJSONObject("parsemen").get(pm));
                }
                notes.put(id, noteArea(call.store, user, id));
                JSONObject record = record(user, id);
                records.put(id, Call.obj("favorite", record.getBooleanValue("favorite"), "wstatus", record.getIntValue("wstatus")));
                if (review && record.get("answer") != null) {
                    records.getJSONObject(id).put("answer", record.get("answer"));
                }
                total++;
            }
        }
        boolean covers = groups.size() > 1;
        // the point last practised opens where the user stopped (the chapter record's locate)
        JSONObject last = user.chapterRecord.getJSONObject(user.setting.getString("subject"));
        String locate = review || last == null || !pointKey.equals(last.getString("point")) ? null : last.getString("locate");
        return Call.ok(Call.obj(
                "common", Call.obj("title", title, "id", 0, "alwaysnote", false, "parse", exercise.getJSONObject("parse")),
                "parse_permission", parsePermission(exercise, user),
                "static_info", Call.obj("locate", locate == null ? "" : locate, "show_cover", covers, "show_groupcover", covers),
                "dynamic_info", null,
                "intro", "共" + total + "题",
                "question_types", exercise.getJSONObject("question_types"),
                "groups", groups,
                "qd", qd,
                "parseman", parseman,
                "notes", notes,
                "records", records,
                "submit_action", "submit_exercise"));
    }

    /** The analysis is for a user who holds one of the identities of the seed's exercise.parse.qualification. */
    static boolean parsePermission(JSONObject exercise, Store.Account user) {
        JSONArray held = UserIdentityUnit.qualification(user).getJSONArray("identity");
        return !Collections.disjoint(exercise.getJSONObject("parse").getJSONArray("qualification"), held);
    }

    /**
     * Narrows the questions to the user's wrong (wrong "1"), favourite (favorited "1") or noted
     * (noted "1") ones; noted "2" (notes waiting for an update) keeps none, as questions never
     * change here. True when a filter was asked for.
     */
    private static boolean filter(Call call, List<JSONObject> scope) {
        Store.Account user = call.user;
        boolean filtered = false;
        if ("1".equals(call.str("wrong"))) {
            scope.removeIf(q -> !isWrong(user, q.getString("id")));
            filtered = true;
        }
        if ("1".equals(call.str("favorited"))) {
            scope.removeIf(q -> !record(user, q.getString("id")).getBooleanValue("favorite"));
            filtered = true;
        }
        if (!call.str("noted").isEmpty()) {
            // "1": the questions with the user's note; "2": notes waiting for an update (questions never change here)
            scope.removeIf(q -> !"1".equals(call.str("noted")) || call.store.ownNote(user, q.getString("id")) == null);
            filtered = true;
        }
        return filtered;
    }

    private static <T> List<T> listOf(T q) {
        List<T> list = new ArrayList<>();
        list.add(q);
        return list;
    }

    private static JSONObject group(String title, List<JSONObject> questions) {
        return Call.obj("title", title, "intro", "共" + questions.size() + "题", "questions", new JSONArray(new ArrayList<Object>(questions)));
    }

    /** The user's record of the question (Account.records), or an empty one. */
    private static JSONObject record(Store.Account user, String qid) {
        JSONObject record = user.records.getJSONObject(qid);
        return record == null ? Call.obj("answer", null, "favorite", false, "wstatus", 0) : record;
    }

    private static boolean isWrong(Store.Account user, String qid) {
        int w = record(user, qid).getIntValue("wstatus");
        return w == 1 || w == 3;
    }

    private static JSONObject submitExercise(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        JSONObject data = call.param.getJSONObject("data");
        if (data == null) {
            return Call.fail("没有作答记录");
        }
        apply(call, data, call.param.getJSONObject("scope"));
        call.sendUser();
        JSONArray nextbtns = new JSONArray();
        nextbtns.add(Call.closeUnit());
        return Call.ok(Call.obj("nextbtns", nextbtns, "msg", "提交成功"));
    }

    /** The submit-queue entry {"action": "submit_exercise", "scope"?, "data"}: stored as the action. */
    static JSONObject submitQueued(Call call) {
        JSONObject data = call.param.getJSONObject("data");
        if (call.user != null && data != null) {
            apply(call, data, call.param.getJSONObject("scope"));
            call.sendUser();
        }
        return null;
    }

    /**
     * Stores the records. A record with an answer keeps it, graded here (the r sent is ignored);
     * a wrong answer (or 不会) makes the question wrong (1). The favourite flag is set as sent. A
     * wrong status 1 or 3 is taken only for a question that is wrong already. The same record
     * sent twice stores the same state: nothing is counted up.
     */
    static void apply(Call call, JSONObject data, JSONObject scope) {
        Store.Account user = call.user;
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        for (String qid : data.keySet()) {
            JSONObject q = Exercises.question(call.store, qid);
            JSONObject sent = data.getJSONObject(qid);
            if (q == null || sent == null) {
                continue;
            }
            boolean wasWrong = isWrong(user, qid);
            JSONObject record = record(user, qid);
            JSONObject answer = sent.getJSONObject("answer");
            if (answer != null && answer.getString("a") != null) {
                int r = Exercises.grade(q, answer.getString("a"));
                record.put("answer", Call.obj("a", answer.getString("a"), "r", String.valueOf(r)));
                if (r == 0) {
                    record.put("wstatus", 1);
                    wasWrong = true;
                }
            }
            if (sent.containsKey("favorite")) {
                record.put("favorite", sent.getBooleanValue("favorite"));
            }
            int w = sent.getIntValue("wstatus");
            if ((w == 1 || w == 3) && wasWrong) {
                record.put("wstatus", w);
            }
            user.records.put(qid, record);
        }
        String point = scope == null ? null : scope.getString("point");
        String subject = user.setting.getString("subject");
        if (point != null && !point.isEmpty() && Exercises.findPoint(Exercises.pointTree(call.store, subject), point) != null) {
            JSONObject old = user.chapterRecord.getJSONObject(subject);
            String locate = stoppedAt(data);
            if (locate == null) {
                locate = old != null && point.equals(old.getString("point")) && old.getString("locate") != null ? old.getString("locate") : "";
            }
            user.chapterRecord.put(subject, Call.obj("point", point, "time", time, "locate", locate));
        }
    }

    /**
     * Where the user stopped: the question after the last one answered in data (whose keys are the
     * exercise's questions in their order), "" when that one ends the exercise, null when none is answered.
     */
    private static String stoppedAt(JSONObject data) {
        List<String> ids = new ArrayList<>(data.keySet());
        int last = -1;
        for (int i = 0; i < ids.size(); i++) {
            JSONObject sent = data.getJSONObject(ids.get(i));
            last = sent != null && sent.getJSONObject("answer") != null ? i : last;
        }
        return last < 0 ? null : last + 1 < ids.size() ? ids.get(last + 1) : "";
    }

    // ---- notes ----

    /** A note as the pages show it (NoteBean). */
    private static JSONObject noteBean(Store.Note note, Store.Account user) {
        String date = Instant.ofEpochSecond(note.time).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        return Call.obj("id", note.id, "p", note.portrait, "d", date, "n", note.nickname, "c", note.content,
                "upd", user != null && note.likes.contains(user.uid), "up", note.likes.size());
    }

    static JSONObject noteArea(Store store, Store.Account user, String qid) {
        Store.Note own = store.ownNote(user, qid);
        JSONArray other = new JSONArray();
        int others = 0;
        for (Store.Note n : store.notes(qid)) {
            if (own == null || !n.id.equals(own.id)) {
                if (others++ < NOTES_SHOWN) {
                    other.add(noteBean(n, user));
                }
            }
        }
        return Call.obj("self", own == null ? Call.obj("id", "") : noteBean(own, user), "other", other, "more", others > NOTES_SHOWN);
    }

    private static JSONObject submitNote(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        String qid = call.str("q_id");
        if (Exercises.question(call.store, qid) == null) {
            return Call.fail("题目不存在");
        }
        String content = call.str("content");
        if (content.length() > NOTE_MAX) {
            return Call.fail("笔记不能超过" + NOTE_MAX + "字");
        }
        Store.Note note = call.store.saveNote(call.user, qid, content);
        call.sendUser();
        return Call.ok(Call.obj("self", note == null ? Call.obj("id", "") : noteBean(note, call.user)));
    }

    private static JSONObject moreNote(Call call) {
        String qid = call.str("q_id");
        if (Exercises.question(call.store, qid) == null) {
            return Call.fail("题目不存在");
        }
        Store.Account user = call.user;
        Store.Note own = user == null ? null : call.store.ownNote(user, qid);
        List<Store.Note> others = call.store.notes(qid);
        others.removeIf(n -> own != null && n.id.equals(own.id));
        List<Store.Note> top = new ArrayList<>();
        for (Store.Note n : others) {
            if (n.likes.size() >= 2) {
                top.add(n);
            }
        }
        top.sort((a, b) -> b.likes.size() - a.likes.size());
        others.removeAll(top);
        String last = call.str("last_n_id");
        int start = 0;
        for (int i = 0; !last.isEmpty() && i < others.size(); i++) {
            start = others.get(i).id.equals(last) ? i + 1 : start;
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < others.size() && page.size() < NOTE_PAGE; i++) {
            page.add(noteBean(others.get(i), user));
        }
        JSONArray topBeans = new JSONArray();
        for (Store.Note n : top) {
            topBeans.add(noteBean(n, user));
        }
        JSONObject d = Call.obj("top", topBeans, "other", page,
                "last_n_id", page.isEmpty() ? last : page.getJSONObject(page.size() - 1).getString("id"));
        if (own != null) {
            d.put("self", noteBean(own, user));
        }
        return Call.ok(Call.obj(qid, d));
    }

    private static JSONObject praise(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        Store.Note note = null;
        for (Store.Note n : call.store.notes(call.str("q_id"))) {
            note = n.id.equals(call.str("n_id")) ? n : note;
        }
        if (note == null) {
            return Call.fail("笔记不存在");
        }
        if (call.user.uid.equals(note.uid)) {
            return Call.fail("不能赞自己的笔记");
        }
        if (!note.likes.remove(call.user.uid)) {
            note.likes.add(call.user.uid);
        }
        return Call.ok(Call.obj("up", note.likes.size(), "upd", note.likes.contains(call.user.uid)));
    }

    private static JSONObject correction(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        String qid = call.str("qid");
        if (Exercises.question(call.store, qid) == null) {
            return Call.fail("题目不存在");
        }
        String type = call.str("type");
        String content = call.str("content");
        if (type.isEmpty() && content.isEmpty()) {
            return Call.fail("请选择错误类型或填写描述");
        }
        Set<String> types = new LinkedHashSet<>();
        JSONArray areaList = call.store.unitData("exer_doexercise").getJSONObject("data").getJSONObject("pages")
                .getJSONObject("correction").getJSONArray("area_list");
        for (int i = 0; i < areaList.size(); i++) {
            types.add(areaList.getJSONObject(i).getString("type"));
        }
        for (String t : type.isEmpty() ? new String[0] : type.split(",")) {
            if (!types.contains(t)) {
                return Call.fail("错误类型不正确");
            }
        }
        call.store.addCorrection(call.user, qid, type, content);
        return Call.okMsg("感谢您的反馈，我们会尽快核实");
    }
}
