package cn.net.liantigou.pdu;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data pool: one JSON tree addressed by dotted paths, kept in a file across launches.
 * Roots: c (server config), p (public and user data), u (unit data per unit key),
 * l (local state), s (submit queues sent with the next request).
 */
public class DataPool {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{([^{}]+)\\}\\}");

    private final File file;
    private JSONObject root;
    private long queueSeq;

    DataPool(Context context) {
        file = new File(context.getFilesDir(), "pdu_dp.json");
        root = load();
    }

    /** Value at the path as text: strings as they are, objects and arrays as JSON, "" when missing. */
    public synchronized String get(String path) {
        return JsonUtil.getJsonData(root, path);
    }

    /** A copy of the object at the path, or null. */
    public synchronized JSONObject getJsonObject(String path) {
        return JsonUtil.toJSONObject(get(path));
    }

    /** A copy of the array at the path (also from a string holding array text), or null. */
    public synchronized JSONArray getJsonArray(String path) {
        return JsonUtil.toJSONArray(get(path));
    }

    public synchronized void set(String path, Object value) {
        put(root, path, copy(value));
        save();
    }

    /** Sets each path of the map to its value (the pool updates of a server answer). */
    public synchronized void setAll(Map<String, Object> updates) {
        for (Map.Entry<String, Object> entry : updates.entrySet()) {
            put(root, entry.getKey(), copy(entry.getValue()));
        }
        save();
    }

    /** Removes the path; the submit queue entries are removed once the server has them. */
    public synchronized void remove(String path) {
        int dot = path.lastIndexOf('.');
        JSONObject parent = dot < 0 ? root : getJsonObject(path.substring(0, dot));
        if (parent != null && parent.remove(path.substring(dot + 1)) != null) {
            if (dot < 0) {
                save();
            } else {
                set(path.substring(0, dot), parent);
            }
        }
    }

    /** Replaces each {{path}} in the text with the pool's value there. */
    public synchronized String str(String template) {
        if (TextUtils.isEmpty(template)) {
            return template;
        }
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(get(m.group(1).trim())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Returns json with value set at the path, creating the objects on the way; the pool is not touched. */
    public String updateNode(String json, String path, Object value) {
        JSONObject obj = JsonUtil.toJSONObject(json);
        obj = obj == null ? new JSONObject(true) : obj;
        put(obj, path, value);
        return obj.toJSONString();
    }

    /** A path for a new entry of the submit queue, sent to the server with the next request. */
    public synchronized String newSubmitQueue(String queue) {
        return "s." + queue + ".q" + System.currentTimeMillis() + "_" + (queueSeq++);
    }

    public String newLocalQueue(String unitKey, String name) {
        return "l." + unitKey + "." + name;
    }

    private static void put(JSONObject obj, String path, Object value) {
        String[] keys = path.split("\\.");
        JSONObject node = obj;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (child instanceof String) {
                child = JsonUtil.toJSONObject((String) child);
            }
            if (!(child instanceof JSONObject)) {
                child = new JSONObject(true);
            }
            node.put(keys[i], child);
            node = (JSONObject) child;
        }
        node.put(keys[keys.length - 1], value);
    }

    /** Objects and arrays, also those held as text, are stored as a fresh parse that keeps the key order. */
    private static Object copy(Object value) {
        String text = value instanceof String ? ((String) value).trim()
                : value instanceof JSONObject || value instanceof JSONArray ? JSON.toJSONString(value) : "";
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return value;
        }
        try {
            return JSON.parse(text, Feature.OrderedField);
        } catch (Exception e) {
            return value;
        }
    }

    private JSONObject load() {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int n = 0;
                while (n < bytes.length) {
                    int r = in.read(bytes, n, bytes.length - n);
                    if (r < 0) break;
                    n += r;
                }
                JSONObject parsed = JsonUtil.toJSONObject(new String(bytes, 0, n, StandardCharsets.UTF_8));
                if (parsed != null) {
                    return parsed;
                }
            } catch (IOException ignored) {
            }
        }
        return new JSONObject(true);
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(root.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
