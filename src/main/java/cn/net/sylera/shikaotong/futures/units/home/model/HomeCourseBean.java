/*
 * Public-field holder for a course entry: name, price, num, img, no.
 */
package cn.net.sylera.shikaotong.futures.units.home.model;

public class HomeCourseBean {

    public String name;
    public String price;
    public String num;
    public String img;
    public String no;
}
