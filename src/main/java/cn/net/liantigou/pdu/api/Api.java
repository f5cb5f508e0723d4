package cn.net.liantigou.pdu.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.Config;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

/**
 * One request to the backend server. The protocol (the server stand-in in stubs/server keeps to it):
 * <pre>
 * POST Config.SERVER_URL, body UTF-8 JSON:
 *   {"unitKey": "...", "action": "...",      action "" asks for the unit's construct (its unit data)
 *    "param": "...",                          the caller's JSON text or ""
 *    "session": "...",                        pool l.session, "" before any log-in
 *    "updated": "...",                        pool c.dpstatus.updated
 *    "s": {...}}                              pool s, the submit queues; removed from the pool once answered
 *                                             (unitKey "" sends them alone, answered rt {"s": true, "d": {}})
 * answer, UTF-8 JSON:
 *   {"rt": {...},                             the action's result (rt.s, rt.d, rt.cmd_next, rt.upgrade ...)
 *    "dp": {"path": value, ...}}              pool updates: each dotted path is set to its value
 *                                             (c..., p..., u.unitKey for unit data, l.session)
 * </pre>
 * The pool updates are merged before {@link ApiCallBack#onResponse}; both callbacks come on the main thread.
 */
public class Api {
    private final String unitKey;
    private final String action;
    private final String param;
    private final ApiCallBack callBack;

    public Api(String unitKey, String action, String param, ApiCallBack callBack) {
        this.unitKey = unitKey;
        this.action = action;
        this.param = param;
        this.callBack = callBack;
    }

    /**
     * Runs then once the submit queues are with the server: at once when they hold nothing, else
     * when a request that sends them alone has been answered (or has failed).
     */
    public static void afterSubmits(final Runnable then) {
        JSONObject queues = Pdu.dp.getJsonObject("s");
        boolean empty = true;
        for (String queue : queues == null ? new JSONObject().keySet() : queues.keySet()) {
            JSONObject entries = queues.getJSONObject(queue);
            empty &= entries == null || entries.isEmpty();
        }
        if (empty) {
            then.run();
            return;
        }
        new Api("", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                then.run();
            }

            @Override
            public void onError(String error) {
                then.run();
            }
        }).request();
    }

    public void request() {
        JSONObject body = new JSONObject(true);
        body.put("unitKey", unitKey);
        body.put("action", action);
        body.put("param", param == null ? "" : param);
        body.put("session", Pdu.dp.get("l.session"));
        body.put("updated", Pdu.dp.get("c.dpstatus.updated"));
        final JSONObject queued = Pdu.dp.getJsonObject("s");
        body.put("s", queued == null ? new JSONObject() : queued);
        final byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result;
                try {
                    result = post(bytes);
                } catch (IOException e) {
                    deliver(null, false, "网络连接失败: " + e.getMessage());
                    return;
                }
                boolean updated = false;
                JSONObject answer = JsonUtil.toJSONObject(result);
                if (answer != null) {
                    JSONObject dp = answer.getJSONObject("dp");
                    if (dp != null && !dp.isEmpty()) {
                        Pdu.dp.setAll(dp);
                        updated = true;
                    }
                    if (queued != null) {
                        for (String queue : queued.keySet()) {
                            for (String entry : queued.getJSONObject(queue).keySet()) {
                                Pdu.dp.remove("s." + queue + "." + entry);
                            }
                        }
                    }
                }
                deliver(result, updated, null);
            }
        }).start();
    }

    private String post(byte[] bytes) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Config.SERVER_URL).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(bytes);
        }
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream is = in) {
                byte[] b = new byte[8192];
                for (int n; (n = is.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
        }
        conn.disconnect();
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private void deliver(final String result, final boolean updated, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (error != null) {
                    callBack.onError(error);
                } else {
                    callBack.onResponse(result, updated);
                }
            }
        });
    }
}
