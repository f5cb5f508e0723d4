/*
 * Holder for a titled num, plus a command type and parameter.
 */
package cn.net.sylera.shikaotong.futures.units.home.model;

public class HomeProcessBean {

    public String title;
    public String num;
    public String cmdparam;
    public String cmdtype;
}
