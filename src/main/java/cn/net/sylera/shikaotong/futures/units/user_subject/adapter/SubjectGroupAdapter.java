/*
 * Backs a list of subject groups with an array adapter, where every row uses
 * SubjectGroupViewHolder, which creates and fills the row view from its parent.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectGroupModel;
import cn.net.sylera.shikaotong.futures.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {

    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }
}
