// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's state, in memory: the seed (config, unit data), accounts, sessions, SMS-style
 * codes, location reports and the published upgrade. All methods are synchronized; StubServer
 * also holds this lock for the whole of one request.
 */
public class Store {
    public static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    /** One user. p.user is computed from it by {@link #toPool()}. */
    public class Account {
        public final String uid;
        public String mobile = "";
        public String password = "";
        public String nickname = "";
        public boolean guest;
        /** No picture of its own (nothing uploads one): the seed's empty-portrait icon. */
        public String portrait = StubServer.SERVER + "/files/icon_kongtouxiang.png";
        public final String register = LocalDate.now().toString();
        /** {subject, subjectgroup, area, subject_extend[5 keys, "" = none]}. */
        public final JSONObject setting = Call.obj("subject", "", "subjectgroup", "", "area", "",
                "subject_extend", JSONArray.parseArray("[\"\", \"\", \"\", \"\", \"\"]"));
        public final JSONObject virtualGoods = Call.obj("course", new JSONArray(), "question_set", new JSONArray());
        public final JSONArray address = new JSONArray();
        /**
         * Exercise records by question id: {"answer": {"a", "r": "1"|"0"} or null, "favorite": bool,
         * "wstatus": 0 | 1 (wrong) | 3 (consolidated)}. The figures of p.user.process come from them.
         */
        public final JSONObject records = new JSONObject(true);
        /** The user's own note by question id: {"c": text, "time"}. */
        public final JSONObject notes = new JSONObject(true);
        /** The last chapter exercise by subject key: {"point", "time", "locate" (the question where the user stopped, "" = from the start)}. */
        public final JSONObject chapterRecord = new JSONObject(true);
        /** Watch progress by lesson id (vod_lessons, live replays): {"look_time": seconds reached, "process": % watched, "count": plays}. */
        public final JSONObject vodProgress = new JSONObject(true);
        /** The areas chosen on the area page, newest first (user_area's "recent" entry). */
        public final JSONArray recentAreas = new JSONArray();
        /**
         * Orders, oldest first: {"no", "time", "status": 0 unpaid | 1 paid, "reason": "transaction" | "recharge",
         * "amount", "lines": [{"no", "name", "img", "count", "amount", "express": bool}], "address": Address or null,
         * "paymentmethod", "page": the order page that paid it}. See UserTransactionUnit.
         */
        public final JSONArray orders = new JSONArray();
        /** Wallet records, oldest first: {"id", "amount" (signed), "created", "description", "paymenttype", "reason", "reference_no"}; the balance is their sum. */
        public final JSONArray wallet = new JSONArray();
        /** Owned (paid) goods with their expiry by type and no: {"identity": {"vip": "yyyy-MM-dd"}}; p.user.qualification holds the unexpired ones. */
        public final JSONObject goods = Call.obj("identity", new JSONObject(true), "course", new JSONObject(true), "question_set", new JSONObject(true));
        /** Mock exam attempts by question volume no, oldest first: {"time", "used_time", "score", "ranking", "answers": {qid: {"a", "r"}}}. */
        public final JSONObject exams = new JSONObject(true);

        Account(String uid) {
            this.uid = uid;
        }

        /**
         * The end of the user's right to p.&lt;type&gt;.&lt;no&gt; by its usability (the rule of CommonUtil.checkQualification):
         * "" for a free item (no end); a product's own end in {@link #goods} while it has not passed; an identity or
         * course item follows its associated_no; null when the user has no right to it.
         */
        public String expiry(String type, String no) {
            JSONObject p = seed.getJSONObject("p");
            // the depth bound only guards against a cycle in the data
            for (int depth = 0; depth < 10 && type != null && no != null; depth++) {
                JSONObject items = p.getJSONObject(type);
                JSONObject item = items == null ? null : items.getJSONObject(no);
                switch (item == null ? "" : item.getString("usability")) {
                    case "free":
                        return "";
                    case "product":
                        return ownEnd(type, no);
                    case "identity":
                    case "course":
                        type = item.getString("usability");
                        no = item.getString("associated_no");
                        break;
                    default:
                        return null;
                }
            }
            return null;
        }

        /** The end of the paid goods in {@link #goods} while it has not passed, else null. */
        public String ownEnd(String type, String no) {
            String end = goods.getJSONObject(type) == null ? null : goods.getJSONObject(type).getString(no);
            return end == null || LocalDate.parse(end).isBefore(LocalDate.now()) ? null : end;
        }

        /** Whether the user holds the goods: claimed or bought (virtual goods) and its right not ended. */
        public boolean holds(String type, String no) {
            return virtualGoods.getJSONArray(type).contains(no) && expiry(type, no) != null;
        }

        /** p.user.virtual_goods: the claimed and bought goods the user still holds. */
        private JSONObject held() {
            JSONObject held = new JSONObject(true);
            for (String type : virtualGoods.keySet()) {
                JSONArray list = new JSONArray();
                for (Object no : virtualGoods.getJSONArray(type)) {
                    if (holds(type, (String) no)) {
                        list.add(no);
                    }
                }
                held.put(type, list);
            }
            return held;
        }

