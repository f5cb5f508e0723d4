/*
 * Feeds a mixed list to the recycler: each String item becomes a blank separator row and each
 * UserTransactionAreaBean becomes a transaction row. getViewType picks the type from the item's
 * runtime class, and OnCreateViewHolder turns that type into the matching holder.
 */
package cn.net.sylera.shikaotong.futures.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.sylera.shikaotong.futures.units.user_transaction.viewholder.BlankLine2ViewHolder;
import cn.net.sylera.shikaotong.futures.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * Description：个人交易首页列表的适配器
 */

public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {
    public UserTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Any other item, such as an Integer, falls through to TYPE_INVALID.
        if (getItem(position) instanceof String) {
            return TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserTransactionAreaBean) {
            return TYPE_ITEM;
        } else return TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLine2ViewHolder(parent);
                break;
            case TYPE_ITEM:
                holder = new UserTransactionViewHolder(parent);
                break;
            default:
                // Reached for TYPE_INVALID, so an item that is neither a String nor a
                // UserTransactionAreaBean fails when its row is created.
                throw new InvalidParameterException();
        }
        return holder;
    }

    /**
     * Zero marks an unsupported item, and the switch above relies on all three values being
     * distinct.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_ITEM = 2;
}
