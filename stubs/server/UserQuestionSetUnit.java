// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_question_set, a question set: its shopping guide or, once owned, its detail page with the
 * volumes' progress. The construct sends u.user_question_set, the catalogue's p.question_set,
 * p.question_volume and p.identity and the caller's p.user (its figures, see Progress), and answers
 * d.expiry: the end of the caller's right to the set (Store.Account.expiry), "" when it is free or not usable.
 * submit_user_virtual_goods {no} and reset_data {qvid} are the course's (UserCourseUnit).
 */
public class UserQuestionSetUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return construct(call);
            case "submit_user_virtual_goods":
                return UserCourseUnit.claim(call, "question_set");
            case "reset_data":
                return UserCourseUnit.reset(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject construct(Call call) {
        if (!call.sendUnitData(call.unitKey)) {
            return Call.fail("单元数据不存在: " + call.unitKey);
        }
        JSONObject p = call.store.catalogue();
        call.dp("p.question_set", p.get("question_set"));
        call.dp("p.question_volume", p.get("question_volume"));
        call.dp("p.identity", p.get("identity"));
        call.sendUser();
        String expiry = call.user == null ? null : call.user.expiry("question_set", call.str("no"));
        return Call.ok(Call.obj("expiry", expiry == null ? "" : expiry));
    }
}
