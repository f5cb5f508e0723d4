/*
 * Binds a UserCenterBtnBean to a user-center menu row with an optional tinted icon, a title, a
 * right-hand subtitle area and a bottom line. The constructor looks up the views once and applies
 * fixed colours and font sizes. setData then runs on each bind, and each visibility check sets a
 * value in both branches, so a reused holder does not keep the previous bean's choice. The bean's
 * type chooses what fills the subtitle area: an image for portrait, the selected subject's name, a
 * count of cached videos, or the bean's own subtext.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    /**
     * Wraps both iv_sub_icon and tv_subtitle, so hiding it hides whichever of the two the type
     * selected.
     */
    private final FrameLayout fl_sub_container;
    private final ImageView iv_sub_icon;
    private final View underline;

    public UserCenterBtnViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_btn);
        ll_container = (LinearLayout) $(R.id.ll_container);
        iv_order_icon = (ImageView) $(R.id.iv_order_icon);
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_arrow_r = (ImageView) $(R.id.iv_arrow_r);
        fl_sub_container = (FrameLayout) $(R.id.fl_sub_container);
        iv_sub_icon = (ImageView) $(R.id.iv_sub_icon);
        underline = $(R.id.underline);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        // The title gets size 32 and the subtitle 28, both passed through SkbApp.style.fontsize
        // with the same false flag.
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean data) {
        // underline
        if (data.isEnd) {
            // Only the last row of a group (isEnd) draws the bottom line. Other rows use GONE, so
            // the line takes no space.
            underline.setVisibility(View.VISIBLE);
        }else {
            underline.setVisibility(View.GONE);
        }

        // icon
        if (data.icon == null) {
            // A null icon hides the view with GONE, leaving no gap for it.
            iv_order_icon.setVisibility(View.GONE);

        }else {
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url = data.icon;
            // The raw icon value is mapped through SkbApp.style.iconStr, and Glide loads that
            // result rather than data.icon itself.
            icon_url = SkbApp.style.iconStr(icon_url);
            // The icon is loaded as a Bitmap into a target bound to the ImageView, so it can be
            // tinted gray1 before it is displayed.
            Glide.with(SkbApp.getmContext()).load(icon_url).asBitmap().into(new BitmapImageViewTarget(iv_order_icon) {
                @Override
                protected void setResource(Bitmap resource) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                    iv_order_icon.setImageDrawable(tint_drawable);
                }
            });
        }

        // title
        tv_title.setText(data.label);

        // subtitle
        if (data.subtext == null) {
            // INVISIBLE rather than GONE keeps the subtitle area's space, so rows with and without
            // a subtitle keep the same width for the title.
            fl_sub_container.setVisibility(View.INVISIBLE);

        }else {
            fl_sub_container.setVisibility(View.VISIBLE);
            String subData = Pdu.dp.str(data.subtext);
            // A portrait row loads subData into iv_sub_icon with Glide and hides the text. Every
            // other type shows the text and hides the image.
            if ("portrait".equals(data.type)) {
                iv_sub_icon.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.GONE);
                Glide.with(SkbApp.getmContext()).load(subData).into(iv_sub_icon);
            }else {
                iv_sub_icon.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.VISIBLE);
                if ("subject".equals(data.type)) {
                    // This ignores subtext and shows the currently selected subject. When there is
                    // none, the text is cleared.
                    SubjectBean currentSubject = CommonUtil.getSubject();
                    if (currentSubject != null) {
                        tv_subtitle.setText(currentSubject.name);
                    }else {
                        tv_subtitle.setText("");
                    }
                }else if ("download_my".equals(data.type)) {
                    // Counts the entries returned by getVideoStatus(2). With three entries the
                    // subtitle reads 3; with none it is cleared rather than showing 0.
                    JSONArray videoArray = CacheVideoUtil.getInstance().getVideoStatus(2);
                    if (videoArray.size() > 0) {
                        tv_subtitle.setText(String.valueOf(videoArray.size()));
                    }else {
                        tv_subtitle.setText("");
                    }
                }else {
                    // Any other type shows the subtext as converted by Pdu.dp.str.
                    tv_subtitle.setText(subData);
                }
            }
        }
    }
}