        /** The pool data p.user. */
        public JSONObject toPool() {
            return Call.obj("uid", uid,
                    "profile", Call.obj("nickname", nickname, "mobile", mobile, "portrait", portrait, "register", register),
                    "setting", Call.copy(setting),
                    "virtual_goods", held(),
                    "qualification", UserIdentityUnit.qualification(this),
                    "wallet", UserWalletUnit.figures(wallet),
                    "address", Call.copy(address),
                    "process", new Progress(seed).process(this),
                    "record", Call.obj("exercise", Call.obj("chapter", Call.copy(chapterRecord))));
        }
    }

    /**
     * A note on a question as the pages show it: the seed's notes of other users (uid null) and
     * each account's own note (Account.notes). likes: the uids that liked it (kept by the Store).
     */
    public static class Note {
        public final String id;
        public final String qid;
        public final String uid;
        public final String nickname;
        public final String portrait;
        public final String content;
        /** Epoch seconds, for the order (newest first) and the date shown. */
        public final long time;
        public final Set<String> likes;

        Note(String id, String qid, String uid, String nickname, String portrait, String content, long time, Set<String> likes) {
            this.id = id;
            this.qid = qid;
            this.uid = uid;
            this.nickname = nickname;
            this.portrait = portrait;
            this.content = content;
            this.time = time;
            this.likes = likes;
        }
    }

    private static class Code {
        final String code;
        final long expires;
        boolean used;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final JSONObject seed;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, JSONObject> locations = new LinkedHashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private JSONObject upgrade;
    /** The address the lessons' media are served under ("http://127.0.0.1:port/media/"), set when the server starts. */
    public volatile String mediaBase = "";
    private int nextUid = 10001;
    /** The seed's notes of other users (ids s1, s2, ...); the accounts keep their own in Account.notes. */
    private final List<Note> seedNotes = new ArrayList<>();
    /** The uids that liked each note, by note id. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final List<JSONObject> corrections = new ArrayList<>();

    public Store(JSONObject seed) {
        this.seed = seed;
        this.upgrade = seed.getJSONObject("upgrade");
        JSONArray seeded = seed.getJSONArray("accounts");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject a = seeded.getJSONObject(i);
            Account account = createAccount(a.getString("mobile"), a.getString("password"), a.getString("nickname"), false);
            JSONObject setting = a.getJSONObject("setting");
            if (setting != null) {
                account.setting.putAll(setting);
            }
        }
        JSONObject exercise = seed.getJSONObject("exercise");
        JSONArray seededNotes = exercise == null ? null : exercise.getJSONArray("notes");
        for (int i = 0; seededNotes != null && i < seededNotes.size(); i++) {
            JSONObject n = seededNotes.getJSONObject(i);
            String id = "s" + (i + 1);
            Set<String> liked = likes(id);
            for (int k = 0; k < n.getIntValue("likes"); k++) {
                liked.add("seed" + k);
            }
            seedNotes.add(new Note(id, n.getString("qid"), null, n.getString("n"), "", n.getString("c"),
                    LocalDate.parse(n.getString("d")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), liked));
        }
    }

    /** The seed: class-path resource /server/seed.json, else the file stubs/server/seed.json under the working directory. */
    public static JSONObject loadSeed() {
        try {
            byte[] bytes;
            try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
                if (in != null) {
                    bytes = in.readAllBytes();
                } else {
                    Path file = Paths.get("stubs", "server", "seed.json");
                    if (!Files.exists(file)) {
                        throw new IllegalStateException("seed.json not found (class path /server/seed.json or " + file.toAbsolutePath() + ")");
                    }
                    bytes = Files.readAllBytes(file);
                }
            }
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable: " + e, e);
        }
    }

    /** Server time in epoch seconds, as digits. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // ---- seed ----

    /** A copy of the config c with c.dpstatus.updated = now. */
    public synchronized JSONObject config() {
        JSONObject c = Call.copy(seed.getJSONObject("c"));
        c.put("dpstatus", Call.obj("updated", now()));
        return c;
    }

    /** A copy of the unit data {"data":{...}} of unitKey, or null. */
    public synchronized JSONObject unitData(String unitKey) {
        JSONObject units = seed.getJSONObject("units");
        return units == null ? null : Call.copy(units.getJSONObject(unitKey));
    }

    /** The catalogue p of the seed with the question totals counted (see Progress) and each course's view_number: its owners. */
    public synchronized JSONObject catalogue() {
        JSONObject p = new Progress(seed).catalogue();
        JSONObject courses = p.getJSONObject("course");
        for (String no : courses.keySet()) {
            courses.getJSONObject(no).put("view_number", String.valueOf(courseOwners(no)));
        }
        return p;
    }

    /** The number of accounts that hold the course. */
    public synchronized int courseOwners(String no) {
        int count = 0;
        for (Account account : accounts.values()) {
            if (account.holds("course", no)) {
                count++;
            }
        }
        return count;
    }

