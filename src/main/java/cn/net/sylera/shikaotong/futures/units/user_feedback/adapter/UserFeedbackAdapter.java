/*
 * Supplies the feedback page's button list to an EasyRecyclerView, storing FeedbackBtnBean items
 * in the array adapter and giving every row a UserFeedbackViewHolder.
 */
package cn.net.sylera.shikaotong.futures.units.user_feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_feedback.model.FeedbackBtnBean;
import cn.net.sylera.shikaotong.futures.units.user_feedback.viewholder.UserFeedbackViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserFeedbackAdapter extends RecyclerArrayAdapter<FeedbackBtnBean> {

    public UserFeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFeedbackViewHolder(parent);
    }
}
