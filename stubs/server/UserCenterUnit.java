package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_center (the "me" tab, construct Local: its unit data goes out with each sync, see
 * {@link Call#sendLocalUnits()}): construct, and logout (param ""), which ends the session,
 * clears l.session and answers cmd_next for the portal.
 */
public class UserCenterUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return call.construct();
            case "logout":
                if (call.user == null) {
                    return Call.fail("请先登录");
                }
                call.store.closeSession(call.session);
                call.user = null;
                call.dp("l.session", "");
                return Call.ok(Call.obj("msg", "已退出登录", "cmd_next", call.nextCmd()));
            default:
                return call.unknownAction();
        }
    }
}
