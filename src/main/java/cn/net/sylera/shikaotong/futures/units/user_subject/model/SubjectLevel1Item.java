/*
 * Wraps a SubjectBean as a second-level row, with type 1 and level 1, beneath a SubjectLevel0Item.
 * It also carries a key string, which the constructor leaves null for callers to set.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.model;

import cn.net.sylera.shikaotong.futures.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel1Item extends AbstractExpandableItem<SubjectBean> implements MultiItemEntity {
    public SubjectBean childSubjectBean;
    public String key;

    public SubjectLevel1Item(SubjectBean subjectBean) {
        this.childSubjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
