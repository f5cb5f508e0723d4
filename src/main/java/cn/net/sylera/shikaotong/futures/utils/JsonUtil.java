package cn.net.sylera.shikaotong.futures.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

/**
 * fastjson helpers that never throw: bad or missing input gives null (or "" for getJsonData).
 * Objects are parsed with their key order kept.
 */
public class JsonUtil {

    /**
     * The value at a dotted path ("data.topbar.title") as text: strings as they are, objects and
     * arrays as JSON text, booleans and numbers via String.valueOf. "" when obj is null or the
     * path is missing. A string on the way that holds JSON is walked into; a numeric key indexes
     * an array.
     */
    public static String getJsonData(JSONObject obj, String path) {
        if (obj == null || path == null) {
            return "";
        }
        try {
            Object node = obj;
            for (String key : path.split("\\.")) {
                if (node instanceof String) {
                    node = parse((String) node);
                }
                if (node instanceof JSONObject) {
                    node = ((JSONObject) node).get(key);
                } else if (node instanceof JSONArray && key.matches("\\d+")) {
                    JSONArray array = (JSONArray) node;
                    int index = Integer.parseInt(key);
                    node = index < array.size() ? array.get(index) : null;
                } else {
                    return "";
                }
                if (node == null) {
                    return "";
                }
            }
            if (node instanceof String) {
                return (String) node;
            }
            if (node instanceof JSONObject || node instanceof JSONArray) {
                return JSON.toJSONString(node);
            }
            return String.valueOf(node);
        } catch (Exception e) {
            return "";
        }
    }

    /** The object in the text, or null for null, empty or unparsable text. */
    public static JSONObject toJSONObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, Feature.OrderedField);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text parsed as clazz (a bean, Map or JSONObject), or null. */
    public static <T> T toJSONObject(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz, Feature.OrderedField);
        } catch (Exception e) {
            return null;
        }
    }

    /** The object converted to clazz, or null (also for a null object). */
    public static <T> T toJSONObject(JSONObject obj, Class<T> clazz) {
        if (obj == null || clazz == null) {
            return null;
        }
        try {
            return JSON.toJavaObject(obj, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The array in the text, or null. */
    public static JSONArray toJSONArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Object parsed = JSON.parse(text, Feature.OrderedField);
            return parsed instanceof JSONArray ? (JSONArray) parsed : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The array in the text as a list of clazz, or null when absent or unparsable. */
    public static <T> List<T> toJSONArray(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseArray(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The child object under key, or null (also for a null parent or a child that is no object). */
    public static JSONObject getJSONObject(JSONObject parent, String key) {
        if (parent == null || key == null) {
            return null;
        }
        try {
            return parent.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object parse(String text) {
        String t = text.trim();
        if (!t.startsWith("{") && !t.startsWith("[")) {
            return text;
        }
        try {
            return JSON.parse(t, Feature.OrderedField);
        } catch (Exception e) {
            return text;
        }
    }
}
