package cn.net.sylera.shikaotong.futures.units.user_feedback.model;

/**
 * Holds one feedback button entry as parsed from the "data.area_list" array by
 * UserFeedbackActivity.
 */
public class FeedbackBtnBean {

    public String value;
    public String type;
    public String icon;
    public String label;
    public String btn;

    /**
     * Nested key pair with separate Android and iOS values.
     */
    public DataBean data;

    public static class DataBean {
        public String androidkey;
        public String ioskey;
    }

}
