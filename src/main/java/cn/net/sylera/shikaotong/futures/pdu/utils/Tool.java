package cn.net.sylera.shikaotong.futures.pdu.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;

/**
 * Helpers on the pool's area tree p.area: [{"key","label","child":[...]}], the roots first.
 */
public class Tool {

    /** One area of the chain: its key and label. */
    public static class AreaGroup {
        private final String key;
        private final String label;

        public AreaGroup(String key, String label) {
            this.key = key;
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * The chain of areas from a root down to the user's area p.user.setting.area, root first, as a
     * new list the caller may change; empty when the user has no area or the tree lacks it.
     */
    public static List<AreaGroup> getCurAreaGroup() {
        List<AreaGroup> chain = new ArrayList<>();
        String area = Pdu.dp.get("p.user.setting.area");
        if (!TextUtils.isEmpty(area)) {
            findChain(Pdu.dp.getJsonArray("p.area"), area, chain);
        }
        return chain;
    }

    /** Adds the path to the area key under nodes to chain; false (chain unchanged) when it is not there. */
    private static boolean findChain(JSONArray nodes, String key, List<AreaGroup> chain) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            if (node == null) {
                continue;
            }
            chain.add(new AreaGroup(node.getString("key"), node.getString("label")));
            if (key.equals(node.getString("key")) || findChain(node.getJSONArray("child"), key, chain)) {
                return true;
            }
            chain.remove(chain.size() - 1);
        }
        return false;
    }
}
