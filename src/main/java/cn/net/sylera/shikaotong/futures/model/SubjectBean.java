/*
 * Describes a subject node that nests child subjects of the same type, with a short name,
 * subtitle, question total, progress and extend strings. It also has three fields, isSelected,
 * isLastIndex and parentPosition, that are held only on the object.
 */
package cn.net.sylera.shikaotong.futures.model;

import java.util.List;

public class SubjectBean{

    public String key;
    public String area;
    public String name;
    public int questiontotal;
    public String short_name;
    public String subtitle;
    public int process;
    public List<SubjectBean> child;
    public List<String> extend;

    public boolean isSelected;
    public boolean isLastIndex;
    public int parentPosition;
    /**
     * Held as a string, so any check compares the text "1" or "0" rather than a number.
     */
    public String has_course;//是否有相关系列课程 1有 0无

    /**
     * Prints child through each child's own toString, so the output contains the whole subtree
     * below this node.
     */
    @Override
    public String toString() {
        return "SubjectBean{" +
                "area='" + area + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", questiontotal=" + questiontotal +
                ", short_name='" + short_name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", child=" + child +
                ", extend=" + extend +
                ", isSelected=" + isSelected +
                ", process=" + process +
                ", isLastIndex=" + isLastIndex +
                ", parentPosition=" + parentPosition +
                ", has_course='" + has_course + '\'' +
                '}';
    }
}
