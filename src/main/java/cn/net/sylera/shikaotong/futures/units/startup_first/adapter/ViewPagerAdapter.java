/*
 * Pages through a fixed list of prebuilt views, where each page's key object is the view itself.
 * instantiateItem adds the view to the container and returns it, isViewFromObject compares the two
 * by identity, and destroyItem removes it. The views are never recreated, so each must be removed
 * before it can be added again, and destroyItem does that.
 */
package cn.net.sylera.shikaotong.futures.units.startup_first.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the first-start guide, one ready-made view each.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> list;

    public ViewPagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
