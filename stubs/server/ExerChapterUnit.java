// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * exer_chapter: construct sends u.exer_chapter, the point trees p.point (with their question
 * totals) and p.user (with the figures of p.user.process and the last chapter record).
 */
public class ExerChapterUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        if (!call.action.isEmpty()) {
            return call.unknownAction();
        }
        call.dp("p.point", call.store.catalogue().get("point"));
        call.sendUser();
        return call.construct();
    }
}
