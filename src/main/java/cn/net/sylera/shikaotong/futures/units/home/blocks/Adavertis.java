/*
 * Fills the home banner block from the data node "p.advertising.home_banner", keeping only entries
 * whose sg_key equals the user's subject-group setting. The banner height is derived from the
 * screen width. The banner view and the last shown list are kept in static fields. Pages are
 * rebuilt only when the filtered list differs from that stored list; otherwise the banner is only
 * restarted. The returned flag tells HomeAdapter whether the block has any entries.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.ADBannerBean;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.units.home.widght.MZBannerView;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adavertis {
    /**
     * Points to the banner of the most recently bound holder.
     */
    public static MZBannerView banner;
    /**
     * The last list passed to setPages; it stays null until the first call that finds banner data.
     */
    public static List<ADBannerBean> oldBanner = null;
    public static boolean setUI(HomeHolder.AdvertisViewHolder holder, Activity context){
        boolean visiable=false;
        banner = holder.banner;
        // The ratio is 345 dp to 163 dp, about 2.117. With a 1080 px wide display the banner gets
        // about 1080 / 2.117 ≈ 510 px of height.
        float ration = (float) DensityUtil.dp2px(context,345)/DensityUtil.dp2px(context,163);
        int bannerW = context.getWindowManager().getDefaultDisplay().getWidth();
        float bannerH = bannerW / ration;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.height = (int) bannerH;
        banner.setLayoutParams(params);
        //设置数据
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.home_banner");
        // Without a banner node the layout change above is all that happens, and false is
        // returned.
        if(bannerJsonObj != null){
            String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
            List<ADBannerBean> bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
            List<String> imagelist = new ArrayList<>();
            for(int i = 0; i < bannerDatas.size(); i++){
                String sg_key = bannerDatas.get(i).sg_key;
                if(!subjectGroupKey.equals(sg_key)){
                    // Decrementing i after removal makes the element that shifts into slot i be
                    // checked on the next pass instead of skipped.
                    bannerDatas.remove(i--);
                }
            }
            if(oldBanner == null){
                oldBanner = new ArrayList<ADBannerBean>();
            }
            // An unchanged list, with the same size and the same img in the same order, skips
            // rebuilding the pages and listener.
            if(!compare(bannerDatas,oldBanner)){
                oldBanner = bannerDatas;
                if(bannerDatas.size() > 0){
                    visiable = true;
                    for(int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).home_img);
                    }
                    banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener(){
                        @Override
                        public void onPageClick(View view, int i) {
                            // The index comes from the banner page and reads from the filtered
                            // list captured in this call.
                            ADBannerBean homeBannerBean = bannerDatas.get(i);
                            // An entry without a click object does nothing when tapped.
                            if(homeBannerBean.click!=null){
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(context, cmdType, param);
                            }
                        }
                    });
                    // A single image neither loops nor shows an indicator. Two or more loop with a
                    // delay of 6000 and show point indicators.
                    if (imagelist.size() == 1) {
                        banner.CanLoop(false);
                        banner.setIndicatorVisible(false);
                    } else {
                        banner.CanLoop(true);
                        banner.setDelayedTime(6000);
                        banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
                        banner.setIndicatorVisible(true);
                    }
                    banner.setVisibility(View.VISIBLE);
                    banner.setPages(imagelist, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                }
                else{
                    visiable = false;
                    banner.setVisibility(View.GONE);
                }
            }
            // Recomputed from the filtered list on every call, so an unchanged, non-empty list
            // still reports true.
            visiable = bannerDatas.size() > 0;
            // start is called whenever banner data exists, even when nothing was rebuilt.
            banner.start();
        }
        return visiable;
    }

    /**
     * 判断 广告是否跟 之前的相同
     * @param a
     * @param b
     * @return
     */
    public static boolean compare(List<ADBannerBean> a, List<ADBannerBean> b){
        // Order matters: lists with the same entries in a different order count as different. Only
        // the img field is compared.
        if(a.size() == b.size()){
            for(int i = 0; i < a.size(); i++){
                if(!a.get(i).img.equals(b.get(i).img)){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            // The ImageView is kept here so onBind can load the page's image into it.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }
        @Override
        public void onBind(final Context context, final int position, String url) {
            // 数据绑定
            Glide.with(SkbApp.getmContext()).load(url).into(mImageView);
        }
    }
}
