/*
 * Renders a two-level list of extend fields and their options. A level-0 row shows a field name
 * and its current subtitle, with a down arrow when expanded and a right arrow when collapsed.
 * Tapping a level-0 row toggles it open or closed through the base adapter's expand and collapse.
 * Level-1 rows are options, and a selected one shows a themed title and a tinted checkmark. The
 * checkmark icon is looked up once, when the adapter is created.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.sylera.shikaotong.futures.units.user_subject.page.UserSubjectActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = SubjectExtendAdapter.class.getSimpleName();

    private UserSubjectActivity activity;
    /**
     * This holds the style's icon reference for "checkmark". It is resolved in the constructor and
     * reused for every selected option row.
     */
    private String checkmark_icon = "";
    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        checkmark_icon = SkbApp.style.icon("checkmark");
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                    .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                    .setTextColor(R.id.title, Style.gray2)
                    .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                    .setTextColor(R.id.subtitle, Style.gray1)
                    .setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);
                TextView item1_title = holder.getView(R.id.title);
                item1_title.setTextSize(SkbApp.style.fontsize(30, false));
                TextView item1_subtitle = holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
                // A new listener replaces the old one on each bind, because holders are recycled
                // between fields. The position is read when the tap happens, not at bind time,
                // since expanding or collapsing other groups shifts the positions. False is passed
                // as the animate flag.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        // The expanded state is read from the bound item at click time, so a tap
                        // always toggles to the opposite state.
                        if (lv0.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item)item;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title, lv1.optionsBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4);
                TextView item2_title = holder.getView(R.id.title);
                item2_title.setTextSize(SkbApp.style.fontsize(28, false));
                ImageView iv_checkmark = holder.getView(R.id.iv_checkmark);
				// An unselected option's checkmark is set to GONE, not INVISIBLE, so it takes no
				// space in the row. A selected one is made visible and re-tinted on every bind.
				if (lv1.optionsBean.isSelected) {
					iv_checkmark.setVisibility(View.VISIBLE);
                    CommonUtil.bindImgWithColor(checkmark_icon, Style.themeA1, iv_checkmark);
				} else {
					iv_checkmark.setVisibility(View.GONE);
				}
                break;
        }
    }

    /**
     * This stores the hosting activity on the adapter; none of the methods here read it.
     */
    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;
    }
}
