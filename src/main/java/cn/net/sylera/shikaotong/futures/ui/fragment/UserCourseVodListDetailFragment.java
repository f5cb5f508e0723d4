/*
 * Builds a fully expanded lesson list from the JSON in its arguments, marks the lesson now
 * playing, and passes play clicks to the host page. onCreateView parses data into beans and sets
 * each bean's btnPlayIsUsed flag by comparing its id with vid. It then hands the beans and the vod
 * setting to the expandable adapter and expands each group. A click is mapped from its position
 * back to a bean id and sent through play to the host. The host answers only if it implements
 * OnLessonPlayListener.
 */
package cn.net.sylera.shikaotong.futures.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.model.UserCourseVodDetailBean;
import cn.net.sylera.shikaotong.futures.units.user_course_live.adapter.UserCourseVodDetailExpandListAdapter;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import java.util.List;

/**
 * 课时目录：data 为 [UserCourseVodDetailBean]，vod 为列表配置 {icon, text1, text2}，vid 为正在播放的课时；
 * 点播放交给宿主页面（OnLessonPlayListener）
 */
public class UserCourseVodListDetailFragment extends Fragment {

    /** 宿主页面：播放另一课时，cached 为该行的缓存标签（"" 为未缓存） */
    public interface OnLessonPlayListener {
        void onLessonPlay(String id, String cached);
    }

    /**
     * These parsed beans are shared by the adapter and the click listener, which looks up ids here
     * by position.
     */
    private List<UserCourseVodDetailBean> list;
    private UserCourseVodDetailExpandListAdapter adapter;

    public static UserCourseVodListDetailFragment newInstance(String data, String vod, String vid) {
        UserCourseVodListDetailFragment fragment = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putString("vod", vod);
        args.putString("vid", vid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod_list_detail, container, false);
        ExpandableListView elvVod = view.findViewById(R.id.elv_vod);
        elvVod.setGroupIndicator(null);
        String vid = getArguments().getString("vid");
        list = JsonUtil.toJSONArray(getArguments().getString("data"), UserCourseVodDetailBean.class);
        // 正在播放的课时，播放按钮置灰
        for (int i = 0; list != null && i < list.size(); i++) {
            UserCourseVodDetailBean bean = list.get(i);
            // String.valueOf lets a null vid be compared without a null check. A group is marked
            // only when its type is 1, while children are compared by id alone.
            bean.btnPlayIsUsed = bean.type == 1 && String.valueOf(vid).equals(bean.id);
            for (int j = 0; bean.child != null && j < bean.child.size(); j++) {
                bean.child.get(j).btnPlayIsUsed = String.valueOf(vid).equals(bean.child.get(j).id);
            }
        }
        adapter = new UserCourseVodDetailExpandListAdapter(list, getActivity(), getArguments().getString("vod"));
        adapter.setPlayBtnListener(new UserCourseVodDetailExpandListAdapter.PlayBtnListener() {
            @Override
            public void groupClick(int groupPosition, String state) {
                // Positions come from the adapter built over this same list, so they index the
                // list directly.
                play(list.get(groupPosition).id, state);
            }

            @Override
            public void childClick(int groupPosition, int childPosition, String state) {
                play(list.get(groupPosition).child.get(childPosition).id, state);
            }
        });
        elvVod.setAdapter(adapter);
        // Groups are expanded after setAdapter, because expandGroup works on the adapter's groups.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elvVod.expandGroup(i);
        }
        return view;
    }

    private void play(String id, String state) {
        // If the host does not implement the listener, the click does nothing.
        if (getActivity() instanceof OnLessonPlayListener) {
            ((OnLessonPlayListener) getActivity()).onLessonPlay(id, state);
        }
    }

    /** 缓存状态变化后重画 */
    public void refresh() {
        // The list is redrawn from the same beans; the play flags set in onCreateView are not
        // computed again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
