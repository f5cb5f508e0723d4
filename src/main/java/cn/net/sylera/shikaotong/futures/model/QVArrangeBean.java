/*
 * Models a two-level arrangement. The parent and each ChildBean carry the same integer counters
 * plus a name, a number and a type.
 */
package cn.net.sylera.shikaotong.futures.model;

import java.util.List;

/**
 * Arrangement entry. Children repeat the counters.
 */
public class QVArrangeBean {

    public int consolidate;
    public int done;
    public int favorited;
    public String name;
    public int questiontotal;
    public String no;
    public int updnoted;
    public int wrong;
    public int noted;
    public int type;
    /**
     * Only the parent has a child list, so nesting stops at depth two. Parent counters are stored
     * separately, and nothing here sums the children into them.
     */
    public List<ChildBean> child;

    public static class ChildBean {

        public int consolidate;
        public String name;
        public int favorited;
        public int noted;
        public int questiontotal;
        public int type;
        public String no;
        public int done;
        public int wrong;
        public int updnoted;

    }
}
