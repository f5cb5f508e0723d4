/*
 * Recycler list adapter for wallet transaction records; every row gets a
 * UserWalletDetailRecordViewHolder whatever its viewType, so the list has a single row layout.
 */
package cn.net.sylera.shikaotong.futures.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.sylera.shikaotong.futures.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean> {
    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWalletDetailRecordViewHolder(parent);
    }
}
