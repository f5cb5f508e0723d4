/*
 * Starts with no set to "-" and isLive set to false until they are assigned.
 */
package cn.net.sylera.shikaotong.futures.model;

public class LiveCourseBean {
    public String no = "-";//课程sgKey编号
    public boolean isLive = false;//是否为直播课程

}
