/*
 * Supplies course rows for an EasyRecyclerView list: the adapter holds CourseBean items and hands
 * each new row to UserPortfolioViewHolder, which inflates its own layout and fills it per item.
 */
package cn.net.sylera.shikaotong.futures.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.CourseBean;
import cn.net.sylera.shikaotong.futures.units.user_portfolio.viewholder.UserPortfolioViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserPortfolioAdapter extends RecyclerArrayAdapter<CourseBean> {

    public UserPortfolioAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same course layout.
        return new UserPortfolioViewHolder(parent);
    }
}
