/*
 * View holder for a String item that only shows a blank divider line, tinted Style.gray4 once in
 * the constructor; this class adds no per-item binding.
 */
package cn.net.sylera.shikaotong.futures.units.user_transaction.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 交易详情---空行（浅灰色）
 */

public class BlankLine2ViewHolder extends BaseViewHolder<String> {
    private final View blank_line;

    public BlankLine2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line2);
        //style
        this.blank_line = $(R.id.blank_line);
        this.blank_line.setBackgroundColor(Style.gray4);
    }
}
