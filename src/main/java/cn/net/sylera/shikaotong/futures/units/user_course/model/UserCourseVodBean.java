/*
 * Plain holder with the same fields repeated one level down: each ChildBean has folder, id, type,
 * name, time and process, but no count, count text or nested list of its own.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.model;

import java.util.List;

public class UserCourseVodBean {

    public String folder;
    public int id;
    public int type;
    public String name;
    public String time;
    public int number;
    public String number_text;
    public int process;
    public List<ChildBean> child;

    public static class ChildBean {

        public String folder;
        public int id;
        public int type;
        public String name;
        public String time;
        public int process;
    }
}
