/*
 * Plain holder of a title and a type string, with toString printing both fields in quotes inside
 * braces for logs.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.model;

public class CourseAreaBean {
    public String title;

    public String type;

    @Override
    public String toString() {
        return "CourseAreaBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
