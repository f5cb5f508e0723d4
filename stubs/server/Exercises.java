// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The question bank as the exercise engine reads it: the seed's "questions" (by id; "po" holds the
 * chapter points of a question, the first one its own point) and the point trees at seed
 * p.point.&lt;subject&gt;; and the grading of an answer. The figures are computed by Progress.
 */
public class Exercises {

    /** The bank's questions (a copy), in bank order. */
    public static List<JSONObject> bank(Store store) {
        JSONObject questions = store.seed().getJSONObject("questions");
        List<JSONObject> list = new ArrayList<>();
        for (String qid : questions.keySet()) {
            list.add(questions.getJSONObject(qid));
        }
        return list;
    }

    /** The question of that id, or null. */
    public static JSONObject question(Store store, String qid) {
        return qid == null ? null : store.seed().getJSONObject("questions").getJSONObject(qid);
    }

    /**
     * Grades as the app does: the answer must equal the key exactly (a multiple-choice answer is
     * sent sorted and comma-joined, as the key is written); "?" (不会) is always wrong. 1 right, 0 wrong.
     */
    public static int grade(JSONObject question, String answer) {
        String key = question.getJSONObject("a").getString("a");
        return answer != null && !"?".equals(answer) && answer.equals(key) ? 1 : 0;
    }

    /** Puts the question's material (seed exercise.materials by its "qd") into qd, when it has one. */
    public static void material(Store store, JSONObject question, JSONObject qd) {
        String m = question.getString("qd");
        JSONObject materials = store.seed().getJSONObject("exercise").getJSONObject("materials");
        if (m != null && !m.isEmpty() && materials.containsKey(m)) {
            qd.put(m, materials.get(m));
        }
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

    /** The questions that belong to one of the points, in bank order. */
    public static List<JSONObject> questionsOf(List<JSONObject> questions, Set<String> pointKeys) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject q : questions) {
            JSONArray po = q.getJSONArray("po");
            for (int i = 0; po != null && i < po.size(); i++) {
                if (pointKeys.contains(po.getString(i))) {
                    list.add(q);
                    break;
                }
            }
        }
        return list;
    }

    /** The questions of a subject's point tree. */
    public static List<JSONObject> questionsOfSubject(List<JSONObject> questions, JSONArray tree) {
        Set<String> all = new LinkedHashSet<>();
        for (int i = 0; tree != null && i < tree.size(); i++) {
            all.addAll(keys(tree.getJSONObject(i)));
        }
        return questionsOf(questions, all);
    }
}
