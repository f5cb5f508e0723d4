/*
 * Forms a recursive tree in which each point carries its own counters, its question total and its
 * child points. Comprehensive holds a separate set of all-prefixed totals that are stored as given
 * and never derived from the children.
 */
package cn.net.sylera.shikaotong.futures.model;

import java.util.List;

public class PointBean {

    public int consolidate;
    public int favorited;
    public String key;
    public int updnoted;
    public Comprehensive comprehensive;
    public int questiontotal;
    public String area;
    public String name;
    public int noted;
    public int wrong;
    /**
     * The same type repeats at every level, so code that walks the tree has to recurse through
     * child.
     */
    public List<PointBean> child;
    public int done;
    public boolean isEnd; //是否为同级别中最后一位

    public static class Comprehensive {
        public int allUpdnoted;
        public int allFavorited;
        public int allConsolidate;
        public int allWrong;
        public int allNoted;
        public int allDone;

    }
}
