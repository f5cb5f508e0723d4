/*
 * Describes a question set with counters, price options, intro sections, volumes and a two-level
 * arrangement, all as public fields for fastjson. Its nested discussion group, notice and
 * price-option types share names with CourseBean's but are distinct classes.
 */
package cn.net.sylera.shikaotong.futures.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@SuppressWarnings("unchecked")
public class QuestionSetBean {

    public int done;
    public int updnoted;
    public String usability;
    public String shortname;
    public String tag;
    public String name;
    public List<CaseListBean> case_list;
    public int wrong;
    public String no;
    public String summary;
    public int status;
    public String statusText;
    public String subtitle;
    public int noted;
    /**
     * Volumes use QuestionVolumeBean, where questiontotal is a String, unlike the int
     * questiontotal on this set.
     */
    public List<QuestionVolumeBean> questionVolumeBeanList;
    public String identity_name;

    public String associated_no;
    public int questiontotal;
    public int favorited;
    public List<String> subject_key;
    public QualificationBean qualification;
    public NoticeBean notice;
    public DiscussionGroupBean discussion_group;
    public List<IntroBean> intro;
    public int consolidate;

    /**
     * qv_arrange holds arrangement entries with one child level, while qv is a plain list of
     * strings.
     */
    public List<QvArrangeBean> qv_arrange;
    public List<String> qv;
    public boolean  coupon;//是否优惠券可用
    public String couponLabel;
    public String couponIcon;
    public boolean  express;
    public String expressLabel;
    public String expressIcon;

    /**
     * Each intro section has a type, a title and content text.
     */
    public static class IntroBean {
        public String type;
        public String title;
        public String content;
    }

    public static class QvArrangeBean {
        public String name;
        public String no;
        public int type;
        public List<ChildBean> child;

        public static class ChildBean {

            public String name;
            public String no;
            public int type;
        }
    }

    public static class DiscussionGroupBean {
        public String type;
        public ValueBean value;

        public static class ValueBean {
            public String ioskey;
            public String androidkey;
            public String uin;
        }
    }

    public static class NoticeBean {
        public String title;
        public String content;
    }

    /**
     * Qualification carries only a type string.
     */
    public static class QualificationBean {
        public String type;
    }

    public static class CaseListBean {
        public String amount;
        public String amount_original;
        /**
         * fastjson fills this from the JSON key "default".
         */
        @JSONField(name = "default")
        public boolean defaultX;
        /**
         * Unlike CourseBean.CaseListBean, this price option also has a name.
         */
        public String name;
        public String shortname;
        public String id;
    }
}
