package cn.net.sylera.shikaotong.futures.units.user_center.model;

/**
 * One row of the user-centre lists (main tab, settings, profile), parsed from a "btnlist" item.
 * isEnd is set by the page on the last row of a group, never by the data.
 */
public class UserCenterBtnBean {

    /**
     * normal, subject, pattern, user_fontsize, logout, portrait, nickname, mobile, password,
     * download_my, setting, userinfo.
     */
    public String type;
    public String icon;
    public String label;
    /**
     * A pool template resolved with Pdu.dp.str, e.g. "{{p.user.profile.nickname}}".
     */
    public String subtext;
    public CmdClickBean cmd_click;
    public boolean isEnd;

    public static class CmdClickBean {

        public String cmdType;
        /**
         * Passed on as param.toString(), so a JSON object gives its JSON text.
         */
        public Object param;
    }
}
