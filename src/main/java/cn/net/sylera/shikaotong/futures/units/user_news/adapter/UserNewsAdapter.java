/*
 * Feeds a list of news items to a recycler view and picks one of three row layouts for each item.
 * getViewType turns an item's illustration string into a type number, and OnCreateViewHolder turns
 * that number into a no-picture, big-picture or small-picture view holder, so the two methods must
 * agree on the constants below.
 */
package cn.net.sylera.shikaotong.futures.units.user_news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_news.model.UserNewsBean;
import cn.net.sylera.shikaotong.futures.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.net.sylera.shikaotong.futures.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.net.sylera.shikaotong.futures.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public UserNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // For example, an item whose illustration is big yields 2, and one whose illustration is
        // video yields 0, which OnCreateViewHolder still renders with the no-picture row.
        UserNewsBean item = getItem(position);
        int type;
        // A null illustration is treated as an empty value. Any value other
        // than no, big or small maps to TYPE_INVALID.
        switch (item.illustration == null ? "" : item.illustration) {
            case "no":
                type = TYPE_NO_PIC;
                break;
            case "big":
                type = TYPE_BIG_PIC;
                break;
            case "small":
                type = TYPE_SMALL_PIC;
                break;
            default:
                type = TYPE_INVALID;
                break;
        }
        return type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_INVALID:
            case TYPE_NO_PIC:
                holder = new UserNewsNoPicViewHolder(parent);
                break;
            case TYPE_BIG_PIC:
                holder = new UserNewsBigPicViewHolder(parent);
                break;
            case TYPE_SMALL_PIC:
                holder = new UserNewsSmallPicViewHolder(parent);
                break;
            // Only the three picture types have a holder. TYPE_INVALID uses the no-picture row, so
            // an item with an unrecognised illustration is still shown.
            default:
                // getViewType here returns only 0 to 3, so this is reached only if some other type
                // number is passed in.
                throw new InvalidParameterException();
        }
        return holder;
    }
}
