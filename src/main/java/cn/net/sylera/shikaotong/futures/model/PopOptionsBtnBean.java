/*
 * Describes one popup option button by its icon, text and type.
 */
package cn.net.sylera.shikaotong.futures.model;

public class PopOptionsBtnBean {

    public String icon;
    public String text;
    public String type;
}
