/*
 * Holds an id, title, icon and name for one entry.
 */
package cn.net.sylera.shikaotong.futures.model;

public class ParsemanBean {
    public String id;
    public String title;
    public String icon;
    public String name;
}
