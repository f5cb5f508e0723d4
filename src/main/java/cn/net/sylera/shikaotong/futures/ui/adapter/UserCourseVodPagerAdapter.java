/*
 * Builds the course page's tabs from a label list, with one fragment for each entry of type
 * "list", "handouts" or "chatroom", in list order. Entries of other types are skipped. The list
 * and handouts fragments are also kept in fields so the host can reach them through the getters.
 * Titles come from the same label list and count only these three types, so title positions line
 * up with fragment positions. All fragments are created in the constructor.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.sylera.shikaotong.futures.model.UserCourseVideoLabelBean;
import cn.net.sylera.shikaotong.futures.ui.fragment.ChatRoomFragment;
import cn.net.sylera.shikaotong.futures.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.sylera.shikaotong.futures.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程 viewpager适配器
 */
public class UserCourseVodPagerAdapter extends FragmentPagerAdapter {

    /**
     * If several labels share a type, these fields hold the last fragment of that type that was
     * built.
     */
    private UserCourseVodListDetailFragment listDetailFragment;
    private ShoppingGuideWebviewFragment handoutsWebviewFragment;
    private List<UserCourseVideoLabelBean> labelBeanList;
    private List<Fragment> fragments;

    public UserCourseVodListDetailFragment getListDetailFragment() {
        return listDetailFragment;
    }

    public ShoppingGuideWebviewFragment getHandoutsWebviewFragment() {
        return handoutsWebviewFragment;
    }

    public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String vod, String vid) {
        super(fm);
        this.labelBeanList = labelBeanList;
        fragments = new ArrayList<>();
        for (int i = 0; i < labelBeanList.size(); i++) {
            UserCourseVideoLabelBean bean = labelBeanList.get(i);
            switch (bean.type) {
                case "list":
                    // The list tab receives the label's data together with the vod and vid passed
                    // to the constructor.
                    listDetailFragment = UserCourseVodListDetailFragment.newInstance(bean.data,vod,vid);
                    fragments.add(listDetailFragment);
                    break;
                case "handouts":
                    // The url, html and model keys are each read from the label's wv JSON and
                    // become the web view fragment's arguments.
                    String handoutsuUrl = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "url");
                    String html = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "html");
                    String model = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "model");
                    handoutsWebviewFragment = ShoppingGuideWebviewFragment.newInstance(html, handoutsuUrl, model);
                    fragments.add(handoutsWebviewFragment);
                    break;
                case "chatroom":
                    ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance(bean.data);
                    fragments.add(chatRoomFragment);
                    break;
            }
        }

    }

    @Override
    public Fragment getItem(int position) {
        // Has no bounds check of its own and relies on the pager asking only for positions below
        // getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Counts built fragments, not labels.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        for (UserCourseVideoLabelBean bean : labelBeanList) {
            if (Arrays.asList("list", "handouts", "chatroom").contains(bean.type)) {
                // The position counts down once per matching label. For labels [list, other,
                // chatroom], position 1 falls to 0 at the list tab, skips other and returns the
                // chatroom name.
                if (position-- == 0) {
                    return bean.name;
                }
            }
        }
        return null;
    }

}
