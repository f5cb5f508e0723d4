/*
 * Public-field holder for a news item: tag, title, url, time, number.
 */
package cn.net.sylera.shikaotong.futures.units.home.model;

public class HomeNewsBean {

    public String tag;
    public String title;
    public String url;
    public String time;
    public String number;
}
