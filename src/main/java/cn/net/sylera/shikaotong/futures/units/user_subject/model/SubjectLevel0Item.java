/*
 * Wraps one SubjectBean as a top-level expandable row with SubjectLevel1Item children. Type 0 and
 * level 0 mark it as the parent row for a multi-type expandable adapter.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.model;

import cn.net.sylera.shikaotong.futures.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel0Item extends AbstractExpandableItem<SubjectLevel1Item> implements MultiItemEntity {
    public SubjectBean subjectBean;

    public SubjectLevel0Item(SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
