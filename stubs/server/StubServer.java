package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in of the backend server: POST /api, GET /media/&lt;id&gt;.wav (a lesson's media, see
 * {@link Media}; the answers give its full address) and GET /files/&lt;name&gt; (the seed's pictures,
 * named in the seed as {{server}}/files/&lt;name&gt;) and GET /news/, /course/, /share/, /pages/ (the web
 * pages named in the seed, see {@link Pages}), on 127.0.0.1. The protocol (the app's
 * client is cn.net.liantigou.pdu.api.Api):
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
 * Each request: the session is looked up, the submit queue entries in "s" ({queue: {id: {"action", ...}}})
 * run first, then the unit of unitKey answers. "dp" is left out when there are no pool updates.
 * An unknown unit or action, a bad body or a fault answers {"rt":{"s":false,"d":{"msg":"..."}}}.
 * A unit without a class but with unit data in the seed answers its construct (action "").
 */
public class StubServer {
    /** Stands in the seed's addresses for this server's own, http://127.0.0.1:port, in every answer. */
    static final String SERVER = "{{server}}";
    private final HttpServer http;
    private final Store store;
    private final Map<String, Unit> units = new HashMap<>();
    private final Map<String, Unit> submits = new HashMap<>();

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        Unit startup = new StartupUnit();
        units.put("startup", startup);
        units.put("startup_first", startup);
        units.put("portal", new PortalUnit());
        units.put("user_login", new UserLoginUnit());
        units.put("user_reg", new UserRegUnit());
        units.put("user_findpassword", new UserFindpasswordUnit());
        units.put("user_subject", new UserSubjectUnit());
        units.put("home", new HomeUnit());
        units.put("user_news", new UserNewsUnit());
        units.put("user_course_center", new UserCourseCenterUnit());
        units.put("user_course", new UserCourseUnit());
        units.put("user_question_set", new UserQuestionSetUnit());
        units.put("shop_productlist", new ShopProductlistUnit());
        units.put("user_center", new UserCenterUnit());
        units.put("user_note", new UserNoteUnit());
        units.put("user_portfolio", new UserPortfolioUnit());
        units.put("user_course_vod", new UserCourseVodUnit());
        units.put("user_course_live", new UserCourseLiveUnit());
        units.put("user_area", new UserAreaUnit());
        units.put("user_feedback", new UserFeedbackUnit());
        units.put("user_transaction", new UserTransactionUnit());
        units.put("user_wallet", new UserWalletUnit());
        units.put("user_order", new UserOrderUnit());
        units.put("user_order_details", new UserOrderDetailsUnit());
        units.put("user_address", new UserAddressUnit());
        units.put("user_identity", new UserIdentityUnit());
        units.put("exer_chapter", new ExerChapterUnit());
        units.put("exer_doexercise", new ExerDoexerciseUnit());
        units.put("exam_doexam", new ExamDoexamUnit());

