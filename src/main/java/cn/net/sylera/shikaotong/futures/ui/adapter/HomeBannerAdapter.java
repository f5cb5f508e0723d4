/*
 * Supplies banner pages to a RollPagerView through LoopPagerAdapter. getRealCount reports how many
 * banner beans there are, and getView builds a full-size, centre-cropped ImageView into which
 * Picasso loads that bean's img. setNewDatas swaps the list and notifies the pager.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.sylera.shikaotong.futures.model.ADBannerBean;
import cn.net.sylera.shikaotong.futures.widgets.banner.RollPagerView;
import cn.net.sylera.shikaotong.futures.widgets.banner.adapter.LoopPagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {

    private List<ADBannerBean> bannerDatas;
    private Activity activity;

    public HomeBannerAdapter(RollPagerView viewPager, List<ADBannerBean> bannerDatas, Activity activity) {
        super(viewPager);
        this.bannerDatas = bannerDatas;
        this.activity = activity;
    }


    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Indexes bannerDatas directly with position.
        Picasso.with(activity).load(bannerDatas.get(position).img).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return bannerDatas.size();
    }


    /**
     * Replaces the list reference itself, so later changes to the caller's list are what the pager
     * reads.
     */
    public void setNewDatas(List<ADBannerBean> newDatas) {
        bannerDatas = newDatas;
        notifyDataSetChanged();
    }


}
