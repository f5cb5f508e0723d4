/*
 * Holds a label's name, type and data as strings.
 */
package cn.net.sylera.shikaotong.futures.model;

public class UserCourseVideoLabelBean {

    public String name;
    public String type;
    public String data;
    /**
     * Kept as a string, so it must be parsed before any numeric use.
     */
    public String wv;//回放观看次数
}