    /** A copy of the whole seed (for later units' catalogues). */
    public synchronized JSONObject seed() {
        return Call.copy(seed);
    }

    /** The published upgrade {"title","text"}, or null. */
    public synchronized JSONObject upgrade() {
        return Call.copy(upgrade);
    }

    public synchronized void setUpgrade(JSONObject upgrade) {
        this.upgrade = Call.copy(upgrade);
    }

    // ---- accounts and sessions ----

    /** A new account with the next uid; a guest gets the nickname 游客<uid>. */
    public synchronized Account createAccount(String mobile, String password, String nickname, boolean guest) {
        Account a = new Account(String.valueOf(nextUid++));
        a.mobile = mobile == null ? "" : mobile;
        a.password = password == null ? "" : password;
        a.guest = guest;
        a.nickname = nickname == null || nickname.isEmpty() ? (guest ? "游客" + a.uid : "用户" + a.uid) : nickname;
        accounts.put(a.uid, a);
        return a;
    }

    public synchronized Account account(String uid) {
        return accounts.get(uid);
    }

    /** The registered account with this mobile, or null. */
    public synchronized Account accountByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** A new random session token for the account. */
    public synchronized String openSession(Account account) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        sessions.put(token.toString(), account.uid);
        return token.toString();
    }

    /** The session's account, or null. */
    public synchronized Account accountOfSession(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : accounts.get(uid);
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    // ---- SMS-style codes ----

    /** Makes a random 6-digit code for the mobile, valid 10 minutes, and writes it to the log. */
    public synchronized String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        StubServer.log("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** null when the code is the unused, unexpired one issued for the mobile; else the message to show. */
    public synchronized String checkCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || c.used) {
            return "请先获取验证码";
        }
        if (!c.code.equals(code)) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() > c.expires) {
            return "验证码已过期";
        }
        return null;
    }

    /** Marks the mobile's code used (after a successful submit). */
    public synchronized void useCode(String mobile) {
        Code c = codes.get(mobile);
        if (c != null) {
            c.used = true;
        }
    }

    /** The last code issued for the mobile (used or not), or null. */
    public synchronized String lastCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    // ---- location reports ----

    /** Stores the last report of the account (null = the anonymous device). */
    public synchronized void saveLocation(Account account, Object longitude, Object latitude, String location) {
        locations.put(account == null ? "" : account.uid,
                Call.obj("longitude", longitude, "latitude", latitude, "location", location, "time", now()));
    }

    /** The last report {"longitude","latitude","location" (JSON text),"time"} of uid ("" or null = anonymous), or null. */
    public synchronized JSONObject location(String uid) {
        return Call.copy(locations.get(uid == null ? "" : uid));
    }

    // ---- feedback ----

    /** Stores a feedback text of the account with the time. */
    public synchronized void addFeedback(Account account, String content) {
        feedback.add(Call.obj("uid", account.uid, "content", content, "time", now()));
    }

    /** The feedback texts {"uid","content","time"}, oldest first. */
    public synchronized List<JSONObject> feedback() {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject f : feedback) {
            all.add(Call.copy(f));
        }
        return all;
    }

    // ---- notes and corrections ----

    private Set<String> likes(String noteId) {
        return likes.computeIfAbsent(noteId, k -> new LinkedHashSet<>());
    }

    /** The notes of a question, newest first: the seed's and every account's own. */
    public synchronized List<Note> notes(String qid) {
        List<Note> list = new ArrayList<>();
        for (Note n : seedNotes) {
            if (n.qid.equals(qid)) {
                list.add(n);
            }
        }
        for (Account a : accounts.values()) {
            Note own = ownNote(a, qid);
            if (own != null) {
                list.add(own);
            }
        }
        list.sort((x, y) -> Long.compare(y.time, x.time));
        return list;
    }

    /** The account's own note on the question (its id: u&lt;uid&gt;_&lt;qid&gt;), or null. */
    public synchronized Note ownNote(Account account, String qid) {
        JSONObject n = account.notes.getJSONObject(qid);
        if (n == null) {
            return null;
        }
        String id = "u" + account.uid + "_" + qid;
        return new Note(id, qid, account.uid, account.nickname, account.portrait, n.getString("c"), n.getLongValue("time"), likes(id));
    }

    /** Writes the account's note on the question (one per user and question); empty content removes it and gives null. */
    public synchronized Note saveNote(Account account, String qid, String content) {
        if (content.isEmpty()) {
            account.notes.remove(qid);
            return null;
        }
        account.notes.put(qid, Call.obj("c", content, "time", now()));
        return ownNote(account, qid);
    }

    public synchronized void addCorrection(Account account, String qid, String type, String content) {
        corrections.add(Call.obj("uid", account.uid, "qid", qid, "type", type, "content", content, "time", now()));
    }

    /** Copies of the error reports {uid, qid, type, content, time}, oldest first. */
    public synchronized List<JSONObject> corrections() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : corrections) {
            list.add(Call.copy(c));
        }
        return list;
    }
}
