/*
 * Turns a list of intro entries into one web-view fragment per entry of type "webview" and skips
 * every other type. Because skipped entries leave gaps, page positions index the fragment list
 * rather than the entry list. getPageTitle maps a position back by counting only webview entries.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.IntroBean;
import cn.net.sylera.shikaotong.futures.ui.fragment.ShoppingGuideWebviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 购课指引viewpager
 * 此处使用FragmentStatePagerAdapter
 */
public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {
    private List<IntroBean> introBeanList;
    /**
     * Built in step with introBeanList, and its size is the page count. getmFragmentList returns
     * this same list.
     */
    private List<ShoppingGuideWebviewFragment> mFragmentList;

    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList) {
        super(fm);
        this.introBeanList = introBeanList;
        mFragmentList = new ArrayList<>();
        // Only the "webview" case adds a fragment, whose arguments are the html, url and model of
        // the entry's wv object.
        for (IntroBean bean : introBeanList) {
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    break;

            }
        }

    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the fragment count return null instead of throwing.
        return getCount() > position ? mFragmentList.get(position) : null;

    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    public void setNewData(List<IntroBean> newData) {
        introBeanList = newData;
        // The same list instance is cleared and refilled, so a reference obtained from
        // getmFragmentList sees the new fragments.
        mFragmentList.clear();
        for (IntroBean bean : newData) {
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    break;

            }
        }
        notifyDataSetChanged();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are taken from the webview entries of introBeanList by page position.
        int index = 0;
        for (IntroBean bean : introBeanList) {
            if ("webview".equals(bean.getType())) {
                // For entries [webview A, other, webview B], position 1 passes A at index 0, skips
                // the other entry and returns B's title. A position with no match returns null.
                if (index == position) {
                    return bean.getTitle();
                }
                index++;
            }
        }
        return null;
    }

    // 每次notifyDataSetChanged() 都会新建所有页面 ,不存在已存在的老的页面,即删除旧的,重新初始化新的页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // 忽略父类finishUpdate中抛出的空指针异常
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }


}
