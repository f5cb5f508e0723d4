/*
 * Plain holder of four public strings (icon, label, type and content) for one button, with
 * toString printing each in quotes inside braces, in that order.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.model;

public class CourseBtnBean {

    public String icon;

    public String label;

    public String type;

    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
