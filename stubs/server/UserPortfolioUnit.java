package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_portfolio (construct Local: its unit data goes out with each sync): construct, and
 * get_vod_times (param ""): the caller's video study count, the plays summed over its video
 * records (Store.Account.videos), as rt.d.data.times.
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
                for (String id : call.user.videos.keySet()) {
                    times += call.user.videos.getJSONObject(id).getIntValue("times");
                }
                return Call.ok(Call.obj("data", Call.obj("times", times)));
            default:
                return call.unknownAction();
        }
    }
}
