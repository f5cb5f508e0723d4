/*
 * Backs a RecyclerView list of UserNoteListBean items. Each row gets a new UserNoteListViewHolder
 * built on the parent.
 */
package cn.net.sylera.shikaotong.futures.units.user_note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_note.model.UserNoteListBean;
import cn.net.sylera.shikaotong.futures.units.user_note.viewholder.UserNoteListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteListAdapter extends RecyclerArrayAdapter<UserNoteListBean> {

    public UserNoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserNoteListViewHolder(parent);
    }
}
