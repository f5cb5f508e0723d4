/*
 * Turns a JSON array string into pager tabs: each entry's "type" becomes the argument of one
 * MyDownFragment and its "label" becomes the tab title, so the tab count equals the array size.
 */
package cn.net.sylera.shikaotong.futures.units.download_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.download_my.page.MyDownFragment;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;

public class MyDownPagerAdapter extends FragmentPagerAdapter
{
    JSONArray array;
    public MyDownPagerAdapter(FragmentManager fm,String download_type)
    {
        super(fm);
        // The string is parsed once here, and later positions index straight into this array.
        array = JsonUtil.toJSONArray(download_type);
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this only when it does not yet hold a fragment for the
        // position.
        return MyDownFragment.newInstance(array.getJSONObject(position).getString("type"));
    }

    @Override
    public int getCount()
    {
        return array.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // 不销毁页面，保留已创建的 Fragment
    }
    @Override
    public CharSequence getPageTitle(int position)
    {
        return array.getJSONObject(position).getString("label");
    }

}
