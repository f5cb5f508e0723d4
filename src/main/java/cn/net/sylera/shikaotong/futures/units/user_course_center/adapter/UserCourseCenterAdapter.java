package cn.net.sylera.shikaotong.futures.units.user_course_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.CourseBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The course centre's list: the shared course card adapter, with a click listener that gets the
 * row's view and a setData that replaces the rows.
 */
public class UserCourseCenterAdapter extends cn.net.sylera.shikaotong.futures.ui.adapter.UserCourseCenterAdapter {
    /** The list the holders read their rows from (given to the shared adapter). */
    private final List<CourseBean> rows;
    private OnItemClickListener mItemClickListener;

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context, list);
        this.rows = list;
    }

    /**
     * Shows the given courses. They are copied into the holders' list and the adapter's data, so
     * both stay alike position for position while the caller rebuilds its own list.
     */
    public void setData(List<CourseBean> data) {
        List<CourseBean> copy = new ArrayList<>(data);
        rows.clear();
        rows.addAll(copy);
        clear();
        addAll(copy);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getDataPosition();
                if (mItemClickListener != null && position >= 0 && position < getCount()) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
