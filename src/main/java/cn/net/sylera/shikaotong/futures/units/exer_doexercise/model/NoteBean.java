/*
 * Public-field holder with five short-named strings, one int and three boolean flags: isSelf, upd
 * and isEnd.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.model;

public class NoteBean {

    public String id;
    public String p;
    public String d;
    public String n;
    public String c;
    public boolean isSelf;
    public boolean upd;
    public int up;
    public boolean isEnd;
}
