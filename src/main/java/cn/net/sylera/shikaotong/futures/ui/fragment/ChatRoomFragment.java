/*
 * Shows a chat room's messages in a list. newInstance stores the message JSON in the arguments,
 * and onCreateView builds the list and its adapter and fills it from those arguments. setMessages
 * replaces the whole list. Because setMessages also writes the new JSON back into the arguments, a
 * view built again later shows the latest messages rather than the first ones.
 */
package cn.net.sylera.shikaotong.futures.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.units.user_course_live.adapter.ChatRoomAdapter;
import cn.net.sylera.shikaotong.futures.units.user_course_live.model.ChatRoomBean;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

/**
 * 聊天室：data 为消息的 JSON 数组 [ChatRoomBean]
 */
public class ChatRoomFragment extends Fragment {
    private static final String ARG_DATA = "data";
    private ChatRoomAdapter adapter;

    public static ChatRoomFragment newInstance(String data) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        EasyRecyclerView ervChat = view.findViewById(R.id.erv_chat);
        ervChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChatRoomAdapter(getActivity());
        ervChat.setAdapter(adapter);
        // A null data string is read as an empty array.
        setMessages(getArguments() == null ? null : getArguments().getString(ARG_DATA));
        return view;
    }

    /** 换成新的消息列表 */
    public void setMessages(String data) {
        // The JSON is stored before the adapter check, so a call made before the view exists still
        // takes effect when the view is built.
        getArguments().putString(ARG_DATA, data);
        if (adapter != null) {
            List<ChatRoomBean> list = JsonUtil.toJSONArray(data == null ? "[]" : data, ChatRoomBean.class);
            // The old messages are cleared even when the JSON yields no list.
            adapter.clear();
            if (list != null) {
                adapter.addAll(list);
            }
        }
    }
}
