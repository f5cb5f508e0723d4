package cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Material tabs above a question block: one fixed view per material, titled by tabTitles.
 */
public class ExerMaterialPagerAdapter extends PagerAdapter {
    private final List<View> views;
    private final String[] tabTitles;

    public ExerMaterialPagerAdapter(List<View> views, String[] tabTitles) {
        this.views = views;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
