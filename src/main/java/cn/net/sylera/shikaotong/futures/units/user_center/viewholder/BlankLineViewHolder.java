/*
 * Builds a fixed spacer row for a RecyclerView: the three views are found and coloured once, at
 * construction, and no setData override is shown, so every instance looks the same.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLineViewHolder extends BaseViewHolder<String> {
    private final View blank_line_topline;
    private final View blank_line;
    private final View blank_line_underline;

    public BlankLineViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line);
        blank_line_topline =  $(R.id.blank_line_topline);
        blank_line = $(R.id.blank_line);
        blank_line_underline = $(R.id.blank_line_underline);

        // The top and bottom edge lines share gray4, and the middle band uses gray6.
        blank_line_topline.setBackgroundColor(Style.gray4);
        blank_line.setBackgroundColor(Style.gray6);
        blank_line_underline.setBackgroundColor(Style.gray4);
    }
}
