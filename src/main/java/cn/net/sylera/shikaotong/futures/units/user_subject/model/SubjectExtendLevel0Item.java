/*
 * Wraps one SubjectExtendBean as a top-level expandable row whose children are
 * SubjectExtendLevel1Item rows. Item type 0 and level 0 let a multi-type expandable adapter tell
 * it apart from those children.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel0Item extends AbstractExpandableItem<SubjectExtendLevel1Item> implements MultiItemEntity {

    public SubjectExtendModel.SubjectExtendBean subjectExtendBean;

    public SubjectExtendLevel0Item(SubjectExtendModel.SubjectExtendBean subjectExtendBean) {
        this.subjectExtendBean = subjectExtendBean;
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
