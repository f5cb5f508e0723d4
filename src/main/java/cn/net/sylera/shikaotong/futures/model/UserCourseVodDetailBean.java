/*
 * Describes a video-on-demand course node with labels, a video, a play time, progress and a list
 * of children. ChildBean declares its own LabelBean and VideoBean. They have the same fields as
 * the outer ones but are distinct types, so a child's label or video cannot be assigned to a
 * parent field without copying.
 */
package cn.net.sylera.shikaotong.futures.model;

import java.util.List;

@SuppressWarnings("unchecked")
public class UserCourseVodDetailBean {

    public List<LabelBean> label;
    public String name;
    public String id;
    /**
     * Children have no child list of their own, so the structure is exactly two levels deep.
     */
    public List<ChildBean> child;
    public int number;
    public String number_text;
    public int type;
    public String folder;
    public int process;
    public VideoBean video;
    public String time;
    /**
     * The same flag appears on each ChildBean, so parent and children keep separate values.
     */
    public boolean btnPlayIsUsed;

    public static class ChildBean {
        public String name;
        public String folder;
        public String id;
        public List<LabelBean> label;
        public VideoBean video;
        public String time;
        public int type;
        public int process;
        public boolean btnPlayIsUsed;

        public static class LabelBean {
            public String type;
            public String name;
            public DataBean data;

            public static class DataBean {
                public String url;
            }
        }

        public static class VideoBean {
            public String name;
            public String url;
            /**
             * look_time is an int on both video types, while the node's own time is a string.
             */
            public int look_time;
        }
    }

    public static class LabelBean {
        public String type;
        public String name;
        public DataBean data;

        public static class DataBean {
            public String url;
        }
    }

    public static class VideoBean {
        public String name;
        public String url;
        public int look_time;
    }
}
