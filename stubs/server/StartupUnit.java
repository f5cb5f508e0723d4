// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * startup and startup_first, construct only (action ""): the launch sync. Sends c (with
 * c.dpstatus.updated = now), p.user for a valid session, u.unitKey when the seed has it and the
 * Local units' data;
 * rt is {"upgrade": {...}} when an upgrade is published, else {"cmd_next": the next screen}.
 * A session the server does not know is cleared (l.session = "").
 */
public class StartupUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        if (!call.action.isEmpty()) {
            return call.unknownAction();
        }
        call.sendConfig();
        call.sendUser();
        call.sendUnitData(call.unitKey);
        call.sendLocalUnits();
        if (call.user == null && !call.session.isEmpty()) {
            call.dp("l.session", "");
        }
        JSONObject next = call.nextCmd();
        JSONObject upgrade = call.store.upgrade();
        if (upgrade == null) {
            return Call.obj("cmd_next", next);
        }
        JSONArray btns = new JSONArray();
        btns.add(Call.obj("label", "立即更新", "cmd_click", Call.callMethod("", "upgrade")));
        btns.add(Call.obj("label", "以后再说", "cmd_click", next));
        return Call.obj("upgrade", Call.obj("title", upgrade.getString("title"), "text", upgrade.getString("text"), "btns", btns));
    }
}
