package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The question bank (seed "exercise": questions, materials, parsemen, question types; the point
 * trees at seed p.point.&lt;subject&gt;), the grading of an answer, and the figures the pages show,
 * computed from a user's records (Store.Exercise) and notes.
 * <p>
 * A question's "po" lists the points it belongs to, from the top-level point down to its own point
 * (the last one). A point's own counters count the questions whose own point it is; its
 * questiontotal and comprehensive.all* count the questions of the point and all points below it.
 * Counters: done (questions answered), wrong (wrong status 1 or 3), consolidate (3), favorited,
 * noted (own notes), updnoted (notes of questions changed since; questions do not change here: 0).
 */
public class Exercises {

    /** The bank's questions (a copy), in bank order. */
    public static JSONArray bank(Store store) {
        return store.seed().getJSONObject("exercise").getJSONArray("questions");
    }

    /** The question of that id, or null. */
    public static JSONObject question(Store store, String qid) {
        JSONArray questions = bank(store);
        for (int i = 0; i < questions.size(); i++) {
            if (questions.getJSONObject(i).getString("id").equals(qid)) {
                return questions.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Grades as the app does: the answer must equal the key exactly (a multiple-choice answer is
     * sent sorted and comma-joined, as the key is written); "?" (不会) is always wrong. 1 right, 0 wrong.
     */
    public static int grade(JSONObject question, String answer) {
        String key = question.getJSONObject("a").getString("a");
        return answer != null && !"?".equals(answer) && answer.equals(key) ? 1 : 0;
    }

    /** The point tree of a subject (a copy of the seed's p.point.&lt;subject&gt;), or null. */
    public static JSONArray pointTree(Store store, String subject) {
        JSONObject points = store.seed().getJSONObject("p").getJSONObject("point");
        return points == null || subject == null ? null : points.getJSONArray(subject);
    }

    /** The point of that key in the tree, or null. */
    public static JSONObject findPoint(JSONArray tree, String key) {
        for (int i = 0; tree != null && i < tree.size(); i++) {
            JSONObject point = tree.getJSONObject(i);
            if (point.getString("key").equals(key)) {
                return point;
            }
            JSONObject found = findPoint(point.getJSONArray("child"), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The keys of the point and of every point below it. */
    public static Set<String> keys(JSONObject point) {
        Set<String> keys = new LinkedHashSet<>();
        keys.add(point.getString("key"));
        JSONArray child = point.getJSONArray("child");
        for (int i = 0; child != null && i < child.size(); i++) {
            keys.addAll(keys(child.getJSONObject(i)));
        }
        return keys;
    }

    /** The bank's questions that belong to one of the points, in bank order. */
    public static List<JSONObject> questionsOf(JSONArray questions, Set<String> pointKeys) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            JSONObject q = questions.getJSONObject(i);
            for (Object po : q.getJSONArray("po")) {
                if (pointKeys.contains(String.valueOf(po))) {
                    list.add(q);
                    break;
                }
            }
        }
        return list;
    }

    /** The questions of a subject's point tree. */
    public static List<JSONObject> questionsOfSubject(JSONArray questions, JSONArray tree) {
        Set<String> all = new LinkedHashSet<>();
        for (int i = 0; tree != null && i < tree.size(); i++) {
            all.addAll(keys(tree.getJSONObject(i)));
        }
        return questionsOf(questions, all);
    }

    /** The counters of the user over the questions. */
    public static JSONObject counters(Store store, Store.Account user, List<JSONObject> questions) {
        int done = 0, wrong = 0, consolidate = 0, favorited = 0, noted = 0;
        for (JSONObject q : questions) {
            String qid = q.getString("id");
            int w = user.exercise.wstatus.getOrDefault(qid, 0);
            done += user.exercise.answers.containsKey(qid) ? 1 : 0;
            wrong += w == 1 || w == 3 ? 1 : 0;
            consolidate += w == 3 ? 1 : 0;
            favorited += user.exercise.favorites.contains(qid) ? 1 : 0;
            noted += store.ownNote(user, qid) != null ? 1 : 0;
        }
        return Call.obj("questiontotal", questions.size(), "done", done, "wrong", wrong, "consolidate", consolidate,
                "favorited", favorited, "noted", noted, "updnoted", 0);
    }

    /**
     * Sends the user's figures for the current subject: p.point.&lt;subject&gt; with each point's
     * counters and comprehensive totals, p.user.process.exercise.chapter {point: {key: totals},
     * subject: {subject: totals}} and p.user.record.exercise.chapter (last point per subject).
     * Goes after p.user in the same answer.
     */
    public static void sendFigures(Call call) {
        Store.Account user = call.user;
        String subject = user.setting.getString("subject");
        JSONArray tree = pointTree(call.store, subject);
        if (tree != null) {
            JSONObject process = new JSONObject(true);
            JSONArray questions = bank(call.store);
            fill(call.store, user, questions, tree, process);
            call.dp("p.point." + subject, tree);
            call.dp("p.user.process.exercise.chapter", Call.obj("point", process,
                    "subject", Call.obj(subject, counters(call.store, user, questionsOfSubject(questions, tree)))));
        }
        call.dp("p.user.record.exercise.chapter", Call.copy(user.exercise.chapterRecord));
    }

    private static void fill(Store store, Store.Account user, JSONArray questions, JSONArray points, JSONObject process) {
        for (int i = 0; i < points.size(); i++) {
            JSONObject point = points.getJSONObject(i);
            if (point.getJSONArray("child") == null) {
                point.put("child", new JSONArray());
            }
            List<JSONObject> own = new ArrayList<>();
            String key = point.getString("key");
            List<JSONObject> inPoint = questionsOf(questions, keys(point));
            for (JSONObject q : inPoint) {
                JSONArray po = q.getJSONArray("po");
                if (key.equals(po.getString(po.size() - 1))) {
                    own.add(q);
                }
            }
            JSONObject all = counters(store, user, inPoint);
            point.putAll(counters(store, user, own));
            point.put("questiontotal", all.getIntValue("questiontotal"));
            point.put("comprehensive", Call.obj("allDone", all.get("done"), "allWrong", all.get("wrong"),
                    "allConsolidate", all.get("consolidate"), "allFavorited", all.get("favorited"),
                    "allNoted", all.get("noted"), "allUpdnoted", all.get("updnoted")));
            process.put(key, all);
            fill(store, user, questions, point.getJSONArray("child"), process);
        }
    }
}
