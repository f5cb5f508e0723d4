// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The exercise figures of a user, computed from the account's records (Store.Account.records,
 * notes) over the seed's questions. Each question (seed "questions") belongs to chapter points by
 * its "po" keys and to a question volume by its "qv"; a question set holds the volumes of its "qv".
 * The counters of a group of questions: done (answered), wrong (wstatus 1 or 3), consolidate
 * (wstatus 3), favorited, noted (own note), updnoted (0: question edits are not kept).
 * The app reads them at p.user.process.exercise (see CommonUtil): chapter.subject.&lt;subject&gt;,
 * chapter.point.&lt;point&gt; (with its sub-points), question_set.&lt;no&gt;, question_volume.&lt;no&gt;.
 */
public class Progress {
    private final JSONObject seed;
    private final JSONObject questions;

    Progress(JSONObject seed) {
        this.seed = seed;
        JSONObject q = seed.getJSONObject("questions");
        this.questions = q == null ? new JSONObject() : q;
    }

    /** p.user.process of the account: {"exercise": {"chapter": {"subject", "point"}, "question_set", "question_volume"}}. */
    JSONObject process(Store.Account a) {
        JSONObject subjects = new JSONObject(true), points = new JSONObject(true);
        JSONObject trees = seed.getJSONObject("p").getJSONObject("point");
        for (String subject : trees.keySet()) {
            subjects.put(subject, count(pointQuestions(trees.getJSONArray(subject), a, points), a));
        }
        JSONObject volumes = new JSONObject(true), sets = new JSONObject(true);
        JSONObject qs = seed.getJSONObject("p").getJSONObject("question_set");
        for (String no : qs.keySet()) {
            Set<String> inSet = new LinkedHashSet<>();
            for (String qv : volumesOf(qs.getJSONObject(no))) {
                Set<String> inVolume = volumeQuestions(qv);
                volumes.put(qv, count(inVolume, a));
                inSet.addAll(inVolume);
            }
            sets.put(no, count(inSet, a));
        }
        JSONObject chapter = Call.obj("subject", subjects, "point", points);
        return Call.obj("exercise", Call.obj("chapter", chapter, "question_set", sets, "question_volume", volumes), "exam", exam(a));
    }

    /**
     * p.user.process.exam: the last attempt of each volume {status "1", score, ranking} under
     * question_volume, and under special_exam by the special exams (p.special_exam) of the volume.
     */
    private JSONObject exam(Store.Account a) {
        JSONObject volumes = new JSONObject(true), special = new JSONObject(true);
        for (String qv : a.exams.keySet()) {
            JSONObject last = ExamDoexamUnit.last(a, qv);
            if (last != null) {
                volumes.put(qv, Call.obj("status", "1", "score", last.getString("score"), "ranking", last.getString("ranking")));
            }
        }
        JSONObject exams = seed.getJSONObject("p").getJSONObject("special_exam");
        for (String id : exams == null ? new JSONObject().keySet() : exams.keySet()) {
            JSONObject v = volumes.getJSONObject(exams.getJSONObject(id).getString("qv_no"));
            if (v != null) {
                special.put(id, v);
            }
        }
        return Call.obj("question_volume", volumes, "special_exam", special);
    }

    /** The catalogue p with questiontotal counted from the questions: every subject, point, volume and set. */
    JSONObject catalogue() {
        JSONObject p = Call.copy(seed.getJSONObject("p"));
        JSONObject trees = p.getJSONObject("point");
        for (String subject : trees.keySet()) {
            pointQuestions(trees.getJSONArray(subject), null, null);
        }
        JSONObject groups = p.getJSONObject("subject");
        for (String group : groups.keySet()) {
            subjectTotals(groups.getJSONArray(group), trees);
        }
        JSONObject volumes = p.getJSONObject("question_volume");
        for (String qv : volumes.keySet()) {
            volumes.getJSONObject(qv).put("questiontotal", String.valueOf(volumeQuestions(qv).size()));
        }
        JSONObject sets = p.getJSONObject("question_set");
        for (String no : sets.keySet()) {
            int total = 0;
            for (String qv : volumesOf(sets.getJSONObject(no))) {
                total += volumeQuestions(qv).size();
            }
            sets.getJSONObject(no).put("questiontotal", total);
        }
        p.getJSONObject("home_block").put("news", newsTeasers(seed.getJSONArray("news")));
        return p;
    }

