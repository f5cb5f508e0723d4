// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;

/**
 * user_course_center, the course centre tab. The construct sends u.user_course_center, the course
 * catalogue p.course with p.identity (which identity courses name) and p.subject (the title), p.course_order (the courses of
 * the caller's subject, in catalogue order), p.advertising.course_banner and the caller's p.user
 * (held courses: virtual_goods.course, qualification.course).
 * get_in_live_info answers live: the courses with a lesson of the seed's live_lessons on now
 * (start &lt;= now &lt; end), and participants: per course, the number of accounts that own it;
 * with param id (a live lesson, asked from its live room) also chat: that lesson's chat lines.
 */
public class UserCourseCenterUnit implements Unit {

    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return construct(call);
            case "get_in_live_info":
                return liveInfo(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject construct(Call call) {
        if (!call.sendUnitData(call.unitKey)) {
            return Call.fail("单元数据不存在: " + call.unitKey);
        }
        JSONObject catalogue = call.store.catalogue();
        JSONObject courses = catalogue.getJSONObject("course");
        String subject = call.user == null ? "" : call.user.setting.getString("subject");
        JSONArray order = new JSONArray();
        for (String no : courses.keySet()) {
            JSONArray subjects = courses.getJSONObject(no).getJSONArray("subject_key");
            if (subjects != null && subjects.contains(subject)) {
                order.add(no);
            }
        }
        call.dp("p.course", courses);
        call.dp("p.course_order", order);
        call.dp("p.identity", catalogue.get("identity"));
        call.dp("p.subject", catalogue.get("subject"));
        call.dp("p.advertising.course_banner", catalogue.getJSONObject("advertising").get("course_banner"));
        call.sendUser();
        return Call.ok(new JSONObject(true));
    }

    static JSONObject liveInfo(Call call) {
        JSONObject seed = call.store.seed();
        LocalDateTime now = LocalDateTime.now();
        JSONArray live = new JSONArray();
        JSONArray lessons = seed.getJSONArray("live_lessons");
        for (int i = 0; lessons != null && i < lessons.size(); i++) {
            JSONObject lesson = lessons.getJSONObject(i);
            boolean on = !now.isBefore(LocalDateTime.parse(lesson.getString("start")))
                    && now.isBefore(LocalDateTime.parse(lesson.getString("end")));
            if (on && !live.contains(lesson.getString("course"))) {
                live.add(lesson.getString("course"));
            }
        }
        JSONObject participants = new JSONObject(true);
        for (String no : seed.getJSONObject("p").getJSONObject("course").keySet()) {
            participants.put(no, String.valueOf(call.store.courseOwners(no)));
        }
        JSONObject answer = Call.obj("live", live, "participants", participants);
        JSONObject room = call.str("id").isEmpty() ? null : Media.lesson(call.store, call.str("id"));
        if (room != null) {
            answer.put("chat", UserCourseLiveUnit.chat(room));
        }
        return Call.ok(answer);
    }
}
