// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * user_news: construct sends u.user_news. get_news_list {"last_id": id|null, "type": "up"|"down"}
 * pages through the seed's "news" items of the caller's subject group (sg_key) and area (an item's
 * area holds "all" or the user's area key, as the home news block shows them), newest issue_time
 * first, PAGE_SIZE at a time: "up" answers the first page, "down" the page after the item last_id
 * (an empty page once there is no more) in rt.d.data. A last_id that is not in the list fails.
 */
public class UserNewsUnit implements Unit {
    static final int PAGE_SIZE = 5;

    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return call.construct();
            case "get_news_list":
                return newsList(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject newsList(Call call) {
        String group = call.user == null ? "" : call.user.setting.getString("subjectgroup");
        String areaKey = call.user == null ? "" : call.user.setting.getString("area");
        JSONArray all = call.store.seed().getJSONArray("news");
        List<JSONObject> news = new ArrayList<>();
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONArray area = all.getJSONObject(i).getJSONArray("area");
            if (group.equals(all.getJSONObject(i).getString("sg_key")) && (area.contains("all") || area.contains(areaKey))) {
                news.add(all.getJSONObject(i));
            }
        }
        news.sort(Comparator.comparing((JSONObject o) -> o.getString("issue_time")).reversed());
        int from = 0;
        String lastId = call.str("last_id");
        if ("down".equals(call.str("type")) && !lastId.isEmpty()) {
            from = -1;
            for (int i = 0; i < news.size() && from < 0; i++) {
                if (lastId.equals(news.get(i).getString("id"))) {
                    from = i + 1;
                }
            }
            if (from < 0) {
                return Call.fail("资讯列表已更新，请下拉刷新");
            }
        }
        JSONArray page = new JSONArray();
        page.addAll(news.subList(from, Math.min(from + PAGE_SIZE, news.size())));
        return Call.ok(Call.obj("data", page));
    }
}
