package cn.net.sylera.shikaotong.futures.widgets.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.widgets.banner.RollPagerView;

/**
 * Pager adapter that loops: with more than one real page it reports many pages, and page
 * {@code position} shows real page {@code position % getRealCount()}. Subclasses make the view of
 * a real page.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** How many times the real pages are repeated; small enough that page offsets fit an int. */
    private static final int LOOP_TIMES = 300;

    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    /** The view of real page {@code position} (0 to getRealCount() - 1). */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : realCount * LOOP_TIMES;
    }

    /** A position in the middle that shows real page 0. */
    public int getStartPosition() {
        int realCount = getRealCount();
        return realCount <= 1 ? 0 : realCount * (LOOP_TIMES / 2);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a data change.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ViewPager viewPager = rollPagerView == null ? null : rollPagerView.getViewPager();
        if (viewPager != null && viewPager.getAdapter() == this) {
            viewPager.setCurrentItem(getStartPosition(), false);
        }
    }
}
