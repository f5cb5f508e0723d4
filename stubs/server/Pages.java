// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The web pages that the seed names under {{server}} and the app opens in its web view (or shares),
 * each built from its seed item; the query is ignored.
 * <ul>
 * <li>/news/&lt;id&gt;: a news item (title, tag, time, views, summary, its html).</li>
 * <li>/course/&lt;no&gt;/intro: a course (name, subtitle, summary, its intro sections).</li>
 * <li>/share/&lt;kind&gt;?no=&lt;no&gt;: what a share link names: product, course, questionset or question.</li>
 * <li>/pages/&lt;key&gt;: a page of the seed's "pages" {title, summary, sections [{title, text}]}.</li>
 * </ul>
 */
public class Pages {

    /** The HTML of the page at the path with the query, or null when the path names nothing. */
    public static String page(Store store, String path, String query) {
        JSONObject seed = store.seed();
        JSONObject p = seed.getJSONObject("p");
        String[] parts = path.substring(1).split("/");
        String key = parts.length > 1 ? parts[1] : "";
        switch (parts[0] + (parts.length > 2 ? "/" + parts[2] : "")) {
            case "news":
                for (Object o : seed.getJSONArray("news")) {
                    JSONObject n = (JSONObject) o;
                    if (n.getString("id").equals(key)) {
                        return html(n.getString("title"), n.getString("tag") + " · " + n.getString("issue_time") + " · 阅读 " + n.getString("view_counts"),
                                n.getString("summary"), text(n.getJSONObject("wv").getString("html")));
                    }
                }
                return null;
            case "course/intro":
                return goods(p.getJSONObject("course").getJSONObject(key));
            case "share":
                String no = param(query, "no");
                switch (key) {
                    case "product":
                        return goods(p.getJSONObject("store").getJSONObject("products").getJSONObject(no));
                    case "course":
                        return goods(p.getJSONObject("course").getJSONObject(no));
                    case "questionset":
                        return goods(p.getJSONObject("question_set").getJSONObject(no));
                    case "question":
                        JSONObject q = Exercises.question(store, no);
                        if (q == null) {
                            return null;
                        }
                        StringBuilder options = new StringBuilder();
                        for (Object o : q.getJSONObject("a").getJSONArray("opt")) {
                            JSONObject opt = (JSONObject) o;
                            options.append("<p>").append(escape(opt.getString("k") + ". " + opt.getString("c"))).append("</p>");
                        }
                        JSONArray m = seed.getJSONObject("exercise").getJSONObject("materials").getJSONArray(q.getString("qd"));
                        String material = m == null ? "" : "<p>" + escape(m.getJSONObject(0).getString("text")) + "</p>";
                        return html(seed.getJSONObject("exercise").getJSONObject("question_types").getString(q.getString("t")), "",
                                q.getJSONObject("c").getString("c"), material + options);
                    default:
                        return null;
                }
            case "pages":
                JSONObject page = seed.getJSONObject("pages").getJSONObject(key);
                if (page == null) {
                    return null;
                }
                StringBuilder sections = new StringBuilder();
                for (Object o : page.getJSONArray("sections")) {
                    JSONObject section = (JSONObject) o;
                    sections.append("<h2>").append(escape(section.getString("title"))).append("</h2><p>")
                            .append(escape(section.getString("text"))).append("</p>");
                }
                return html(page.getString("title"), "", page.getString("summary"), sections.toString());
            default:
                return null;
        }
    }

    /** A course, product or question set: name, subtitle, summary and its intro sections' html. */
    private static String goods(JSONObject item) {
        if (item == null) {
            return null;
        }
        Object intro = item.get("intro");
        JSONArray sections = intro instanceof JSONArray ? (JSONArray) intro : new JSONArray();
        if (intro instanceof JSONObject) {
            sections.add(intro);
        }
        StringBuilder body = new StringBuilder();
        for (Object o : sections) {
            JSONObject section = (JSONObject) o;
            body.append("<h2>").append(escape(section.getString("title"))).append("</h2>").append(text(section.getJSONObject("wv").getString("html")));
        }
        return html(item.getString("name"), item.getString("subtitle"), item.getString("summary"), body.toString());
    }

    private static String html(String title, String subtitle, String summary, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + (subtitle == null || subtitle.isEmpty() ? "" : "<p>" + escape(subtitle) + "</p>")
                + (summary == null || summary.isEmpty() ? "" : "<p>" + figures(escape(summary)) + "</p>") + body + "</body></html>";
    }

    /** The seed's own html, or "". */
    private static String text(String html) {
        return html == null ? "" : html;
    }

    /** A question's picture markup [img=url(w,h)] as an img element. */
    private static String figures(String text) {
        return text.replaceAll("\\[img=([^(\\]]*)(\\((\\d+),(\\d+)\\))?\\]", "<img src=\"$1\" width=\"$3\" height=\"$4\">");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
