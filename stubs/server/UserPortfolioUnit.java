// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_portfolio (construct Local: its unit data goes out with each sync): construct, and
 * get_vod_times (param ""): the caller's video study count, the videos it has watched (those of
 * its video progress, Store.Account.vodProgress, with a part watched: process &gt; 0), as rt.d.data.times.
 */
public class UserPortfolioUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return call.construct();
            case "get_vod_times":
                if (call.user == null) {
                    return Call.fail("请先登录");
                }
                int times = 0;
                for (String id : call.user.vodProgress.keySet()) {
                    times += call.user.vodProgress.getJSONObject(id).getIntValue("process") > 0 ? 1 : 0;
                }
                return Call.ok(Call.obj("data", Call.obj("times", times)));
            default:
                return call.unknownAction();
        }
    }
}
