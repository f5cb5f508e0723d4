/*
 * Describes one volume in a question set. Unlike the set itself, questiontotal, pattern and free
 * are strings here, and summary is a list of strings.
 */
package cn.net.sylera.shikaotong.futures.model;

import java.util.List;

public class QuestionVolumeBean {
    public String name;
    public String no;
    public int updnoted;
    public String qs_no;
    public String pattern;
    public String questiontotal;
    public List<String> summary;
    public int wrong;
    public String free;
    public int favorited;
    public int noted;
    public int consolidate;
}
