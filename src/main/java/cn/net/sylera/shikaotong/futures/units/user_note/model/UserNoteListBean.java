package cn.net.sylera.shikaotong.futures.units.user_note.model;

// Field names match the JSON keys of a note list item
public class UserNoteListBean {
    public String d;
    public String id;//收藏id
    public String n;
    public String nc;
    public String p;
    public String qc;
    public String qid; // 题目id
    /**
     * Parsed as an int, unlike every other field here.
     */
    public int up;
}
