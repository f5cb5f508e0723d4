// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * user_course_vod, a lesson's video. The construct (param {id}) needs a session and the lesson's
 * course held (Store.Account.holds); it counts a play and answers title (the course
 * name), course, labels [list: the course's lessons as groups (chapters(), also the course page's
 * video tab), handouts: the lesson's handout;
 * a live lesson's replay: itself, with its chat] and current: the lesson, each lesson with
 * folder (its cache key, = id), time (mm:ss of its duration), video {name, url, look_time} and
 * process from the user's progress. submit_vod_process {id, look_time} keeps the position reached
 * and raises the % watched (process, the one figure every list shows) to look_time * 100 / duration.
 */
public class UserCourseVodUnit implements Unit {

    @Override
    public JSONObject handle(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        JSONObject lesson = Media.lesson(call.store, call.str("id"));
        if (lesson == null) {
            return Call.fail("课时不存在");
        }
        String no = lesson.getString("course");
        if (!call.user.holds("course", no)) {
            return Call.fail("请先获得课程");
        }
        switch (call.action) {
            case "":
                return construct(call, lesson, no);
            case "submit_vod_process":
                return submitProcess(call, lesson);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject construct(Call call, JSONObject lesson, String no) {
        if (!call.sendUnitData(call.unitKey)) {
            return Call.fail("单元数据不存在: " + call.unitKey);
        }
        String id = lesson.getString("id");
        JSONObject progress = progress(call.user, id);
        progress.put("count", progress.getIntValue("count") + 1);

        // a recorded lesson lists its course's lessons; a live lesson's replay lists itself
        boolean vod = lesson.containsKey("chapter");
        JSONArray list = vod ? chapters(call, no) : new JSONArray();
        if (!vod) {
            list.add(item(call, lesson));
        }
        JSONArray labels = new JSONArray();
        labels.add(Call.obj("name", "目录", "type", "list", "data", list.toJSONString()));
        if (lesson.containsKey("handout")) {
            labels.add(Call.obj("name", "讲义", "type", "handouts",
                    "wv", Call.obj("model", "html", "html", lesson.getString("handout"), "url", "").toJSONString()));
        }
        if (lesson.containsKey("chat")) {
            labels.add(Call.obj("name", "聊天", "type", "chatroom", "data", UserCourseLiveUnit.chat(lesson).toJSONString()));
        }
        JSONObject course = call.store.seed().getJSONObject("p").getJSONObject("course").getJSONObject(no);
        return Call.ok(Call.obj("title", course.getString("name"), "course", no, "labels", labels, "current", item(call, lesson)));
    }

    /**
     * The course's lessons of vod_lessons as the app lists them (the course page's video tab and the
     * player's 目录): a lesson without chapter is a group of its own (type 1), a chapter (type 2)
     * holds its lessons as child, with number and number_text.
     */
    static JSONArray chapters(Call call, String no) {
        JSONArray list = new JSONArray();
        JSONArray lessons = call.store.seed().getJSONArray("vod_lessons");
        for (int i = 0; i < lessons.size(); i++) {
            JSONObject l = lessons.getJSONObject(i);
            if (!no.equals(l.getString("course"))) {
                continue;
            }
            String chapter = l.getString("chapter");
            JSONObject group = chapter.isEmpty() ? null : findChapter(list, chapter);
            if (chapter.isEmpty()) {
                list.add(item(call, l));
            } else if (group == null) {
                JSONArray child = new JSONArray();
                child.add(item(call, l));
                list.add(Call.obj("name", chapter, "type", 2, "child", child));
            } else {
                group.getJSONArray("child").add(item(call, l));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject group = list.getJSONObject(i);
            if (group.containsKey("child")) {
                int n = group.getJSONArray("child").size();
                group.put("number", n);
                group.put("number_text", "共" + n + "讲");
            }
        }
        return list;
    }

    private static JSONObject findChapter(JSONArray list, String chapter) {
        for (int i = 0; i < list.size(); i++) {
            if (chapter.equals(list.getJSONObject(i).getString("name")) && list.getJSONObject(i).containsKey("child")) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** One lesson as the app lists it, with the user's progress. */
    static JSONObject item(Call call, JSONObject lesson) {
        String id = lesson.getString("id");
        String name = lesson.containsKey("name") ? lesson.getString("name") : lesson.getString("title");
        JSONObject progress = (JSONObject) call.user.vodProgress.getOrDefault(id, new JSONObject());
        return Call.obj("id", id, "name", name, "type", 1, "folder", id, "course", lesson.getString("course"),
                "time", Media.time(lesson), "process", progress.getIntValue("process"),
                "video", Call.obj("name", name, "url", Media.url(call.store, id), "look_time", progress.getIntValue("look_time")));
    }

    private static JSONObject submitProcess(Call call, JSONObject lesson) {
        int duration = Media.duration(lesson);
        int lookTime = Math.max(0, Math.min(duration, call.param.getIntValue("look_time")));
        JSONObject progress = progress(call.user, lesson.getString("id"));
        progress.put("look_time", lookTime >= duration ? 0 : lookTime);
        progress.put("process", Math.max(progress.getIntValue("process"), lookTime * 100 / duration));
        return Call.ok(Call.obj("process", progress.getIntValue("process")));
    }

    /** The user's progress record of the lesson, made on first use. */
    static JSONObject progress(Store.Account user, String id) {
        JSONObject progress = user.vodProgress.getJSONObject(id);
        if (progress == null) {
            progress = Call.obj("look_time", 0, "process", 0, "count", 0);
            user.vodProgress.put(id, progress);
        }
        return progress;
    }
}
