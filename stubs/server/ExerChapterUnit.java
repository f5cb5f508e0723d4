package server;

import com.alibaba.fastjson.JSONObject;

/**
 * exer_chapter: construct sends u.exer_chapter and p.user with the exercise figures (the point
 * tree of the user's subject with its progress, and the last chapter record).
 */
public class ExerChapterUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        if (!call.action.isEmpty()) {
            return call.unknownAction();
        }
        call.sendUser();
        return call.construct();
    }
}
