/*
 * Feeds live-course beans to an EasyRecyclerView list; the base adapter holds the data, and each
 * row holder is built with the same styleArr string this adapter was created with.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_course.model.UserCourseLiveBean;
import cn.net.sylera.shikaotong.futures.units.user_course.viewholder.UserCourseLiveViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {

    private String styleArr;

    public UserCourseLiveAdapter(Context context, String styleArr) {
        super(context);
        this.styleArr = styleArr;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCourseLiveViewHolder(parent, styleArr);
    }
}
