// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * portal: construct, and tourist_reg (param ""), which creates a guest account and its session.
 */
public class PortalUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return call.construct();
            case "tourist_reg":
                call.logIn(call.store.createAccount("", "", "", true));
                return Call.ok(Call.obj("cmd_next", call.nextCmd(), "msg", ""));
            default:
                return call.unknownAction();
        }
    }
}
