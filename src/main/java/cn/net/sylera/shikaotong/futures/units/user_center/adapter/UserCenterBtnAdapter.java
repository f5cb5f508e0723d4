/*
 * Feeds a mixed list of Object items to a RecyclerView and picks each row's layout from the item's
 * runtime class. String items become blank spacer rows and UserCenterBtnBean items become button
 * rows, with logout buttons given their own holder. getViewType tags each position, and
 * OnCreateViewHolder turns that tag into a holder.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean;
import cn.net.sylera.shikaotong.futures.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.sylera.shikaotong.futures.units.user_center.viewholder.UserCenterBtnViewHolder;
import cn.net.sylera.shikaotong.futures.units.user_center.viewholder.UserCenterBtnViewHolder2;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterBtnAdapter extends RecyclerArrayAdapter<Object> {

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    public static final int TYPE_BTN2=3;
    /**
     * Kept for the standard button holder, the only holder here built with a context.
     */
    private Context context;

    public UserCenterBtnAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getViewType(int position) {
        // Example: any String gives TYPE_BLANK_LINE; a bean whose type is "logout" gives
        // TYPE_BTN2; a bean with any other type, null included, gives TYPE_BTN; anything else
        // gives TYPE_INVALID.
        return getItem(position) instanceof String ? TYPE_BLANK_LINE
                :
                getItem(position) instanceof UserCenterBtnBean ?
                        ("logout".equals(((UserCenterBtnBean)getItem(position)).type) ?
                                TYPE_BTN2 :
                                TYPE_BTN)
                :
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
                holder = new UserCenterBtnViewHolder(parent,context);
                break;
            case TYPE_BTN2:
                holder = new UserCenterBtnViewHolder2(parent);
                break;

            // TYPE_INVALID lands here, so an item of any other class throws
            // InvalidParameterException when its row is created.
            default:
                throw new InvalidParameterException();

        }

        return holder;
    }

}