        submits.put("submit_location", call -> {
            call.store.saveLocation(call.user, call.param.get("longitude"), call.param.get("latitude"), call.str("location"));
            return null;
        });
        submits.put("submit_exercise", ExerDoexerciseUnit::submitQueued);
        submits.put("submit_vod_process", new UserCourseVodUnit());
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with the seed's state. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http, new Store(Store.loadSeed()));
            // many pictures are asked at once: each request on a thread of its own (units share the store under its lock)
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "server");
                t.setDaemon(true);
                return t;
            }));
            http.createContext("/api", server::exchange);
            http.createContext("/media/", server::media);
            http.createContext("/files/", server::file);
            for (String pages : new String[]{"/news/", "/course/", "/share/", "/pages/"}) {
                http.createContext(pages, server::page);
            }
            http.start();
            server.store.mediaBase = server.address() + "/media/";
            log("listening on " + server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's own address, http://127.0.0.1:port, which it gives for the seed's {{server}}. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** The app's Config.SERVER_URL for this server. */
    public String url() {
        return address() + "/api";
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    // ---- accessors for tests ----

    public Store store() {
        return store;
    }

    /** The last code issued for the mobile, or null. */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    /** The last location report of uid (null = anonymous), or null. */
    public JSONObject location(String uid) {
        return store.location(uid);
    }

    /** Publishes an upgrade {"title","text"} (null withdraws it); startup then answers rt.upgrade. */
    public void publishUpgrade(JSONObject upgrade) {
        store.setUpgrade(upgrade);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String message) {
        System.out.println("[server " + LocalTime.now().truncatedTo(ChronoUnit.MILLIS) + "] " + message);
    }

    // ---- requests ----

    private void exchange(HttpExchange ex) throws IOException {
        String answer;
        int status = 200;
        try {
            if (!"/api".equals(ex.getRequestURI().getPath())) {
                status = 404;
                answer = error("未知地址: " + ex.getRequestURI().getPath());
            } else if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                answer = error("只接受 POST");
            } else {
                answer = answer(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("fault: " + e);
            answer = error("服务器错误");
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET /media/&lt;id&gt;.wav: the lesson's media; 404 when there is no such lesson. */
    private void media(HttpExchange ex) throws IOException {
        byte[] out;
        synchronized (store) {
            out = Media.file(store, ex.getRequestURI().getPath().substring("/media/".length()));
        }
        log("media " + ex.getRequestURI().getPath() + (out == null ? " not found" : " " + out.length + " bytes"));
        send(ex, "audio/wav", out);
    }

    /** GET /files/&lt;name&gt;: the file stubs/server/files/&lt;name&gt; (the seed's pictures); 404 when there is none. */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] out = null;
        try (InputStream in = name.contains("..") ? null : StubServer.class.getResourceAsStream("/server/files/" + name)) {
            if (in != null) {
                out = in.readAllBytes();
            }
        }
        send(ex, name.endsWith(".png") ? "image/png" : "application/octet-stream", out);
    }

    /** GET a web page of {@link Pages}, with this server's address for {{server}}; 404 when the path names none. */
    private void page(HttpExchange ex) throws IOException {
        String html;
        synchronized (store) {
            html = Pages.page(store, ex.getRequestURI().getPath(), ex.getRequestURI().getQuery());
        }
        log("page " + ex.getRequestURI() + (html == null ? " not found" : ""));
        send(ex, "text/html; charset=utf-8", html == null ? null : html.replace(SERVER, address()).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers a GET with the bytes, or 404 when there are none. */
    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers one request body (the protocol above) and returns the answer's JSON text. */
    public String answer(String body) {
        JSONObject req;
        try {
            req = JSON.parseObject(body, Feature.OrderedField);
        } catch (Exception e) {
            req = null;
        }
        if (req == null) {
            log("bad request: " + body);
            return error("请求格式错误");
        }
        String unitKey = text(req.get("unitKey"));
        String action = text(req.get("action"));
        String session = text(req.get("session"));
        Object p = req.get("param");
        String paramText = p instanceof JSONObject ? ((JSONObject) p).toJSONString() : text(p);
        log("request " + unitKey + "/" + action + " session=" + session + " param=" + paramText
                + (req.get("s") == null ? "" : " s=" + JSON.toJSONString(req.get("s"))));
        try {
            JSONObject answer = new JSONObject(true);
            synchronized (store) {
                Call call = new Call(store, req, unitKey, action, paramText, parseObject(paramText), session,
                        store.accountOfSession(session), new JSONObject(true));
                submitQueues(call, req.get("s"));
                Unit unit = units.get(unitKey);
                JSONObject rt;
                if (unit != null) {
                    rt = unit.handle(call);
                } else if (unitKey.isEmpty()) {
                    rt = Call.ok(new JSONObject(true));
                } else if (action.isEmpty() && store.unitData(unitKey) != null) {
                    rt = call.construct();
                } else {
                    rt = Call.fail("未知单元: " + unitKey);
                }
                answer.put("rt", rt);
                if (!call.dp.isEmpty()) {
                    answer.put("dp", call.dp);
                }
            }
            // plain JSON: an object met twice is written out twice, not as a $ref
            String text = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).replace(SERVER, address());
            log("answer " + unitKey + "/" + action + " rt=" + JSON.toJSONString(answer.get("rt"), SerializerFeature.WriteMapNullValue)
                    + (answer.containsKey("dp") ? " dp=" + answer.getJSONObject("dp").keySet() : ""));
            return text;
        } catch (Exception e) {
            log("fault in " + unitKey + "/" + action + ": " + e);
            e.printStackTrace(System.out);
            return error("服务器错误");
        }
    }

    /** Runs each entry of each submit queue {queue: {id: {"action", ...}}} by its action. */
    private void submitQueues(Call call, Object s) {
        JSONObject queues = s instanceof JSONObject ? (JSONObject) s : parseObject(text(s));
        for (String queue : queues.keySet()) {
            Object entries = queues.get(queue);
            JSONObject byId = entries instanceof JSONObject ? (JSONObject) entries : parseObject(text(entries));
            for (String id : byId.keySet()) {
                Object e = byId.get(id);
                JSONObject entry = e instanceof JSONObject ? (JSONObject) e : parseObject(text(e));
                String action = text(entry.get("action"));
                Unit handler = submits.get(action);
                if (handler == null) {
                    log("unknown submit action " + queue + "/" + id + ": " + action);
                    continue;
                }
                handler.handle(new Call(store, call.request, queue, action, entry.toJSONString(), entry,
                        call.session, call.user, call.dp));
                log("submit " + queue + "/" + id + " " + action + " done");
            }
        }
    }

    private static String error(String msg) {
        return JSON.toJSONString(Call.obj("rt", Call.fail(msg)));
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static JSONObject parseObject(String text) {
        if (text != null && text.trim().startsWith("{")) {
            try {
                JSONObject o = JSON.parseObject(text, Feature.OrderedField);
                if (o != null) {
                    return o;
                }
            } catch (Exception ignored) {
                // not an object: an empty param
            }
        }
        return new JSONObject(true);
    }
}
