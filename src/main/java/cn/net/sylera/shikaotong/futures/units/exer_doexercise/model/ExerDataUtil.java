/*
 * Reads and writes exercise state kept under the "l" object of the Pdu data store: runtime data at
 * l.exer.rtData and question data at l.exer.questionsData. One lazily created instance is shared.
 * Its constructor and most accessors first call check(), which seeds l.exer with both keys set
 * empty when the "exer" entry comes back empty. Getters walk the "l" object down to exer; setters
 * write by dotted key.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.model;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExerDataUtil {
    public static String TAG = "ExerDataUtil";

    private ExerDataUtil() {
        check();
    }

    private static ExerDataUtil exer = null;

    /**
     * Dotted prefix used for writes; getRtData and getQuestionData reach the same node by walking
     * l, then exer.
     */
    private String exerKey = "l.exer";

    /**
     * Double-checked creation, so at most one instance is built even if two threads call this at
     * once.
     */
    public static ExerDataUtil getInstance() {
        if (exer == null) {
            synchronized (ExerDataUtil.class) {
                if (exer == null) {
                    exer = new ExerDataUtil();
                }
            }
        }
        return exer;
    }

    /**
     * Scratch field that every read replaces with a fresh copy of the "l" object.
     */
    private JSONObject lJsonObj;

    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    public JSONObject getRtData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exer").getJSONObject("rtData");
    }

    public String getQuestionData() {
        check();
        lJsonObj = getLocalObj();
        // Turns the array back into JSON text, the same form setQuestionData takes.
        return lJsonObj.getJSONObject("exer").getJSONArray("questionsData").toJSONString();
    }

    public void setRtData(String rt) {
        check();
        Pdu.dp.set(exerKey + ".rtData", rt);
    }

    public void setQuestionData(String data) {
        check();
        Pdu.dp.set(exerKey + ".questionsData", data);
    }

    /**
     * Empties only rtData; questionsData keeps its value.
     */
    public void clear() {
        Pdu.dp.set(exerKey + ".rtData", "");
    }

    /**
     * Writes only when the lookup of "exer" comes back empty, so calling it before each access
     * keeps any data already stored.
     */
    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        String rtData = JsonUtil.getJsonData(lJsonObj, "exer");
        if (rtData.equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("rtData", "");
            map.put("questionsData", "");
            Pdu.dp.set(exerKey, new JSONObject(map));
        }

    }
}
