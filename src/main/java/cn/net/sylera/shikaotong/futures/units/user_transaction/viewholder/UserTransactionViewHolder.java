/*
 * Binds one UserTransactionAreaBean to a row of three text views: label, optional subtitle and
 * amount. The constructor finds the views and gives all three one font size. setData then fills
 * the text and picks colors from the bean's color field, falling back to black and gray when that
 * field is null.
 */
package cn.net.sylera.shikaotong.futures.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_transaction.model.UserTransactionAreaBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 交易记录--数据显示holder
 */

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {
    private final TextView tv_label;
    private final TextView tv_subtitle;
    private final TextView tv_amount;

    public UserTransactionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_transaction);
        //style
        this.tv_label = $(R.id.tv_label);
        this.tv_subtitle = $(R.id.tv_subtitle);
        this.tv_amount = $(R.id.tv_amount);
        // One size from fontsize(28, false) is shared by all three views, so they stay the same
        // size.
        int sp28 = SkbApp.style.fontsize(28, false);
        this.tv_label.setTextSize(sp28);
        this.tv_subtitle.setTextSize(sp28);
        this.tv_amount.setTextSize(sp28);
    }

    @Override
    public void setData(UserTransactionAreaBean data) {
        this.tv_label.setText(data.label);
        this.tv_amount.setText(data.amount);
        if (data.subtitle != null) {
            this.tv_subtitle.setVisibility(View.VISIBLE);
            this.tv_subtitle.setText(data.subtitle);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without a
            // subtitle keep the same layout; the old text stays in the recycled view but is
            // hidden.
            this.tv_subtitle.setVisibility(View.INVISIBLE);
        }
        if (data.color != null) {
            String colorStr = Pdu.dp.str(data.color);
            // Color.parseColor throws IllegalArgumentException if the string is not a color format
            // it accepts, such as "#RRGGBB".
            int color = Color.parseColor(colorStr);
            this.tv_amount.setTextColor(color);
            // The label turns red only when the parsed amount color equals Style.red1 exactly; any
            // other color leaves the label gray1.
            if(Style.red1 == color) {
                this.tv_label.setTextColor(Style.red1);
            } else {
                this.tv_label.setTextColor(Style.gray1);
            }
        } else {
            // Both colors are set again on every bind because a recycled view keeps the colors of
            // the row it showed before.
            this.tv_amount.setTextColor(Style.black1);
            this.tv_label.setTextColor(Style.gray1);
        }


    }
}
