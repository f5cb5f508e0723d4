/*
 * Supplies one full-size, center-cropped ImageView per picture URL to a ViewPager. Glide loads
 * each page when the pager instantiates it, with noImg as the error image. A page is removed from
 * the container when the pager destroys it.
 */
package cn.net.sylera.shikaotong.futures.units.shop_product.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The product's pictures, one page each; noImg is shown when a picture fails to load.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<String> pics;
    private Drawable noImg;

    public MyViewPagerAdapter(Activity activity, List<String> pics, Drawable noImg) {
        this.activity = activity;
        this.pics = pics;
        this.noImg = noImg;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, and instantiateItem is then never reached.
        return pics == null ? 0 : pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's key object is its ImageView, so the identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is made for every instantiation. Pages are not recycled.
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The load runs asynchronously, and noImg shows if it fails.
        Glide.with(activity).load(pics.get(position)).error(noImg).into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
