/*
 * Pager adapter with one page per title; each page is a new UserOrderListFragment given the area
 * text, its own index and the JSON text of the matching inner array of d.
 */
package cn.net.sylera.shikaotong.futures.units.user_order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.sylera.shikaotong.futures.units.user_order.page.UserOrderListFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 我的订单：每个状态标签一页，第 i 页显示 d[i]
 */
public class UserOrderPageAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private String areaList;
    private JSONArray d;

    public UserOrderPageAdapter(FragmentManager fm, List<String> titles, String areaList, JSONArray d) {
        super(fm);
        this.titles = titles;
        this.areaList = areaList;
        this.d = d;
    }

    @Override
    public Fragment getItem(int position) {
        // The page count follows titles, not d, so a page with no entry in d gets an empty array:
        // with 4 titles and 3 entries in d, page 3 gets "[]".
        JSONArray page = position < d.size() ? d.getJSONArray(position) : new JSONArray();
        return UserOrderListFragment.newInstance(areaList, position, page.toJSONString());
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
