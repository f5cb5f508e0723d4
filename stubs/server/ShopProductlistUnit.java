// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * shop_productlist (the store tab and its search page), construct only (action ""): sends its unit
 * data u.shop_productlist and the store from the seed: p.store.products, p.store.tags
 * ([{"id","label","arrange":[product keys]}], one tab each), p.teacher and
 * p.advertising.productlist_banner; and p.store.buy_nums ([{"key": product, "value": count}]),
 * for each product the sum of the counts of the seed's sales records and of its lines in the accounts' paid orders.
 */
public class ShopProductlistUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        if (!call.action.isEmpty()) {
            return call.unknownAction();
        }
        if (!call.sendUnitData(call.unitKey)) {
            return Call.fail("单元数据不存在: " + call.unitKey);
        }
        JSONObject seed = call.store.seed();
        JSONObject catalogue = seed.getJSONObject("p");
        JSONObject products = catalogue.getJSONObject("store").getJSONObject("products");
        call.dp("p.store.products", products);
        call.dp("p.store.tags", catalogue.getJSONObject("store").getJSONArray("tags"));
        JSONArray sales = seed.getJSONArray("sales");
        for (Store.Account account : call.store.accounts()) {
            for (int i = 0; i < account.orders.size(); i++) {
                JSONObject order = account.orders.getJSONObject(i);
                JSONArray lines = order.getIntValue("status") == 1 ? order.getJSONArray("lines") : new JSONArray();
                for (int j = 0; j < lines.size(); j++) {
                    sales.add(Call.obj("product", lines.getJSONObject(j).getString("no"), "count", lines.getJSONObject(j).getIntValue("count")));
                }
            }
        }
        call.dp("p.store.buy_nums", buyNums(products, sales));
        call.dp("p.teacher", catalogue.getJSONObject("teacher"));
        call.dp("p.advertising.productlist_banner", catalogue.getJSONObject("advertising").getJSONObject("productlist_banner"));
        return Call.ok(new JSONObject(true));
    }

    private static JSONArray buyNums(JSONObject products, JSONArray sales) {
        JSONArray nums = new JSONArray();
        for (String no : products.keySet()) {
            int count = 0;
            for (int i = 0; sales != null && i < sales.size(); i++) {
                JSONObject sale = sales.getJSONObject(i);
                if (no.equals(sale.getString("product"))) {
                    count += sale.getIntValue("count");
                }
            }
            nums.add(Call.obj("key", no, "value", String.valueOf(count)));
        }
        return nums;
    }
}
