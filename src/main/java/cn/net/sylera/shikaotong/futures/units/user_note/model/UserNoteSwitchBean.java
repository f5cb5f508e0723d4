/*
 * Holds one note tab's label and key, parsed from topbar switch JSON.
 */
package cn.net.sylera.shikaotong.futures.units.user_note.model;

public class UserNoteSwitchBean {
    public String label;//标签
    public String k;//关键字
}
