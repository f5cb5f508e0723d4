// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

/**
 * exam_doexam, the mock exams (the seed's exam.papers by question volume no: {title, content,
 * time_limit (s), groups [{title, intro, score_each, questions [qid]}]}). The unit is Local: its
 * unit data comes with each sync, the paper with get_exam.
 * <ul>
 * <li>get_exam {qv_no}: rt.d {info {title, content, time_limit, participants (users with an
 * attempt), status "1" after a submit else "0", score, ranking, used_time, last_time}, groups
 * [{title, intro, score_each, questions [question]}], question_types, qd (their materials), parseman, notes,
 * records {qid: {favorite, wstatus}}, answers (of the last attempt) {qid: {a, r}}, table
 * [{label, score, defen, myScore, zongfen}], common {parse} and parse_permission as exer_doexercise's}.</li>
 * <li>submit_exam {qv_no, used_time, data {qid: {answer {a}}}}: grades each answer (as the app
 * does), keeps the attempt in Account.exams, sends p.user (its exam figures, see Progress) and
 * answers rt.d {score, ranking, used_time, answers, table}.</li>
 * <li>submit_note, getMoreNote, submit_praise, submit_correction: as exer_doexercise.</li>
 * </ul>
 */
public class ExamDoexamUnit implements Unit {
    private final Unit notes = new ExerDoexerciseUnit();

    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "get_exam":
                return getExam(call);
            case "submit_exam":
                return submitExam(call);
            case "submit_note":
            case "getMoreNote":
            case "submit_praise":
            case "submit_correction":
                return notes.handle(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject paper(Call call) {
        JSONObject papers = call.store.seed().getJSONObject("exam").getJSONObject("papers");
        return papers.getJSONObject(call.str("qv_no"));
    }

    private static JSONObject getExam(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        JSONObject paper = paper(call);
        if (paper == null) {
            return Call.fail("试卷不存在");
        }
        String qv = call.str("qv_no");
        JSONObject last = last(call.user, qv);
        JSONArray groups = new JSONArray();
        JSONObject notes = new JSONObject(true);
        JSONObject records = new JSONObject(true);
        JSONObject qd = new JSONObject(true);
        for (Object o : paper.getJSONArray("groups")) {
            JSONObject g = Call.copy((JSONObject) o);
            JSONArray questions = new JSONArray();
            for (Object id : g.getJSONArray("questions")) {
                JSONObject q = Exercises.question(call.store, (String) id);
                questions.add(q);
                Exercises.material(call.store, q, qd);
                notes.put(q.getString("id"), ExerDoexerciseUnit.noteArea(call.store, call.user, q.getString("id")));
                JSONObject r = call.user.records.getJSONObject(q.getString("id"));
                records.put(q.getString("id"), Call.obj("favorite", r != null && r.getBooleanValue("favorite"), "wstatus", r == null ? 0 : r.getIntValue("wstatus")));
            }
            g.put("questions", questions);
            groups.add(g);
        }
        JSONObject info = Call.obj("title", paper.getString("title"), "content", paper.getString("content"),
                "time_limit", paper.getIntValue("time_limit"), "participants", participants(call.store, qv),
                "status", last == null ? "0" : "1", "score", last == null ? 0 : last.get("score"),
                "ranking", last == null ? 0 : ranking(call.store, qv, last.getIntValue("score")),
                "used_time", last == null ? 0 : last.getIntValue("used_time"), "last_time", last == null ? ""
                        : LocalDateTime.ofEpochSecond(last.getLongValue("time"), 0, OffsetDateTime.now().getOffset())
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        JSONObject exercise = call.store.seed().getJSONObject("exercise");
        return Call.ok(Call.obj("info", info, "groups", groups,
                "question_types", exercise.getJSONObject("question_types"),
                "qd", qd, "parseman", new JSONObject(), "notes", notes, "records", records,
                "answers", last == null ? new JSONObject() : last.getJSONObject("answers"),
                "table", table(call.store, paper, last == null ? null : last.getJSONObject("answers")),
                "common", Call.obj("parse", exercise.getJSONObject("parse")),
                "parse_permission", ExerDoexerciseUnit.parsePermission(exercise, call.user)));
    }

    private static JSONObject submitExam(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        JSONObject paper = paper(call);
        if (paper == null) {
            return Call.fail("试卷不存在");
        }
        JSONObject data = call.param.getJSONObject("data");
        JSONObject answers = new JSONObject(true);
        int score = 0;
        for (Object o : paper.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            for (Object id : g.getJSONArray("questions")) {
                String a = data == null ? null : answerOf(data, (String) id);
                int r = a == null ? 0 : Exercises.grade(Exercises.question(call.store, (String) id), a);
                answers.put((String) id, Call.obj("a", a == null ? "" : a, "r", String.valueOf(r)));
                score += r * g.getIntValue("score_each");
            }
        }
        String qv = call.str("qv_no");
        JSONObject attempt = Call.obj("time", Store.now(), "used_time", call.param.getIntValue("used_time"), "score", score,
                "ranking", ranking(call.store, qv, score), "answers", answers);
        JSONArray attempts = call.user.exams.getJSONArray(qv);
        if (attempts == null) {
            attempts = new JSONArray();
            call.user.exams.put(qv, attempts);
        }
        attempts.add(attempt);
        call.sendUser();
        return Call.ok(Call.obj("score", score, "ranking", attempt.get("ranking"), "used_time", attempt.get("used_time"),
                "answers", answers, "table", table(call.store, paper, answers)));
    }

    private static String answerOf(JSONObject data, String qid) {
        JSONObject record = data.getJSONObject(qid);
        JSONObject answer = record == null ? null : record.getJSONObject("answer");
        return answer == null ? null : answer.getString("a");
    }

    /** The user's last attempt at the volume, or null. */
    static JSONObject last(Store.Account user, String qv) {
        JSONArray attempts = user.exams.getJSONArray(qv);
        return attempts == null || attempts.isEmpty() ? null : attempts.getJSONObject(attempts.size() - 1);
    }

    /** The users who made an attempt at the volume. */
    private static int participants(Store store, String qv) {
        int n = 0;
        for (Store.Account a : store.accounts()) {
            n += last(a, qv) == null ? 0 : 1;
        }
        return n;
    }

    /** 1 + the users whose last score at the volume beats the score. */
    static int ranking(Store store, String qv, int score) {
        int rank = 1;
        for (Store.Account a : store.accounts()) {
            JSONObject last = last(a, qv);
            rank += last != null && last.getIntValue("score") > score ? 1 : 0;
        }
        return rank;
    }

    /** One row per group: {label, score (each), defen (points scored), myScore (right answers), zongfen (group total)}. */
    private static JSONArray table(Store store, JSONObject paper, JSONObject answers) {
        JSONArray rows = new JSONArray();
        for (Object o : paper.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            int each = g.getIntValue("score_each");
            int right = 0;
            for (Object id : g.getJSONArray("questions")) {
                JSONObject a = answers == null ? null : answers.getJSONObject((String) id);
                right += a != null && "1".equals(a.getString("r")) ? 1 : 0;
            }
            rows.add(Call.obj("label", g.getString("title"), "score", String.valueOf(each), "defen", answers == null ? "-" : String.valueOf(right * each),
                    "myScore", answers == null ? "-" : String.valueOf(right), "zongfen", String.valueOf(each * g.getJSONArray("questions").size())));
        }
        return rows;
    }
}
