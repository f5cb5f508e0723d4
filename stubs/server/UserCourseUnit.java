// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * user_course, a course: its shopping guide or, once owned, its detail page with the tabs.
 * The construct sends u.user_course, the catalogue's p.course, p.identity and p.question_volume
 * and the caller's p.user, and answers d.expiry: the end of the caller's right to the course
 * (Store.Account.expiry: its own paid time, or its identity's), "" when it is free or not usable.
 * submit_user_virtual_goods {no}: the caller claims the course when it may use it without paying
 * (free, or qualified through its identity or a purchase that has not ended); a priced course
 * answers an error (payment stand-ins answer unpaid, so it stays behind the guide). The claim sends
 * p.user and the catalogue's items of the type (the course's learners count it).
 * reset_data {qvid}: clears the caller's answers to the questions of that volume and keeps their stars
 * (question sets reset the same way).
 * get_vod_list {no}: the course's lessons in their chapters (UserCourseVodUnit.chapters, as the
 * player lists them), each with the % watched stored by the player (Store.Account.vodProgress's
 * process); is_cache "1" when the caller holds the course.
 * get_live_list {no}: the course's live lessons (seed live_lessons, by start) with live_status
 * from their times: 0 not started, 1 live, 2 ended, 3 ended with a replay (the replay's time and
 * % watched, as the player lists it).
 */
public class UserCourseUnit implements Unit {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM月dd日 HH:mm");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");

    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return construct(call);
            case "submit_user_virtual_goods":
                return claim(call, "course");
            case "reset_data":
                return reset(call);
            case "get_vod_list":
                return vodList(call);
            case "get_live_list":
                return liveList(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject construct(Call call) {
        if (!call.sendUnitData(call.unitKey)) {
            return Call.fail("单元数据不存在: " + call.unitKey);
        }
        JSONObject p = call.store.catalogue();
        call.dp("p.course", p.get("course"));
        call.dp("p.identity", p.get("identity"));
        call.dp("p.question_volume", p.get("question_volume"));
        call.sendUser();
        String expiry = call.user == null ? null : call.user.expiry("course", call.str("no"));
        return Call.ok(Call.obj("expiry", expiry == null ? "" : expiry));
    }

    /** submit_user_virtual_goods of goods type ("course", "question_set"): adds no to the caller's virtual goods. */
    static JSONObject claim(Call call, String type) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        String no = call.str("no");
        JSONObject goods = call.store.seed().getJSONObject("p").getJSONObject(type);
        if (goods == null || goods.getJSONObject(no) == null) {
            return Call.fail("内容不存在");
        }
        if (call.user.expiry(type, no) == null) {
            return Call.fail("购买后才能学习");
        }
        JSONArray owned = call.user.virtualGoods.getJSONArray(type);
        if (!owned.contains(no)) {
            owned.add(no);
        }
        call.sendUser();
        call.dp("p." + type, call.store.catalogue().get(type));
        return Call.okMsg("领取成功");
    }

    static JSONObject reset(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        String qv = call.str("qvid");
        if (qv.isEmpty()) {
            return Call.fail("请选择要重置的练习");
        }
        JSONObject volumes = call.store.seed().getJSONObject("p").getJSONObject("question_volume");
        if (volumes.getJSONObject(qv) == null) {
            return Call.fail("练习不存在");
        }
        for (String qid : new Progress(call.store.seed()).volumeQuestions(qv)) {
            JSONObject record = call.user.records.getJSONObject(qid);
            if (record != null && record.getBooleanValue("favorite")) {
                record.remove("answer");
                record.put("wstatus", 0);
            } else {
                call.user.records.remove(qid);
            }
        }
        call.sendUser();
        return Call.okMsg("已重置「" + volumes.getJSONObject(qv).getString("name") + "」的练习进度");
    }

    private static JSONObject vodList(Call call) {
        String no = call.str("no");
        String fail = checkUsable(call, no);
        if (fail != null) {
            return Call.fail(fail);
        }
        JSONArray list = UserCourseVodUnit.chapters(call, no);
        boolean owned = call.user.holds("course", no);
        return Call.ok(Call.obj("vod_data", list, "is_cache", owned ? "1" : "0"));
    }

    private static JSONObject liveList(Call call) {
        String no = call.str("no");
        String fail = checkUsable(call, no);
        if (fail != null) {
            return Call.fail(fail);
        }
        JSONArray all = call.store.seed().getJSONArray("live_lessons");
        List<JSONObject> lessons = new ArrayList<>();
        for (int i = 0; all != null && i < all.size(); i++) {
            if (no.equals(all.getJSONObject(i).getString("course"))) {
                lessons.add(all.getJSONObject(i));
            }
        }
        lessons.sort((a, b) -> a.getString("start").compareTo(b.getString("start")));
        LocalDateTime now = LocalDateTime.now();
        JSONArray list = new JSONArray();
        for (JSONObject lesson : lessons) {
            LocalDateTime start = LocalDateTime.parse(lesson.getString("start"));
            LocalDateTime end = LocalDateTime.parse(lesson.getString("end"));
            JSONObject replay = lesson.getJSONObject("replay");
            int status = now.isBefore(start) ? 0 : now.isBefore(end) ? 1 : replay == null ? 2 : 3;
            JSONObject row = Call.obj("id", lesson.getString("id"), "title", lesson.getString("title"), "icon", "",
                    "time", start.format(DAY) + "-" + end.format(HOUR), "live_status", status);
            if (status == 3) {
                JSONObject item = UserCourseVodUnit.item(call, Media.lesson(call.store, replay.getString("id")));
                row.put("id", item.getString("id"));
                row.put("folder", item.getString("folder"));
                row.put("vod_time", item.getString("time"));
                row.put("vod_lastaction", item.getIntValue("process"));
            }
            list.add(row);
        }
        return Call.ok(Call.obj("live_data", list));
    }

    /** null when the caller may use the course, else the message. */
    private static String checkUsable(Call call, String no) {
        if (call.user == null) {
            return "请先登录";
        }
        JSONObject courses = call.store.seed().getJSONObject("p").getJSONObject("course");
        if (courses.getJSONObject(no) == null) {
            return "课程不存在";
        }
        return call.user.expiry("course", no) != null ? null : "请先获得该课程";
    }
}
