// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * user_order_details, one order of the caller, construct only (param {"no"}): u.user_order_details and
 * rt.d {"no", "time", "status", "amount", "express" (delivered orders: {"consignee", "phone", "address",
 * "delivery": [{"logistics", "logistics_order"}], none before shipping}), "products": [{"img", "name",
 * "express", "amount", "count"}]}.
 */
public class UserOrderDetailsUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        if (!call.action.isEmpty()) {
            return call.unknownAction();
        }
        JSONObject order = call.user == null ? null : UserTransactionUnit.order(call.user, call.str("no"));
        if (order == null || !call.sendUnitData(call.unitKey)) {
            return Call.fail("订单不存在");
        }
        JSONArray products = new JSONArray();
        JSONArray lines = order.getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            products.add(Call.obj("img", line.getString("img"), "name", line.getString("name"),
                    "express", line.getBooleanValue("express") ? "快递配送" : "无需配送",
                    "amount", line.getString("amount"), "count", line.getString("count")));
        }
        JSONObject d = Call.obj("no", order.getString("no"), "time", order.getString("time"),
                "status", UserOrderUnit.statusText(order), "amount", order.getString("amount"));
        JSONObject a = order.getJSONObject("address");
        if (a != null) {
            d.put("express", Call.obj("consignee", a.getString("consignee"), "phone", a.getString("phone"),
                    "address", a.getString("text").replace(",", "") + a.getString("address"), "delivery", new JSONArray()));
        }
        d.put("products", products);
        return Call.ok(d);
    }
}
