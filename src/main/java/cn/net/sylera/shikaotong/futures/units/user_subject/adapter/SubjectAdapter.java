/*
 * Renders a two-level, expandable list of subjects. Level-0 rows are subjects and level-1 rows are
 * their child subjects, each holding a bean with a name, a subtitle, a selection flag and a
 * progress value. Selected rows have their title in the theme color, and unselected ones in gray.
 * A vertical chain of top and bottom lines plus a dot icon links a subject to its expanded
 * children, and the last child ends the chain. A subject with children shows an expand or collapse
 * icon instead of a progress donut.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectLevel0Item;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectLevel1Item;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.widgets.DonutProgress;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each item's item type must equal one of these values; the constructor maps it to a layout,
     * and convert switches on it.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = SubjectAdapter.class.getSimpleName();

    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The cases are chosen by the holder's view type, so the cast in each branch relies on
        // items of that type being the matching model class; any other type is left unstyled.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
                View bottom_line;
                // These steps set the header colors each time the row is bound: a white
                // background, a title colored by selection state and a gray subtitle.
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3);
                TextView item1_title = holder.getView(R.id.title);
                // The text sizes come from the app style's fontsize scale rather than from the
                // layout, so they follow the global style settings.
                item1_title.setTextSize(SkbApp.style.fontsize(30, false));
                TextView item1_subtitle = holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
                DonutProgress donut_process = holder.getView(R.id.donut_process);
                donut_process.setProgress(lv0.subjectBean.process);
                donut_process.setTextSize(SkbApp.style.fontsize(20, false));
                donut_process.setSuffixTextSize(SkbApp.style.fontsize(14, false));
                donut_process.setTextColor(Style.themeA1);
                donut_process.setFinishedStrokeColor(Style.themeA1);
                donut_process.setUnfinishedStrokeColor(Style.gray3);
                View top_line = holder.getView(R.id.top_line);
                bottom_line = holder.getView(R.id.bottom_line);
                ImageView iv_dot = holder.getView(R.id.iv_dot);
                // A subject is the top of its own chain, so its upper connector is always hidden.
                top_line.setVisibility(View.INVISIBLE);
                // A subject with at least one child gets no donut. When expanded, it shows the
                // round_sub icon and a visible bottom line that runs down to its children. When
                // collapsed, it shows round_add and no line. Both icons are tinted in the theme
                // color.
                if (lv0.getSubItems() != null && lv0.getSubItems().size() > 0) {
                    donut_process.setVisibility(View.INVISIBLE);
                    if (lv0.isExpanded()) {
                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        bottom_line.setVisibility(View.VISIBLE);
                    } else {
                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        bottom_line.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A subject without children shows its own progress donut and a plain round
                    // dot. The dot is theme-colored if the subject is selected and gray otherwise,
                    // and its size comes from 3 dp converted to pixels.
                    donut_process.setVisibility(View.VISIBLE);
                    bottom_line.setVisibility(View.INVISIBLE);
                    Drawable drawable = DrawableUtil.genRoundDrawable(lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1, DensityUtil.dp2px(SkbApp.getmContext(), 3.f));
                    iv_dot.setImageDrawable(drawable);
                }
                break;

            // A child row keeps its connector lines unless it is the last child. Its dot is always
            // theme-colored, whatever its selection state.
            case TYPE_LEVEL_1:
                SubjectLevel1Item lv1 = (SubjectLevel1Item)item;
                View underline;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, lv1.childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                        .setTextColor(R.id.title, lv1.childSubjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                        .setText(R.id.title, lv1.childSubjectBean.name);
                underline = holder.getView(R.id.underline);
                bottom_line = holder.getView(R.id.bottom_line);
                iv_dot = holder.getView(R.id.iv_dot);
                Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.f));
                iv_dot.setImageDrawable(drawable);
                donut_process = holder.getView(R.id.donut_process);
                // Only progress and colors are set on a child's donut. Its text sizes are left as
                // the level-1 layout defines them, since rows recycle only within the same view
                // type.
                donut_process.setProgress(lv1.childSubjectBean.process);
                donut_process.setTextColor(Style.themeA1);
                donut_process.setFinishedStrokeColor(Style.themeA1);
                donut_process.setUnfinishedStrokeColor(Style.gray3);
                // The isLastIndex flag on the child bean hides both the connector and the
                // underline, so the chain stops at the group's last child.
                if (lv1.childSubjectBean.isLastIndex) {
                    bottom_line.setVisibility(View.INVISIBLE);
                    underline.setVisibility(View.INVISIBLE);
                } else {
                    bottom_line.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
