/*
 * Holds a list of extend fields, each with a name, a subtitle, a key, an order number and a list
 * of selectable options. Each option also carries a selection flag and its parent's position.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.model;

import java.util.List;

public class SubjectExtendModel {

    public List<SubjectExtendBean> subject_extend;

    public static class SubjectExtendBean {
        public String fieldname;
        public String subTitle;//子标题
        public String fieldkey;
        public int fieldorder;
        public List<OptionsBean> options;

        public static class OptionsBean {
            public String label;
            public String key;

            public boolean isSelected;
            public int parentPosition;//内部变量
        }
    }
}