    /** The home news block's teasers of each subject group, newest first, from the news items. */
    private static JSONObject newsTeasers(JSONArray items) {
        List<JSONObject> sorted = new ArrayList<>(items.toJavaList(JSONObject.class));
        sorted.sort((a, b) -> b.getString("issue_time").compareTo(a.getString("issue_time")));
        JSONObject groups = new JSONObject(true);
        for (JSONObject n : sorted) {
            if (!groups.containsKey(n.getString("sg_key"))) {
                groups.put(n.getString("sg_key"), new JSONArray());
            }
            groups.getJSONArray(n.getString("sg_key")).add(Call.obj("area", n.get("area"), "tag", n.get("tag"),
                    "time", n.getString("issue_time").substring(0, 10), "title", n.get("title"),
                    "url", n.getJSONObject("wv").getString("url"), "number", n.get("view_counts")));
        }
        return groups;
    }

    /** The questions of the points and their sub-points; puts each point's counters into byPoint, or without one sets its questiontotal. */
    Set<String> pointQuestions(JSONArray nodes, Store.Account a, JSONObject byPoint) {
        Set<String> all = new LinkedHashSet<>();
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            Set<String> mine = pointQuestions(node.getJSONArray("child"), a, byPoint);
            for (String qid : questions.keySet()) {
                JSONArray po = questions.getJSONObject(qid).getJSONArray("po");
                if (po != null && po.contains(node.getString("key"))) {
                    mine.add(qid);
                }
            }
            if (byPoint != null) {
                byPoint.put(node.getString("key"), count(mine, a));
            } else {
                node.put("questiontotal", mine.size());
            }
            all.addAll(mine);
        }
        return all;
    }

    /** Sets each subject's questiontotal: the questions of its chapters, or the sum of its children's. */
    private static int subjectTotals(JSONArray subjects, JSONObject trees) {
        int sum = 0;
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            JSONObject subject = subjects.getJSONObject(i);
            JSONArray child = subject.getJSONArray("child");
            JSONArray tree = trees.getJSONArray(subject.getString("key"));
            int total = 0;
            if (tree != null) {
                for (int j = 0; j < tree.size(); j++) {
                    total += tree.getJSONObject(j).getIntValue("questiontotal");
                }
            } else if (child != null && !child.isEmpty()) {
                total = subjectTotals(child, trees);
            }
            subject.put("questiontotal", total);
            sum += total;
        }
        return sum;
    }

    /** The counters of the questions for the account. */
    static JSONObject count(Collection<String> qids, Store.Account a) {
        int done = 0, wrong = 0, consolidate = 0, favorited = 0, noted = 0;
        for (String qid : qids) {
            JSONObject r = a.records.getJSONObject(qid);
            if (r != null) {
                done += r.get("answer") != null ? 1 : 0;
                int wstatus = r.getIntValue("wstatus");
                wrong += wstatus == 1 || wstatus == 3 ? 1 : 0;
                consolidate += wstatus == 3 ? 1 : 0;
                favorited += r.getBooleanValue("favorite") ? 1 : 0;
            }
            noted += a.notes.containsKey(qid) ? 1 : 0;
        }
        return Call.obj("done", done, "wrong", wrong, "consolidate", consolidate, "favorited", favorited,
                "noted", noted, "updnoted", 0);
    }

    /**
     * The questions of a scope, in bank order: the point with its sub-points (in any subject's
     * tree), else the question volume, else the question set; null when the key names nothing.
     */
    Set<String> scope(String pointKey, String qsNo, String qvNo) {
        JSONObject p = seed.getJSONObject("p");
        if (!pointKey.isEmpty()) {
            JSONObject trees = Call.copy(p.getJSONObject("point"));
            for (String subject : trees.keySet()) {
                JSONObject node = find(trees.getJSONArray(subject), pointKey);
                if (node != null) {
                    JSONArray one = new JSONArray();
                    one.add(node);
                    return pointQuestions(one, null, null);
                }
            }
            return null;
        }
        if (!qvNo.isEmpty()) {
            return p.getJSONObject("question_volume").containsKey(qvNo) ? volumeQuestions(qvNo) : null;
        }
        JSONObject set = p.getJSONObject("question_set").getJSONObject(qsNo);
        if (set == null) {
            return null;
        }
        Set<String> all = new LinkedHashSet<>();
        for (String qv : volumesOf(set)) {
            all.addAll(volumeQuestions(qv));
        }
        return all;
    }

    /** The point of that key in the tree, or null. */
    static JSONObject find(JSONArray nodes, String key) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            JSONObject found = key.equals(node.getString("key")) ? node : find(node.getJSONArray("child"), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The questions of the question volume qv. */
    Set<String> volumeQuestions(String qv) {
        Set<String> set = new LinkedHashSet<>();
        for (String qid : questions.keySet()) {
            if (qv.equals(questions.getJSONObject(qid).getString("qv"))) {
                set.add(qid);
            }
        }
        return set;
    }

    private static Collection<String> volumesOf(JSONObject set) {
        JSONArray qv = set.getJSONArray("qv");
        return qv == null ? new JSONArray().toJavaList(String.class) : qv.toJavaList(String.class);
    }
}
