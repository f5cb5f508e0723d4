/*
 * Adapts a mixed Object list for a RecyclerView. String entries become blank spacer rows, and each
 * UserCenterBtnBean, whatever its type field, becomes a UserCenterSettingAndInfoViewHolder row
 * built with the stored context.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean;
import cn.net.sylera.shikaotong.futures.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.sylera.shikaotong.futures.units.user_center.viewholder.UserCenterSettingAndInfoViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterSettingAdapter extends RecyclerArrayAdapter<Object> {

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    /**
     * Handed to each button holder at creation.
     */
    private Context context;

    public UserCenterSettingAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getViewType(int position) {
        // Class decides the type: a String gives TYPE_BLANK_LINE, a UserCenterBtnBean gives
        // TYPE_BTN, and any other object gives TYPE_INVALID.
        return getItem(position) instanceof String ? TYPE_BLANK_LINE
                :
                getItem(position) instanceof UserCenterBtnBean ?
                                TYPE_BTN:

                   TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;
            case TYPE_BTN:
                holder = new UserCenterSettingAndInfoViewHolder(parent,context);
                break;


            // An item that is neither a String nor a UserCenterBtnBean reaches this branch and
            // throws InvalidParameterException when its row is created.
            default:
                throw new InvalidParameterException();

        }

        return holder;
    }

}
