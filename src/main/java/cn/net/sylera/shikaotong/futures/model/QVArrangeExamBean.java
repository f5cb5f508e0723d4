/*
 * Models a two-level list of exam entries. Each parent and child carries a name, number, pattern,
 * type, status text and a float score, and children do not nest further.
 */
package cn.net.sylera.shikaotong.futures.model;

import java.util.List;

public class QVArrangeExamBean {

    public String name;
    public String no;
    public int pattern;
    public int type;
    public String status;
    public float score;
    public List<ChildBean> child;

    public static class ChildBean {

        public String name;
        public String no;
        public int pattern;
        public int type;
        public String status;
        public float score;
    }
}
