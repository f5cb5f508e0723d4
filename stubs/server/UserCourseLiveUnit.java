// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;

/**
 * user_course_live, the live room of a lesson of the seed's live_lessons. The construct (param
 * {id}) needs a session and the lesson's course held, and the lesson on now (start &lt;= now &lt;
 * end; else "直播未开始" / "直播已结束"); it answers title, course and live {status 1, stream_url
 * (the lesson's media), room_id}. get_in_live_info is the course centre's, which with param id also
 * answers the room's chat.
 */
public class UserCourseLiveUnit implements Unit {

    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return construct(call);
            case "get_in_live_info":
                return UserCourseCenterUnit.liveInfo(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject construct(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        JSONObject lesson = Media.lesson(call.store, call.str("id"));
        if (lesson == null || lesson.containsKey("chapter")) {
            return Call.fail("直播不存在");
        }
        String no = lesson.getString("course");
        if (!call.user.holds("course", no)) {
            return Call.fail("请先获得课程");
        }
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(LocalDateTime.parse(lesson.getString("start")))) {
            return Call.fail("直播未开始");
        }
        if (!now.isBefore(LocalDateTime.parse(lesson.getString("end")))) {
            return Call.fail("直播已结束");
        }
        if (!call.sendUnitData(call.unitKey)) {
            return Call.fail("单元数据不存在: " + call.unitKey);
        }
        String id = lesson.getString("id");
        return Call.ok(Call.obj("title", lesson.getString("title"), "course", no,
                "live", Call.obj("status", 1, "stream_url", Media.url(call.store, id), "room_id", id)));
    }

    /** The live lesson's chat lines [{n, m}] as the app's ChatRoomBean {icHeader, userNickName, userMessage}. */
    static JSONArray chat(JSONObject lesson) {
        JSONArray chat = new JSONArray();
        JSONArray lines = lesson.getJSONArray("chat");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            chat.add(Call.obj("icHeader", "", "userNickName", line.getString("n"), "userMessage", line.getString("m")));
        }
        return chat;
    }
}
