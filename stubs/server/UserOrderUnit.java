// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * user_order, my orders. Construct: u.user_order (its area_menu tabs: all, unpaid, paid).
 * get_order_list {"last_no", "status"}: with last_no "" and status "0" (a first load or a refresh) rt.d
 * holds the first page of each tab, one array per tab; else rt.d is the page of tab "status" after the
 * order last_no. Newest first, 10 a page. A row: {"no", "time", "status" (text), "amount", "products": [{"img", "name"}]}.
 */
public class UserOrderUnit implements Unit {
    static final String[] STATUS = {"待付款", "已完成"};
    private static final int TABS = 3;

    @Override
    public JSONObject handle(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        switch (call.action) {
            case "":
                return call.construct();
            case "get_order_list":
                String lastNo = call.str("last_no");
                String status = call.str("status");
                if (lastNo.isEmpty() && "0".equals(status)) {
                    JSONArray tabs = new JSONArray();
                    for (int tab = 0; tab < TABS; tab++) {
                        tabs.add(page(call.user, tab, ""));
                    }
                    return Call.obj("s", true, "d", tabs);
                }
                int tab;
                try {
                    tab = Integer.parseInt(status);
                } catch (NumberFormatException e) {
                    tab = -1;
                }
                if (tab < 0 || tab >= TABS || !lastNo.isEmpty() && UserTransactionUnit.order(call.user, lastNo) == null) {
                    return Call.fail("订单不存在");
                }
                return Call.obj("s", true, "d", page(call.user, tab, lastNo));
            default:
                return call.unknownAction();
        }
    }

    /** The rows of tab (0 all, 1 unpaid, 2 paid) after lastNo, newest first. */
    private static JSONArray page(Store.Account user, int tab, String lastNo) {
        JSONArray rows = new JSONArray();
        boolean after = lastNo.isEmpty();
        for (int i = user.orders.size() - 1; i >= 0 && rows.size() < UserWalletUnit.PAGE; i--) {
            JSONObject order = user.orders.getJSONObject(i);
            int status = order.getIntValue("status");
            if (after && (tab == 0 || tab == 1 && status == 0 || tab == 2 && status == 1)) {
                JSONArray products = new JSONArray();
                JSONArray lines = order.getJSONArray("lines");
                for (int j = 0; j < lines.size(); j++) {
                    products.add(Call.obj("img", lines.getJSONObject(j).getString("img"), "name", lines.getJSONObject(j).getString("name")));
                }
                if (products.isEmpty()) {
                    products.add(Call.obj("img", "", "name", "余额充值"));
                }
                rows.add(Call.obj("no", order.getString("no"), "time", order.getString("time"),
                        "status", statusText(order), "amount", order.getString("amount"), "products", products));
            }
            after |= order.getString("no").equals(lastNo);
        }
        return rows;
    }

    static String statusText(JSONObject order) {
        return order.getIntValue("status") == 1 ? STATUS[1] : STATUS[0];
    }
}
