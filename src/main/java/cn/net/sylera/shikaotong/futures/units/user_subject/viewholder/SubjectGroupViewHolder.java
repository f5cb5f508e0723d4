/*
 * Shows one subject group as a row of text. The constructor inflates the item layout and applies
 * the app's font size and colours once. setData runs for each bound group, sets the name, and
 * picks the text colour from the group's selection flag.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {

    private TextView tv_subject_group;
    private LinearLayout ll_container;
    private View underline;

    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);
        tv_subject_group = $(R.id.tv_subject_group);
        ll_container = $(R.id.fl_container);
        underline = $(R.id.underline);
        // The text size comes from the app-wide style object instead of a fixed value, so every
        // group row follows the same scale.
        tv_subject_group.setTextSize(SkbApp.style.fontsize(28, false));
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean data) {
        tv_subject_group.setText(data.name);
        // Both branches set a colour, so a recycled holder never keeps the previous group's
        // highlight when it shows an unselected group.
        if (data.isSelected) {
            tv_subject_group.setTextColor(Style.themeA1);
        } else {
            tv_subject_group.setTextColor(Style.gray2);
        }
    }
}
