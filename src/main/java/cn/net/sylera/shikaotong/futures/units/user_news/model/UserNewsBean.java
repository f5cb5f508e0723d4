package cn.net.sylera.shikaotong.futures.units.user_news.model;

/**
 * One news item of get_news_list. illustration ("no", "big" or "small") picks the row layout;
 * wv ({model, url, html}) is handed to the page the item opens. view_counts is text, not a number.
 */
public class UserNewsBean {
    public String id;
    public String illustration;
    public String title;
    public String summary;
    public String issue_time;
    public String view_counts;
    public String img;
    public Object wv;
}
