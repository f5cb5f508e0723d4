/*
 * Binds a list of ChatRoomBean items to an EasyRecyclerView list, creating a ChatRoomViewHolder
 * for every row.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.user_course_live.model.ChatRoomBean;
import cn.net.sylera.shikaotong.futures.units.user_course_live.viewholder.ChatRoomViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {

    public ChatRoomAdapter(Context context){
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(parent);
    }
}
