/*
 * An EasyRecyclerView array adapter whose rows are UserCourseCenterViewHolder instances. When
 * built with a course list it hands that list to every holder, and otherwise it uses the holder's
 * single-argument constructor.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.CourseBean;
import cn.net.sylera.shikaotong.futures.ui.viewholder.UserCourseCenterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean> {
    /**
     * Null when the one-argument constructor is used. It only decides which holder constructor
     * runs.
     */
    List<CourseBean> list;

    public UserCourseCenterAdapter(Context context) {
        super(context);
    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return list != null ? new UserCourseCenterViewHolder(parent, list) : new UserCourseCenterViewHolder(parent);
    }
}
