/*
 * Binds one wallet record to a row: description and time as given, and the amount with a sign and
 * color chosen by its first character. Text styles are set once per holder in the constructor.
 */
package cn.net.sylera.shikaotong.futures.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_wallet.model.UserWalletDetailRecordBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 我的钱包--交易明细一行：说明、时间、金额（收入为正，支出为负）
 */
public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {
    private final TextView tvDescription;
    private final TextView tvCreated;
    private final TextView tvAmount;

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_wallet_record);
        tvDescription = $(R.id.tv_description);
        tvCreated = $(R.id.tv_created);
        tvAmount = $(R.id.tv_amount);
        tvDescription.setTextColor(Style.black1);
        tvDescription.setTextSize(SkbApp.style.fontsize(30, false));
        tvCreated.setTextColor(Style.gray2);
        tvCreated.setTextSize(SkbApp.style.fontsize(24, false));
        tvAmount.setTextSize(SkbApp.style.fontsize(32, false));
    }

    @Override
    public void setData(UserWalletDetailRecordBean data) {
        super.setData(data);
        tvDescription.setText(data.description);
        tvCreated.setText(data.created);
        // Any amount not starting with "-" counts as income, so "12.50" shows as "+12.50" in the
        // theme color, while "-3.00" shows unchanged in black.
        boolean income = !data.amount.startsWith("-");
        tvAmount.setText(income ? "+" + data.amount : data.amount);
        tvAmount.setTextColor(income ? Style.themeA1 : Style.black1);
    }
}
