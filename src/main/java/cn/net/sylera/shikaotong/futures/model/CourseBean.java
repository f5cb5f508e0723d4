/*
 * Describes a course as public fields for fastjson: identity, status, coupon and express flags
 * with labels and icons, intro sections, price options in case_list, and several display counters
 * kept as strings. The nested types cover a discussion group, a notice and one price option. These
 * nested types are separate from the same-named ones in QuestionSetBean, so values cannot be
 * assigned across the two classes without copying.
 */
package cn.net.sylera.shikaotong.futures.model;

import cn.net.sylera.shikaotong.futures.units.user_course.model.CourseAreaBean;
import cn.net.sylera.shikaotong.futures.units.user_course.model.CourseBtnBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@SuppressWarnings("unchecked")
public class CourseBean {

    public String associated_no;
    public String identity_name;
    public String name;
    public String no;
    public NoticeBean notice;
    public int status;
    public String statusText;
    public String subtitle;
    public String summary;
    public String img;//课程图片
    public String usability;
    public DiscussionGroupBean discussion_group;

    public String tags;//课程类型标签
    public boolean  coupon;//是否优惠券可用
    public String couponLabel;
    public String couponIcon;
    public boolean  express;
    public String expressLabel;
    public String expressIcon;
    public List<IntroBean> intro;
    /**
     * These counts are strings, so they must be parsed before any arithmetic, and a non-numeric
     * value would fail that parse.
     */
    public String particNum;//学习人数
    public String seatsNum;//座位人数
    public String halt_salesNum;//停售倒计时
    public String halt_salesLabel;
    public String liveLabel;
    public String participantsLabel;
    public List<String> subject_key;
    public List<CaseListBean> case_list;

    /**
     * Area and button lists use types from the user_course model package rather than nested
     * classes here.
     */
    public List<CourseAreaBean> area_list;//底部弹窗选择区域
    public List<CourseBtnBean> btns_list;
    public List<String> referral_teachers;//老师

    public String seatsLabel;
    public boolean  isLive;//用来区分商品是否为直播商品

    public static class DiscussionGroupBean {
        public String type;
        public ValueBean value;

        public static class ValueBean {
            /**
             * Holds separate per-platform keys alongside a uin for the same group.
             */
            public String ioskey;
            public String androidkey;
            public String uin;
        }
    }

    public static class NoticeBean {
        public String title;
        public String content;
    }

    public static class CaseListBean {
        public String amount;
        public String amount_original;
        /**
         * fastjson fills this from the JSON key "default", which cannot be a Java field name.
         */
        @JSONField(name = "default")
        public boolean defaultX;
        public String shortname;
        public String id;
    }
}
