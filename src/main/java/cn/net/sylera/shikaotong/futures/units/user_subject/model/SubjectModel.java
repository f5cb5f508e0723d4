/*
 * Holds the list of subjects in a single public field.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.model;

import cn.net.sylera.shikaotong.futures.model.SubjectBean;

import java.util.List;

public class SubjectModel {
    public List<SubjectBean> subject;
}
