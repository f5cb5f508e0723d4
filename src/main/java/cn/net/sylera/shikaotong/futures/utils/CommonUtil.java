package cn.net.sylera.shikaotong.futures.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.NoteChapterBean;
import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.model.QVArrangeBean;
import cn.net.sylera.shikaotong.futures.model.QVArrangeExamBean;
import cn.net.sylera.shikaotong.futures.model.QuestionSetBean;
import cn.net.sylera.shikaotong.futures.model.QuestionVolumeBean;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerCommonBean;

/**
 * Shared helpers of the pages: tinted icons, command params, ownership checks on the pool,
 * the current subject, empty views and small device checks.
 */
public class CommonUtil {

    /** Loads the image at url, tints it with color and shows it in each view; a null or empty url does nothing. */
    public static void bindImgWithColor(String url, final int color, final ImageView... views) {
        if (TextUtils.isEmpty(url) || views == null) {
            return;
        }
        Glide.with(SkbApp.getmContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                for (ImageView iv : views) {
                    if (iv != null) {
                        iv.setImageDrawable(DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), color));
                    }
                }
            }
        });
    }

    /** The param of an openUnit-style command: {"unitKey", "action", "options"}; null options are left out. */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject param = new JSONObject(true);
        param.put("unitKey", unitKey);
        param.put("action", action);
        param.put("options", options);
        return param.toJSONString();
    }

    /** Whether the user owns the goods: p.user.virtual_goods.&lt;type&gt; contains no. */
    public static boolean checkVirtualGoods(String type, String no) {
        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return owned != null && owned.contains(no);
    }

    /**
     * Whether the user may use p.&lt;type&gt;.&lt;no&gt; by its usability: free yes; product when
     * p.user.qualification.&lt;type&gt; contains no; identity and course follow associated_no.
     */
    public static boolean checkQualification(String type, String no) {
        // The depth bound only guards against a cycle in the data.
        for (int depth = 0; depth < 10 && type != null && no != null; depth++) {
            JSONObject item = Pdu.dp.getJsonObject("p." + type + "." + no);
            String usability = JsonUtil.getJsonData(item, "usability");
            switch (usability) {
                case "free":
                    return true;
                case "product":
                    JSONArray qualified = Pdu.dp.getJsonArray("p.user.qualification." + type);
                    return qualified != null && qualified.contains(no);
                case "identity":
                case "course":
                    type = usability;
                    no = JsonUtil.getJsonData(item, "associated_no");
                    break;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Whether the user may read an exercise's analysis, as the server's parse_permission: p.user.qualification.identity
     * holds one of the identities of its parse.qualification.
     */
    public static boolean checkParsePermission(ExerCommonBean common) {
        JSONArray held = Pdu.dp.getJsonArray("p.user.qualification.identity");
        return held != null && common != null && common.parse != null && common.parse.qualification != null
                && !Collections.disjoint(held, common.parse.qualification);
    }

    /** The user's subject p.user.setting.subject, looked up in p.subject.&lt;subjectgroup&gt; and its children; null when missing. */
    public static SubjectBean getSubject() {
        String key = Pdu.dp.get("p.user.setting.subject");
        String group = Pdu.dp.get("p.user.setting.subjectgroup");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(group)) {
            return null;
        }
        return findSubject(JsonUtil.toJSONArray(Pdu.dp.get("p.subject." + group), SubjectBean.class), key);
    }

    private static SubjectBean findSubject(List<SubjectBean> subjects, String key) {
        if (subjects == null) {
            return null;
        }
        for (SubjectBean subject : subjects) {
            if (subject == null) {
                continue;
            }
            if (key.equals(subject.key)) {
                return subject;
            }
            SubjectBean found = findSubject(subject.child, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- the user's exercise progress ----
    // The server keeps each user's answers, favourites, consolidation marks and notes and sends
    // the counters {done, wrong, consolidate, favorited, noted, updnoted} computed from them:
    //   p.user.process.exercise.chapter.subject.<subject>   chapter exercise of the subject
    //   p.user.process.exercise.chapter.point.<point>       a point with its sub-points
    //   p.user.process.exercise.question_set.<no>           a question set (all its volumes)
    //   p.user.process.exercise.question_volume.<no>        a question volume
    // and the last chapter exercise p.user.record.exercise.chapter.<subject> = {point, time}.
    // The catalogue (p.point, p.question_set, p.question_volume) holds no user figures.
    private static final String PROCESS = "p.user.process.exercise.";

    /**
     * The question sets of the subject the user may practise (owned or qualified), with their
     * counters.
     */
    public static List<QuestionSetBean> getEnableQuestionSetList(String subjectKey) {
        List<QuestionSetBean> list = new ArrayList<>();
        for (JSONObject set : questionSets(subjectKey)) {
            String no = set.getString("no");
            if (checkVirtualGoods("question_set", no) || checkQualification("question_set", no)) {
                list.add(withCounters(set, "question_set." + no).toJavaObject(QuestionSetBean.class));
            }
        }
        return list;
    }

    /**
     * The current subject's question sets that have records of the kind ("mynote", "updnote",
     * "favorited" or "wrong"), with their counters and the volumes that have such records.
     */
    public static List<QuestionSetBean> get_NWFdata(String kind) {
        String counter = kindCounter(kind);
        List<QuestionSetBean> list = new ArrayList<>();
        for (JSONObject set : questionSets(Pdu.dp.get("p.user.setting.subject"))) {
            JSONObject counted = withCounters(set, "question_set." + set.getString("no"));
            if (counted.getIntValue(counter) <= 0) {
                continue;
            }
            QuestionSetBean bean = counted.toJavaObject(QuestionSetBean.class);
            bean.questionVolumeBeanList = new ArrayList<>();
            JSONArray volumes = set.getJSONArray("qv");
            for (int i = 0; volumes != null && i < volumes.size(); i++) {
                JSONObject volume = Pdu.dp.getJsonObject("p.question_volume." + volumes.getString(i));
                volume = volume == null ? null : withCounters(volume, "question_volume." + volumes.getString(i));
                if (volume != null && volume.getIntValue(counter) > 0) {
                    bean.questionVolumeBeanList.add(volume.toJavaObject(QuestionVolumeBean.class));
                }
            }
            list.add(bean);
        }
        return list;
    }

    /** The favourites of the current subject's chapter exercise. */
    public static int get_SCdata() {
        JSONObject counters = Pdu.dp.getJsonObject(PROCESS + "chapter.subject." + Pdu.dp.get("p.user.setting.subject"));
        return counters == null ? 0 : counters.getIntValue("favorited");
    }

    /**
     * The chapter-exercise counters of the current subject, with the points (and sub-points) that
     * have records of the kind; null when the subject has no chapters.
     */
    public static NoteChapterBean getNoteChapterBean(String kind) {
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray points = Pdu.dp.getJsonArray("p.point." + subjectKey);
        if (points == null) {
            return null;
        }
        JSONObject chapter = withCounters(new JSONObject(), "chapter.subject." + subjectKey);
        NoteChapterBean bean = chapter.toJavaObject(NoteChapterBean.class);
        bean.point = countedPoints(points, kindCounter(kind));
        return bean;
    }

    private static List<PointBean> countedPoints(JSONArray points, String counter) {
        List<PointBean> list = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            JSONObject point = withCounters(points.getJSONObject(i), "chapter.point." + points.getJSONObject(i).getString("key"));
            if (point.getIntValue(counter) <= 0) {
                continue;
            }
            PointBean bean = point.toJavaObject(PointBean.class);
            bean.comprehensive = new PointBean.Comprehensive();
            bean.comprehensive.allDone = bean.done;
            bean.comprehensive.allWrong = bean.wrong;
            bean.comprehensive.allConsolidate = bean.consolidate;
            bean.comprehensive.allFavorited = bean.favorited;
            bean.comprehensive.allNoted = bean.noted;
            bean.comprehensive.allUpdnoted = bean.updnoted;
            JSONArray child = point.getJSONArray("child");
            bean.child = countedPoints(child == null ? new JSONArray() : child, counter);
            list.add(bean);
        }
        return list;
    }

    /**
     * The exercise volumes of a question set (p.question_set.&lt;no&gt;) or of a course
     * (p.course.&lt;no&gt;) as their qv_arrange orders them, each with its questiontotal
     * (p.question_volume) and counters; a group row carries the sums of its volumes. Exam papers
     * (volume pattern "exam") are left to {@link #getQVArrangeExamList}.
     */
    public static List<QVArrangeBean> getQVArrangeList(String no) {
        List<QVArrangeBean> list = new ArrayList<>();
        for (JSONObject row : arrangeRows(no, false)) {
            list.add(row.toJavaObject(QVArrangeBean.class));
        }
        return list;
    }

    /**
     * The exam papers (volume pattern "exam") of a question set or a course, as qv_arrange orders
     * them, each with the user's last result p.user.process.exam.question_volume.&lt;qv&gt;
     * {status "0" unfinished | "1" handed in, score}; no result leaves status null.
     */
    public static List<QVArrangeExamBean> getQVArrangeExamList(String no) {
        List<QVArrangeExamBean> list = new ArrayList<>();
        for (JSONObject row : arrangeRows(no, true)) {
            list.add(row.toJavaObject(QVArrangeExamBean.class));
        }
        return list;
    }

    /** The qv_arrange rows whose volumes are (exam) or are not (!exam) exam papers, with their figures. */
    private static List<JSONObject> arrangeRows(String no, boolean exam) {
        JSONObject owner = Pdu.dp.getJsonObject("p.question_set." + no);
        if (owner == null) {
            owner = Pdu.dp.getJsonObject("p.course." + no);
        }
        JSONArray arrange = owner == null ? null : owner.getJSONArray("qv_arrange");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; arrange != null && i < arrange.size(); i++) {
            JSONObject group = arrange.getJSONObject(i);
            JSONArray child = group.getJSONArray("child");
            if (group.getIntValue("type") == 1 || child == null || child.isEmpty()) {
                JSONObject row = arrangeRow(group, exam);
                if (row != null) {
                    row.put("child", new JSONArray());
                    rows.add(row);
                }
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("name", group.getString("name"));
            row.put("no", group.getString("no"));
            row.put("type", group.getIntValue("type"));
            JSONArray kept = new JSONArray();
            for (int j = 0; j < child.size(); j++) {
                JSONObject volume = arrangeRow(child.getJSONObject(j), exam);
                if (volume == null) {
                    continue;
                }
                kept.add(volume);
                for (String key : exam ? new String[0] : new String[]{"questiontotal", "done", "wrong", "consolidate", "favorited", "noted", "updnoted"}) {
                    row.put(key, row.getIntValue(key) + volume.getIntValue(key));
                }
            }
            if (!kept.isEmpty()) {
                row.put("child", kept);
                rows.add(row);
            }
        }
        return rows;
    }

    /** One volume of qv_arrange with its figures, or null when it is not of the kind asked. */
    private static JSONObject arrangeRow(JSONObject entry, boolean exam) {
        String qv = entry.getString("no");
        JSONObject volume = Pdu.dp.getJsonObject("p.question_volume." + qv);
        if (volume == null || exam != "exam".equals(volume.getString("pattern"))) {
            return null;
        }
        JSONObject row = new JSONObject(true);
        row.put("name", entry.getString("name"));
        row.put("no", qv);
        row.put("type", entry.getIntValue("type"));
        if (exam) {
            JSONObject result = Pdu.dp.getJsonObject("p.user.process.exam.question_volume." + qv);
            row.put("status", result == null ? null : result.getString("status"));
            row.put("score", result == null ? 0 : result.getFloatValue("score"));
            return row;
        }
        row.put("questiontotal", volume.getIntValue("questiontotal"));
        return withCounters(row, "question_volume." + qv);
    }

    /** The entries of p.question_set whose subject_key holds the subject. */
    private static List<JSONObject> questionSets(String subjectKey) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject sets = Pdu.dp.getJsonObject("p.question_set");
        if (sets == null) {
            return list;
        }
        for (String no : sets.keySet()) {
            JSONObject set = sets.getJSONObject(no);
            JSONArray subjects = set == null ? null : set.getJSONArray("subject_key");
            if (subjects != null && subjects.contains(subjectKey)) {
                list.add(set);
            }
        }
        return list;
    }

    /** A copy of the item with the counters kept at p.user.process.exercise.&lt;path&gt; (0 when none). */
    private static JSONObject withCounters(JSONObject item, String path) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(item);
        JSONObject counters = Pdu.dp.getJsonObject(PROCESS + path);
        for (String key : new String[]{"done", "wrong", "consolidate", "favorited", "noted", "updnoted"}) {
            copy.put(key, counters == null ? 0 : counters.getIntValue(key));
        }
        return copy;
    }

    private static String kindCounter(String kind) {
        switch (kind) {
            case "mynote":
                return "noted";
            case "updnote":
                return "updnoted";
            default:
                return kind;
        }
    }

    /** A centred text for empty lists. */
    public static View getEmptyView(String noitemText) {
        TextView tv = new TextView(SkbApp.getmContext());
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(SkbApp.getmContext(), 20);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(Style.gray3);
        tv.setTextSize(SkbApp.style == null ? 14 : SkbApp.style.fontsize(28, false));
        tv.setText(noitemText == null ? "" : noitemText);
        return tv;
    }

    /** Shows the container, or collapses it (GONE). */
    public static void setRvVisibility(boolean visible, View container) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Detaches the view from its parent so that it can be added elsewhere. */
    public static void removewSelfFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** The device's ANDROID_ID, "" when there is none. */
    public static String getclientcode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The share url with the item's no added as the query parameter "no". */
    public static String spellShareUrl(Activity activity, String url, String no) {
        if (url == null) {
            url = "";
        }
        return url + (url.contains("?") ? "&" : "?") + "no=" + no;
    }
}
