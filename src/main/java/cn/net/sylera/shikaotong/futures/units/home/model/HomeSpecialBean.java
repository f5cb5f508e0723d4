/*
 * Public-field holder for a special entry: url, title, no, id, type, command type, parameter,
 * typeNo and description.
 */
package cn.net.sylera.shikaotong.futures.units.home.model;

public class HomeSpecialBean {

    public String url;
    public String title;
    public String no;
    public String id;
    public String type;
    public String cmdtype;
    public String param;
    public String typeNo;
    public String desc;
}
