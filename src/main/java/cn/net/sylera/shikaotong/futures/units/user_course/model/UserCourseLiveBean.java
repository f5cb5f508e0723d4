/*
 * Holds one element of the live_data array, which UserCourseLiveListFragment converts with
 * fastjson's toJavaList, so the field names must match the JSON keys. There, live_status picks the
 * action for a click: 0 not started, 1 live, 2 ended, 3 replay.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.model;

public class UserCourseLiveBean {

    /**
     * 直播时间
     */
    public String time;

    /**
     * 直播标题
     **/
    public String title;

    /**
     * 直播icon
     **/
    public String icon;

    /**
     * 直播id
     **/
    public String id;

    /**
     * 直播状态
     */
    public int live_status;

    /**
     * 直播下面的text
     */
    public String text1;

    /**
     * 直播下面的text
     */
    public String text2;

    /**
     * 直播边框颜色
     */
    public String color1;

    /**
     * 直播文字颜色
     */
    public String color2;

    /**
     * 直播图标颜色
     */
    public String color3;

    /**
     * 点播时长
     */
    public String vod_time;

    public String folder;

    /**
     * 点播上次看到时
     **/
    public int vod_lastaction;

}
