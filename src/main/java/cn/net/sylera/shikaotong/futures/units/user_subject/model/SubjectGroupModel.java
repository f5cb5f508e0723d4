/*
 * Holds a list of subject groups, each with a display name, a key and a selection flag.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.model;

import java.util.List;

public class SubjectGroupModel {

    public List<SubjectgroupBean> subjectgroup;

    public static class SubjectgroupBean {
        public String name;
        public String key;
        public boolean isSelected;
    }
}
