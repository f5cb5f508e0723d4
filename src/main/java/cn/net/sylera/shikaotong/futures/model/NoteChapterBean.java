/*
 * Holds a chapter's counters together with its list of PointBean trees.
 */
package cn.net.sylera.shikaotong.futures.model;

import java.util.List;

public class NoteChapterBean {

    public int consolidate;
    public int favorited;
    public int updnoted;
    public int noted;
    public int wrong;
    public List<PointBean> point;
}
